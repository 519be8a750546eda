/*
 * Gson fills this from JSON by the serialized names, and it has only getters. MessagesAdapter
 * reads user_id to choose the row side, and message or else file_name for the text. It also reads
 * date_time and full_name.
 */
package com.sydedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One message of a conversation: its text or file, who sent it and when.
 */
public class Message implements Serializable {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so a message without user_id holds null, which MessagesAdapter treats as not the
     * user's own.
     */
    @SerializedName("user_id")
    @Expose
    private Long userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    /**
     * A primitive, so a missing message_type reads as 0. That value matches none of the kinds in
     * FuguAppConstant: 1, 10, 11, 12 and 19.
     */
    @SerializedName("message_type")
    @Expose
    private int messageType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    /**
     * Shown in place of the text when message is null or empty.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("document_type")
    @Expose
    private String documentType;

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Long getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDocumentType() {
        return documentType;
    }
}
