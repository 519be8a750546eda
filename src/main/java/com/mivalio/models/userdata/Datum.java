/*
 * Holds one form's settings as Gson fills them from "form_settings", or as built by hand through
 * the long constructor. Primitive int flags read as 0 whenever their key is absent or null, and
 * Integer fields without an initializer read as null. The Integer and Double fields initialized to
 * 0 or 0.0 keep that value when the key is missing, but turn null when the JSON sends an explicit
 * null. Only four setters exist, so apart from parsing and construction only the two minimum
 * amounts, the payment methods and the user id can change.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.NLevelWorkFlowModel.Button;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A form's settings ("form_settings" of the user data). Without stored ones, AppDataStore builds one from the app configuration with the sixteen-argument constructor.
 */
public class Datum implements Serializable {
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("background_image")
    @Expose
    private String backgroundImage;
    /**
     * No initializer, so this is null when "buffer_schedule" is absent. Unboxing
     * getBufferSchedule() into an int then throws NullPointerException.
     */
    @SerializedName("buffer_schedule")
    @Expose
    private Integer bufferSchedule;
    /**
     * Primitive: a missing or null "business_type" leaves 0, never null.
     */
    @SerializedName("business_type")
    @Expose
    private int businessType;
    /**
     * Nested Button object from "buttons"; null when the key is absent, and the constructor never
     * sets it.
     */
    @SerializedName("buttons")
    @Expose
    private Button buttons;
    @SerializedName("display_merchant_details_page")
    @Expose
    private int displayMerchantDetailsPage;
    @SerializedName("display_merchant_phone")
    @Expose
    private int displayMerchantPhone;
    @SerializedName("domain_name")
    @Expose
    private String domainName;
    @SerializedName("enable_tookan_agent")
    @Expose
    private int enableTookanAgent;
    @SerializedName("enable_veg_non_veg_label")
    @Expose
    private int enableVegNonVegLabel;
    /**
     * Set by the constructor's first argument; null after parsing when "form_id" is absent.
     */
    @SerializedName("form_id")
    @Expose
    private Integer formId;
    @SerializedName("force_pickup_delivery")
    @Expose
    private Integer forcePickupDelivery;
    @SerializedName("form_name")
    @Expose
    private String formName;
    @SerializedName("fugu_chat_token")
    @Expose
    private String fuguChatToken;
    @SerializedName("home_delivery")
    @Expose
    private int homeDelivery;
    @SerializedName("instant_task")
    @Expose
    private int instantTask;
    @SerializedName("is_banners_enabled")
    @Expose
    private int isBannersEnabled;
    @SerializedName("is_business_category_enabled")
    @Expose
    private int isBusinessCategoryEnabled;
    /**
     * Starts at 0, so an absent key reads as 0 rather than null. The constructor overwrites it
     * with whatever it is given, null included.
     */
    @SerializedName("is_fugu_chat_enabled")
    @Expose
    private Integer isFuguChatEnabled = 0;
    @SerializedName("is_review_rating_enabled")
    @Expose
    private Integer isReviewRatingEnabled;
    @SerializedName("is_show_prefilled_data")
    @Expose
    private int isShowPrefilledData;
    @SerializedName("is_start_end_time_enable")
    @Expose
    private Integer isStartEndTimeEnable;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Starts at 0.0. The constructor leaves it alone, so a hand-built Datum keeps 0.0 until
     * setMerchantMinimumOrder changes it.
     */
    @SerializedName("merchant_minimum_order")
    @Expose
    private Double merchantMinimumOrder = 0.0;
    /**
     * Same 0.0 start, and the same rule that the constructor leaves it untouched, as
     * merchantMinimumOrder.
     */
    @SerializedName("minimum_self_pickup_amount")
    @Expose
    private Double minimum_self_pickup_amount = 0.0;
    @SerializedName("multiple_product_in_single_cart")
    @Expose
    private int multipleProductInSingleCart;
    /**
     * Empty by default, so a loop over it sees no items when the key is missing. An explicit JSON
     * null, or setPaymentMethods(null), makes getPaymentMethods() return null.
     */
    @SerializedName("payment_methods")
    @Expose
    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    @SerializedName("payment_settings")
    @Expose
    private PaymentSettings paymentSettings;
    @SerializedName("pd_or_appointment")
    @Expose
    private int pdOrAppointment;
    @SerializedName("pdp_view")
    @Expose
    private int pdpView;
    @SerializedName("pdp_view_templates")
    @Expose
    private int pdpViewTemplates;
    @SerializedName("pickup_and_drop")
    @Expose
    private int pickupAndDrop;
    /**
     * pickupDeliveryFlag, productView, scheduledTask and workFlow share this 0 default. The
     * constructor replaces each with its argument of the same name, even when that argument is
     * null.
     */
    @SerializedName("pickup_delivery_flag")
    @Expose
    private Integer pickupDeliveryFlag = 0;
    @SerializedName("product_view")
    @Expose
    private Integer productView = 0;
    @SerializedName("scheduled_task")
    @Expose
    private Integer scheduledTask = 0;
    @SerializedName("self_pickup")
    @Expose
    private int selfPickup;
    @SerializedName("show_out_stocked_product")
    @Expose
    private int showOutStockedProduct;
    @SerializedName("show_product_price")
    @Expose
    private int showProductPrice;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * No default: null when "vertical" is absent.
     */
    @SerializedName("vertical")
    @Expose
    private Integer vertical;
    @SerializedName("work_flow")
    @Expose
    private Integer workFlow = 0;

