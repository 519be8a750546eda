package com.mivalio.models.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One time a subscription can be delivered at, as the server sends it (UTC,
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
 */
public class SubscriptionSlots implements Serializable {
    @SerializedName("slot_time")
    @Expose
    private String slotTime;

    public String getSlotTime() {
        return slotTime;
    }
}
