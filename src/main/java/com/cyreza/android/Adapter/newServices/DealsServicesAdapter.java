/*
 * Renders a list of deal services as RecyclerView rows and turns a tap on a row's add button into
 * a cart action chosen by the deal type. Each row's typeIndex picks its layout: 0 is a deal row,
 * 100 a progress row, and any other value a default row. Only typeIndex 0 rows are filled in, with
 * category header, colour band, price or "starting from" text, expiry, coupons left, ambience
 * ratings and an icon. On a tap, addStuff either opens a selection dialog (showNewDialog, whose
 * choice reaches addServices), opens a combo bottom sheet, saves a flash deal to the cart and
 * opens the salon list, or posts a DealComboEvent on the default EventBus. The dialog paths cast a
 * context to NewDealDialogFragment, so the adapter must be hosted there, and showNewDialog sets
 * check flags on the same Service objects the list holds.
 */
package com.cyreza.android.Adapter.newServices;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Fragment.DealFragment.ComboBottomSheet;
import com.cyreza.android.Fragment.DealFragment.NewComboBottomSheet;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Fragment.NewDealDialogFragment;
import com.cyreza.android.Fragment.NewHomePageFragmentCopy;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter reads items straight from the list it was given; it never copies them, and
 * showNewDialog writes selection flags back into them.
 */
