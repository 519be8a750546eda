package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason a customer can pick when cancelling an order (getCancellationReason).
 */
public class CancellationReasonModel implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("reason")
    @Expose
    private String reason;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
