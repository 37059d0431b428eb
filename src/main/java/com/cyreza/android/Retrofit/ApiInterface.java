/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each abstract method
 * describes one request: its annotation names the verb and path, @Query arguments become URL query
 * pairs, and @Body objects are serialized into the request body by whatever converter the Retrofit
 * instance is built with. Retrofit turns the interface into a runtime proxy. Callers get back a
 * Call that they execute or enqueue, except addReview, which returns an RxJava Observable. Several
 * endpoints are declared more than once with different parameter or response types, so the same
 * path can be parsed into different models depending on which method is called.
 */
package com.cyreza.android.Retrofit;

import com.cyreza.android.Adapter.ProductHomeScreen.FilterResponseData;
import com.cyreza.android.Adapter.upload.UpdatebillInError;
import com.cyreza.android.AssignEmployee.ChangeTimePost;
import com.cyreza.android.AssignEmployee.UpdateAddressPost;
import com.cyreza.android.Billupload.BillUploadResponse;
import com.cyreza.android.Billupload.SalonSrchResponse;
import com.cyreza.android.Billupload.UpdatebillPost;
import com.cyreza.android.Fragment.Product.ChangeWhatsappPost;
import com.cyreza.android.Fragment.Product.CheckCouponPost;
import com.cyreza.android.Fragment.Product.GetByCAtePost;
import com.cyreza.android.Fragment.Product.Pojo.FilterCategory;
import com.cyreza.android.Fragment.Product.Pojo.FilterPost;
import com.cyreza.android.Fragment.Product.Pojo.OrderDetailResponse;
import com.cyreza.android.Fragment.Product.Pojo.OrderHistoryResponse;
import com.cyreza.android.Fragment.Product.Pojo.SetProductHistory;
import com.cyreza.android.Fragment.SalonImageAdapters.GetSalonImgs;
import com.cyreza.android.Model.AboutUser.SendPost;
import com.cyreza.android.Model.AboutUser.SendResponse;
import com.cyreza.android.Model.AddServiceUserCart.AddService_response;
import com.cyreza.android.Model.AddServiceUserCart.UserCart_post;
import com.cyreza.android.Model.AllDeals.Response;
import com.cyreza.android.Model.AllParlors.AllParlorResponse;
import com.cyreza.android.Model.AppCloseResponse;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailPost;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentResponse;
import com.cyreza.android.Model.Appointments.CancelAppointMentsPost;
import com.cyreza.android.Model.Appointments.CancelAppointmentResponse;
import com.cyreza.android.Model.Appointments.CreatePayLinkPost;
import com.cyreza.android.Model.Appointments.PastAppointmentsPost;
import com.cyreza.android.Model.Appointments.PastAppointmentsResponse;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsPost;
import com.cyreza.android.Model.Appointments.UpdateImagesPost;
import com.cyreza.android.Model.ArtistProfile.ArtistProfile_post;
import com.cyreza.android.Model.ArtistProfile.Artist_response;
import com.cyreza.android.Model.ArtistProfile.FollowArtist_post;
import com.cyreza.android.Model.AvailableTimeSlot;
import com.cyreza.android.Model.BillSummery.ApplyPromoRequest;
import com.cyreza.android.Model.BillSummery.CapturePaytmPaymentPost;
import com.cyreza.android.Model.BillSummery.CouponAppliedResponse;
import com.cyreza.android.Model.BillSummery.InitEPayPost;
import com.cyreza.android.Model.BillSummery.InitEpayLaterResponse;
import com.cyreza.android.Model.BillSummery.InitPayTmPost;
import com.cyreza.android.Model.BillSummery.InitPayTmResponse;
import com.cyreza.android.Model.BillSummery.PaytmCaptureResponse;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDetailPost;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDetailResponse;
import com.cyreza.android.Model.Corporate.CorporateRequest.CorporateRequestPost;
import com.cyreza.android.Model.Corporate.CorporateRequest.CorporateRequestResponse;
import com.cyreza.android.Model.Corporate.CorporateSendOtp.CorporateSendOtp;
import com.cyreza.android.Model.Corporate.CorporateSendOtp.CorporateSendResponse;
import com.cyreza.android.Model.Corporate.CorporateVerifyOtp.CorporateVerifyPost;
import com.cyreza.android.Model.Corporate.CorporateVerifyOtp.CorporateVerifyResponse;
import com.cyreza.android.Model.Coupon.Coupon_Response;
import com.cyreza.android.Model.Coupon.Coupon_Response_Bill;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.Model.CustomerReview.Post;
import com.cyreza.android.Model.Deal.DealDetailsResponse;
import com.cyreza.android.Model.Deal.DealsData;
import com.cyreza.android.Model.Deal.DealsResponseModel;
import com.cyreza.android.Model.DealDeatilsPost;
import com.cyreza.android.Model.DealsData.DealsDepartmentResponse;
import com.cyreza.android.Model.DealsSalonList.DealSalonListResponse;
import com.cyreza.android.Model.DealsServices.DealDetail.Deal_Detail_Post;
import com.cyreza.android.Model.DealsServices.DealsResponse;
import com.cyreza.android.Model.DistanceMatrixApi.DistanceModel;
import com.cyreza.android.Model.Favourites.SalonFavResponse;
import com.cyreza.android.Model.Favourites.SalonFavpost;
import com.cyreza.android.Model.FireBaseResponse;
import com.cyreza.android.Model.FirebaseModel.FireBaseIdPost;
import com.cyreza.android.Model.GeoCode.GeoCodingResponse;
import com.cyreza.android.Model.GiftSubsriptionResponse;
import com.cyreza.android.Model.HomeFragmentModel.HomePageData;
import com.cyreza.android.Model.HomeFragmentModel.HomePost;
import com.cyreza.android.Model.HomeFragmentModel.ImageResponse;
import com.cyreza.android.Model.HomePage.ApiResponse;
import com.cyreza.android.Model.HomePageBottomSheetModel;
import com.cyreza.android.Model.HomeServiceEmployee.HomeServiceArtistResponse;
import com.cyreza.android.Model.Login.Login_Post;
import com.cyreza.android.Model.Login.Login_Response;
import com.cyreza.android.Model.Logout.LogoutModel;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsRequest;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsResponse;
import com.cyreza.android.Model.Loyalty.UpgradePost;
import com.cyreza.android.Model.Loyalty.UpgradeResponse;
import com.cyreza.android.Model.MemberShip.MemberShip_Response;
import com.cyreza.android.Model.MymembershipDetails.AddContact_response;
import com.cyreza.android.Model.MymembershipDetails.AddUserContactNumber_post;
import com.cyreza.android.Model.MymembershipDetails.MemberShipDetails_Response;
import com.cyreza.android.Model.MymembershipDetails.MembershipDetailsPost;
import com.cyreza.android.Model.NextAvailableTimeSlot;
import com.cyreza.android.Model.Notifications.NotiFicationResponse;
import com.cyreza.android.Model.Notifications.NotificationPost;
import com.cyreza.android.Model.Offers.ProfilePost;
import com.cyreza.android.Model.Offers.ProfileResponse;
import com.cyreza.android.Model.OneRupeeHSModel.OneRupeeHomeServiceModel;
import com.cyreza.android.Model.OnlinePay.UseFreeBiesPost;
import com.cyreza.android.Model.ParlorDetail.FacebookCheckinPost;
import com.cyreza.android.Model.ParlorDetail.FacebookCheckinResponse;
import com.cyreza.android.Model.ParlorDetail.ParlorDetailResponse;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.PaymentSuccessResponse;
import com.cyreza.android.Model.PostLike;
import com.cyreza.android.Model.ProductDetails.ProductDetailResponse;
import com.cyreza.android.Model.ProductList.ProductListResponse;
import com.cyreza.android.Model.ProductsHome.BillValueResponse;
import com.cyreza.android.Model.ProductsHome.ProductHomeResponse;
import com.cyreza.android.Model.ProductsHome.ScratchCardUpdate;
import com.cyreza.android.Model.Registration.Registration_Post;
import com.cyreza.android.Model.Registration.Registration_Response;
import com.cyreza.android.Model.Reminder.CreateReminderRequest;
import com.cyreza.android.Model.Reminder.CreteReminderResponse;
import com.cyreza.android.Model.Reminder.GetReminderRequest;
import com.cyreza.android.Model.Reminder.GetReminderServiceResponse;
import com.cyreza.android.Model.Reminder.ReminderResponse;
import com.cyreza.android.Model.RescheduleAppointmentPost;
import com.cyreza.android.Model.RescheduleAppointmentResponse;
import com.cyreza.android.Model.ResponseLike;
import com.cyreza.android.Model.Reviews.ParlorReviewResponse;
import com.cyreza.android.Model.Reviews.UserReviewsPost;
import com.cyreza.android.Model.Reviews.UserReviewsResponse;
import com.cyreza.android.Model.Reviews.WriteReviewPost;
import com.cyreza.android.Model.Reviews.WriteReviewResponse;
import com.cyreza.android.Model.SalonFilter.FilterResponse;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.SalonHome.salonDepartments.SalonsDepartmentsResponse;
import com.cyreza.android.Model.SalonListGeofence.GeoFenceListResponse;
import com.cyreza.android.Model.SalonReview.HelpFull_Response;
import com.cyreza.android.Model.SalonReview.Helpfull_post;
import com.cyreza.android.Model.Send_Otp.Send_Otp_Post;
import com.cyreza.android.Model.Send_Otp.Send_Otp_Response;
import com.cyreza.android.Model.ServerTime;
import com.cyreza.android.Model.ServiceAvailable.ServiceAvailable_post;
import com.cyreza.android.Model.ServiceAvailable.ServiceAvailable_response;
import com.cyreza.android.Model.SmartsalonFacility.SmartFacility;
import com.cyreza.android.Model.SocialLogin.LoginPost;
import com.cyreza.android.Model.SocialLogin.LoginResponse;
import com.cyreza.android.Model.SocialLogin.RegisterNewUserPost;
import com.cyreza.android.Model.Songs.AllSongs;
import com.cyreza.android.Model.StatusModel;
import com.cyreza.android.Model.SubscriptionHistory.Subscription_response;
import com.cyreza.android.Model.Subscription_post;
import com.cyreza.android.Model.UpdateAppResponse;
import com.cyreza.android.Model.UserCollection.CollectionUser_response;
import com.cyreza.android.Model.UserIDAccessTokenPost;
import com.cyreza.android.Model.UserProject.ProjectData_post;
import com.cyreza.android.Model.UserProject.Project_response;
import com.cyreza.android.Model.Verify_Otp.Verify_Otp_Post;
import com.cyreza.android.Model.VersionCheck.VersionCheckResponse;
import com.cyreza.android.Model.contactUs.ContactUsResponse;
import com.cyreza.android.Model.duringappt.DuringApptPost;
import com.cyreza.android.Model.duringappt.DuringApptResponse;
import com.cyreza.android.Model.newAppointments.ApoointmentListResponse;
import com.cyreza.android.Model.newServiceDeals.DepartmentResponse;
import com.cyreza.android.Model.newServiceDeals.NewCombo.NewComboResponse;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.ServiceResponse;
import com.cyreza.android.Model.newservicepage.CategoryModel;
import com.cyreza.android.Model.newservicepage.CategoryModelnew;
import com.cyreza.android.Model.newservicepage.ServicesModel;
import com.cyreza.android.Model.selectArtist.SelectBeauticianHomePost;
import com.cyreza.android.Model.selectArtist.SelectEmployeePost;
import com.cyreza.android.Model.selectArtist.SelectEmployeeResponse;
import com.cyreza.android.Model.selectArtist.SelectedPost;
import com.cyreza.android.Model.selectArtist.SelectedResponse;
import com.cyreza.android.Model.subscription.SubscriptionResponse;
import com.cyreza.android.cityList.GetCityResponse;
import com.cyreza.android.googleSalon.GetUpiPost;
import com.cyreza.android.googleSalon.GetUpiResponse;
import com.cyreza.android.googleSalon.GetUpiUpdateRes;
import com.cyreza.android.homeService.TimeSlot.TimeSlotResponse;
import com.cyreza.android.subscription.SubscriptionHomeResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Relative paths such as api/login are appended to the path of the Retrofit base URL. Paths with a
 * leading slash, such as /loggedapi/addServicesToUserCart, replace that path and resolve from the
 * host root. For example, with a base URL ending in /v1/, api/login becomes /v1/api/login, while
 * /api/userCrashReport becomes /api/userCrashReport. The two forms agree only when the base URL
 * has no path of its own.
 */
