package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One occurrence group of a recurring order in the surge details: the week day (0 Sunday to
 * 6 Saturday) and time it is delivered, how many times, and its amount, delivery charge and
 * total.
 */
public class RecurringSurgeListData implements Serializable {
    @SerializedName("day_id")
    @Expose
    private int dayId;
    @SerializedName("schedule_time")
    @Expose
    private String scheduleTime;
    @SerializedName("occurances")
    @Expose
    private int occurances;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("delivery_charges")
    @Expose
    private double deliveryCharges;
    @SerializedName("total_amount")
    @Expose
    private double totalAmount;

    public int getDayId() {
        return dayId;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public int getOccurances() {
        return occurances;
    }

    public double getAmount() {
        return amount;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
