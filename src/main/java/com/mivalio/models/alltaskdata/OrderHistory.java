package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of an order's status history, shown in the tracking dialog: its label, when it was
 * reached, and status_completed 1 once it has been.
 */
public class OrderHistory implements Serializable {
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("status_completed")
    @Expose
    private int statusCompleted;

    public String getLabel() {
        return label;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public int getStatusCompleted() {
        return statusCompleted;
    }
}
