/*
 * Gson-mapped menu item carrying display texts, image URLs, price, availability, several flags,
 * and nested categories, classifications and option groups. Every field maps to a snake_case JSON
 * key and is left null when that key is missing. Integer and Boolean wrappers keep that null
 * instead of defaulting to 0 or false. It implements Serializable, as do Category, Classification
 * and OptionGroups, so an item and its typed nested objects can go through Java serialization.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuItem implements Serializable {

    /**
     * Numeric in the JSON even though the name reads like a flag; a missing key gives null, so
     * unboxing needs a check.
     */
    @SerializedName("available")
    @Expose
    private Integer available;
    /**
     * The element type is Object, so Gson fills it with whatever JSON values appear, such as
     * strings, numbers as Double, or maps for objects.
     */
    @SerializedName("calorific_value")
    @Expose
    private List<Object> calorificValue = null;
    /**
     * Structured list of Category records, kept apart from the single category string below;
     * nothing here keeps the two consistent.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("chef_special")
    @Expose
    private Boolean chefSpecial;
    /**
     * Typed Classification records, unlike the untyped cuisines list that follows.
     */
    @SerializedName("classifications")
    @Expose
    private List<Classification> classifications = null;
    @SerializedName("cuisines")
    @Expose
    private List<Object> cuisines = null;
    /**
     * Raw string; nothing in this class parses it.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_header")
    @Expose
    private String dishHeader;
    @SerializedName("dish_title")
    @Expose
    private String dishTitle;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    /**
     * Integer sequence value taken from the JSON; this class never sorts by it.
     */
    @SerializedName("dish_type_sequence")
    @Expose
    private Integer dishTypeSequence;
    /**
     * Untyped elements, like calorificValue.
     */
    @SerializedName("dish_types")
    @Expose
    private List<Object> dishTypes = null;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * isChild and isParent are independent Booleans; nothing here stops both from being true or
     * both from being null.
     */
    @SerializedName("is_child")
    @Expose
    private Boolean isChild;
    @SerializedName("is_customizable")
    @Expose
    private Boolean isCustomizable;
    @SerializedName("is_parent")
    @Expose
    private Boolean isParent;
    @SerializedName("is_qmin_red")
    @Expose
    private Boolean isQminRed;
    @SerializedName("item_ref_id")
    @Expose
    private String itemRefId;
    @SerializedName("jain_dish")
    @Expose
    private Boolean jainDish;
    @SerializedName("new_item")
    @Expose
    private Boolean newItem;
    /**
     * Declared as Object, so its parsed form depends on the JSON: a map for an object, a Double
     * for a number, or null when the key is absent.
     */
    @SerializedName("offer_details")
    @Expose
    private Object offerDetails;
    /**
     * Nested add-ons, options and variants; the whole group is null when the key is missing.
     */
    @SerializedName("option_groups")
    @Expose
    private OptionGroups optionGroups;
    /**
     * Two separate image URL strings; this class does not choose between them.
     */
    @SerializedName("pdp_image_url")
    @Expose
    private String pdpImageUrl;
    @SerializedName("plp_image_url")
    @Expose
    private String plpImageUrl;
    /**
     * A decimal price in the JSON fails to parse into Integer, and Gson reports that as a parse
     * error.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    @SerializedName("restaurant_name")
    @Expose
    private String restaurantName;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * No args constructor for use in serialization
     */
    public MenuItem() {
    }

    /**
     * Getters return the stored values unchanged; Boolean, Integer and list results can be null.
     */
    public Integer getAvailable() {
        return available;
    }

    public List<Object> getCalorificValue() {
        return calorificValue;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getCategory() {
        return category;
    }

    public Boolean getChefSpecial() {
        return chefSpecial;
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    public List<Object> getCuisines() {
        return cuisines;
    }

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getDishHeader() {
        return dishHeader;
    }

    public String getDishTitle() {
        return dishTitle;
    }

    public String getDishType() {
        return dishType;
    }

    public Integer getDishTypeSequence() {
        return dishTypeSequence;
    }

    public List<Object> getDishTypes() {
        return dishTypes;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsChild() {
        return isChild;
    }

    public Boolean getIsCustomizable() {
        return isCustomizable;
    }

    public Boolean getIsParent() {
        return isParent;
    }

    public Boolean getIsQminRed() {
        return isQminRed;
    }

    public String getItemRefId() {
        return itemRefId;
    }

    public Boolean getJainDish() {
        return jainDish;
    }

    public Boolean getNewItem() {
        return newItem;
    }

    public Object getOfferDetails() {
        return offerDetails;
    }

    public OptionGroups getOptionGroups() {
        return optionGroups;
    }

    public String getPdpImageUrl() {
        return pdpImageUrl;
    }

    public String getPlpImageUrl() {
        return plpImageUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters overwrite without validation and keep the caller's list objects as given, without
     * copying them.
     */
    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setCalorificValue(List<Object> calorificValue) {
        this.calorificValue = calorificValue;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChefSpecial(Boolean chefSpecial) {
        this.chefSpecial = chefSpecial;
    }

    public void setClassifications(List<Classification> classifications) {
        this.classifications = classifications;
    }

    public void setCuisines(List<Object> cuisines) {
        this.cuisines = cuisines;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishHeader(String dishHeader) {
        this.dishHeader = dishHeader;
    }

    public void setDishTitle(String dishTitle) {
        this.dishTitle = dishTitle;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setDishTypeSequence(Integer dishTypeSequence) {
        this.dishTypeSequence = dishTypeSequence;
    }

    public void setDishTypes(List<Object> dishTypes) {
        this.dishTypes = dishTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChild(Boolean isChild) {
        this.isChild = isChild;
    }

    public void setIsCustomizable(Boolean isCustomizable) {
        this.isCustomizable = isCustomizable;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public void setIsQminRed(Boolean isQminRed) {
        this.isQminRed = isQminRed;
    }

    public void setItemRefId(String itemRefId) {
        this.itemRefId = itemRefId;
    }

    public void setJainDish(Boolean jainDish) {
        this.jainDish = jainDish;
    }

    public void setNewItem(Boolean newItem) {
        this.newItem = newItem;
    }

    public void setOfferDetails(Object offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setOptionGroups(OptionGroups optionGroups) {
        this.optionGroups = optionGroups;
    }

    public void setPdpImageUrl(String pdpImageUrl) {
        this.pdpImageUrl = pdpImageUrl;
    }

    public void setPlpImageUrl(String plpImageUrl) {
        this.plpImageUrl = plpImageUrl;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
