/*
 * Holds one order: ids and flags as ints, times and money as strings, and its tags and status
 * history as lists. Four fields carry presets, which hold because Gson calls this class's default
 * constructor; the rest are null or 0 when their keys are missing.
 */
package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order in the order lists (getAllTasks): status, times, amount, rating and its status
 * history for tracking.
 */
public class Data implements Serializable {
    @SerializedName("job_id")
    @Expose
    private int jobId;
    @SerializedName("form_id")
    @Expose
    private int formId;
    @SerializedName("business_type")
    @Expose
    private int businessType;
    /**
     * The Java name copies the key, underscores included, which is why its getter is
     * getPd_or_appointment.
     */
    @SerializedName("pd_or_appointment")
    @Expose
    private int pd_or_appointment;
    @SerializedName("task_type")
    @Expose
    private int taskType;
    @SerializedName("is_custom_order")
    @Expose
    private int isCustomOrder;
    @SerializedName("is_menu_enabled")
    @Expose
    private int isMenuEnabled;
    /**
     * Boxed but preset to 0, so the getter returns null only when the JSON sends an explicit null;
     * unboxing that would throw NullPointerException.
     */
    @SerializedName("is_start_end_time_enable")
    @Expose
    private Integer isStartEndTimeEnable = 0;
    @SerializedName("show_status")
    @Expose
    private int showStatus;
    @SerializedName("job_status")
    @Expose
    private int jobStatus;
    @SerializedName("edit_job_status")
    @Expose
    private int editJobStatus;
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;
    /**
     * Preset to an empty string so the address can be shown without a null check when the key is
     * absent.
     */
    @SerializedName("job_address")
    @Expose
    private String jobAddress = "";
    /**
     * Creation, pickup and delivery times are kept as the server's strings; nothing here parses or
     * checks their format.
     */
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("job_pickup_datetime")
    @Expose
    private String jobPickupDatetime;
    @SerializedName("job_delivery_datetime")
    @Expose
    private String jobDeliveryDatetime;
    /**
     * A string preset to "0", so parsing it as a number works for replies without the key; the
     * currency symbol below has no preset.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount = "0";
    @SerializedName("order_currency_symbol")
    @Expose
    private String orderCurrencySymbol;
    /**
     * Boxed Double preset to 0.0, so a missing rating reads as zero rather than null.
     */
    @SerializedName("customer_rating")
    @Expose
    private Double customerRating = 0.0;
    @SerializedName("show_ratings")
    @Expose
    private boolean showRatings;
    @SerializedName("hippo_transaction_id")
    @Expose
    private String hippoTransectionId;
    /**
     * Neither list has a preset, so each is null when the server leaves it out; check before
     * iterating.
     */
    @SerializedName("grouping_tags")
    @Expose
    private ArrayList<String> groupingTags;
    @SerializedName("tracking_link")
    @Expose
    private String trackingLink;
    @SerializedName("order_history")
    @Expose
    private ArrayList<OrderHistory> orderHistory;

    public int getJobId() {
        return jobId;
    }

    public int getFormId() {
        return formId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getPd_or_appointment() {
        return pd_or_appointment;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getIsCustomOrder() {
        return isCustomOrder;
    }

    public int getIsMenuEnabled() {
        return isMenuEnabled;
    }

    public Integer getIsStartEndTimeEnable() {
        return isStartEndTimeEnable;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getEditJobStatus() {
        return editJobStatus;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public String getJobPickupDatetime() {
        return jobPickupDatetime;
    }

    public String getJobDeliveryDatetime() {
        return jobDeliveryDatetime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderCurrencySymbol() {
        return orderCurrencySymbol;
    }

    public Double getCustomerRating() {
        return customerRating;
    }

    public boolean showRatings() {
        return showRatings;
    }

    public String getHippoTransectionId() {
        return hippoTransectionId;
    }

    public ArrayList<String> getGroupingTags() {
        return groupingTags;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this order too.
     */
    public ArrayList<OrderHistory> getOrderHistory() {
        return orderHistory;
    }
}
