/*
 * Gson model of one storefront, as listed under data by CityStorefrontsModel in this package. Each
 * field is filled from its @SerializedName key and read through a getter. After parsing, setters
 * can change only the rating and review figures, the banner id, the pickup mode, the product
 * layout and the two everyday flags. The long constructor builds a storefront by hand from
 * separate values, and clone gives a shallow copy whose scalar fields change independently of the
 * original.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.NLevelWorkFlowModel.Button;
import com.mivalio.models.userdata.PaymentMethod;
import com.mivalio.models.userdata.PaymentSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloneable lets Object.clone copy the fields instead of throwing. Serializable allows the object
 * to go into an Intent or Bundle as a serializable extra, which succeeds only if its nested field
 * types, such as Button and PaymentSettings, are serializable too.
 */
public class Datum implements Serializable, Cloneable {
    /**
     * Button is the NLevelWorkFlowModel type imported above, not the Android widget. It is null
     * when the reply carries no buttons object.
     */
    @SerializedName("buttons")
    @Expose
    private Button buttons;
    /**
     * Boxed, unlike most counters in this class, so a missing or null buffer_schedule stays null.
     * Unboxing it into an int without a check throws a NullPointerException. The same holds for
     * isReviewRatingEnabled, isStartEndTimeEnable, businessType and storefrontUserId.
     */
    @SerializedName("buffer_schedule")
    @Expose
    private Integer bufferSchedule;
    @SerializedName("display_range_intervals")
    @Expose
    private int displayRangeIntervals;
    @SerializedName("enable_tookan_agent")
    @Expose
    private int enableTookanAgent;
    @SerializedName("is_review_rating_enabled")
    @Expose
    private Integer isReviewRatingEnabled;
    /**
     * Fully qualified because this class is itself named Datum; the elements are the product model
     * of the ProductCatalogueData package. The list starts empty, so a reply without product_list
     * gives an empty list, while an explicit null from the server replaces it with null.
     */
    @SerializedName("product_list")
    @Expose
    private ArrayList<com.mivalio.models.ProductCatalogueData.Datum> productList = new ArrayList<>();
    /**
     * The key keeps the spelling sheduling, and changing the string would leave this field at
     * false. As a boolean it needs true or false in the JSON; a numeric 0 or 1 makes Gson fail the
     * whole parse. The same applies to the other boolean fields, such as isMenuEnabled, isPdFlow
     * and the everyday flags.
     */
    @SerializedName("order_agent_sheduling_enabled")
    @Expose
    private boolean orderAgentShedulingEnabled;
    @SerializedName("show_out_stocked_product")
    @Expose
    private int showOutStockedProduct;
    @SerializedName("show_tax_inclusive_pricing_merchant")
    @Expose
    private int showTaxInclusivePricingMerchant;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("available_for_home_delivery")
    @Expose
    private int availableForHomeDelivery;
    @SerializedName("available_for_pick_and_drop")
    @Expose
    private int availableForPickAndDrop;
    @SerializedName("available_for_self_pickup")
    @Expose
    private int availableForSelfPickup;
    @SerializedName("banner_id")
    @Expose
    private int bannerId;
    @SerializedName("business_catalog_mapping_enabled")
    @Expose
    private int businessCatalogMappingEnabled;
    /**
     * Starts as an empty string, so an absent key reads as "" rather than null. displayAddress
     * works the same way, whereas address has no default.
     */
    @SerializedName("business_categories_name")
    @Expose
    private String businessCategoriesName = "";
    @SerializedName("business_type")
    @Expose
    private Integer businessType;
    @SerializedName("can_serve")
    @Expose
    private int canServe;
    @SerializedName("category_layout_type")
    @Expose
    private int categoryLayoutType;
    @SerializedName("custom_order_active_for_store")
    @Expose
    private int customOrderActiveForStore;
    @SerializedName("custom_tag_for_merchant")
    @Expose
    private String custom_tag_for_merchant;
    /**
     * Primitive double, so an absent key and an explicit JSON null both leave 0.0, because Gson
     * skips nulls for primitive fields.
     */
    @SerializedName("delivery_charge")
    @Expose
    private double deliveryCharge;
    @SerializedName("delivery_time")
    @Expose
    private int deliveryTime;
    @SerializedName("display_address")
    @Expose
    private String displayAddress = "";
    /**
     * Kept as text: Gson writes a JSON number into a String field as its literal digits, so 2.5
     * arrives as "2.5", and arithmetic needs parsing first.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("estimated_add_on")
    @Expose
    private int estimatedAddOn;
    @SerializedName("estimated_time")
    @Expose
    private int estimatedTime;
    /**
     * Boxed with no default, so this field and free_delivery_toggle are null when absent; compare
     * them with null before unboxing.
     */
    @SerializedName("free_delivery_amount")
    @Expose
    private Double free_delivery_amount;
    @SerializedName("free_delivery_toggle")
    @Expose
    private Double free_delivery_toggle;
    @SerializedName("has_categories")
    @Expose
    private int hasCategories;
    @SerializedName("home_delivery")
    @Expose
    private int homeDelivery;
    @SerializedName("instant_task")
    @Expose
    private int instantTask;
    @SerializedName("is_free_delivery_enabled")
    @Expose
    private int isFreeDeliveryEnabled;
    @SerializedName("is_menu_enabled")
    @Expose
    private boolean isMenuEnabled;
    @SerializedName("is_pd_flow")
    @Expose
    private boolean isPdFlow;
    @SerializedName("is_start_end_time_enable")
    @Expose
    private Integer isStartEndTimeEnable;
    @SerializedName("is_storefront_opened")
    @Expose
    private int isStorefrontOpened;
    @SerializedName("is_wishlisted")
    @Expose
    private int isWishlisted;
    @SerializedName("is_sponsored")
    @Expose
    private int is_sponsored;
    @SerializedName("last_level_catalog_view")
    @Expose
    private int lastLevelCatalogView;
    /**
     * The coordinates are strings and are null when missing. Double.parseDouble throws a
     * NullPointerException on null and a NumberFormatException on non-numeric text, so check them
     * before parsing.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("loyalty_point_benefit_blocked")
    @Expose
    private int loyalty_point_benefit_blocked;
    @SerializedName("merchant_as_delivery_manager")
    @Expose
    private int merchantAsDeliveryManager;
    @SerializedName("merchant_delivery_time")
    @Expose
    private int merchantDeliveryTime;
    /**
     * Public, as well as reachable through getMerchantDiscount. It is null when the reply omits
     * merchant_discount, since it has no default.
     */
    @SerializedName("merchant_discount")
    @Expose
    public Integer merchantDiscount;
    @SerializedName("merchant_redirection_url")
    @Expose
    private String merchantRedirectionUrl;
    /**
     * The 0.0 default holds only when the key is absent; an explicit JSON null replaces it with
     * null, because Gson assigns nulls to boxed fields. minimumSelfPickupAmount, myRating and
     * storeRating follow the same rule.
     */
    @SerializedName("merchant_minimum_order")
    @Expose
    private Double merchantMinimumOrder = 0.0;
    @SerializedName("minimum_self_pickup_amount")
    @Expose
    private Double minimumSelfPickupAmount = 0.0;
    @SerializedName("multiple_product_in_single_cart")
    @Expose
    private int multipleProductInSingleCart;
    @SerializedName("my_rating")
    @Expose
    private Integer myRating = 0;
    @SerializedName("my_review")
    @Expose
    private String myReview;
    @SerializedName("order_preparation_time")
    @Expose
    private int orderPreparationTime;
    /**
     * Has no default, unlike storeTimingsArr, so an absent key leaves null rather than an empty
     * list.
     */
    @SerializedName("payment_methods")
    @Expose
    private List<PaymentMethod> paymentMethods;
    @SerializedName("payment_settings")
    @Expose
    private PaymentSettings paymentSettings;
    @SerializedName("pd_or_appointment")
    @Expose
    private int pdOrAppointment;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("pre_booking_buffer")
    @Expose
    private int preBookingBuffer;
    /**
     * The key is spelt recurrin_task and must stay so to match the reply.
     */
    @SerializedName("recurrin_task")
    @Expose
    private int recurrinTask;
    @SerializedName("product_layout_type")
    @Expose
    private int productLayoutType;
    @SerializedName("scheduled_task")
    @Expose
    private int scheduledTask;
    @SerializedName("selected_pickup_mode")
    @Expose
    private int selectedPickupMode;
    @SerializedName("self_pickup")
    @Expose
    private int selfPickup;
    @SerializedName("show_merchant_timings")
    @Expose
    private int showMerchantTimings;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("store_rating")
    @Expose
    private Double storeRating = 0.0;
    @SerializedName("store_timings_arr")
    @Expose
    private List<StoreTimingsArr> storeTimingsArr = new ArrayList<>();
    @SerializedName("last_review_rating")
    @Expose
    private ArrayList<LastReviewRating> lastReviewRating = new ArrayList<>();
    @SerializedName("storefront_user_id")
    @Expose
    private Integer storefrontUserId;
    @SerializedName("total_ratings_count")
    @Expose
    private int totalRatingsCount;
    @SerializedName("total_review_count")
    @Expose
    private int totalReviewCount;
    @SerializedName("everyday_store_display")
    @Expose
    private boolean everydayStoreDisplay;
    @SerializedName("everyday_flow")
    @Expose
    private boolean everydayFlow;
    /**
     * Starts true, so a reply without this key leaves the flag true. Only an explicit false clears
     * it; an explicit null also leaves true, since Gson does not assign null to a primitive.
     */
    @SerializedName("is_store_available_for_booking")
    @Expose
    private boolean storeAvailableForBooking = true;

