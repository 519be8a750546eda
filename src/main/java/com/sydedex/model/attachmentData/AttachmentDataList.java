/*
 * Gson fills one entry of a getAttachmentList reply from its snake_case keys. No setters are
 * shown, and a field stays null when the reply omits its key.
 */
package com.sydedex.model.attachmentData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file shared in a conversation: its kind (image, video or file), URLs, name and message id.
 */
public class AttachmentDataList implements Serializable {
    /**
     * The kind is kept as raw text, and nothing here checks it against a fixed set.
     */
    @SerializedName("document_type")
    @Expose
    private String document_type;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    /**
     * It is kept as a string, unlike the Long ids in the other replies.
     */
    @SerializedName("muid")
    @Expose
    private String muid;

    public String getDocument_type() {
        return document_type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMuid() {
        return muid;
    }
}
