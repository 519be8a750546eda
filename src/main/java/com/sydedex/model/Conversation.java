/*
 * Holds one conversation parsed by Gson, which matches JSON fields by their serialized names.
 * There are only getters, so values come solely from parsing.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One conversation of the user with support: its title, last message, time and unread count.
 */
public class Conversation implements Serializable {
    @SerializedName("channel_id")
    @Expose
    private Long channelId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("last_message")
    @Expose
    private String lastMessage;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    /**
     * A primitive, so a missing unread_count reads as 0 and cannot be told apart from zero unread.
     */
    @SerializedName("unread_count")
    @Expose
    private int unreadCount;
    /**
     * Also a primitive, so a missing status reads as 0.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("channel_image")
    @Expose
    private String channelImage;

    public Long getChannelId() {
        return channelId;
    }

    public String getLabel() {
        return label;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getStatus() {
        return status;
    }

    public String getChannelImage() {
        return channelImage;
    }
}