    public String getAddress() {
        return address;
    }

    public int getAvailableForHomeDelivery() {
        return availableForHomeDelivery;
    }

    public int getAvailableForPickAndDrop() {
        return availableForPickAndDrop;
    }

    public int getAvailableForSelfPickup() {
        return availableForSelfPickup;
    }

    public int getBannerId() {
        return bannerId;
    }

    public Integer getBufferSchedule() {
        return bufferSchedule;
    }

    public int getBusinessCatalogMappingEnabled() {
        return businessCatalogMappingEnabled;
    }

    public String getBusinessCategoriesName() {
        return businessCategoriesName;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public Button getButtons() {
        return buttons;
    }

    public int getCanServe() {
        return canServe;
    }

    public int getCategoryLayoutType() {
        return categoryLayoutType;
    }

    public int getCustomOrderActiveForStore() {
        return customOrderActiveForStore;
    }

    public String getCustom_tag_for_merchant() {
        return custom_tag_for_merchant;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public int getDisplayRangeIntervals() {
        return displayRangeIntervals;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public int getEnableTookanAgent() {
        return enableTookanAgent;
    }

    public int getEstimatedAddOn() {
        return estimatedAddOn;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public Double getFree_delivery_amount() {
        return free_delivery_amount;
    }

    public Double getFree_delivery_toggle() {
        return free_delivery_toggle;
    }

    public int getHasCategories() {
        return hasCategories;
    }

    public int getHomeDelivery() {
        return homeDelivery;
    }

    public int getInstantTask() {
        return instantTask;
    }

    public int getIsFreeDeliveryEnabled() {
        return isFreeDeliveryEnabled;
    }

    /**
     * Named with a get prefix rather than is. Gson reads and writes the field directly, so the
     * getter name has no effect on parsing.
     */
    public boolean getIsMenuEnabled() {
        return isMenuEnabled;
    }

    public boolean getIsPdFlow() {
        return isPdFlow;
    }

    public Integer getIsReviewRatingEnabled() {
        return isReviewRatingEnabled;
    }

    public Integer getIsStartEndTimeEnable() {
        return isStartEndTimeEnable;
    }

    public int getIsStorefrontOpened() {
        return isStorefrontOpened;
    }

    public int getIsWishlisted() {
        return isWishlisted;
    }

    public int getIs_sponsored() {
        return is_sponsored;
    }

    public int getLastLevelCatalogView() {
        return lastLevelCatalogView;
    }

    public ArrayList<LastReviewRating> getLastReviewRating() {
        return lastReviewRating;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getLoyalty_point_benefit_blocked() {
        return loyalty_point_benefit_blocked;
    }

    public int getMerchantAsDeliveryManager() {
        return merchantAsDeliveryManager;
    }

    public int getMerchantDeliveryTime() {
        return merchantDeliveryTime;
    }

    public Double getMerchantMinimumOrder() {
        return merchantMinimumOrder;
    }

    public String getMerchantRedirectionUrl() {
        return merchantRedirectionUrl;
    }

    public Double getMinimumSelfPickupAmount() {
        return minimumSelfPickupAmount;
    }

    public int getMultipleProductInSingleCart() {
        return multipleProductInSingleCart;
    }

    public Integer getMyRating() {
        return myRating;
    }

    public String getMyReview() {
        return myReview;
    }

    public int getOrderPreparationTime() {
        return orderPreparationTime;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public int getPdOrAppointment() {
        return pdOrAppointment;
    }

    public String getPhone() {
        return phone;
    }

    public int getPreBookingBuffer() {
        return preBookingBuffer;
    }

    public int getProductLayoutType() {
        return productLayoutType;
    }

    /**
     * Returns the live list held by this object, so changes made through it change this
     * storefront.
     */
    public ArrayList<com.mivalio.models.ProductCatalogueData.Datum> getProductList() {
        return productList;
    }

    public int getRecurrinTask() {
        return recurrinTask;
    }

    public int getScheduledTask() {
        return scheduledTask;
    }

    public int getSelectedPickupMode() {
        return selectedPickupMode;
    }

    public int getSelfPickup() {
        return selfPickup;
    }

    public int getShowMerchantTimings() {
        return showMerchantTimings;
    }

    public int getShowOutStockedProduct() {
        return showOutStockedProduct;
    }

    public int getShowTaxInclusivePricingMerchant() {
        return showTaxInclusivePricingMerchant;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Can return null despite the 0.0 default, when the reply sent null or a caller passed null to
     * the constructor or to setStoreRating.
     */
    public Double getStoreRating() {
        return storeRating;
    }

    public List<StoreTimingsArr> getStoreTimingsArr() {
        return storeTimingsArr;
    }

    public Integer getStorefrontUserId() {
        return storefrontUserId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getTotalRatingsCount() {
        return totalRatingsCount;
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public boolean isEverydayFlow() {
        return everydayFlow;
    }

    public boolean isEverydayStoreDisplay() {
        return everydayStoreDisplay;
    }

    public boolean isOrderAgentShedulingEnabled() {
        return orderAgentShedulingEnabled;
    }

    public boolean isStoreAvailableForBooking() {
        return storeAvailableForBooking;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * setEverydayFlow and setEverydayStoreDisplay are the only methods that change these flags
     * after parsing; the long constructor leaves both false.
     */
    public void setEverydayFlow(boolean everydayFlow) {
        this.everydayFlow = everydayFlow;
    }

    public void setEverydayStoreDisplay(boolean everydayStoreDisplay) {
        this.everydayStoreDisplay = everydayStoreDisplay;
    }

    public void setLastReviewRating(ArrayList<LastReviewRating> lastReviewRating) {
        this.lastReviewRating = lastReviewRating;
    }

    /**
     * A null argument replaces the 0 default, after which getMyRating returns null.
     */
    public void setMyRating(Integer myRating) {
        this.myRating = myRating;
    }

    public void setMyReview(String myReview) {
        this.myReview = myReview;
    }

    /**
     * setProductLayoutType and setSelectedPickupMode overwrite the parsed value, and nothing here
     * checks the number against a range.
     */
    public void setProductLayoutType(int productLayoutType) {
        this.productLayoutType = productLayoutType;
    }

    public void setSelectedPickupMode(int selectedPickupMode) {
        this.selectedPickupMode = selectedPickupMode;
    }

    /**
     * This setter, together with setTotalRatingsCount, setTotalReviewCount and
     * setLastReviewRating, takes the same four figures that Data in this package carries. Figures
     * from such a reply can therefore be copied onto an existing storefront without reparsing it.
     */
    public void setStoreRating(Double storeRating) {
        this.storeRating = storeRating;
    }

    public void setTotalRatingsCount(int totalRatingsCount) {
        this.totalRatingsCount = totalRatingsCount;
    }

    public void setTotalReviewCount(int totalReviewCount) {
        this.totalReviewCount = totalReviewCount;
    }

    /**
     * Gson creates instances through this public no-argument constructor, which is why the field
     * initializers take effect on parsed objects: the empty lists, the 0.0 figures, the empty
     * strings and the true booking flag. Without it, Gson would allocate instances without running
     * any initializer, and those fields would start as null, false or 0.
     */
    public Datum() {
    }

    /**
     * A storefront made from the form settings when a screen opens without one. The arguments
     * follow the field order used by its caller.
     */
    public Datum(Double merchantMinimumOrder, String address, Integer storefrontUserId, String storeName,
                 String logo, String latitude, String longitude, String email, String phone,
                 String displayAddress, String distance, int isWishlisted, String businessCategoriesName,
                 int bannerId, PaymentSettings paymentSettings, int totalRatingsCount, int totalReviewCount,
                 String merchantRedirectionUrl, int deliveryTime, int instantTask, int scheduledTask,
                 int showOutStockedProduct, int enableTookanAgent, Integer bufferSchedule, Button buttons,
                 int businessType, int multipleProductInSingleCart, int pdOrAppointment,
                 Integer isStartEndTimeEnable, int isStorefrontOpened, Integer isReviewRatingEnabled,
                 int homeDelivery, int selfPickup, String custom_tag_for_merchant, Double storeRating,
                 int orderPreparationTime, int recurrinTask, Double minimumSelfPickupAmount) {
        // Field initializers run before this body, so fields with no parameter keep their initial
        // values. productList, storeTimingsArr and lastReviewRating stay empty lists, myRating
        // stays 0 and storeAvailableForBooking stays true. paymentMethods, merchantDiscount,
        // thumbUrl and the other unset references stay null, unset numbers stay 0, and unset
        // booleans stay false.
        this.merchantMinimumOrder = merchantMinimumOrder;
        this.address = address;
        this.storefrontUserId = storefrontUserId;
        this.storeName = storeName;
        this.logo = logo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.email = email;
        this.phone = phone;
        this.displayAddress = displayAddress;
        this.distance = distance;
        this.isWishlisted = isWishlisted;
        this.businessCategoriesName = businessCategoriesName;
        this.bannerId = bannerId;
        this.paymentSettings = paymentSettings;
        this.totalRatingsCount = totalRatingsCount;
        this.totalReviewCount = totalReviewCount;
        this.merchantRedirectionUrl = merchantRedirectionUrl;
        this.deliveryTime = deliveryTime;
        this.instantTask = instantTask;
        this.scheduledTask = scheduledTask;
        this.showOutStockedProduct = showOutStockedProduct;
        this.enableTookanAgent = enableTookanAgent;
        this.bufferSchedule = bufferSchedule;
        this.buttons = buttons;
        // The int argument is boxed into the Integer field, so a hand-built storefront always has
        // a business type, unlike a parsed one whose reply lacked the key.
        this.businessType = businessType;
        this.multipleProductInSingleCart = multipleProductInSingleCart;
        this.pdOrAppointment = pdOrAppointment;
        this.isStartEndTimeEnable = isStartEndTimeEnable;
        this.isStorefrontOpened = isStorefrontOpened;
        this.isReviewRatingEnabled = isReviewRatingEnabled;
        this.homeDelivery = homeDelivery;
        this.selfPickup = selfPickup;
        this.custom_tag_for_merchant = custom_tag_for_merchant;
        // Replaces the 0.0 default with the argument as passed, null included;
        // merchantMinimumOrder and minimumSelfPickupAmount above do the same.
        this.storeRating = storeRating;
        this.orderPreparationTime = orderPreparationTime;
        this.recurrinTask = recurrinTask;
        this.minimumSelfPickupAmount = minimumSelfPickupAmount;
    }

    public Integer getMerchantDiscount() {
        return merchantDiscount;
    }

    /**
     * A shallow copy: flags set on the copy leave the original alone, nested objects are shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cannot throw here, because the class implements Cloneable. Replacing a list on the copy
        // through setLastReviewRating leaves the original's list alone. Adding to a list obtained
        // from either object, such as through getProductList, changes both.
        return super.clone();
    }
}
