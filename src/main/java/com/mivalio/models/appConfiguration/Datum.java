/*
 * Holds the app configuration read by Gson: mostly int flags, some boxed Integer values, strings
 * for text, images and coordinates, and nested objects for payment settings, map settings,
 * terminology, languages and dynamic pages. Nothing in the class interprets any value; callers
 * read each through its getter and decide what it means. The class keeps Java's default
 * constructor, so Gson runs the field initializers before reading: the three lists start empty,
 * minimumTip at 0.0 and popupEnabled at true, and these presets survive when their keys are
 * missing. setPopupEnabled is the only mutator.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.userdata.PaymentSettings;

import java.io.Serializable;
import java.util.ArrayList;

public class Datum implements Serializable {
    /**
     * Boxed, so a missing key gives null rather than 0; unboxing it into an int without a null
     * check throws NullPointerException. The same holds for every Integer field here.
     */
    @SerializedName("buffer_schedule")
    @Expose
    private Integer bufferSchedule;
    /**
     * One of the few settings kept as a string, so compare it with equals rather than ==.
     */
    @SerializedName("business_model_type")
    @Expose
    private String businessModelType;
    /**
     * This and every other int field read as 0 when their keys are missing, so a 0 cannot be told
     * apart from an absent setting.
     */
    @SerializedName("cancellation_reason_type")
    @Expose
    private int cancellationReasonType;
    /**
     * The Java name keeps the key's underscore, which is why the getter is getCurrency_format.
     */
    @SerializedName("currency_format")
    @Expose
    private Integer currency_format;
    @SerializedName("custom_checkout_template_on_single_screen")
    @Expose
    private int customCheckoutTemplateOnSingleScreen;
    @SerializedName("custom_order_email")
    @Expose
    private int customOrderEmail;
    @SerializedName("custom_order_name")
    @Expose
    private int customOrderName;
    /**
     * Null when the configuration has no custom order page, so check it before reading its name or
     * route.
     */
    @SerializedName("custom_order_page")
    @Expose
    private CustomOrderPage customOrderPage;
    @SerializedName("custom_order_phone")
    @Expose
    private int customOrderPhone;
    @SerializedName("custom_quotation_enabled")
    @Expose
    private int customQuotationEnabled;
    /**
     * An int code read as 0 when absent; nothing in this class maps the code to a delivery method.
     */
    @SerializedName("default_delivery_method")
    @Expose
    private int defaultDeliveryMethod;
    @SerializedName("display_merchant_address")
    @Expose
    private int displayMerchantAddress;
    @SerializedName("domain_name")
    @Expose
    private String domainName;
    /**
     * Preset to an empty list, so iterating works for a configuration without dynamic pages; an
     * explicit JSON null in the reply still replaces it with null.
     */
    @SerializedName("dynamic_pages_details")
    @Expose
    private ArrayList<DynamicPagesDetails> dynamicPagesDetails = new ArrayList<>();
    @SerializedName("email_config_for_guest_checkout")
    @Expose
    private int emailConfigForGuestCheckout;
    /**
     * Tip settings are spread over this flag, minimumTip, tipEnableDisable and tipType; nothing
     * here combines them.
     */
    @SerializedName("enable_default_tip")
    @Expose
    private int enableDefaultTip;
    @SerializedName("enable_veg_non_veg_label")
    @Expose
    private int enableVegNonVegLabel;
    /**
     * Typed as Object, so Gson fills it with generic values, such as maps for JSON objects, Double
     * for numbers and String for text; callers must check and cast each element.
     */
    @SerializedName("enabled_marketplace_storefront")
    @Expose
    private ArrayList<Object> enabledMarketplaceStorefront = new ArrayList<>();
    /**
     * Boxed like formId, pickupDeliveryFlag, productView, userId, vertical and workFlow; comparing
     * any of them with an int using == unboxes it and throws on null.
     */
    @SerializedName("force_pickup_delivery")
    @Expose
    private Integer forcePickupDelivery;
    @SerializedName("form_id")
    @Expose
    private Integer formId;
    @SerializedName("form_name")
    @Expose
    private String formName;
    @SerializedName("fugu_chat_token")
    @Expose
    private String fuguChatToken;
    @SerializedName("hippo_whatsapp_login_toggle")
    @Expose
    private int hippoWhatsappLoginToggle;
    @SerializedName("is_anywhere_required")
    @Expose
    private int isAnywhereRequired;
    @SerializedName("is_cancellation_policy_enabled")
    @Expose
    private int isCancellationPolicyEnabled;
    @SerializedName("is_custom_order_active")
    @Expose
    private int isCustomOrderActive;
    @SerializedName("is_custom_required")
    @Expose
    private int isCustomRequired;
    @SerializedName("is_customer_login_required")
    @Expose
    private int isCustomerLoginRequired;
    @SerializedName("is_customer_subscription_enabled")
    @Expose
    private int isCustomerSubscriptionEnabled;
    @SerializedName("is_customer_verification_required")
    @Expose
    private int isCustomerVerificationRequired;
    @SerializedName("is_dual_user_enable")
    @Expose
    private int isDualUserEnable;
    @SerializedName("is_dynamic_pages_active")
    @Expose
    private int isDynamicPagesActive;
    /**
     * The Java name copies the key's spelling; the field can be renamed as long as the
     * SerializedName value stays exactly as the server sends it.
     */
    @SerializedName("is_email_verification_requried")
    @Expose
    private int isEmailVerificationRequried;
    @SerializedName("is_external_enable")
    @Expose
    private int isExternalEnable;
    @SerializedName("is_facebook_required")
    @Expose
    private int isFacebookRequired;
    @SerializedName("is_fugu_chat_enabled")
    @Expose
    private Integer isFuguChatEnabled;
    @SerializedName("is_gift_card_activated")
    @Expose
    private int isGiftCardActivated;
    @SerializedName("is_google_required")
    @Expose
    private int isGoogleRequired;
    @SerializedName("is_hold_amount_active")
    @Expose
    private int isHoldAmountActive;
    @SerializedName("is_instagram_required")
    @Expose
    private int isInstagramRequired;
    @SerializedName("is_landing_page_enable")
    @Expose
    private int isLandingPageEnable;
    @SerializedName("is_loyalty_enable")
    @Expose
    private int isLoyaltyEnable;
    @SerializedName("is_menu_enabled")
    @Expose
    private int isMenuEnabled;
    @SerializedName("is_multi_currency_enabled")
    @Expose
    private int isMultiCurrencyEnabled;
    @SerializedName("is_otp_required")
    @Expose
    private int isOtpRequired;
    @SerializedName("is_product_line_type")
    @Expose
    private int isProductLineType;
    /**
     * Boxed, so a configuration without this key gives null; check for null before comparing it
     * with 1 or 0.
     */
    @SerializedName("is_review_rating_enabled")
    @Expose
    private Integer isReviewRatingEnabled;
    @SerializedName("is_reward_active")
    @Expose
    private int isRewardActive;
    @SerializedName("is_show_delivery_popup")
    @Expose
    private int isShowDeliveryPopup;
    @SerializedName("is_static_address_enabled")
    @Expose
    private int isStaticAddressEnabled;
    @SerializedName("is_tookan_active")
    @Expose
    private int isTookanActive;
    /**
     * Preset to an empty list, so a configuration without languages yields no entries rather than
     * null.
     */
    @SerializedName("languages")
    @Expose
    private ArrayList<LanguagesCode> languages = new ArrayList<>();
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("merchant_select_payment_method")
    @Expose
    private int merchantSelectPaymentMethod;
    @SerializedName("merchant_view_profile")
    @Expose
    private int merchantViewProfile;
    /**
     * A boxed Double preset to 0.0, so getMinimumTip is non-null unless the JSON sends null for
     * this key.
     */
    @SerializedName("minimum_tip")
    @Expose
    private Double minimumTip = 0.0;
    /**
     * Image fields hold strings as sent, null when absent; nothing here checks that they can be
     * loaded.
     */
    @SerializedName("mobile_background_image")
    @Expose
    private String mobileBackgroundImage;
    /**
     * These three image fields keep the keys' underscores in their Java names and getters; each is
     * a string and null when absent.
     */
    @SerializedName("mobile_icon_home_delivery_image")
    @Expose
    private String mobile_icon_home_delivery_image;
    @SerializedName("mobile_icon_pick_and_drop_image")
    @Expose
    private String mobile_icon_pick_and_drop_image;
    @SerializedName("mobile_icon_self_pickup_image")
    @Expose
    private String mobile_icon_self_pickup_image;
    @SerializedName("nlevel_enabled")
    @Expose
    private int nlevelEnabled;
    @SerializedName("onboarding_business_type")
    @Expose
    private int onboardingBusinessType;
    /**
     * Null when the key is absent; unlike the lists, nested objects such as this, mapObject and
     * terminology get no preset.
     */
    @SerializedName("payment_settings")
    @Expose
    private PaymentSettings paymentSettings;
    @SerializedName("phone_config_for_guest_checkout")
    @Expose
    private int phoneConfigForGuestCheckout;
    /**
     * Read separately from forcePickupDelivery, homeDelivery and pickupAndDrop; nothing here
     * reconciles these values, so each caller decides which to use.
     */
    @SerializedName("pickup_delivery_flag")
    @Expose
    private Integer pickupDeliveryFlag;
    @SerializedName("product_view")
    @Expose
    private Integer productView;
    @SerializedName("qwikcilver_enabled")
    @Expose
    private int qwikcilverEnabled;
    @SerializedName("recurring_task")
    @Expose
    private int recurringTask;
    @SerializedName("scheduled_task")
    @Expose
    private int scheduledTask;
    @SerializedName("show_date_filter")
    @Expose
    private int showDateFilter;
    /**
     * Delivery time and service time have separate int switches, each 0 when absent.
     */
    @SerializedName("show_delivery_time")
    @Expose
    private int showDeliveryTime;
    @SerializedName("show_service_time")
    @Expose
    private int showServiceTime;
    @SerializedName("side_order")
    @Expose
    private int sideOrder;
    @SerializedName("signup_allow")
    @Expose
    private int signupAllow;
    @SerializedName("signup_field")
    @Expose
    private int signupField;
    /**
     * An int code whose meaning is left to callers; absent reads as 0.
     */
    @SerializedName("time_format")
    @Expose
    private int timeFormat;
    @SerializedName("tip_enable_disable")
    @Expose
    private int tipEnableDisable;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("vendor_otplogin_signup")
    @Expose
    private int vendorOTPLoginSignup;
    @SerializedName("vertical")
    @Expose
    private Integer vertical;
    @SerializedName("work_flow")
    @Expose
    private Integer workFlow;
    /**
     * Preset to true, so a configuration without this key leaves it enabled; setPopupEnabled is
     * the only way to change it after reading.
     */
    @SerializedName("popup_enabled")
    @Expose
    private boolean popupEnabled = true;
    @SerializedName("category_layout_type")
    @Expose
    private int categoryLayoutType;
    @SerializedName("default_address")
    @Expose
    private String defaultAddress;
    /**
     * Coordinates arrive as strings: Double.parseDouble throws NullPointerException when the key
     * was absent and NumberFormatException on text that is not a number.
     */
    @SerializedName("default_latitude")
    @Expose
    private String defaultLatitude;
    @SerializedName("default_longitude")
    @Expose
    private String defaultLongitude;
    @SerializedName("delivery_by_merchant")
    @Expose
    private int deliveryByMerchant;
    /**
     * A string that is null when absent; isDualUserEnable is a separate int and nothing here ties
     * the two together.
     */
    @SerializedName("dual_user_key")
    @Expose
    private String dualUserKey;
    @SerializedName("enable_disable_option_for_merchant_url")
    @Expose
    private int enableDisableOptionForMerchantUrl;
    /**
     * home_delivery and home_delivery_new map to separate ints; nothing here chooses between them,
     * and pick_drop_new sits beside pickup_and_drop in the same way.
     */
    @SerializedName("home_delivery")
    @Expose
    private int homeDelivery;
    @SerializedName("home_delivery_new")
    @Expose
    private int homeDeliveryNew;
    @SerializedName("is_market_place_delivery_availabile")
    @Expose
    private int isMarketPlaceDeliveryAvailabile;
    @SerializedName("is_merchant_wishlist_enabled")
    @Expose
    private int isMerchantWishlistEnabled;
    @SerializedName("is_preorder_enabled")
    @Expose
    private int isPreorderEnabled;
    @SerializedName("is_subscription_enabled")
    @Expose
    private int isSubscriptionEnabled;
    @SerializedName("map_object")
    @Expose
    private MapObject mapObject;
    /**
     * Boxed and null when absent; it is a separate value from userId, which is boxed as well.
     */
    @SerializedName("marketplace_user_id")
    @Expose
    private Integer marketplaceUserId;
    @SerializedName("pick_drop_new")
    @Expose
    private int pickDropNew;
    @SerializedName("pickup_and_drop")
    @Expose
    private int pickupAndDrop;
    /**
     * The popup's link, message and title are plain strings, null when absent; popupEnabled does
     * not depend on them.
     */
    @SerializedName("popup_link")
    @Expose
    private String popupLink;
    @SerializedName("popup_message")
    @Expose
    private String popupMessage;
    @SerializedName("popup_title")
    @Expose
    private String popupTitle;
    @SerializedName("post_payment_enable")
    @Expose
    private int postPaymentEnable;
    @SerializedName("show_delivery_charge_on_list_page")
    @Expose
    private int showDeliveryChargeOnListPage;
    @SerializedName("tata_neu_client_id")
    @Expose
    private String tata_neu_client_id;
    @SerializedName("tata_neu_client_secret")
    @Expose
    private String tata_neu_client_secret;
    /**
     * Null when absent; callers reading labels from it need a null check first.
     */
    @SerializedName("terminology")
    @Expose
    private Terminology terminology;
    @SerializedName("tip_type")
    @Expose
    private int tipType;

    /**
     * Returns the boxed value as stored, null included; the other Integer getters behave the same.
     */
    public Integer getBufferSchedule() {
        return bufferSchedule;
    }

    public String getBusinessModelType() {
        return businessModelType;
    }

    public int getCancellationReasonType() {
        return cancellationReasonType;
    }

    public int getCategoryLayoutType() {
        return categoryLayoutType;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Integer getCurrency_format() {
        return currency_format;
    }

    public int getCustomCheckoutTemplateOnSingleScreen() {
        return customCheckoutTemplateOnSingleScreen;
    }

    public int getCustomOrderEmail() {
        return customOrderEmail;
    }

    public int getCustomOrderName() {
        return customOrderName;
    }

    /**
     * Returns the nested object or null; no default object is put in its place.
     */
    public CustomOrderPage getCustomOrderPage() {
        return customOrderPage;
    }

    public int getCustomOrderPhone() {
        return customOrderPhone;
    }

    public int getCustomQuotationEnabled() {
        return customQuotationEnabled;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public int getDefaultDeliveryMethod() {
        return defaultDeliveryMethod;
    }

    public String getDefaultLatitude() {
        return defaultLatitude;
    }

    public String getDefaultLongitude() {
        return defaultLongitude;
    }

    public int getDeliveryByMerchant() {
        return deliveryByMerchant;
    }

    public int getDisplayMerchantAddress() {
        return displayMerchantAddress;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDualUserKey() {
        return dualUserKey;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes pages
     * changes this configuration too.
     */
    public ArrayList<DynamicPagesDetails> getDynamicPagesDetails() {
        return dynamicPagesDetails;
    }

    public int getEmailConfigForGuestCheckout() {
        return emailConfigForGuestCheckout;
    }

    public int getEnableDefaultTip() {
        return enableDefaultTip;
    }

    public int getEnableDisableOptionForMerchantUrl() {
        return enableDisableOptionForMerchantUrl;
    }

    public int getEnableVegNonVegLabel() {
        return enableVegNonVegLabel;
    }

    /**
     * The elements come back as Gson's generic values, so casting one straight to a model class
     * throws ClassCastException; convert them first.
     */
    public ArrayList<Object> getEnabledMarketplaceStorefront() {
        return enabledMarketplaceStorefront;
    }

    public Integer getForcePickupDelivery() {
        return forcePickupDelivery;
    }

    public Integer getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    public String getFuguChatToken() {
        return fuguChatToken;
    }

    public int getHippoWhatsappLoginToggle() {
        return hippoWhatsappLoginToggle;
    }

    public int getHomeDelivery() {
        return homeDelivery;
    }

    public int getHomeDeliveryNew() {
        return homeDeliveryNew;
    }

    public int getIsAnywhereRequired() {
        return isAnywhereRequired;
    }

    public int getIsCancellationPolicyEnabled() {
        return isCancellationPolicyEnabled;
    }

    public int getIsCustomOrderActive() {
        return isCustomOrderActive;
    }

    public int getIsCustomRequired() {
        return isCustomRequired;
    }

    public int getIsCustomerLoginRequired() {
        return isCustomerLoginRequired;
    }

    public int getIsCustomerSubscriptionEnabled() {
        return isCustomerSubscriptionEnabled;
    }

    public int getIsCustomerVerificationRequired() {
        return isCustomerVerificationRequired;
    }

    public int getIsDualUserEnable() {
        return isDualUserEnable;
    }

    public int getIsDynamicPagesActive() {
        return isDynamicPagesActive;
    }

    public int getIsEmailVerificationRequried() {
        return isEmailVerificationRequried;
    }

    public int getIsExternalEnable() {
        return isExternalEnable;
    }

    public int getIsFacebookRequired() {
        return isFacebookRequired;
    }

    public Integer getIsFuguChatEnabled() {
        return isFuguChatEnabled;
    }

    public int getIsGiftCardActivated() {
        return isGiftCardActivated;
    }

    public int getIsGoogleRequired() {
        return isGoogleRequired;
    }

    public int getIsHoldAmountActive() {
        return isHoldAmountActive;
    }

    public int getIsInstagramRequired() {
        return isInstagramRequired;
    }

    public int getIsLandingPageEnable() {
        return isLandingPageEnable;
    }

    public int getIsLoyaltyEnable() {
        return isLoyaltyEnable;
    }

    public int getIsMarketPlaceDeliveryAvailabile() {
        return isMarketPlaceDeliveryAvailabile;
    }

    public int getIsMenuEnabled() {
        return isMenuEnabled;
    }

    public int getIsMerchantWishlistEnabled() {
        return isMerchantWishlistEnabled;
    }

    public int getIsMultiCurrencyEnabled() {
        return isMultiCurrencyEnabled;
    }

    public int getIsOtpRequired() {
        return isOtpRequired;
    }

    public int getIsPreorderEnabled() {
        return isPreorderEnabled;
    }

    public int getIsProductLineType() {
        return isProductLineType;
    }

    public Integer getIsReviewRatingEnabled() {
        return isReviewRatingEnabled;
    }

    public int getIsRewardActive() {
        return isRewardActive;
    }

    public int getIsShowDeliveryPopup() {
        return isShowDeliveryPopup;
    }

    public int getIsStaticAddressEnabled() {
        return isStaticAddressEnabled;
    }

    public int getIsSubscriptionEnabled() {
        return isSubscriptionEnabled;
    }

    public int getIsTookanActive() {
        return isTookanActive;
    }

    /**
     * Same live list as the field, so edits by callers show up in every later read.
     */
    public ArrayList<LanguagesCode> getLanguages() {
        return languages;
    }

    public String getLogo() {
        return logo;
    }

    public MapObject getMapObject() {
        return mapObject;
    }

    public Integer getMarketplaceUserId() {
        return marketplaceUserId;
    }

    public int getMerchantSelectPaymentMethod() {
        return merchantSelectPaymentMethod;
    }

    public int getMerchantViewProfile() {
        return merchantViewProfile;
    }

    /**
     * Unboxing is safe only while the preset 0.0 has not been replaced by an explicit JSON null.
     */
    public Double getMinimumTip() {
        return minimumTip;
    }

    public String getMobileBackgroundImage() {
        return mobileBackgroundImage;
    }

    public String getMobile_icon_home_delivery_image() {
        return mobile_icon_home_delivery_image;
    }

    public String getMobile_icon_pick_and_drop_image() {
        return mobile_icon_pick_and_drop_image;
    }

    public String getMobile_icon_self_pickup_image() {
        return mobile_icon_self_pickup_image;
    }

    public int getNlevelEnabled() {
        return nlevelEnabled;
    }

    public int getOnboardingBusinessType() {
        return onboardingBusinessType;
    }

    /**
     * May return null, since the field has no preset.
     */
    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public int getPhoneConfigForGuestCheckout() {
        return phoneConfigForGuestCheckout;
    }

    public int getPickDropNew() {
        return pickDropNew;
    }

    public int getPickupAndDrop() {
        return pickupAndDrop;
    }

    public Integer getPickupDeliveryFlag() {
        return pickupDeliveryFlag;
    }

    public String getPopupLink() {
        return popupLink;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public int getPostPaymentEnable() {
        return postPaymentEnable;
    }

    public Integer getProductView() {
        return productView;
    }

    public int getQwikcilverEnabled() {
        return qwikcilverEnabled;
    }

    public int getRecurringTask() {
        return recurringTask;
    }

    public int getScheduledTask() {
        return scheduledTask;
    }

    public int getShowDateFilter() {
        return showDateFilter;
    }

    public int getShowDeliveryChargeOnListPage() {
        return showDeliveryChargeOnListPage;
    }

    public int getShowDeliveryTime() {
        return showDeliveryTime;
    }

    public int getShowServiceTime() {
        return showServiceTime;
    }

    public int getSideOrder() {
        return sideOrder;
    }

    public int getSignupAllow() {
        return signupAllow;
    }

    public int getSignupField() {
        return signupField;
    }

    public String getTata_neu_client_id() {
        return tata_neu_client_id;
    }

    public String getTata_neu_client_secret() {
        return tata_neu_client_secret;
    }

    public Terminology getTerminology() {
        return terminology;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public int getTipEnableDisable() {
        return tipEnableDisable;
    }

    public int getTipType() {
        return tipType;
    }

    public Integer getUserId() {
        return userId;
    }

    public int getVendorOTPLoginSignup() {
        return vendorOTPLoginSignup;
    }

    public Integer getVertical() {
        return vertical;
    }

    /**
     * Boxed; null when the configuration left out work_flow.
     */
    public Integer getWorkFlow() {
        return workFlow;
    }

    /**
     * True unless the JSON set false or setPopupEnabled changed it; Gson skips an explicit JSON
     * null for a primitive boolean, so the preset stays.
     */
    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    /**
     * The only setter in the class; no other field has one.
     */
    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }
}