public class DealsServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DealsServicesAdapter";
    /**
     * The constructor context; showNewDialog casts it to NewDealDialogFragment to reach a fragment
     * manager, while the other dialogs cast the tapped view's context instead.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows and nothing is bound.
     */
    private List<Service> list;


    /**
     * Created once from the constructor context and used for the DP_DealAdded, DP_Dialog_Open and
     * dealsFlashServiceAdded events.
     */
    private AppEventsLogger logger;
    /**
     * Fragment tag under which saveFlashAndOpenSalon shows the salon list dialog.
     */
    private static final String HOME_SALON_LIST = DealsServicesAdapter.class.getSimpleName() + ".homesalonlist";


    public DealsServicesAdapter(Context context, List<Service> list ) {

        this.list = list;
        this.context = context;
        logger = AppEventsLogger.newLogger(context);
    }


    /**
     * Swaps in the caller's list by reference and redraws every row, so the caller and the adapter
     * share the same list afterwards.
     */
    public void setList(List<Service> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType, which is the item's typeIndex: 0 gives a deal row, 100
     * a progress row, and any other value, such as 5, a default row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_services_deals, parent, false);
            return new DataViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_progress, parent, false);
            return new ProgressViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_default, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // Only typeIndex 0 items were given a DataViewHolder in onCreateViewHolder, so the cast
        // below holds; rows of other types keep their inflated layout and get no data.
        if (list.get(pos).getTypeIndex() == 0) {


            // setting the data to the view
            LinearLayout individualRow = ((DataViewHolder) holder).linear_;

            // The row's own context, cast to NewDealDialogFragment when the details dialog opens.
            final Context contextIndividual = individualRow.getContext();

            TextView txtName, txtSavePer, txtMenuPrice, txtPrice, txtExpiry, txtCouponsLeft, txtStartingFrom, hairLength, txtCategory, txtSubCategory;
            ImageView imageView, shareImageView;
            LinearLayout ambienceLayout;
            RelativeLayout price, expiry, relativeShowDetail;
            View borderCategory;

            LinearLayout topLayout, llCategory;


            //getting top Layout
            topLayout = individualRow.findViewById(R.id.linearLayoutTop);

            //getting Image view id
            imageView = individualRow.findViewById(R.id.img_);

            relativeShowDetail = individualRow.findViewById(R.id.relative_show_Detail);


            //getting Title Text View Id
            txtName = individualRow.findViewById(R.id.service_name);

            // The click reads list.get(pos) when it fires, not at bind time, so it uses whatever
            // item is then at this index.
            relativeShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceDesciptionFragment serviceDesciptionFragment = new ServiceDesciptionFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("com.cyreza.service.name", list.get(pos).getName());
                    bundle.putString("com.cyreza.service.description", list.get(pos).getDescription());
                    bundle.putString("com.cyreza.service.time", list.get(pos).getEstimatedTime());
                    serviceDesciptionFragment.setArguments(bundle);
                    // Uses getFragmentManager, while the combo and salon sheets use
                    // getSupportFragmentManager.
                    serviceDesciptionFragment.show(((NewDealDialogFragment) contextIndividual).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);

                }
            });


            //getting Price Layout ID;
            price = individualRow.findViewById(R.id.relative_price);

            ambienceLayout = individualRow.findViewById(R.id.ll_ambience_container);

            //getting Expiry ID
            expiry = individualRow.findViewById(R.id.relative_expiry);


            //getting Save Percentage
            txtSavePer = individualRow.findViewById(R.id.txt_save_per);

            //getting Menu Price
            txtMenuPrice = individualRow.findViewById(R.id.txt_menu_price);

            //getting Price
            txtPrice = individualRow.findViewById(R.id.txt_price);

            // The deal price is written into this view; txtPrice is looked up but not set in this
            // method.
            TextView txtflashprice = individualRow.findViewById(R.id.txt_flash_price);

            //getting Expiry
            txtExpiry = individualRow.findViewById(R.id.txt_expiry);


            //getting Coupons Left
            txtCouponsLeft = individualRow.findViewById(R.id.txt_coupons_left);


            //getting Starting From Text View Id
            txtStartingFrom = individualRow.findViewById(R.id.txt_starting_from);

            hairLength = individualRow.findViewById(R.id.txt_heir_length);

            LinearLayout linear_add = individualRow.findViewById(R.id.linear_add_);

            shareImageView = individualRow.findViewById(R.id.img_share);


            llCategory = individualRow.findViewById(R.id.linear_category);
            txtSubCategory = individualRow.findViewById(R.id.txt_subcategory);
            txtCategory = individualRow.findViewById(R.id.txt_category);
            borderCategory = individualRow.findViewById(R.id.border_category);

            // Rows with a category name show the header; the border above it appears only on the
            // first element of a subtitle group.
            if (list.get(pos).getCategoryName() == null) {
                llCategory.setVisibility(View.GONE);
            } else {

                llCategory.setVisibility(View.VISIBLE);

                txtCategory.setText(list.get(pos).getCategoryName());

                if (list.get(pos).isFirstSubtitleElement()) {
                    borderCategory.setVisibility(View.VISIBLE);
                } else {
                    borderCategory.setVisibility(View.GONE);
                }

            }


            // row colours cycle every four items
            int num = pos % 4;
            // For example, pos 6 gives 2 and a blue band, pos 4 gives 0 and a pink band, and pos 5
            // or 7 give a white band with the default add button.
            if (num == 2) {
                topLayout.setBackgroundColor(contextIndividual.getResources().getColor(R.color.blue_DARK));
                linear_add.setBackgroundResource(R.drawable.drawable_blue);
            } else if (num == 0) {

                topLayout.setBackgroundColor(contextIndividual.getResources().getColor(R.color.pink_red));
                linear_add.setBackgroundResource(R.drawable.drawable_pink);

            } else if (num == 1) {

                topLayout.setBackgroundColor(contextIndividual.getResources().getColor(R.color.white));
                linear_add.setBackgroundResource(R.drawable.linear_add_btn);


            } else if (num == 3) {

                topLayout.setBackgroundColor(contextIndividual.getResources().getColor(R.color.white));
                linear_add.setBackgroundResource(R.drawable.linear_add_btn);

            }


            txtName.setText(list.get(pos).getName());
            // The add button is made visible on every bind because views are reused across rows.
            linear_add.setVisibility(View.VISIBLE);

            // A null code marks a row with no single coupon, so price and expiry stay hidden and
            // only the optional "Starting from" text can appear.
            if (list.get(pos).getCode() == null) {

                //hide the Ambience layout
                ambienceLayout.setVisibility(View.GONE);


                //if single coupon code is null
                // whether start at is null or not
                if (list.get(pos).getStartAt() == null) {

                    // Both branches set every visibility explicitly, since a recycled row may
                    // still show the price and expiry of a coupon row bound earlier.
                    price.setVisibility(View.GONE);
                    expiry.setVisibility(View.GONE);
                    txtStartingFrom.setVisibility(View.GONE);
                } else {

                    price.setVisibility(View.GONE);
                    expiry.setVisibility(View.GONE);
                    txtStartingFrom.setVisibility(View.VISIBLE);
                    txtStartingFrom.setText("Starting from ₹" + list.get(pos).getStartAt());

                }

                //checking all hair length here
                if (list.get(pos).isAllHairLength()) {
                    hairLength.setVisibility(View.VISIBLE);
                } else {
                    hairLength.setVisibility(View.GONE);
                }


            } else {

                // A coupon row shows save percentage, struck-through menu price, deal price,
                // expiry and coupons left, and hides the "Starting from" text.
                price.setVisibility(View.VISIBLE);
                expiry.setVisibility(View.VISIBLE);

                txtStartingFrom.setVisibility(View.GONE);

                txtSavePer.setText("Save " + list.get(pos).getOffPercentage() + "%");

                txtMenuPrice.setText("₹" + list.get(pos).getMenuPrice());
                // OR-ing the flag adds the strike-through while keeping whatever paint flags the
                // view already had.
                txtMenuPrice.setPaintFlags(txtMenuPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                txtflashprice.setText("₹" + list.get(pos).getPrice());
                // expiryShow turns the stored UTC timestamp into day, short month and year, or
                // returns the text unchanged if it cannot be parsed.
                txtExpiry.setText("Expiry: " + (expiryShow(list.get(pos).getExpiry())));
                txtExpiry.setTypeface(null, Typeface.ITALIC);

                // Picks the singular form only for exactly one coupon; 0 reads "0 coupons left"
                // and 3 reads "3 coupons left".
                if (list.get(pos).getCouponLeft() == 1) {
                    txtCouponsLeft.setText("1 coupon left");
                } else {
                    txtCouponsLeft.setText(list.get(pos).getCouponLeft() + " coupons left");
                }

                if (list.get(pos).isAllHairLength()) {
                    hairLength.setVisibility(View.VISIBLE);
                } else {
                    hairLength.setVisibility(View.GONE);
                }

                //Checking rating for Ambience!!

                if (list.get(pos).getAmbience() != null && list.get(pos).getAmbience().size() > 0) {
                    ambienceLayout.setVisibility(View.VISIBLE);

                    RatingBar rating_1, rating_2, rating_3;
                    View v1, v2;
                    rating_1 = individualRow.findViewById(R.id.rating_1);
                    rating_2 = individualRow.findViewById(R.id.rating_2);
                    rating_3 = individualRow.findViewById(R.id.rating_3);

                    v1 = individualRow.findViewById(R.id.view1);
                    v2 = individualRow.findViewById(R.id.view2);


                    // Three values fill all three bars and show the second divider.
                    if (list.get(pos).getAmbience().size() == 3) {

                        rating_3.setVisibility(View.VISIBLE);
                        rating_2.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        rating_1.setRating(list.get(pos).getAmbience().get(0));
                        rating_2.setRating(list.get(pos).getAmbience().get(1));
                        rating_3.setRating(list.get(pos).getAmbience().get(2));

                    }

                    // Two values fill the first two bars and hide the third bar with its divider.
                    if (list.get(pos).getAmbience().size() == 2) {
                        rating_1.setRating(list.get(pos).getAmbience().get(0));
                        rating_2.setRating(list.get(pos).getAmbience().get(1));
                        rating_2.setVisibility(View.VISIBLE);

                        v2.setVisibility(View.GONE);
                        rating_3.setVisibility(View.GONE);

                    }
                    // One value fills the first bar and hides the other two bars and the second
                    // divider.
                    if (list.get(pos).getAmbience().size() == 1) {
                        rating_1.setRating(list.get(pos).getAmbience().get(0));
                        rating_3.setVisibility(View.GONE);
                        rating_2.setVisibility(View.GONE);

                        v2.setVisibility(View.GONE);
                    }
                } else {

                    ambienceLayout.setVisibility(View.GONE);

                }
            }


            // combo deals show the package icon
            if (list.get(pos).getDealType().equalsIgnoreCase("combo") || list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {
                //setting sub title invisible
                txtSubCategory.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_package);
            } else {
                // The subtitle is shown only on the first element of its group, and its typeface
                // is loaded from the app assets on every bind.
                if (list.get(pos).isFirstSubtitleElement()) {
                    txtSubCategory.setVisibility(View.VISIBLE);
                    txtSubCategory.setText(list.get(pos).getSubTitle());
                    txtSubCategory.setTypeface(Typeface.createFromAsset(individualRow.getContext().getAssets(), "fonts/Lato-Medium.ttf"));
                } else {

                    txtSubCategory.setVisibility(View.GONE);
                }

                // Icon priority: a coupon code gives the flash icon, otherwise a deal id gives the
                // deal icon, otherwise the empty radio icon.
                if (list.get(pos).getCode() != null) {


                    imageView.setImageResource(R.drawable.ic_flash);
                } else {

                    if (list.get(pos).getDealId() != null) {

                        imageView.setImageResource(R.drawable.ic_deal_icon);

                    } else {
                        imageView.setImageResource(R.drawable.ic_radio_empty_small);
                    }
                }
            }


            // Like the details click, this reads the item at pos when tapped.
            linear_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    addStuff(pos, v);

                }

            });
        }


    }


    /**
     * Routes a tap on the add button by deal type; deal types other than the six named here do
     * nothing.
     */
    private void addStuff(int pos, View v) {


        if (list.get(pos).getDealType().equalsIgnoreCase("combo") || list.get(pos).getDealType().equalsIgnoreCase("dealPrice") || list.get(pos).getDealType().equalsIgnoreCase("chooseOne") || list.get(pos).getDealType().equalsIgnoreCase("chooseOnePer") || list.get(pos).getDealType().equalsIgnoreCase("flash")) {

            // The first selector offering brands directly goes to the selection dialog. Otherwise
            // the user must choose when there is more than one selector, or more than one service
            // in the first selector, or more than one brand on its first service. For example, one
            // selector with two services takes the second branch, while one selector whose only
            // service has one brand falls through to the single-choice path.
            if (list.get(pos).getSelectors() != null && list.get(pos).getSelectors().size() > 0 && list.get(pos).getSelectors().get(0).getBrands() != null && list.get(pos).getSelectors().get(0).getBrands().size() > 0) {
                Log.i("dealss", "i'm in 1");
                showNewDialog(list.get(pos), v);
            } else if (list.get(pos).getSelectors() != null && list.get(pos).getSelectors().size() > 0 && (list.get(pos).getSelectors().size() > 1 || list.get(pos).getSelectors().get(0).getServices() != null && list.get(pos).getSelectors().get(0).getServices().size() > 0 && (list.get(pos).getSelectors().get(0).getServices().size() > 1 || list.get(pos).getSelectors().get(0).getServices().get(0).getBrands() != null && list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().size() > 1))) {

                //Multiple Selector Case

                Log.i("dealss", "i'm in 2");


                // In the multiple-choice case only "combo" gets the combo bottom sheet, receiving
                // the whole Service as Gson JSON; dealPrice, chooseOne, chooseOnePer and flash go
                // to the selection dialog.
                if (list.get(pos).getDealType().equalsIgnoreCase("combo")) {
                    ComboBottomSheet comboBottomSheet = new ComboBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("combo_service", new Gson().toJson(list.get(pos)));
                    comboBottomSheet.setArguments(bundle);
                    comboBottomSheet.show(((NewDealDialogFragment) v.getContext()).getSupportFragmentManager(), "deal_combo");

                } else {
                    showNewDialog(list.get(pos), v);
                }
            } else {

                // Single-choice path: nothing needs choosing, so the deal is added at once after
                // logging DP_DealAdded with the service name.
                if (list.get(pos).getDealType().equalsIgnoreCase("flash")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("name", list.get(pos).getName());
                    logger.logEvent("DP_DealAdded", bundle);
                    // A flash deal skips the event and is written to the cart directly, after
                    // which the salon list opens.
                    saveFlashAndOpenSalon(list.get(pos), v.getContext());
                    dealFlashServiceLog(list.get(pos).getName(), list.get(pos).getCode());

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("name", list.get(pos).getName());
                    logger.logEvent("DP_DealAdded", bundle);

                    // For other single-choice deals a DealComboEvent is filled from the first
                    // service of the first selector and posted on the default EventBus.
                    DealComboEvent dealComboEvent = new DealComboEvent();


                    Log.i("dealss", "i'm in 3");
                    //input data to comboEvent
                    dealComboEvent.setService_name(list.get(pos).getName());


                    //parlor dealId -
                    dealComboEvent.setService_deal_id(list.get(pos).getParlorDealId());
                    // The deal id is parsed only when shorter than five characters, so "123"
                    // becomes 123 and longer ids leave the event's deal id unset; shorter ids must
                    // be all digits or parseInt throws.
                    if (list.get(pos).getDealId().length() < 5)
                        dealComboEvent.setDealId(Integer.parseInt(list.get(pos).getDealId()));
                    dealComboEvent.setType(list.get(pos).getDealType());//deal type


                    //single selector without service ids

                    List<PackageService> packageServices = new ArrayList<>();

                    // These stay empty when the service has no brand or product, so the primary
                    // key then adds nothing for them.
                    String brandId = "";
                    String productId = "";
                    PackageService temp;
                    temp = new PackageService();
                    // Requires at least one selector with at least one service; the checks above
                    // do not ensure this.
                    temp.setService_name(list.get(pos).getSelectors().get(0).getServices().get(0).getName());
                    temp.setService_code(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode());
                    temp.setService_id(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId());
                    // Only the first brand, and its first product, are copied into the package
                    // service.
                    if (list.get(pos).getSelectors().get(0).getServices().get(0).getBrands() != null
                            && list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().size() > 0) {
                        temp.setBrand_name(list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandName());
                        temp.setBrand_id(list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandId());
                        brandId = temp.getBrand_id();
                        if (list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts() != null
                                && list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().size() > 0) {
                            temp.setProduct_name(list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                            temp.setProduct_id(list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                            productId = temp.getProduct_id();
                        }
                    }
                    packageServices.add(temp);
                    dealComboEvent.setPackage_services_list(packageServices);

                    dealComboEvent.setDescription(list.get(pos).getDescription());

                    Log.i("singleselector", "value in stuff: " + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode() + "   " + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId() + "   " + brandId + "   " + productId);
                    // The cart primary key is service code, service id, brand id and product id
                    // joined together, the same parts used by addServices and
                    // saveFlashAndOpenSalon.
                    dealComboEvent.setPrimary_key(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode() + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId() + brandId + productId);


                    EventBus.getDefault().post(dealComboEvent);

                }
            }
        } else if (list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {
            Log.i("dealss", "i'm in 3");

            // Any exception while building or showing the sheet, such as the view context not
            // being a NewDealDialogFragment, is printed and swallowed, so the tap simply does
            // nothing.
            try {
                NewComboBottomSheet newComboBottomSheet = new NewComboBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("new_combo", new Gson().toJson(list.get(pos)));
                newComboBottomSheet.setArguments(bundle);
                newComboBottomSheet.show(((NewDealDialogFragment) v.getContext()).getSupportFragmentManager(), "deal_new_combo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes one flash service to the cart as a deal cart, then opens the salon list filtered by
     * the coupon code.
     */
    private void saveFlashAndOpenSalon(Service item, Context mContext) {
        //Add this product in Cart and Open Salon List
        try {
            DB snappydb;

            // The database is closed in the finally block, so the handle is released even if the
            // delete throws.
            snappydb = DBFactory.open(mContext); //create or open an existing database using the default name
            try {
            if (snappydb.exists("version_19")) {
                //if old data presents delete it
                snappydb.del("version_19");
            }
            } finally {
                snappydb.close();
            }
            UserCart mUserCart = new UserCart();
            // The cart type, together with the flash fields set below, marks this entry as a flash
            // deal.
            mUserCart.setCartType("deal_type");

            UserServices userObj = new UserServices();
            userObj.setName(item.getName());
            userObj.setPrice(item.getPrice());
            userObj.setMenu_price(item.getMenuPrice());
            userObj.setService_code(item.getServiceCode());
            userObj.setPrice_id(item.getServiceCode()); // no price Id in case of Flash Service
            userObj.setService_id(item.getServiceId());
            String brandId = item.getBrandId();
            String productId = item.getProductId();
            userObj.setBrand_id(brandId);
            userObj.setProduct_id(productId);
            userObj.setBrand_name("");
            userObj.setProduct_name("");
            userObj.setFlashService(true);
            // The cast drops any fractional part of the price.
            userObj.setFlashPrice((int) item.getPrice());
            userObj.setFlashCode(item.getCode());
            userObj.setCouponTitle("");
            userObj.setCouponDescription("");
            userObj.setExpiry(item.getExpiry());
            // Null brand or product ids are skipped instead of being appended as the text "null".
            String key = item.getServiceCode() + item.getServiceId();
            if (brandId != null)
                key += brandId;
            if (productId != null)
                key += productId;
            userObj.setPrimary_key(key);
            userObj.setType("newPackage");


            // The cart write runs on a plain new thread with nothing waiting on it, so the salon
            // list below can open before the write finishes.
            UserCartTask userCartTask = new UserCartTask(mContext, mUserCart, userObj, false, false);

            Thread thread = new Thread(userCartTask);
            thread.start();


        } catch (Exception e) {
            // Any failure while preparing the cart returns early, so the salon list is not opened.
            e.printStackTrace();
            return;
        }

        // The salon list is limited to salons and receives the flash coupon code.
        NewHomePageFragmentCopy newHomePageFragment = new NewHomePageFragmentCopy();
        Bundle bundle = new Bundle();
        bundle.putString(NewHomePageFragmentCopy.COUPON_CODE, item.getCode());
        bundle.putBoolean(NewHomePageFragmentCopy.ONLY_PARLORS, true);
        newHomePageFragment.setArguments(bundle);
        newHomePageFragment.show(((NewDealDialogFragment) mContext).getSupportFragmentManager(), HOME_SALON_LIST);
    }


    /**
     * Pre-selects the first available option so the dialog opens with a valid choice, then sends
     * the user's pick to addServices. The parameter named list is a single Service.
     */
    private void showNewDialog(Service list, View v) {


        Bundle bundle = new Bundle();
        bundle.putString("name", list.getName());
        // This event is logged without parameters; the bundle above is not passed.
        logger.logEvent("DP_Dialog_Open");


        // Collects the pre-selected service, brand and product ids and names that go to the dialog
        // as its starting choice.
        PackageService userSelected = new PackageService();
        userSelected.setName(list.getName());

        userSelected.setDescription(list.getShortDescription());

        // preselect the first service of the selector, or else its first brand
        if (list.getSelectors().get(0).getServices() != null && list.getSelectors().get(0).getServices().size() > 0) {
            // The check flags are set on the shared model before the selector is serialized below,
            // so the dialog receives them already ticked.
            list.getSelectors().get(0).getServices().get(0).setCheck(true);

            userSelected.setService_code(list.getSelectors().get(0).getServices().get(0).getServiceCode());
            userSelected.setService_id(list.getSelectors().get(0).getServices().get(0).getServiceId());
            userSelected.setService_name(list.getSelectors().get(0).getServices().get(0).getName());

            if (list.getSelectors().get(0).getServices().get(0).getBrands() != null && list.getSelectors().get(0).getServices().get(0).getBrands().size() > 0) {
                list.getSelectors().get(0).getServices().get(0).getBrands().get(0).setCheck(true);
                userSelected.setBrand_id(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandId());
                userSelected.setBrand_name(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandName());

                if (list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts() != null && list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().size() > 0) {
                    userSelected.setProduct_id(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    userSelected.setProduct_name(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                    list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
                }
            }
        } else if (list.getSelectors().get(0).getBrands() != null && list.getSelectors().get(0).getBrands().size() > 0) {
            list.getSelectors().get(0).getBrands().get(0).setCheck(true);
            userSelected.setBrand_id(list.getSelectors().get(0).getBrands().get(0).getBrandId());
            userSelected.setBrand_name(list.getSelectors().get(0).getBrands().get(0).getBrandName());


            if (list.getSelectors().get(0).getBrands().get(0).getProducts() != null && list.getSelectors().get(0).getBrands().get(0).getProducts().size() > 0) {
                // The product id and name are copied only when the id is non-null, but the product
                // is ticked either way.
                if (list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductId() != null) {
                    userSelected.setProduct_id(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    userSelected.setProduct_name(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductName());


                }


                list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
                // When the first product carries services, its first service is ticked and fills
                // the service code, id and name.
                if (list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices() != null && list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().size() > 0) {

                    list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).setCheck(true);
                    userSelected.setService_code(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceCode());
                    userSelected.setService_id(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceId());
                    userSelected.setService_name(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getName());
                }
            }

        }
        DialogFragmentServices dialog = new DialogFragmentServices();
        Bundle bundleList = new Bundle();

        // Only the first selector is passed to the dialog, together with the pre-selection as
        // PackageService JSON.
        bundleList.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(list.getSelectors().get(0)));
        bundleList.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(userSelected, PackageService.class));
        bundleList.putString("isService", "true");
        dialog.setArguments(bundleList);
        // Casts the adapter's constructor context, not the tapped view's, so that context must be
        // a NewDealDialogFragment.
        dialog.show(((NewDealDialogFragment) context).getFragmentManager(), DialogFragmentServices.DIALOG);

        // The listener is attached after show(); whatever the user confirms is passed to
        // addServices together with this Service.
        dialog.setListener(new DialogFragmentServices.FragmentListener() {
            @Override
            public void onClick(PackageService packageService) {
                Log.i("humkahahai", "int the gharh");

                addServices(list, packageService);

            }
        });
    }

    /**
     * Turns the service chosen in the dialog into a DealComboEvent with its primary key, display
     * name and description, then posts it on the default EventBus.
     */
    private void addServices(Service list, PackageService packageService) {

        DealComboEvent dealComboEvent = new DealComboEvent();


        //parlor dealId -
        dealComboEvent.setService_deal_id(list.getParlorDealId() + "");
        // The same short-id rule as in addStuff: only ids under five characters are parsed, and
        // they must be numeric.
        if (list.getDealId().length() < 5)
            dealComboEvent.setDealId(Integer.parseInt(list.getDealId()));
        dealComboEvent.setType(list.getDealType());//deal type


        //pass package service list here.
        List<PackageService> packageServices = new ArrayList<>();
        packageServices.add(packageService);

        String primaryKey = "";
        String serviceName = "";
        String brandName = "";
        String ProductName = "";

        // The list holds the one chosen service, so the loop runs once; null brand, product and id
        // values become empty strings.
        for (int i = 0; i < packageServices.size(); i++) {
            int service_code = packageServices.get(i).getService_code();
            String service_id = packageServices.get(i).getService_id();
            serviceName = packageServices.get(i).getService_name();
            brandName = packageServices.get(i).getBrand_name() == null ? "" : packageServices.get(i).getBrand_name();
            ProductName = packageServices.get(i).getProduct_name() == null ? "" : packageServices.get(i).getProduct_name();

            String brandid = packageServices.get(i).getBrand_id() == null ? "" : packageServices.get(i).getBrand_id();
            String productId = packageServices.get(i).getProduct_id() == null ? "" : packageServices.get(i).getProduct_id();

            // For example, service code 52, service id "s1", brand id "b2" and no product give the
            // key "52s1b2".
            primaryKey = primaryKey + service_code + service_id + brandid + productId;

            Log.i("primary_key", "value in: " + service_code + "  " + service_id + " " + brandid + " " + productId);

        }

        dealComboEvent.setPrimary_key(primaryKey);

        Log.i("primary_key", "values: " + primaryKey);


        // When the first selector lists brands directly, the name becomes "Name - Brand" and the
        // description stays empty. Otherwise the service name is used, with the brand, or "Brand -
        // Product" when a product name exists, as the description.
        if (list.getSelectors().get(0).getBrands() != null && list.getSelectors().get(0).getBrands().size() > 0) {
            //checking multiple selector with no service but brand ---> printing in name
            //setting name with brand name
            dealComboEvent.setService_name(list.getName() + " - " + brandName);
            dealComboEvent.setDescription("");
        } else {
            //setting name with service name
            dealComboEvent.setService_name(serviceName);
            // With brand "B" and no product the description is "B"; with product "P" it is "B -
            // P".
            if (ProductName.equalsIgnoreCase(""))
                dealComboEvent.setDescription(brandName);
            else
                dealComboEvent.setDescription(brandName + " - " + ProductName);
        }


        dealComboEvent.setPackage_services_list(packageServices);

        EventBus.getDefault().post(dealComboEvent);
    }


    /**
     * A null or empty list gives zero rows, so onBindViewHolder is never called with an empty
     * list.
     */
    @Override
    public int getItemCount() {

        return (list == null || list.size() <= 0) ? 0 : list.size();
    }


    /**
     * The layout's root must be a LinearLayout or the cast in the constructor throws;
     * onBindViewHolder finds every row view through linear_.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DataViewHolder(View v) {

            super(v);
            linear_ = (LinearLayout) v;
        }
    }

    /**
     * The default layout's root must also be a LinearLayout for the cast to succeed.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DefaultViewHolder(View v) {

            super(v);
            linear_ = (LinearLayout) v;
        }
    }

    /**
     * The progress layout's root must be a LinearLayout as well.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public ProgressViewHolder(View v) {

            super(v);
            linear_ = (LinearLayout) v;
        }
    }

    /**
     * The item's typeIndex becomes the view type that onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0)

            return list.get(position).getTypeIndex();
        else
            return 0;
    }

    /**
     * Uses FROM_HTML_MODE_LEGACY on Android N and above and the deprecated one-argument form below
     * that.
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Reformats a UTC timestamp with milliseconds for display, falling back to the raw text when
     * parsing fails.
     */
    private static String expiryShow(String expiry) {

        // The Z is matched as literal text, not as a zone, so the UTC time zone must be set here
        // or the time would be read as local time.
        SimpleDateFormat dateOriginal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateOriginal.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1 = null;

        try {
            date1 = dateOriginal.parse(expiry);
            // The output format uses the device's default time zone and locale, so near midnight
            // the shown day can differ from the UTC day.
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            String date = formatter.format(date1);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return expiry;
        }

    }


    /**
     * Logs the flash service name and its coupon code when a flash deal is added.
     */
    private void dealFlashServiceLog(String name, String code) {

        Log.i("eventcheck", "serviceAddedToCart");
        Bundle bundle = new Bundle();

        bundle.putString("service", name);
        bundle.putString("code", code);
        logger.logEvent("dealsFlashServiceAdded", bundle);
    }
}
