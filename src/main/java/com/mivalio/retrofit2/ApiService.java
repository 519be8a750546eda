/*
 * Declares the backend's endpoints as a Retrofit interface. Retrofit builds the implementation,
 * and each method returns an unstarted Call for one POST to the named path, resolved against the
 * instance's base URL. Most methods take three client headers plus form fields from a map such as
 * ApiParams.getMap(), and answer with the BaseModel envelope that ResponseResolver routes to
 * success or failure. The rest differ in shape. One adds a single named field and one adds a
 * repeated list field. One sends multipart parts from FilterType. Four send a JSON body and return
 * a raw JsonObject, and loginViaAccessToken adds signing headers to a form.
 */
package com.mivalio.retrofit2;

import com.google.gson.JsonObject;
import com.mivalio.models.BaseModel;
import com.mivalio.models.tata.payload.CheckPhonePayload;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's endpoints, one path per method, named after it. Every call carries the client's
 * platform, version and a caller-chosen code as headers, and its fields as a form.
 */
public interface ApiService {
    /**
     * Header names are constants because annotation values must be compile-time constants.
     * Renaming one here renames that header on every endpoint that uses it.
     */
    String DEVICE_TYPE = "device_type";
    String APP_VERSION = "app_version";
    /**
     * Interface fields are implicitly public static final, so other code can read the same name as
     * ApiService.VERSION_CODE instead of retyping the text.
     */
    String VERSION_CODE = "version_code";

