/*
 * Top-level time slot reply: Gson fills data from the data object, and setData lets code replace
 * it; data stays null if the key is missing.
 */
package com.mivalio.models.scheduleTimeSlots.merchantTimeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantTimeSlots implements Serializable {
    @SerializedName("data")
    @Expose
    private MerchantTimeSlotData data;

    public MerchantTimeSlotData getData() {
        return data;
    }

    public void setData(MerchantTimeSlotData data) {
        this.data = data;
    }
}
