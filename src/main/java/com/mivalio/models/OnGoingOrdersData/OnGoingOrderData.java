/*
 * Describes one order still in progress as Gson reads it: the store's name and logo, the order's
 * id and status code, a message, and lists of tags and tracking links. No field has a default, so
 * every object or list field is null when its key is missing, and jobId and jobStatus read 0.
 */
package com.mivalio.models.OnGoingOrdersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OnGoingOrderData implements Serializable {
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("grouping_tags")
    @Expose
    private ArrayList<String> groupingTags;
    @SerializedName("hippo_transection_id")
    @Expose
    private String hippoTransectionId;
    /**
     * An Integer, unlike the int fields, so a missing key gives null rather than 0, and unboxing
     * it to an int without a check throws a NullPointerException.
     */
    @SerializedName("is_custom_order")
    @Expose
    private Integer isCustomOrder;
    @SerializedName("job_id")
    @Expose
    private int jobId;
    @SerializedName("job_status")
    @Expose
    private int jobStatus;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("tracking_link")
    @Expose
    private ArrayList<String> trackingLink;

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<String> getGroupingTags() {
        return groupingTags;
    }

    public String getHippoTransectionId() {
        return hippoTransectionId;
    }

    public Integer getIsCustomOrder() {
        return isCustomOrder;
    }

    public int getJobId() {
        return jobId;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public String getStoreName() {
        return storeName;
    }

    public ArrayList<String> getTrackingLink() {
        return trackingLink;
    }
}