public interface ApiInterface {


    /**
     * Parses the reply as Login_Response, which is a different model from the LoginResponse
     * returned by verifyOtpRequest, getSocialResponse and both user-switch lookups.
     */
    @POST("api/login")
    Call<Login_Response> checkUser(@Body Login_Post req);

   /**
    * Sends the Verify_Otp_Post body and reads back the same LoginResponse model that the
    * social-login and user-switch endpoints use.
    */
   @POST("api/verifyOtp")
   Call<LoginResponse> verifyOtpRequest(@Body Verify_Otp_Post req);

    /**
     * Coupon_post is reused as the body of couponGetData, couponGetDataBill, getFirstUser and all
     * four subscription home page calls, so a field change in it affects every one of those
     * requests.
     */
    @POST("loggedapi/subscriptionHomePagev2")
    Call<SubscriptionHomeResponse> getSubscriptionHomeNew(@Body Coupon_post req);

   @POST("api/user")
   Call<Registration_Response> registerUser(@Body Registration_Post requ);

    /**
     * Resolves to the same LoginResponse type as the phone-number lookup getOtherUserDetail, but
     * it posts a RegisterNewUserPost body instead of passing a query parameter.
     */
    @POST("api/registerNewUserSwitchApp")
    Call<LoginResponse> getOtherUserDetailnew(@Body RegisterNewUserPost req);

