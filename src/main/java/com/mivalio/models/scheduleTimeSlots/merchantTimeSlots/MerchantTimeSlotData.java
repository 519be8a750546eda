/*
 * Wraps the slots array of a merchant time slot reply in a list that starts empty, so an omitted
 * key gives no slots, not null.
 */
package com.mivalio.models.scheduleTimeSlots.merchantTimeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantTimeSlotData implements Serializable {
    @SerializedName("slots")
    @Expose
    private ArrayList<Slot> slots = new ArrayList<>();

    public ArrayList<Slot> getSlots() {
        return slots;
    }
}
