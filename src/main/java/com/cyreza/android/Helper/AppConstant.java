/*
 * Holds app-wide constants: string keys and event names, preference names, currency and label
 * prefixes, and three map bounds. Several fields are static but not final, such as ITEMS_IN_CART,
 * the preference names, the currency strings and the category models, so they act as process-wide
 * state that any code can read or reassign. Callers pass on the values, not the field names, and
 * several values differ from their names.
 */
package com.cyreza.android.Helper;

import com.cyreza.android.Model.newservicepage.CategoryModel;
import com.cyreza.android.Model.newservicepage.CategoryModelnew;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class AppConstant {
    public static final String TAG = "AppConstant";

    /**
     * Callers compare only the values, so two constants with equal values cannot be told apart.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public final static String NOTIFICATION_DB = "notifications";
    /**
     * Database and collection names are plain strings here; editing either value makes every
     * caller that uses the constant address a different name.
     */
    public final static String USER_CART_DB = "version_19";
    public final static String CART_COLLECTION_NAME = "cartV3";
    public static final String SERVICE_TYPE = "service_type";
    public static final String OTHER_TYPE = "other_type";
    public static final String DEAL_TYPE = "deal_type";
    public static final String PRODUCT_TYPE = "product_type";


    /**
     * Mutable static counter that starts at 0; it lives as long as the process and goes back to 0
     * whenever the class is loaded again, for example after the process restarts.
     */
    public static int ITEMS_IN_CART = 0;

    /**
     * LatLngBounds takes the southwest corner first and the northeast corner second; here latitude
     * runs from 28.412593 to 28.881338 and longitude from 76.838069 to 77.3484578. Swapping the
     * corners would make the constructor throw when the class loads. The field is not final, so
     * code can replace the bounds at run time.
     */
    public static LatLngBounds PLACE_BOUNDS_DELHI = new LatLngBounds(
            new LatLng(28.412593, 76.838069), new LatLng(28.881338, 77.3484578));


    /**
     * Same corner order: latitude from 12.7342888 to 13.173706, longitude from 77.3791981 to
     * 77.8826809.
     */
    public static LatLngBounds PLACE_BOUNDS_BENGLORE = new LatLngBounds(
            new LatLng(12.7342888, 77.3791981), new LatLng(13.173706, 77.8826809));

    /**
     * Final, unlike the two city bounds; spans latitude 6.4627 to 35.513327 and longitude 68.14712
     * to 97.34466.
     */
    public static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(6.4626999000, 68.1471200000), new LatLng(35.5133270000,97.3446600000));

    //Preferences
    public static String USER_PREF = "USER";
    /**
     * USER_PREF above and LOCATION_PREF are not final, so an assignment anywhere changes the
     * preference name for the rest of the process.
     */
    public static String LOCATION_PREF = "LOCATION";

    /**
     * Rupee sign followed by a space, so CURRENCY + "500" gives "₹ 500"; CURRENCY1 is the same
     * sign with no space and gives "₹500".
     */
    public static String CURRENCY = "\u20B9 ";
    public static String CURRENCY1 = "\u20B9";

    /**
     * Both values end in " - ", so a name appended to them reads, for example, "Salon - " followed
     * by that name.
     */
    public static String LOCATION_SUF = "Location - ";
    public static String PARLOR_SUF = "Salon - ";

    /**
     * Shared model holders start as null and stay null until some code assigns them, so every
     * reader must handle null.
     */
    public static CategoryModel categoryModel = null;
    public static CategoryModelnew categoryModelnew = null;
    /**
     * Ends with a space so the next word joins it directly, e.g. "Choose Your " + "Service".
     */
    public static final String CHOOSE_YOUR = "Choose Your ";

    public static CategoryModel dealCategoryModel = null;

    //Pref
    public static final String FLASH_SALE_SELECTED = AppConstant.class.getSimpleName()+".flashsaleselected";

    /**
     * Property keys whose values match their field names.
     */
    public static final String SalonClick = "SalonClick";
    public static final String SalonName = "SalonName";
    public static final String DepName = "DepName";
    public static final String CategoriesName = "CategoriesName";
    public static final String ServiceName = "ServiceName";


    public static final String DealName = "DealName";
    
    public static final String BookingConfirmed = "BookingConfirmed";
    public static final String Product = "Product";
    public static final String Brand = "Brand";
    public static final String PackageName = "PackageName";


    /**
     * Event names in lower camel case; CHANGE_PAYMENT_METHOD below is the exception, with the
     * value "CART_PaymentChangeOpen".
     */
    public static final String SERVICE_SELECTED = "serviceSelected";
    public static final String SERVICE_ADDED_TO_CART = "serviceAddedToCart";
    public static final String SALONPASS_ADDED_TO_CART = "salonPassAddedToCart";
    public static final String CLICK_COUPON = "clickCoupon";
    public static final String COUPON_SELECTED = "couponSelected";
    public static final String CHANGE_PAYMENT_METHOD = "CART_PaymentChangeOpen";
    public static final String CLICK_SUBS = "clickSubs";
    public static final String CLICK_B_CASH = "clickBCash";
    public static final String BCASH_SELECTED = "bCashSelected";
    public static final String ADD_SUBS_SUGGESTION = "addSubsSuggestion";
    public static final String AFFILIATE_ADD_TO_CART = "affiliateAddToCart";
    /**
     * The values are shorter than the field names: "affiliateSalonPassAdded" and
     * "affiliateSalonPassNotAdded".
     */
    public static final String AFFILIATE_SALONPASS_ADDED_TO_CART = "affiliateSalonPassAdded";
    public static final String AFFILIATE_SALONPASS_NOT_ADDED_TO_CART ="affiliateSalonPassNotAdded";

    public static final String ShowDetail = "ShowDetail";
    public static final String ShowDetailPackage = "ShowDetailPackage";
    public static final String ShowDetailInDeal = "ShowDetailInDeal";



    public static final String CashPayment = "CashPayment";
    public static final String OnlinePayment = "OnlinePayment";



    public static final String ViewCartInDeal = "ViewCartInDeal";
    public static final String ViewCartService = "ViewCartService";
    public static final String BookAppointmentClicked = "BookAppointmentClicked";
    public static final String ConfirmBookingClicked = "ConfirmBookingClicked";

    public static final String CONTENT="content";
    public static final String BookingSummaryBackButton="BookingSummaryBackButton";
    public static final String BlackViewCartPopUp="BlackViewCartPopUp";

    public static final String DealService="DealService";
    public static final String NextDay="NextDay";
    public static final String PreviousDay="PreviousDay";

    public static final String BookingCancelled="BookingCancelled";
    /**
     * Several values below differ from their field names: CallButtonClicked sends "SH_Call",
     * PhotosButtonClicked sends "SH_Photos" and ReviewsButtonClicked sends "SH_Reviews".
     */
    public static final String CallButtonClicked="SH_Call";
    public static final String DirectionButtonClicked="DirectionButtonClicked";
    public static final String PayButtonClicked="PayButtonClicked";
    public static final String PhotosButtonClicked="SH_Photos";
    public static final String CheckoutButtonClicked="CheckoutButtonClicked";
    public static final String ContinueShoppingClicked="ContinueShoppingClicked";
    public static final String ReviewsButtonClicked="SH_Reviews";
    public static final String AddMoreButtonClicked="AddMoreButtonClicked";
    public static final String CartButtonClicked="CartButtonClicked";
    public static final String FreebiesHomeButton="FreebiesHomeButton";
    /**
     * The value is "PackagesHomeButton", plural, while the field name is singular.
     */
    public static final String PackageHomeButton="PackagesHomeButton";
    public static final String PopularDealsHomeButton ="PopularDealsHomeButton";
    public static final String PopularSalonsHomeButton="PopularSalonsHomeButton";
    public static final String NearbySalonsHomeButton="NearbySalonsHomeButton";
    /**
     * Same value as FreeBeeUseing further down, so the two constants produce identical strings
     * that cannot be told apart.
     */
    public static final String FreebiesPointsUsed="FreebiesPointsUsed";
    public static final String AddCorporateIdClick="AddCorporateIdClick";
    public static final String AddCorporateNext="AddCorporateNext";
    public static final String ComplimentryThreading="ComplimentryThreading";

    public static final String DealPageBackButton="DealPageBackButton";
    public static final String ProceedInDeal="ProceedInDeal";
    /**
     * The values differ from the names: "AvailFreebie" and "AddDeals".
     */
    public static final String AvaiFreebie="AvailFreebie";
    public static final String AddDeal="AddDeals";

    public static final String SalonBackButton="SalonBackButton";
    public static final String SalonProfileBackButton="SalonProfileBackButton";
    public static final String TimePageBackButton="TimePageBackButton";
    public static final String ProceedService="ProceedService";
    public static final String ServicePageBackButton="ServicePageBackButton";
    /**
     * AddService sends "AddServiceButton" and AddServiceFromAll sends "SelectServiceFromAll".
     */
    public static final String AddService="AddServiceButton";
    public static final String AddServiceFromAll="SelectServiceFromAll";


    public static final String CATEGORY_SELECTED="categorySelected";
    public static final String SalonCategories="SalonCategories";

    /**
     * The values reverse the word order: "ServicePageProceed" and "DealPageProceed".
     */
    public static final String ProceedInServicePage="ServicePageProceed";
    public static final String ProceedInDealPage="DealPageProceed";

    public static final String ShareSalon="ShareSalon";


    //Reffer Code
    public static final String TapToShareCode = "TapToShareCode";
    public static final String ReferColleagues = "ReferColleagues";
    /**
     * Equal to FreebiesPointsUsed above; both constants yield the same string.
     */
    public static final String FreeBeeUseing = "FreebiesPointsUsed";



    public static final String MemberShipShowDetail = "MemberShipShowDetail";
    public static final String MemberShipViewMore = "MemberShipViewMore";

    //NOtification
    public static final String NotificationReceived = "NotificationReceived";
    public static final String NotificationClicked = "NotificationClicked";
    public static final String HomePageBannerSlider = "HomePageBannerSlider";
    public static final String BannerName = "BannerName";

    public static final String Name = "Name";
    public static final String Gender = "Gender";
    /**
     * The value contains a space, "Notification date", unlike the other keys here.
     */
    public static final String NotificationDate = "Notification date";


    /**
     * The value carries a TSP_ prefix and the full word: "TSP_TimeSelected".
     */
    public static final String TimeSelcted = "TSP_TimeSelected";

    public static final String MembershipBuy="MembershipBuy";
    public static final String MembershipType="MembershipType";
    /**
     * The values append Footer: "DealsPageFooter" and "FreebiesPageFooter".
     */
    public static final String DealsPage="DealsPageFooter";
    public static final String FreebiesPage="FreebiesPageFooter";


    //Deal detail page events
    public static final String DealInfo="Deal-Info";
    /**
     * DealInfo above uses a hyphen in its value, "Deal-Info"; these two match their names.
     */
    public static final String DealCategory = "DealCategory";
    public static final String DealDepartment="DealDepartment";

    //service deatil popup
    public static final String DealServicePopupOpen="DealServicePopupOpen";
    public static final String DealServicePopupCancel="DealServicePopupCancel";
    public static final String DealServicePopupConfirm="DealServicePopupConfirm";

    /**
     * Four names whose values match their fields; more PackageBottomSheet names follow near the
     * end of the class.
     */
    public static final String PackageBottomSheetOpen="PackageBottomSheetOpen";
    public static final String PackageBottomSheetCancel="PackageBottomSheetCancel";
    public static final String PackageBottomSheetChange="PackageBottomSheetChange";
    public static final String PackageBottomSheetDone="PackageBottomSheetDone";


    //Edit service //Edit service buy package
    public static final String EditServicePageOpen="EditServicePageOpen";
    /**
     * The values match their field names, including the spelling of EditServiceContinueShoping.
     */
    public static final String EditServiceLengthChange="EditServiceLengthChange";
    public static final String EditServiceProductChange="EditServiceProductChange";
    public static final String EditServiceBrandChange="EditServiceBrandChange";
    public static final String EditServicePackageDone="EditServicePackageDone";
    public static final String EditServicePageOpenAddToCart="EditServicePageOpenAddToCart";
    public static final String EditServiceBuyPackage="EditServiceBuyPackage";
    public static final String EditServiceBuyUpgrade="EditServiceBuyUpgrade";
    public static final String EditServiceUpgradeDone="EditServiceUpgradeDone";
    public static final String EditServiceCheckOut="EditServiceCheckOut";
    public static final String EditServiceContinueShoping="EditServiceContinueShoping";


    /**
     * The first two use "PopUp", while SericeDetailPopUpOpened sends "ServiceDetailPopupOpened"
     * with a lower-case "p"; string matching is case-sensitive.
     */
    public static final String ServiceDetailPopUpLengthSelected="ServiceDetailPopUpLengthSelected";
    public static final String ServiceDetailPopUpComboSelected="ServiceDetailPopUpComboSelected";
    public static final String SericeDetailPopUpOpened="ServiceDetailPopupOpened";


    public static final String NormalMenuSwitch="NormalMenuSwitch";
    public static final String DealMenuSwitch="DealMenuSwitch";


    public static final String ServiceCategory="ServiceCategory";
    /**
     * The value keeps the spelling "ServiceDepertment", so a key spelled any other way will not
     * match.
     */
    public static final String ServiceDepertment="ServiceDepertment";
    public static final String ServiceSelected="ServiceSelected";
    public static final String ServicesInCart="ServicesInCart";

    //BuyFamilyWallet

    public static final String BuyFamilyWallet="BuyFamilyWallet";
    public static final String UseFamilyWallet="UseFamilyWallet";
    public static final String PurchasedSubscription="PurchasedSubscription";
    /**
     * DealBottomSheet names mirror the PackageBottomSheet set with Open, Done, Cancel and Change,
     * and their values match their names.
     */
    public static final String DealBottomSheetOpen ="DealBottomSheetOpen";
    public static final String DealBottomSheetDone = "DealBottomSheetDone";
    public static final String DealBottomSheetCancel ="DealBottomSheetCancel";
    public static final String DealBottomSheetChange = "DealBottomSheetChange";
    public static final String DealShare = "DealShare";

    /**
     * The value keeps the spelling "SeviceShared".
     */
    public static final String SeviceShared = "SeviceShared";
    public static final String SearchSalonButton = "SearchSalonButton";
    public static final String SalonScroll = "SalonScroll";
    public static final String ReviewScroll = "ReviewScroll";
    public static final String SalonListTile = "SalonListTile";
    /**
     * SAVE is the only constant in this group whose value, "Save", differs in case from its name.
     */
    public static final String SAVE = "Save";

    public static final String PackageBottomSheetViewCart = "PackageBottomSheetViewCart";
    public static final String PackageBottomSheetAdd = "PackageBottomSheetAdd";

    /**
     * PackageBottomSheetOpened is a separate string from PackageBottomSheetOpen earlier, so the
     * two count as different names.
     */
    public static final String PackageBottomSheetOpened = "PackageBottomSheetOpened";
    public static final String PackageBottomSheetChangeCancel = "PackageBottomSheetChangeCancel";
    public static final String PackageBottomSheetChangeConfirm = "PackageBottomSheetChangeConfirm";

}