    @POST("api/socialLogin")
    Call<LoginResponse> getSocialResponse(@Body LoginPost req);

   /**
    * This is one of four methods on api/parlors, and only the set of query names differs between
    * them. String arguments passed as null are left out of the URL. The int page is a primitive
    * and is always sent, so page 0 becomes page=0.
    */
   @GET("api/parlors")
   Call<ParlorResponseModel> parlorsList(@Query("latitude") String lat,@Query("longitude") String longi,
                                         @Query("userId") String userId,
                                         @Query("rating") String rating,
                                         @Query("price") String price,
                                         @Query("gender") String gender,
                                         @Query("sort") String sort,
                                         @Query("page") int page,
                                         @Query("couponCode") String couponcode);

    /**
     * favourite is an int here and is always sent, for example favourite=1. In the home page
     * getData it is a boolean and goes out as true or false.
     */
    @GET("api/parlors")
    Call<ParlorResponseModel> getFavouriteSalons(@Query("latitude") String lat,@Query("longitude") String longi,
                                          @Query("userId") String userId,@Query("favourite") int favourite);

    /**
     * Uses the same api/parlors path as parlorsList but parses the reply into
     * DealSalonListResponse rather than ParlorResponseModel.
     */
    @GET("api/parlors")
    Call<DealSalonListResponse> getMembershipParlor(@Query("latitude") String lat,@Query("longitude") String longi,@Query("serviceCodes") String serviceCodes);

    /**
     * A List query parameter repeats its name once per element, so ["a","b"] produces
     * serviceCodes=a&serviceCodes=b. An empty list adds no serviceCodes pair at all.
     */
    @GET("api/parlors")
    Call<ParlorResponseModel> searchServiceSalonList(@Query("latitude") String lat,@Query("longitude") String longi,
                                                     @Query("userId") String userId,
                                                     @Query("serviceCodes") List<String> serviceCodes);

    @GET("api/services")
    Call<ServicesResponseModel> servicesList(@Query("latitude") String lat,@Query("longitude") String longi);

    /**
     * This no-argument getData is one of five overloads. Java picks the overload by argument count
     * and types, so each call site binds to a different endpoint.
     */
    @GET("api/getImagesOfUpdate")
    Call<UpdateAppResponse> getData();

    @GET
    Call<GetCityResponse> getCityList(@Url String url);

    /**
     * A GET returning the same LoginResponse model as the OTP and social login calls, keyed only
     * by the phoneNumber query.
     */
    @GET("api/getUserDetailByPhoneNumber")
    Call<LoginResponse> getOtherUserDetail(@Query("phoneNumber") String number);

    /**
     * Takes fifteen query parameters in a fixed order. page, affiliateParlor and version are ints,
     * and onlyParlors and favourite are booleans, so all five are sent on every call, for example
     * onlyParlors=false. The String filters are omitted when passed as null.
     */
    @GET("apiv2/newHomePagev6")
    Call<ApiResponse> getData(@Query("latitude") String lat, @Query("longitude") String longi,
                              @Query("userId") String userId,
                              @Query("page") int page, @Query("rating") String rating,
                              @Query("price") String price,
                              @Query("gender") String gender,
                              @Query("sort") String sort,
                              @Query("brands") String brand,
                              @Query("couponCode") String couponCode,
                              @Query("affiliateParlor") int affiliateParlor,
                              @Query("onlyParlors") boolean onlyParlors,
                              @Query("favourite") boolean favourite,
                              @Query("ambience") String ambiance,
                              @Query("version") int version);
    /**
     * Sends the searchText query only when it is non-null, and always sends page because it is a
     * primitive int.
     */
    @GET("apiv2/googleSalons")
    Call<SalonSrchResponse> getLocalSalonsList(@Query("latitude") String lat, @Query("longitude") String longi,
            @Query("userId") String userId,
            @Query("page") int page,@Query("searchText") String searchText);
  /**
   * onlyParlors is an int here, so passing 1 sends onlyParlors=1. The getData overload for
   * apiv2/newHomePagev6 sends the same name as true or false.
   */
  @GET("apiv2/newHomePagev5")
  Call<ApiResponse> getSmartSalonsList(@Query("latitude") String lat,
                                       @Query("longitude") String longi,
                                       @Query("userId") String userId,
                                       @Query("page") int page,
                                       @Query("onlyParlors") int onlyParlors,
                                       @Query("isFranchise") int isFranchise);

