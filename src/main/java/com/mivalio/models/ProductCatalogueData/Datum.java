/*
 * Models one catalogue entry as Gson reads it from a reply: prices and discounts, stock and
 * quantity limits, media, ratings and reviews, customisation groups, location and seller data. The
 * lists of customisation groups, cart lines, reviews and media URLs start empty, and
 * displayAddress, longDescription and thumbUrl start as empty strings, so a missing key leaves
 * them usable; an explicit JSON null still replaces these defaults. ItemSelected and
 * CustomizeItemSelected search customizeItem to name and price the option ids a cart line holds.
 * The setters replace read values afterwards and store what they are given without checks.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.MarketplaceStorefrontModel.LastReviewRating;
import com.mivalio.models.NLevelWorkFlowModel.LayoutData;
import com.mivalio.models.userdata.PaymentSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Datum implements Serializable {
    /**
     * An int, so a missing key and a stock of zero both read 0; the same holds for the other int
     * fields here, such as the quantity limits and flags.
     */
    @SerializedName("available_quantity")
    @Expose
    private int availableQuantity;
    /**
     * Has no initial value, unlike the other lists, so getCustomFields returns null when the key
     * is missing.
     */
    @SerializedName("custom_fields")
    @Expose
    private List<CustomField> customFields;
    /**
     * The groups searched by ItemSelected.findOption, which matches an option id against each
     * option's custId and stops at the first match; when an id repeats across groups, the earlier
     * group's option wins.
     */
    @SerializedName("customize_item")
    @Expose
    private ArrayList<CustomizeItem> customizeItem = new ArrayList<>();
    /**
     * Typed as Object, so Gson keeps the JSON shape: a String for text, a Double for any number, a
     * map for an object, a list for an array. Callers must check the type before casting, unlike
     * longDescription, which is declared as String.
     */
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("display_address")
    @Expose
    private String displayAddress = "";
    @SerializedName("enable_tookan_agent")
    @Expose
    private int enableTookanAgent;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("inventory_enabled")
    @Expose
    private int inventoryEnabled;
    @SerializedName("is_preorder_seleceted_for_menu")
    @Expose
    private int isPreorderSelecetedForMenu;
    @SerializedName("is_product_template_enabled")
    @Expose
    private int isProductTemplateEnabled;
    @SerializedName("is_return")
    @Expose
    private int isReturn;
    /**
     * An Integer, not an int like the other flags, so a missing key gives null, and unboxing it
     * without a check throws a NullPointerException.
     */
    @SerializedName("is_veg")
    @Expose
    private Integer isVeg;
    /**
     * The cart lines of this product, each with its own quantity and chosen options;
     * setItemSelectedList swaps in the caller's list itself rather than a copy.
     */
    @SerializedName("item_selected_list")
    @Expose
    private ArrayList<ItemSelected> itemSelectedList = new ArrayList<>();
    @SerializedName("last_review_rating")
    @Expose
    private ArrayList<LastReviewRating> lastReviewRating = new ArrayList<>();
    /**
     * Both coordinates are Double, so either can be null when its key is missing, and unboxing
     * such a null throws.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("layout_data")
    @Expose
    private LayoutData layoutData;
    @SerializedName("layout_type")
    @Expose
    private int layoutType;
    @SerializedName("long_description")
    @Expose
    private String longDescription = "";
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * A float, unlike the double prices, so it keeps only about seven significant digits; for
     * example, 0.1 read into this field widens to 0.10000000149011612 when mixed with a double, so
     * sums with prices can show such tails.
     */
    @SerializedName("max_discount_amount")
    @Expose
    private float maxDiscountAmount;
    /**
     * The quantity bounds read 0 when their keys are missing, and nothing here checks that the
     * minimum stays at or below the maximum.
     */
    @SerializedName("max_productquantity")
    @Expose
    private int maxProductquantity;
    @SerializedName("min_productquantity")
    @Expose
    private int minProductquantity;
    @SerializedName("multi_image_url")
    @Expose
    private ArrayList<String> multiImageUrl = new ArrayList<>();
    @SerializedName("multi_video_url")
    @Expose
    private ArrayList<String> multiVideoUrl = new ArrayList<>();
    /**
     * Starts at 0 rather than null, so getMyRating returns 0 until a rating arrives; it can still
     * become null through an explicit JSON null or setMyRating(null).
     */
    @SerializedName("my_rating")
    @Expose
    private Integer myRating = 0;
    @SerializedName("my_review")
    @Expose
    private String myReview;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * originalPrice, price, totalPrice and productTotalCalculatedPrice are separate values from
     * the reply; nothing in this class derives one from another or keeps them consistent.
     */
    @SerializedName("original_price")
    @Expose
    private double originalPrice;
    @SerializedName("payment_settings")
    @Expose
    private PaymentSettings paymentSettings;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("preorder_date_time")
    @Expose
    private String preorderDateTime;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("product_discount")
    @Expose
    private float productDiscount;
    /**
     * Gson turns this value into a Date with the date format its builder uses, so a string it
     * can't parse makes the whole reply fail to parse, not just this field; the same holds for
     * productStartDate.
     */
    @SerializedName("product_end_date")
    @Expose
    private Date productEndDate;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    /**
     * Starts at 0.0, so a product without ratings reads as 0.0 rather than null.
     */
    @SerializedName("product_rating")
    @Expose
    private Double productRating = 0.0;
    @SerializedName("product_start_date")
    @Expose
    private Date productStartDate;
    /**
     * Another Object field, so its class follows the JSON shape, as with description.
     */
    @SerializedName("questionnaire_template")
    @Expose
    private Object questionnaireTemplate;
    @SerializedName("recurring_enabled")
    @Expose
    private int recurring_enabled;
    @SerializedName("selected_agent_id")
    @Expose
    private String selectedAgentId;
    @SerializedName("selected_quantity")
    @Expose
    private int selectedQuantity;
    @SerializedName("seller_id")
    @Expose
    private int sellerId;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    /**
     * Fully qualified because this package has its own Datum class; this field holds the
     * marketplace storefront Datum, which is a separate type from the enclosing product Datum.
     */
    @SerializedName("storefront_data")
    @Expose
    private com.mivalio.models.MarketplaceStorefrontModel.Datum storefrontData;
    /**
     * A Double that stays null when the key is missing, unlike the double prices, which read 0.0.
     */
    @SerializedName("surge_amount")
    @Expose
    private Double surgeAmount;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl = "";
    @SerializedName("total_price")
    @Expose
    private double totalPrice;
    /**
     * Counts taken from the reply; nothing here ties them to the size of lastReviewRating or to
     * productRating.
     */
    @SerializedName("total_ratings_count")
    @Expose
    private int totalRatingsCount;
    @SerializedName("total_review_count")
    @Expose
    private int totalReviewCount;
    @SerializedName("unit")
    @Expose
    private int unit;
    @SerializedName("unit_type")
    @Expose
    private int unitType;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * The boolean flags read false when their keys are missing.
     */
    @SerializedName("agent_selected")
    @Expose
    private boolean agentSelected;
    @SerializedName("form_id")
    @Expose
    private Integer formId;
    @SerializedName("is_menu_enabled")
    @Expose
    private int isMenuEnabled;
    @SerializedName("menu_id")
    @Expose
    private Integer menuID;
    @SerializedName("parent_category_id")
    @Expose
    private Integer parentCategoryId;
    @SerializedName("parent_category_name")
    @Expose
    private String parentCategoryName;
    @SerializedName("previous_category_id")
    @Expose
    private int previousCategoryID;
    @SerializedName("product_total_calculated_price")
    @Expose
    private double productTotalCalculatedPrice;
    @SerializedName("return_enabled")
    @Expose
    private int return_enabled;
    @SerializedName("service_time")
    @Expose
    private int serviceTime;
    @SerializedName("delivery_by_admin")
    @Expose
    private boolean deliveryByAdmin;
    @SerializedName("static_address_enabled")
    @Expose
    private boolean staticAddressEnabled;
    @SerializedName("vendor_id")
    @Expose
    private int vendorId;

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public ArrayList<CustomizeItem> getCustomizeItem() {
        return customizeItem;
    }

    public Object getDescription() {
        return description;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public int getEnableTookanAgent() {
        return enableTookanAgent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInventoryEnabled() {
        return inventoryEnabled;
    }

    public int getIsMenuEnabled() {
        return isMenuEnabled;
    }

    public int getIsPreorderSelecetedForMenu() {
        return isPreorderSelecetedForMenu;
    }

    public int getIsProductTemplateEnabled() {
        return isProductTemplateEnabled;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public Integer getIsVeg() {
        return isVeg;
    }

    public ArrayList<ItemSelected> getItemSelectedList() {
        return itemSelectedList;
    }

    public ArrayList<LastReviewRating> getLastReviewRating() {
        return lastReviewRating;
    }

    public Double getLatitude() {
        return latitude;
    }

    public LayoutData getLayoutData() {
        return layoutData;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public Double getLongitude() {
        return longitude;
    }

    public float getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public int getMaxProductquantity() {
        return maxProductquantity;
    }

    public Integer getMenuID() {
        return menuID;
    }

    public int getMinProductquantity() {
        return minProductquantity;
    }

    public ArrayList<String> getMultiImageUrl() {
        return multiImageUrl;
    }

    public ArrayList<String> getMultiVideoUrl() {
        return multiVideoUrl;
    }

    public Integer getMyRating() {
        return myRating;
    }

    public String getMyReview() {
        return myReview;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public Integer getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public String getPhone() {
        return phone;
    }

    public String getPreorderDateTime() {
        return preorderDateTime;
    }

    public int getPreviousCategoryID() {
        return previousCategoryID;
    }

    public double getPrice() {
        return price;
    }

    public float getProductDiscount() {
        return productDiscount;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so changing the returned object changes
     * this product's end date; the same holds for getProductStartDate.
     */
    public Date getProductEndDate() {
        return productEndDate;
    }

    public Integer getProductId() {
        return productId;
    }

    public Double getProductRating() {
        return productRating;
    }

    public Date getProductStartDate() {
        return productStartDate;
    }

    public double getProductTotalCalculatedPrice() {
        return productTotalCalculatedPrice;
    }

    public Object getQuestionnaireTemplate() {
        return questionnaireTemplate;
    }

    public int getRecurring_enabled() {
        return recurring_enabled;
    }

    public int getReturn_enabled() {
        return return_enabled;
    }

    public String getSelectedAgentId() {
        return selectedAgentId;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public int getSellerId() {
        return sellerId;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public com.mivalio.models.MarketplaceStorefrontModel.Datum getStorefrontData() {
        return storefrontData;
    }

    public Double getSurgeAmount() {
        return surgeAmount;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalRatingsCount() {
        return totalRatingsCount;
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public int getUnit() {
        return unit;
    }

    public int getUnitType() {
        return unitType;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean isAgentSelected() {
        return agentSelected;
    }

    public boolean isDeliveryByAdmin() {
        return deliveryByAdmin;
    }

    public boolean isStaticAddressEnabled() {
        return staticAddressEnabled;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    /**
     * Keeps the given list, not a copy; passing null makes getItemSelectedList return null, since
     * that getter has no fallback like the initial empty list.
     */
    public void setItemSelectedList(ArrayList<ItemSelected> itemSelectedList) {
        this.itemSelectedList = itemSelectedList;
    }

    /**
     * As with setItemSelectedList, the caller's list is kept as it is.
     */
    public void setLastReviewRating(ArrayList<LastReviewRating> lastReviewRating) {
        this.lastReviewRating = lastReviewRating;
    }

    public void setMyRating(Integer myRating) {
        this.myRating = myRating;
    }

    public void setMyReview(String myReview) {
        this.myReview = myReview;
    }

    public void setPaymentSettings(PaymentSettings paymentSettings) {
        this.paymentSettings = paymentSettings;
    }

    /**
     * Stores the caller's Date, so later changes the caller makes to it show here.
     */
    public void setProductEndDate(Date productEndDate) {
        this.productEndDate = productEndDate;
    }

    public void setProductRating(Double productRating) {
        this.productRating = productRating;
    }

    public void setProductStartDate(Date productStartDate) {
        this.productStartDate = productStartDate;
    }

    /**
     * Stores any int as given, with no check against availableQuantity or the min and max quantity
     * fields.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public void setStorefrontData(com.mivalio.models.MarketplaceStorefrontModel.Datum storefrontData) {
        this.storefrontData = storefrontData;
    }

    public void setSurgeAmount(Double surgeAmount) {
        this.surgeAmount = surgeAmount;
    }

    /**
     * Sets only the count; lastReviewRating and productRating are not updated with it.
     */
    public void setTotalRatingsCount(int totalRatingsCount) {
        this.totalRatingsCount = totalRatingsCount;
    }

    public void setTotalReviewCount(int totalReviewCount) {
        this.totalReviewCount = totalReviewCount;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }
}
