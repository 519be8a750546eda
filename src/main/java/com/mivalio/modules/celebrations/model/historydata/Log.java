/*
 * Holds one inquiry record in the shape Gson reads from JSON. Each field is bound to a snake_case
 * key by @SerializedName and marked @Expose, so it stays included even when Gson is configured to
 * handle only exposed fields. The getters and setters only read and assign, with no conversion or
 * checks.
 */
package com.mivalio.modules.celebrations.model.historydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Log {

    /**
     * Date and time values stay as the raw JSON strings, and nothing here parses or validates
     * their format.
     */
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("delivery_at")
    @Expose
    private String deliveryAt;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("inquiry_id")
    @Expose
    private String inquiryId;
    /**
     * Boxed Integer rather than int, so a missing or null JSON value stays null instead of
     * becoming 0, and callers must null-check before unboxing.
     */
    @SerializedName("marketplace_user_id")
    @Expose
    private Integer marketplaceUserId;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as a String even though it counts meals, so any numeric conversion and its error
     * handling fall to the caller.
     */
    @SerializedName("number_of_meals")
    @Expose
    private String numberOfMeals;
    /**
     * A String keeps leading zeros that a numeric type would drop.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * Also boxed, so an absent vendor id reads back as null.
     */
    @SerializedName("vendor_id")
    @Expose
    private Integer vendorId;

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public String getDeliveryAt() {
        return deliveryAt;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public Integer getMarketplaceUserId() {
        return marketplaceUserId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumberOfMeals() {
        return numberOfMeals;
    }

    public String getPincode() {
        return pincode;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    /**
     * Whatever is set is what Gson writes out under the same key names.
     */
    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    public void setDeliveryAt(String deliveryAt) {
        this.deliveryAt = deliveryAt;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setMarketplaceUserId(Integer marketplaceUserId) {
        this.marketplaceUserId = marketplaceUserId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfMeals(String numberOfMeals) {
        this.numberOfMeals = numberOfMeals;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }
}
