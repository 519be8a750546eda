package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A time slot offered for selection; booked slots are listed but cannot be chosen.
 */
public class SortedDatesModel implements Serializable {
    @SerializedName("date_time")
    @Expose
    private Date dateTime;
    @SerializedName("booked")
    @Expose
    private boolean booked;

    public Date getDateTime() {
        return dateTime;
    }

    public boolean isBooked() {
        return booked;
    }

    public SortedDatesModel(Date dateTime) {
        this.dateTime = dateTime;
    }

    public SortedDatesModel(Date dateTime, boolean booked) {
        this.dateTime = dateTime;
        this.booked = booked;
    }
}