    public String getAppDescription() {
        return appDescription;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Integer getBufferSchedule() {
        return bufferSchedule;
    }

    public int getBusinessType() {
        return businessType;
    }

    public Button getButtons() {
        return buttons;
    }

    public int getDisplayMerchantDetailsPage() {
        return displayMerchantDetailsPage;
    }

    public int getDisplayMerchantPhone() {
        return displayMerchantPhone;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getEnableTookanAgent() {
        return enableTookanAgent;
    }

    public int getEnableVegNonVegLabel() {
        return enableVegNonVegLabel;
    }

    public Integer getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    public int getHomeDelivery() {
        return homeDelivery;
    }

    public int getInstantTask() {
        return instantTask;
    }

    public int getIsBannersEnabled() {
        return isBannersEnabled;
    }

    public int getIsBusinessCategoryEnabled() {
        return isBusinessCategoryEnabled;
    }

    public Integer getIsFuguChatEnabled() {
        return isFuguChatEnabled;
    }

    public Integer getIsReviewRatingEnabled() {
        return isReviewRatingEnabled;
    }

    public int getIsShowPrefilledData() {
        return isShowPrefilledData;
    }

    public Integer getIsStartEndTimeEnable() {
        return isStartEndTimeEnable;
    }

    public String getLogo() {
        return logo;
    }

    public Double getMerchantMinimumOrder() {
        return merchantMinimumOrder;
    }

    public Double getMinimum_self_pickup_amount() {
        return minimum_self_pickup_amount;
    }

    public int getMultipleProductInSingleCart() {
        return multipleProductInSingleCart;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public int getPdOrAppointment() {
        return pdOrAppointment;
    }

    public int getPdpView() {
        return pdpView;
    }

    public int getPdpViewTemplates() {
        return pdpViewTemplates;
    }

    public int getPickupAndDrop() {
        return pickupAndDrop;
    }

    public Integer getPickupDeliveryFlag() {
        return pickupDeliveryFlag;
    }

    public Integer getProductView() {
        return productView;
    }

    public Integer getScheduledTask() {
        return scheduledTask;
    }

    public int getSelfPickup() {
        return selfPickup;
    }

    public int getShowOutStockedProduct() {
        return showOutStockedProduct;
    }

    public int getShowProductPrice() {
        return showProductPrice;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVertical() {
        return vertical;
    }

    public Integer getWorkFlow() {
        return workFlow;
    }

    public void setMerchantMinimumOrder(Double merchantMinimumOrder) {
        this.merchantMinimumOrder = merchantMinimumOrder;
    }

    public void setMinimum_self_pickup_amount(Double minimum_self_pickup_amount) {
        this.minimum_self_pickup_amount = minimum_self_pickup_amount;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show through
     * getPaymentMethods().
     */
    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Gson can build the object through this public no-argument constructor, so the field
     * initializers above run before the JSON values are written.
     */
    public Datum() {
    }

    /**
     * Builds a Datum from sixteen values in the listed order, and each argument replaces the field
     * of the same name. Fields not in the list keep their declared state: int flags 0, the two
     * minimum amounts 0.0, paymentMethods an empty list, and objects such as appDescription,
     * buttons or backgroundImage null. For example, passing null as workFlow makes getWorkFlow()
     * return null instead of the usual 0.
     */
    public Datum(Integer formId, Integer userId, String domainName, Integer workFlow, String logo,
                 Integer pickupDeliveryFlag, Integer forcePickupDelivery, Integer vertical,
                 Integer productView, Integer scheduledTask, Integer bufferSchedule, String formName,
                 PaymentSettings paymentSettings, Integer isReviewRatingEnabled,
                 Integer isFuguChatEnabled, String fuguChatToken) {
        this.formId = formId;
        this.userId = userId;
        this.domainName = domainName;
        this.workFlow = workFlow;
        this.logo = logo;
        this.pickupDeliveryFlag = pickupDeliveryFlag;
        this.forcePickupDelivery = forcePickupDelivery;
        this.vertical = vertical;
        this.productView = productView;
        this.scheduledTask = scheduledTask;
        this.bufferSchedule = bufferSchedule;
        this.formName = formName;
        this.paymentSettings = paymentSettings;
        this.isReviewRatingEnabled = isReviewRatingEnabled;
        this.isFuguChatEnabled = isFuguChatEnabled;
        this.fuguChatToken = fuguChatToken;
    }
}
