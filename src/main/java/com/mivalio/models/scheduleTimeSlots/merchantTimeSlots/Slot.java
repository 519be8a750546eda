package com.mivalio.models.scheduleTimeSlots.merchantTimeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bookable slot of a merchant, its start given in UTC ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
 */
public class Slot implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("is_booked")
    @Expose
    private int isBooked;

    public String getDate() {
        return date;
    }

    public int getIsBooked() {
        return isBooked;
    }
}
