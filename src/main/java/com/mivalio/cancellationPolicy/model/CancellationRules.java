package com.mivalio.cancellationPolicy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rule of a store's cancellation policy: the order status it applies to, how long after that
 * status it holds (days, hours, minutes; all 0 means without a time limit) and the charge it
 * deducts (a fixed sum, a percentage of the order amount, or both: whichever is higher).
 * merchant, order and dispatched are the marketplace's words for them, used in the rule's text.
 */
public class CancellationRules implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("merchant")
    @Expose
    private String merchant;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("dispatched")
    @Expose
    private String dispatched;
    @SerializedName("days")
    @Expose
    private int days;
    @SerializedName("hours")
    @Expose
    private int hours;
    @SerializedName("minutes")
    @Expose
    private int minutes;
    @SerializedName("fixed_charge")
    @Expose
    private double fixedCharge;
    @SerializedName("percentage_charge")
    @Expose
    private double percentageCharge;

    public int getStatus() {
        return status;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getOrder() {
        return order;
    }

    public String getDispatched() {
        return dispatched;
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public double getFixedCharge() {
        return fixedCharge;
    }

    public double getPercentageCharge() {
        return percentageCharge;
    }
}
