package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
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

    /**
     * The meal the slot falls in by its hour: 0 breakfast (before 11), 1 lunch (before 15),
     * 2 snack (before 18), 3 dinner.
     */
    public int getTimeOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < 11 ? 0 : hour < 15 ? 1 : hour < 18 ? 2 : 3;
    }

    public SortedDatesModel(Date dateTime) {
        this.dateTime = dateTime;
    }

    public SortedDatesModel(Date dateTime, boolean booked) {
        this.dateTime = dateTime;
        this.booked = booked;
    }
}