    /**
     * The coupon argument goes out under the query name extraDiscountCouponCode, not couponCode.
     */
    @GET("api/newHomePagev2")
    Call<ApiResponse> getExtraData(@Query("latitude") String lat, @Query("longitude") String longi,
                                          @Query("userId") String userId,
                                          @Query("page") int page,
                                          @Query("extraDiscountCouponCode") String couponCode,
                                          @Query("onlyParlors") int onlyParlors);
    /**
     * This and the next two endpoints are keyed by parlorId plus userId and return three distinct
     * models, so each screen picks the call that matches the model it needs.
     */
    @GET("apiv2/parlorHome")
    Call<HomeResponse> getSalonStuff(@Query("parlorId") String parlorId,@Query("userId") String userId);

    @GET("api/parlorHomeDepartmentv22")
    Call<SalonsDepartmentsResponse> getSalonsDepartments(@Query("parlorId") String parlorId,
                                                         @Query("userId") String userId);

    @GET("api/parlorDetail")
    Call<ParlorDetailResponse> getDetail(@Query("parlorId") String parlorId,@Query("userId") String userId);

    /**
     * Takes no arguments, so the filter options come back the same for every caller apart from any
     * headers that interceptors add.
     */
    @GET("api/getSalonFilter")
    Call<FilterResponse> getFilterData();

    /**
     * Returns a geocoding model from an address the caller builds, so every query string has to be
     * encoded into the url argument before the call.
     */
    @GET
    Call<GeoCodingResponse> getAddress(@Url String url);

    @GET
    Call<ProductHomeResponse> getProductHomePAge(@Url String url);



    /**
     * Because of the leading slash, the songs list resolves from the host root and ignores any
     * path in the base URL.
     */
    @GET("/mp3/songs")
    Call<AllSongs> getAllSongs();

    /**
     * Returns the same DealsResponseModel as allDealDetail. This one uses a fixed path with a
     * parlorId query, while allDealDetail takes a full caller-built url.
     */
    @GET("api/deals")
    Call<DealsResponseModel> dealDetail(@Query("parlorId") String parlorId);

    @GET
    Call<DealsResponseModel> allDealDetail(@Url String url);

    /**
     * The Deal_Detail_Post body is posted to api/newDealsDetail and read back as a salon list
     * model, the same type getMembershipParlor returns.
     */
    @POST("api/newDealsDetail")
    Call<DealSalonListResponse> getNewDealData(@Body Deal_Detail_Post dealdetailpost);

    @POST("api/dealsDetail")
    Call<DealDetailsResponse> dealsDetails(@Body DealDeatilsPost post);