    @FormUrlEncoded
    @POST("getAppConfiguration")
    Call<BaseModel> getAppConfiguration(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. The base URL
     * must end in a slash for this to work.
     */
    @FormUrlEncoded
    @POST("getCountryCode")
    Call<BaseModel> getCountryCode(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Each returned Call runs at most once. Enqueue it with a ResponseResolver to get main-thread
     * callbacks, and use clone() to send the same request again.
     */
    @FormUrlEncoded
    @POST("getLanguageStrings")
    Call<BaseModel> getLanguageStrings(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Returning Call<BaseModel> fixes the envelope type, so the caller sees getStatus(),
     * getMessage() and data. On failure, ApiError.parseBody converts that data to a class of the
     * caller's choosing.
     */
    @FormUrlEncoded
    @POST("addProduct")
    Call<BaseModel> addProduct(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Map values are turned into text by Retrofit's string converter, which by default uses
     * toString(). ApiParams already stores every value as String.valueOf text, so the two give the
     * same result.
     */
    @FormUrlEncoded
    @POST("changePhoneNumber")
    Call<BaseModel> changePhoneNumber(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * The request is built when the Call is enqueued. An argument Retrofit rejects at that point,
     * such as a null map value, reaches ResponseResolver.onFailure. That method reports it as
     * NETWORK_ERROR 900 with the no-internet message.
     */
    @FormUrlEncoded
    @POST("createProductReview")
    Call<BaseModel> createProductReview(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * A reply counts as success only when HTTP succeeds and the envelope's status is 200. For
     * example, HTTP 200 with an envelope status of 401 goes to failure with status 401 and the
     * envelope's message.
     */
    @FormUrlEncoded
    @POST("createStorefrontReview")
    Call<BaseModel> createStorefrontReview(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * An HTTP error such as 500 whose error body is a JSON envelope is parsed into the same type,
     * and failure gets the envelope's status and message. If parsing yields nothing, failure gets
     * 500 and the HTTP reason phrase instead.
     */
    @FormUrlEncoded
    @POST("createTaskLaundry")
    Call<BaseModel> createTaskLaundry(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createTaskLaundryCustom")
    Call<BaseModel> createTaskLaundryCustom(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createTaskViaVendor")
    Call<BaseModel> createTaskViaVendor(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createTaskViaVendorCustom")
    Call<BaseModel> createTaskViaVendorCustom(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("customerDelete")
    Call<BaseModel> customerDelete(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dualUserResendOTP")
    Call<BaseModel> dualUserResendOTP(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dualUserVerifyOTP")
    Call<BaseModel> dualUserVerifyOTP(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<BaseModel> forgotPassword(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getAdminMerchantList")
    Call<BaseModel> getAdminMerchantList(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getBanners")
    Call<BaseModel> getBanners(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getBillBreakDown")
    Call<BaseModel> getBillBreakDown(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getBusinessCategories")
    Call<BaseModel> getBusinessCategories(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCancellationCharges")
    Call<BaseModel> getCancellationCharges(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCancellationPolicy")
    Call<BaseModel> getCancellationPolicy(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCancellationReason")
    Call<BaseModel> getCancellationReason(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("cancelOrder")
    Call<BaseModel> cancelOrder(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reorder")
    Call<BaseModel> reorder(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCategoryListing")
    Call<BaseModel> getCategoryListing(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCelebrationLogs")
    Call<BaseModel> getCelebrationLogs(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCheckoutTemplate")
    Call<BaseModel> getCheckoutTemplate(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCheckoutTemplateStatus")
    Call<BaseModel> getCheckoutTemplateStatus(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getFavLocations")
    Call<BaseModel> getFavLocations(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getFilters")
    Call<BaseModel> getFilters(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getJobDetails")
    Call<BaseModel> getJobDetails(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getLoyaltyPoints")
    Call<BaseModel> getLoyaltyPoints(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMainBusinessCategories")
    Call<BaseModel> getMainBusinessCategories(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMerchantCategories")
    Call<BaseModel> getMerchantCategories(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Retrofit sends the path text exactly as written, so the V2 suffix and its case must match
     * the backend route.
     */
    @FormUrlEncoded
    @POST("getOnGoingOrdersV2")
    Call<BaseModel> getOnGoingOrdersV2(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getPaymentMethods")
    Call<BaseModel> getPaymentMethods(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getProductCatalogue")
    Call<BaseModel> getProductCatalogue(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getProductFilters")
    Call<BaseModel> getProductFilters(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getProductReviews")
    Call<BaseModel> getProductReviews(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getProductsForBusinessCategory")
    Call<BaseModel> getProductsForBusinessCategory(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getSingleMarketplaceStorefronts")
    Call<BaseModel> getSingleMarketplaceStorefronts(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getStaticAddresses")
    Call<BaseModel> getStaticAddresses(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getStoreAllReviews")
    Call<BaseModel> getStoreAllReviews(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getStorefrontTimeSlots")
    Call<BaseModel> getStorefrontTimeSlots(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getSubcategory")
    Call<BaseModel> getSubcategory(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getUserPages")
    Call<BaseModel> getUserPages(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("languageChange")
    Call<BaseModel> languageChange(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("menuActive")
    Call<BaseModel> menuActive(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("merchantWishlist")
    Call<BaseModel> merchantWishlist(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("razorpayPaymentStatus")
    Call<BaseModel> razorpayPaymentStatus(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("redeemGiftCard")
    Call<BaseModel> redeemGiftCard(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("resendOTP")
    Call<BaseModel> resendOTP(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<BaseModel> resetPassword(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendCelebrationMail")
    Call<BaseModel> sendCelebrationMail(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createOrderReview")
    Call<BaseModel> createOrderReview(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("skipOrderReview")
    Call<BaseModel> skipOrderReview(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("updateAppNotifications")
    Call<BaseModel> updateAppNotifications(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("validateServingDistance")
    Call<BaseModel> validateServingDistance(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("vendorLogout")
    Call<BaseModel> vendorLogout(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("verifyOTP")
    Call<BaseModel> verifyOTP(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Search text travels as a form field, so Retrofit form-encodes spaces, ampersands and similar
     * characters. Callers pass raw text, because text encoded beforehand would be encoded twice.
     */
    @FormUrlEncoded
    @POST("searchProducts")
    Call<BaseModel> searchProducts(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Retrofit reads the map when the Call is enqueued, not when this method is called. Edits made
     * to a shared ApiParams map between the two are therefore sent.
     */
    @FormUrlEncoded
    @POST("getAllTasks")
    Call<BaseModel> getAllTasks(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRecurringTasks")
    Call<BaseModel> getRecurringTasks(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("addFavLocation")
    Call<BaseModel> addFavLocation(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("editProfile")
    Call<BaseModel> editProfile(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getNotifications")
    Call<BaseModel> getNotifications(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getWalletDetails")
    Call<BaseModel> getWalletDetails(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Amounts are sent as String.valueOf text. A double 10.5 goes as 10.5, but 1e7 goes as 1.0E7,
     * so format amounts as text first wherever plain digits are needed.
     */
    @FormUrlEncoded
    @POST("addWalletBalance")
    Call<BaseModel> addWalletBalance(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getGiftCardTransactions")
    Call<BaseModel> getGiftCardTransactions(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyGiftCard")
    Call<BaseModel> buyGiftCard(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getRewards")
    Call<BaseModel> getRewards(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCustomerSubscriptions")
    Call<BaseModel> getCustomerSubscriptions(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyCustomerSubscription")
    Call<BaseModel> buyCustomerSubscription(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMerchantWishlist")
    Call<BaseModel> getMerchantWishlist(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getAdminCatalogue")
    Call<BaseModel> getAdminCatalogue(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getAgentList")
    Call<BaseModel> getAgentList(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("payUserDebt")
    Call<BaseModel> payUserDebt(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * With a ResponseResolver created with showLoader true, the constructor opens the loading
     * dialog. The dialog stays up until onResponse or onFailure dismisses it, so create the
     * resolver only when enqueuing the Call.
     */
    @FormUrlEncoded
    @POST("initiatePayment")
    Call<BaseModel> initiatePayment(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fetchMerchantCard")
    Call<BaseModel> fetchMerchantCard(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * Parameters are applied in declaration order, so the map's fields are written first and
     * filters last. A null filters argument is left out of the body. Any other object is sent as
     * its toString() text, so a structured filter must be turned into text before the call. If the
     * map also holds a filters key, the body carries two filters fields.
     */
    @FormUrlEncoded
    @POST("getMarketplaceStorefronts")
    Call<BaseModel> getMarketplaceStorefronts(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params, @Field("filters") Object filters);

    @FormUrlEncoded
    @POST("menuActive1")
    Call<BaseModel> menuActive1(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params, @Field("product_ids") List<Integer> productIds);

    @Multipart
    @POST("getImageUrl")
    Call<BaseModel> getImageUrl(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @Part List<MultipartBody.Part> parts);

    @POST("checkPhone")
    Call<JsonObject> checkPhone(@Header("client_id") String clientId, @Header("Content-Type") String contentType, @Header("signature") String signature, @Header("request_header") String requestHeader, @Body CheckPhonePayload body);

    /**
     * The JsonObject body is sent as the caller built it. Unlike the form builder, nothing here
     * drops null fields.
     */
    @POST("resendOtpTata")
    Call<JsonObject> resendOtpTata(@Header("client_id") String clientId, @Header("Content-Type") String contentType, @Header("signature") String signature, @Header("request_header") String requestHeader, @Body JsonObject body);

    /**
     * This is the only call that also sends a client_secret header. Apart from authenticateUser,
     * none of the JSON calls sends the device_type, app_version or version_code headers.
     */
    @POST("verifyPhoneOTP")
    Call<JsonObject> verifyPhoneOTP(@Header("client_id") String clientId, @Header("client_secret") String clientSecret, @Header("Content-Type") String contentType, @Header("signature") String signature, @Header("request_header") String requestHeader, @Body JsonObject body);

    /**
     * This call combines the form endpoints' client headers with the signature and request_header
     * pair and a JSON body. It still answers with a raw JsonObject, so ResponseResolver's envelope
     * routing does not apply.
     */
    @POST("authenticateUser")
    Call<JsonObject> authenticateUser(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @Header("signature") String signature, @Header("request_header") String requestHeader, @Body JsonObject body);

    /**
     * It has the same form shape as the other envelope endpoints and carries no signature headers.
     */
    @FormUrlEncoded
    @POST("guestLogin")
    Call<BaseModel> guestLogin(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @FieldMap Map<String, Object> params);

    /**
     * This is the only form endpoint that also carries signature and request_header. Because it
     * returns the BaseModel envelope, it can use ResponseResolver while sending the signing
     * headers. A null signature leaves that header out.
     */
    @FormUrlEncoded
    @POST("loginViaAccessToken")
    Call<BaseModel> loginViaAccessToken(@Header(DEVICE_TYPE) String deviceType, @Header(APP_VERSION) String appVersion, @Header(VERSION_CODE) String versionCode, @Header("signature") String signature, @Header("request_header") String requestHeader, @FieldMap Map<String, Object> params);
}
