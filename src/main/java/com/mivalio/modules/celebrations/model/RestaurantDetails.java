/*
 * Gson-mapped record describing a restaurant: several names and codes, a description, image URLs,
 * cuisines, cost for two, availability and ordering flags, and untyped offer details. Each field
 * is read from a snake_case JSON key and stays null when that key is absent. Boolean and Integer
 * wrappers keep that null instead of false or 0. Unlike MenuItem, this class does not implement
 * Serializable.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantDetails {

    /**
     * Boolean here, while MenuItem's available is an Integer; each is read as its own type.
     */
    @SerializedName("available")
    @Expose
    private Boolean available;
    /**
     * Integer amount exactly as given in the JSON; no currency or unit is stored with it.
     */
    @SerializedName("cost_for_two")
    @Expose
    private Integer costForTwo;
    /**
     * A single string, unlike MenuItem's cuisines list; it is not split here.
     */
    @SerializedName("cuisines")
    @Expose
    private String cuisines;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * One of three independent image URL strings in this record, along with the menu header and
     * details images.
     */
    @SerializedName("home_page_card_img_url")
    @Expose
    private String homePageCardImgUrl;
    /**
     * hotelAlias, hotelCode, hotelName and name are four separate strings; nothing here derives
     * one from another.
     */
    @SerializedName("hotel_alias")
    @Expose
    private String hotelAlias;
    @SerializedName("hotel_code")
    @Expose
    private String hotelCode;
    @SerializedName("hotel_name")
    @Expose
    private String hotelName;
    /**
     * The flags are nullable Booleans; testing with Boolean.TRUE.equals(...) treats a missing
     * value as false without risking a null unboxing.
     */
    @SerializedName("instant_order")
    @Expose
    private Boolean instantOrder;
    @SerializedName("is_also_order_from_visible")
    @Expose
    private Boolean isAlsoOrderFromVisible;
    @SerializedName("is_qmin_red")
    @Expose
    private Boolean isQminRed;
    @SerializedName("is_qmin_red_served")
    @Expose
    private Boolean isQminRedServed;
    @SerializedName("menu_page_header_img_url")
    @Expose
    private String menuPageHeaderImgUrl;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * As in MenuItem, the parsed form depends on the JSON: a map for an object, a number or string
     * for scalars, null when absent.
     */
    @SerializedName("offer_details")
    @Expose
    private Object offerDetails;
    /**
     * Integer id kept exactly as received; nothing here checks its range.
     */
    @SerializedName("response_template_id")
    @Expose
    private Integer responseTemplateId;
    @SerializedName("restaurant_details_img_url")
    @Expose
    private String restaurantDetailsImgUrl;
    /**
     * subId and type are plain strings; nothing in this class limits their values.
     */
    @SerializedName("sub_id")
    @Expose
    private String subId;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * No args constructor for use in serialization
     */
    public RestaurantDetails() {
    }

    /**
     * Getters return the stored values unchanged, null for any key the JSON lacked.
     */
    public Boolean getAvailable() {
        return available;
    }

    public Integer getCostForTwo() {
        return costForTwo;
    }

    public String getCuisines() {
        return cuisines;
    }

    public String getDescription() {
        return description;
    }

    public String getHomePageCardImgUrl() {
        return homePageCardImgUrl;
    }

    public String getHotelAlias() {
        return hotelAlias;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public Boolean getInstantOrder() {
        return instantOrder;
    }

    public Boolean getIsAlsoOrderFromVisible() {
        return isAlsoOrderFromVisible;
    }

    public Boolean getIsQminRed() {
        return isQminRed;
    }

    public Boolean getIsQminRedServed() {
        return isQminRedServed;
    }

    public String getMenuPageHeaderImgUrl() {
        return menuPageHeaderImgUrl;
    }

    public String getName() {
        return name;
    }

    public Object getOfferDetails() {
        return offerDetails;
    }

    public Integer getResponseTemplateId() {
        return responseTemplateId;
    }

    public String getRestaurantDetailsImgUrl() {
        return restaurantDetailsImgUrl;
    }

    public String getSubId() {
        return subId;
    }

    public String getType() {
        return type;
    }


    /**
     * Setters assign without checks and accept null for every field.
     */
    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setCostForTwo(Integer costForTwo) {
        this.costForTwo = costForTwo;
    }

    public void setCuisines(String cuisines) {
        this.cuisines = cuisines;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomePageCardImgUrl(String homePageCardImgUrl) {
        this.homePageCardImgUrl = homePageCardImgUrl;
    }

    public void setHotelAlias(String hotelAlias) {
        this.hotelAlias = hotelAlias;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setInstantOrder(Boolean instantOrder) {
        this.instantOrder = instantOrder;
    }

    public void setIsAlsoOrderFromVisible(Boolean isAlsoOrderFromVisible) {
        this.isAlsoOrderFromVisible = isAlsoOrderFromVisible;
    }

    public void setIsQminRed(Boolean isQminRed) {
        this.isQminRed = isQminRed;
    }

    public void setIsQminRedServed(Boolean isQminRedServed) {
        this.isQminRedServed = isQminRedServed;
    }

    public void setMenuPageHeaderImgUrl(String menuPageHeaderImgUrl) {
        this.menuPageHeaderImgUrl = menuPageHeaderImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDetails(Object offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setResponseTemplateId(Integer responseTemplateId) {
        this.responseTemplateId = responseTemplateId;
    }

    public void setRestaurantDetailsImgUrl(String restaurantDetailsImgUrl) {
        this.restaurantDetailsImgUrl = restaurantDetailsImgUrl;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