    /**
     * Each DealsData in the list is turned into a query string through the converter's string
     * conversion, which is toString by default, and repeated as dealIds=... once per element.
     */
    @GET("api/dealsDetail")
    Call<DealsResponse> dealsData(@Query("dealIds")List<DealsData> data,
                            @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * This and couponGetDataBill post the same Coupon_post to the same path. Only the model the
     * reply is parsed into differs.
     */
    @POST("loggedapi/couponCodes")
    Call<Coupon_Response> couponGetData(@Body Coupon_post req);

    @POST("loggedapi/couponCodes")
    Call<Coupon_Response_Bill> couponGetDataBill(@Body Coupon_post req);

    /**
     * Both filter calls take complete URLs, so the category and its data are fetched from whatever
     * addresses the caller builds.
     */
    @GET
    Call<FilterCategory> getFilterCategory(@Url String url);

    @GET
    Call<FilterResponseData> getFilterCategoryData(@Url String url);

    /**
     * ChangeTimePost is reused as the body of notifyCustomerNotPicking. Both calls return
     * GenericResponse, so callers tell them apart only by which method they invoke.
     */
    @POST("api/homeServiceAppointmentRequest")
    Call<GenericResponse> approveReschedule(@Body ChangeTimePost apptid);

    @POST("loggedapi/notifyPartnerNotPickingCall")
    Call<GenericResponse> notifyCustomerNotPicking(@Body ChangeTimePost apptid);

    @GET
    Call<ProductDetailResponse> getProductDetail(@Url String url);

    /**
     * Posts a HomePost body to loggedapi/homePage. Images for the home screen come from the
     * separate getHomeImages call.
     */
    @POST("loggedapi/homePage")
    Call<HomePageData> getHomeScreenData(@Body HomePost home);
    @POST("loggedapi/updateWhatsAppNumber")
    Call<GenericResponse> updateWhatsapp(@Body ChangeWhatsappPost post);


    /**
     * Returns a StatusModel, unlike most logged endpoints, which share GenericResponse.
     */
    @POST("loggedapi/logout")
    Call<StatusModel> logout(@Body LogoutModel post);
    @POST("loggedapi/pastAppointments")
    Call<PastAppointmentsResponse> pastAppts(@Body PastAppointmentsPost post);

    /**
     * The add and remove favourite calls share SalonFavpost and SalonFavResponse. Removal differs
     * only in its verb and leading-slash path.
     */
    @POST("loggedapi/favourite")
    Call<SalonFavResponse> postSalonFavourite(@Body SalonFavpost args);
    @HTTP(method = "DELETE",path = "/loggedapi/favourite",hasBody = true)
    Call<SalonFavResponse> deleteSalonFavourite(@Body SalonFavpost args);

    /**
     * sort and page are primitives and are always sent, for example sort=0&page=1.
     */
    @GET("api/parlorReviews")
    Call<ParlorReviewResponse> getParlorReviews(@Query("parlorId")String parlorid,@Query("sort") int sort,
            @Query("page") int page);

    /**
     * Sends ApplyPromoRequest and parses CouponAppliedResponse. The path string is used exactly as
     * written.
     */
    @POST("loggedapi/availCoupon ")
    Call<CouponAppliedResponse> postApplyCoupon(@Body ApplyPromoRequest req);

    /**
     * Both appointment creation calls post the same AppointmentPost. This one parses the richer
     * AppointmentDetailResponse, while createAppts parses AppointmentResponse from
     * loggedapi/appointment.
     */
    @POST("loggedapi/appointmentv4")
    Call<AppointmentDetailResponse> createAppointment(@Body AppointmentPost post);
    @POST("loggedapi/appointment")
    Call<AppointmentResponse> createAppts(@Body AppointmentPost post);

    /**
     * This call and upcomingAppts take the same body and response types and differ only in the
     * path they hit.
     */
    @POST("loggedapi/userAppointmentsv2")
    Call<ApoointmentListResponse> myAppointments(@Body UpcomingAppointmentsPost post);

    @POST("loggedapi/userAppointments")
    Call<ApoointmentListResponse> upcomingAppts(@Body UpcomingAppointmentsPost post);

    /**
     * Fetches appointment detail by query with a GET. The POST apptDetail returns the same model
     * from a body instead.
     */
    @GET("api/appointmentDetailById")
    Call<AppointmentDetailResponse> getApptDetail(@Query("appointmentId") String apptId);

    @POST("/loggedapi/initEPayLaterPayment ")
    Call<InitEpayLaterResponse> getinitEpay(@Body InitEPayPost post);


    /**
     * Starts a Paytm payment and returns InitPayTmResponse. The matching capture goes through
     * capturePAyTmPayment with a separate post model.
     */
    @POST("/loggedapi/initPaytmPayment")
    Call<InitPayTmResponse> getinitPaytmPayment(@Body InitPayTmPost post);

    /**
     * ProfilePost is also the body of profilePost, so the gender change and the profile fetch
     * serialize the same fields.
     */
    @POST("loggedapi/changeGender")
    Call<GenericResponse> changeGenderPost(@Body ProfilePost req);

    @POST("loggedapi/userReviewedSalons")
    Call<UserReviewsResponse> userReviews(@Body UserReviewsPost post);

    /**
     * The Observable form needs an RxJava call adapter factory registered on the Retrofit
     * instance, or creating this method fails. The request runs when the Observable is subscribed,
     * and each new subscription sends a new request. writeReview posts to the same endpoint as a
     * plain Call.
     */
    @POST("loggedapi/addReview")
    Observable<WriteReviewResponse> addReview(@Body WriteReviewPost post);

    @POST("loggedapi/addReview")
    Call<WriteReviewResponse> writeReview(@Body WriteReviewPost post);

    @POST("loggedapi/fbCheckIn")
    Call<FacebookCheckinResponse> reqCheckin(@Body FacebookCheckinPost post);

    /**
     * Sends an OTP via api/sendOtp. verifyOtpRequest is the call that reads back the logged-in
     * user model.
     */
    @POST("api/sendOtp")
    Call<Send_Otp_Response> sendOtpRequest(@Body Send_Otp_Post post);



    @POST("loggedapi/appointmentDetail")
    Call<AppointmentDetailResponse> apptDetail(@Body AppointmentDetailPost post);

    /**
     * CancelAppointMentsPost goes to loggedapi/cancelAppointment and the reply is parsed as
     * CancelAppointmentResponse.
     */
    @POST("loggedapi/cancelAppointment")
    Call<CancelAppointmentResponse> cancelAppointMent(@Body CancelAppointMentsPost post);

    /**
     * Takes no parameters and returns the server's ServerTime model.
     */
    @GET("api/serverTime")
    Call<ServerTime> getServerTime();

    /**
     * Posts RescheduleAppointmentPost and parses RescheduleAppointmentResponse. approveReschedule
     * is a different endpoint with a ChangeTimePost body.
     */
    @POST("loggedapi/changeAppointmentTime")
    Call<RescheduleAppointmentResponse> rescheduleAppt(@Body RescheduleAppointmentPost post);

    @POST("loggedapi/updateHelpfulRating")
    Call<HelpFull_Response> helpFulPost(@Body Helpfull_post req);

    // customer review
    @POST("loggedapi/employeeForReview")
    Call<com.cyreza.android.Model.CustomerReview.Response> getResponse(@Body Post post);


    //addUserToMembership
    @POST("loggedapi/addUserToMembership")
    Call<AddContact_response>  addMemberShipContact(@Body AddUserContactNumber_post addUserContact);

    /**
     * The leading slash makes the cart path resolve from the host root rather than under the base
     * URL's path.
     */
    @POST("/loggedapi/addServicesToUserCart")
    Call<AddService_response> addServicetoCart(@Body UserCart_post post);

    @POST("loggedapi/selectEmployeeNew")
    Call<SelectEmployeeResponse> getArtist(@Body SelectEmployeePost responses);

    /**
     * beauticianListv2 and v3 take the same SelectBeauticianHomePost and return the same
     * HomeServiceArtistResponse, so either path can be swapped in at a call site without touching
     * the models.
     */
    @POST("loggedapi/beauticianListv2")
    Call<HomeServiceArtistResponse> getBeautician(@Body SelectBeauticianHomePost responses);
    @POST("loggedapi/beauticianListv3")
    Call<HomeServiceArtistResponse> getBeauticianv3(@Body SelectBeauticianHomePost responses);

    /**
     * This call and getNextAvailableTimeSlot post to the same path with different body classes.
     * Each body is serialized from its own fields, so the request shape follows which method is
     * called.
     */
    @POST("apiv2/homeServiceTimeSlotsV2")
    Call<TimeSlotResponse> getAvailableTimeSlot(@Body AvailableTimeSlot request);

    @POST("apiv2/homeServiceTimeSlotsV2")
    Call<TimeSlotResponse> getNextAvailableTimeSlot(@Body NextAvailableTimeSlot request);

    /**
     * The three portfolio reads share one path prefix. The project and collection calls both take
     * ProjectData_post and return different models.
     */
    @POST("portfolio/getArtistProfile")
    Call<Artist_response> getArtistProfile(@Body ArtistProfile_post post);

    @POST("portfolio/viewProfileProjects")
    Call<Project_response> getProfileProject(@Body ProjectData_post post);

    @POST("portfolio/viewProfileCollection")
    Call<CollectionUser_response> getCollection(@Body ProjectData_post post);

    /**
     * Both product list calls parse ProductListResponse, but they take different body classes and
     * their path strings are used exactly as written.
     */
    @POST("beuproduct/productListByCategory")
    Call<ProductListResponse> getFilterProductList(@Body FilterPost body);

    @POST("beuProduct/productListByCategory")
    Call<ProductListResponse> getProductList(@Body GetByCAtePost body);

    /**
     * Returns the same Artist_response as getArtistProfile, so a follow reply can be read like a
     * profile.
     */
    @POST("portfolio/followArtist")
    Call<Artist_response> followArtist(@Body FollowArtist_post post);

    /**
     * sendData is overloaded. Java selects this version for a SelectedPost argument and the next
     * one for a SendPost argument.
     */
    @POST("loggedapi/updateEmployee")
    Call<SelectedResponse> sendData(@Body SelectedPost responses);

    @POST("loggedapi/submitQuestionAnswers")
    Call<SendResponse> sendData(@Body SendPost responses);

    /**
     * The fully qualified AboutUser.Response is needed because the simple name Response is bound
     * by import to the AllDeals model.
     */
    @POST("loggedapi/getQuestionAnswers")
    Call<com.cyreza.android.Model.AboutUser.Response> getData(@Body UserIDAccessTokenPost accessTokenPost);


    @GET
    Call<DepartmentResponse> getDepartmentServices(@Url String url);

    /**
     * Books the appointment and captures payment in one POST, returning PaymentSuccessResponse.
     */
    @POST("loggedapi/bookAndCapturePayment")
    Call<PaymentSuccessResponse> bookCapturePayment(@Body PaymentSuccessPost post);
    @POST("loggedapi/userServiceAvailable")
    Call<ServiceAvailable_response> getRemainingService(@Body ServiceAvailable_post post);

    @GET
    Call<MemberShip_Response> getMemberShipData(@Url String url);

    /**
     * Posts MembershipDetailsPost and parses MemberShipDetails_Response. getMemberShipData instead
     * uses a caller-built URL.
     */
    @POST("loggedapi/membershipDetail")
    Call<MemberShipDetails_Response> getMemberShipDetails(@Body MembershipDetailsPost post);


    @GET
    Call<ImageResponse> getHomeImages(@Url String url);

    @POST("portfolio/likePost")
    Call<ResponseLike> postLike(@Body PostLike req);
    //productorderStatus
    @GET
    Call<OrderDetailResponse> getproductDeliveryTracking(@Url String url);

         /**
          * The leading slash roots this lookup at the host. Latitude and longitude are sent as
          * Strings, so any formatting of the coordinates is done by the caller.
          */
         @GET("/api/getSalonListByLatituteLongitute")
         Call<GeoFenceListResponse> getSalonListByLatituteLongitute(@Query("latitude") String lat, @Query("longitude") String longi);

    @POST("loggedapi/userProducts")
    Call<OrderHistoryResponse> getProductOrderHistory(@Body SetProductHistory req);

    /**
     * The same ProfilePost body as changeGenderPost, read back as ProfileResponse.
     */
    @POST("loggedapi/profile")
    Call<ProfileResponse> profilePost(@Body ProfilePost req);

    @POST("loggedapi/loyalityPoints")
    Call<LoyaltyPointsResponse> loyaltyPoints(@Body LoyaltyPointsRequest request);

    /**
     * Posts FireBaseIdPost to loggedapi/updateFirebaseId and parses FireBaseResponse.
     */
    @POST("loggedapi/updateFirebaseId")
    Call<FireBaseResponse> fireBaseIdsPost(@Body FireBaseIdPost request);

    /**
     * This getResponse overloads the customer review getResponse by parameter type. A String
     * argument selects this GET, and a Post argument selects the POST.
     */
    @GET("api/parlorRatings")
    Call<com.cyreza.android.Model.SalonReview.Response> getResponse(@Query("parlorId") String parlorId);

    @POST("loggedapi/capturePaytmPayment")
    Call<PaytmCaptureResponse> capturePAyTmPayment(@Body CapturePaytmPaymentPost post);

    /**
     * This is one of many GET methods whose whole address comes from the caller's url argument.
     * None of them adds any path or query of its own.
     */
    @GET
    Call<AllParlorResponse> getAllParlors(@Url String url);
    /**
     * Response here is the imported AllDeals model, not retrofit2.Response, so the body is parsed
     * directly into the deals model.
     */
    @GET
    Call<Response> getAllDeals(@Url String url);

    @GET
    Call<DistanceModel> distanceMatrix(@Url String url);

    @GET
    Call<DealsDepartmentResponse> getDeals(@Url String url);

    @GET
    Call<SmartFacility> getSmartSalonFacility(@Url String url);

    /**
     * gender, departmentId, parlorId, coordinates and userId are all Strings, so any of them may
     * be left out by passing null.
     */
    @GET("api/parlorServiceByDepartmentv2")
    Call<ServiceResponse> getService(@Query("gender") String gender,
                                     @Query("departmentId") String departmentId,
                                     @Query("parlorId") String parlorId,
                                     @Query("latitude") String lat, @Query("longitude") String longi,
                                     @Query("userId") String userId);
    /**
     * This getData overload with two String parameters is told apart from the three-String
     * homeDealDetailById version only by argument count.
     */
    @GET("api/dealDetailById")
    retrofit2.Call<NewComboResponse> getData(@Query("dealId") String dealId,
                                             @Query("parlorId") String parlorId);

    /**
     * Posts ErrorInfoPost to /api/userCrashReport, resolved from the host root, and parses
     * GenericResponse.
     */
    @POST("/api/userCrashReport")
    Call<GenericResponse> getErrorInfo(@Body ErrorInfoPost post);

    /**
     * The leading slash roots the path at the host. page is an int and is always sent.
     */
    @GET("/apiv2/parlorImages")
    retrofit2.Call<GetSalonImgs> getSalonImages(@Query("parlorId") String parlorId,
    @Query("categoryId") String categoryId,
                                                @Query("page") int page);

    @POST("apiv2/complimentServices")
    retrofit2.Call<OneRupeeHomeServiceModel> getOneRupeeHomeService();

    /**
     * package is a Java keyword and cannot be a parameter name, so the argument is named packagee
     * while the query key stays package. Both it and brandType are ints and always sent.
     */
    @GET("api/dealsDepartmentWise")
    Call<DealsResponse> getDealsDepartmentWise(@Query("gender") String gender, @Query("departmentId")String departmentId,
                                               @Query("package") int packagee,
                                               @Query("brandType") int brandType,
                                               @Query("latitude") String lat, @Query("longitude") String longi);

    /**
     * The deal category list is keyed by coordinates, userId and gender only. getCategories adds
     * parlorId and homeServiceOnly.
     */
    @GET("apiv2/dealsCategoryList")
    retrofit2.Call<CategoryModel>getDealCategories(@Query("latitude") String lat, @Query("longitude") String longi,
                                                   @Query("userId") String userId, @Query("gender") String gender);

    @GET
    Call<GenericResponse> updateQRScan(@Url String url);

    /**
     * Uses the BillUploadResponse type both as the posted body and as the parsed reply.
     */
    @POST("/apiv2/UploadBillPageData")
    retrofit2.Call<BillUploadResponse>getUploadInstructions(@Body BillUploadResponse billUploadResponse);

    /**
     * homeServiceOnly is a String here, so leaving it null drops it from the query rather than
     * sending a default.
     */
    @GET("apiv2/parlorCategoryList")
    retrofit2.Call<CategoryModel>getCategories(@Query("latitude") String lat, @Query("longitude") String longi,
                                               @Query("userId") String userId, @Query("gender") String gender,
                                               @Query("parlorId") String parlorId,@Query("homeServiceOnly") String homeServiceOnly);

    /**
     * categoryIds is one String, so the caller joins several ids into it before the call. It is
     * not expanded into repeated pairs the way a List would be.
     */
    @GET("/apiv2/parlorServiceByCategoryIds")
    retrofit2.Call<ServicesModel>getServices(@Query("latitude") String lat, @Query("longitude") String longi,
                                             @Query("userId") String userId, @Query("gender") String gender,
                                             @Query("parlorId") String parlorId,
                                             @Query("categoryIds") String categoryIds
            ,@Query("homeServiceOnly") String homeServiceOnly);

    /**
     * brandType is a primitive and is always sent. The other filters are Strings and are dropped
     * when null.
     */
    @GET("/apiv2/dealsByCategoryIds")
    retrofit2.Call<ServicesModel>getDealServices(@Query("latitude") String lat, @Query("longitude") String longi,
                                             @Query("userId") String userId, @Query("gender") String gender,
                                             @Query("categoryIds") String categoryIds
            ,@Query("brandType") int brandType);

    @GET("apiv2/homeServiceList")
    retrofit2.Call<CategoryModelnew>getHomeServices(@Query("latitude") String lat, @Query("longitude") String longi);


    /**
     * The V3 list adds categoryIds, gender and parlorId to the coordinates used by
     * getHomeServices.
     */
    @GET("apiv2/homeServiceListV3")
    retrofit2.Call<CategoryModelnew>getHomeServicesv3(@Query("latitude") String lat, @Query("longitude") String longi,
                                                      @Query("categoryIds") String categoryIds,
                                                      @Query("gender") String gender,
                                                      @Query("parlorId") String parlorId);

    @POST("loggedapi/updateAddressInAppointment")
    Call<GenericResponse> updateAddress(@Body UpdateAddressPost request);

    /**
     * A GET with the appointment id as its only query. The reply is the shared GenericResponse.
     */
    @GET("loggedapi/sendAppointmentSms")
    Call<GenericResponse> sendAppointmentSms(@Query("appointmentId") String appId);

    /**
     * Posts NotificationPost to loggedapi/notification and parses NotiFicationResponse.
     */
    @POST("loggedapi/notification")
    Call<NotiFicationResponse> getNotifications(@Body NotificationPost post);

    /**
     * Both of these take a caller-built url. The second reuses ParlorResponseModel, so its reply
     * must match the api/parlors shape.
     */
    @GET
    Call<GetReminderServiceResponse> geReminderService(@Url String url);

    @GET
    Call<ParlorResponseModel> geServiceParlorList(@Url String url);

    /**
     * Creating reminders uses CreateReminderRequest. Reading and editing them both take
     * GetReminderRequest and return ReminderResponse.
     */
    @POST("/loggedapi/addServiceReminders")
    Call<CreteReminderResponse>creteReminders(@Body CreateReminderRequest request);

    @POST("/loggedapi/serviceReminders")
    Call<ReminderResponse>getReminders(@Body GetReminderRequest request);


    @POST("/loggedapi/editServiceReminders")
    Call<ReminderResponse>editReminders(@Body GetReminderRequest request);

    /**
     * CreatePayLinkPost is the body for this and the next two calls, so all three send the same
     * fields and return GenericResponse.
     */
    @POST("loggedapi/disableWhatsAppMessage")
    Call<GenericResponse> stopAppointmentSms(@Body CreatePayLinkPost post);

    @POST("loggedapi/sendPaymentLinkForAppointment")
    Call<GenericResponse> sendPayLink(@Body CreatePayLinkPost post);

    @POST("loggedapi/captureCodProductAppointment")
    Call<GenericResponse> captureCodProduct(@Body CreatePayLinkPost post);

    /**
     * Posts Coupon_post to /loggedapi/firstTimeCouponToUser from the host root and parses
     * GenericResponse.
     */
    @POST("/loggedapi/firstTimeCouponToUser")
    retrofit2.Call<GenericResponse>getFirstUser(@Body Coupon_post postt);

    /**
     * Reuses UserIDAccessTokenPost, the same body as the question-answer getData overload.
     */
    @POST("/loggedapi/getHomePageBottomSheetv2")
    Call<HomePageBottomSheetModel> getHomeBottomSheetData(@Body UserIDAccessTokenPost userIDAccessTokenPost);

    /**
     * Posts a CheckCouponPost body and returns GenericResponse, so the status has to be read from
     * that shared model's fields.
     */
    @POST("loggedapi/checkProductTrailOffer")
    retrofit2.Call<GenericResponse>getCouponStatus(@Body CheckCouponPost postlike);


    /**
     * The minimum bill address comes entirely from the caller's string.
     */
    @GET
    retrofit2.Call<BillValueResponse>getHomeServiceMinimumBill(@Url String s);

    /**
     * Spending loyalty points returns AppointmentDetailResponse, the same model the appointment
     * detail calls parse.
     */
    @POST("loggedapi/useLoyalityPoints")
    Call<AppointmentDetailResponse> useLoyaltyPoints(@Body UseFreeBiesPost useFreeBiesPost);


    /**
     * Subscription_post is shared by the history, gifting and onAppClose calls.
     */
    @POST("/loggedapi/subscriptionHistory")
    Call<Subscription_response> getSubscriptionHistory(@Body Subscription_post post);


    @POST("/loggedapi/giftSubscription")
    Call<GiftSubsriptionResponse> getShareSubscription(@Body Subscription_post post);

    /**
     * Posts UpdateImagesPost and parses GenericResponse, resolved from the host root.
     */
    @POST("/loggedapi/updateAppointmentImages")
    retrofit2.Call<GenericResponse>updateImages(@Body UpdateImagesPost post);

    /**
     * The three subscription home page calls post the same Coupon_post and parse the same
     * SubscriptionResponse. Only the path differs.
     */
    @POST("loggedapi/subscriptionHomePage")
    retrofit2.Call<SubscriptionResponse>getSubscription(@Body  Coupon_post post);

    @POST("loggedapi/productSubscriptionHomePage")
    retrofit2.Call<SubscriptionResponse>getSubscriptionProduct(@Body Coupon_post post);

    @POST("loggedapi/latestSubscriptionHomePage")
    retrofit2.Call<SubscriptionResponse>getSubscriptionHome(@Body Coupon_post post);

    //scratch card
    @POST("loggedapi/addSpinTheWheelCoupon")
    Call<GenericResponse>updateScratch(@Body ScratchCardUpdate response);


    /**
     * Posts DuringApptPost to /loggedapi/onGoingAppointmentDetails and parses DuringApptResponse.
     */
    @POST("/loggedapi/onGoingAppointmentDetails")
    Call<DuringApptResponse>getDuringAppointment(@Body DuringApptPost post);

    /**
     * Checking the UPI id is a POST with a body, while setUpiId writes it through a GET whose
     * userId and upiId travel as query pairs.
     */
    @POST("/loggedapi/checkUpiId")
    Call<GetUpiResponse>getUpiId(@Body GetUpiPost postId);

    @GET("/apiv2/updateUpiId")
    Call<GetUpiUpdateRes>setUpiId(@Query("userId")String userId,@Query("upiId") String upiId);

    /**
     * This three-String overload of getData fetches a deal by id and coordinates, without a
     * parlorId.
     */
    @GET("api/homeDealDetailById")
    retrofit2.Call<NewComboResponse> getData(
            @Query("dealId") String dealId,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);

    /**
     * Fetches ContactUsResponse from a URL built entirely by the caller.
     */
    @GET
    Call<ContactUsResponse>getContactUs(@Url String url);

    /**
     * UpdatebillInError serves as both the posted body and the parsed reply.
     */
    @POST("/loggedapi/updateNewPhotoUrl")
    retrofit2.Call<UpdatebillInError>updateBillInError(@Body UpdatebillInError post);

    /**
     * UpdatebillPost is likewise both body and reply. The path string is sent exactly as written.
     */
    @POST("/loggedApi/createGoogleSalonAppointment")
    retrofit2.Call<UpdatebillPost>updateBill(@Body UpdatebillPost post);

    /**
     * The corporate calls each pair a request model with its own response model. OTP send and
     * verify are separate endpoints.
     */
    @POST("loggedapi/sendCorporateOtp")
    Call<CorporateSendResponse> corporateSendOtp(@Body CorporateSendOtp request);

    @POST("loggedapi/verifyCorporateOtp")
    Call<CorporateVerifyResponse> corporateVerifyOtp(@Body CorporateVerifyPost request);

    @POST("loggedapi/getCorporateDetail")
    Call<CorporateDetailResponse> corporateGetDetail(@Body CorporateDetailPost request);

    @POST("loggedapi/requestCorporateAccount")
    Call<CorporateRequestResponse> corporateRequest(@Body CorporateRequestPost request);

    /**
     * The corporate upgrade reuses the Loyalty package's UpgradePost and UpgradeResponse models.
     */
    @POST("loggedapi/updateCorporateServices")
    Call<UpgradeResponse> corporateUpgrade(@Body UpgradePost request);

    /**
     * Reuses Subscription_post as the body and parses AppCloseResponse, resolved from the host
     * root.
     */
    @POST("/api/onAppClose")
    Call<AppCloseResponse> onAppClose(@Body Subscription_post onAppClose);

    /**
     * Sends version as a String query and parses VersionCheckResponse.
     */
    @GET("api/versionCheck")
    Call<VersionCheckResponse> checkVersion(@Query("version") String version);
}
