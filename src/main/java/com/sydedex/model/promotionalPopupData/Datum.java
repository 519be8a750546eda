package com.sydedex.model.promotionalPopupData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One promotion (an announcement of the campaigns list, or a page of the pop-up): its texts, the
 * conversation it belongs to, and its image and buttons.
 */
public class Datum implements Serializable {
    @SerializedName("notification_id")
    @Expose
    private Long notificationId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("channel_id")
    @Expose
    private Long channelId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("read_status")
    @Expose
    private int readStatus;
    @SerializedName("custom_attributes")
    @Expose
    private CustomAttributes customAttributes;

    public Long getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }
}
