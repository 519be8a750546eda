package com.mivalio.models.NotificationsModelResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification of the user (getNotifications): its title and message, the order it is about
 * (job_id 0 for none), its push id and type and whether it has been read (is_read 1).
 */
public class Datum implements Serializable {
    @SerializedName("push_id")
    @Expose
    private String pushId;
    @SerializedName("push_type")
    @Expose
    private int pushType;
    @SerializedName("job_id")
    @Expose
    private int jobId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String body;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("is_read")
    @Expose
    private int isRead;

    public String getPushId() {
        return pushId;
    }

    public int getPushType() {
        return pushType;
    }

    public int getJobId() {
        return jobId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public int getIsRead() {
        return isRead;
    }
}
