/*
 * Holds one offered plan. CustomerSubscriptionActivity shows its name, amount and period as one
 * row and sends planId as plan_id when that row is tapped. planId is an Integer, so a missing id
 * reaches the request as null. planAmount is a double and falls back to 0.
 */
package com.mivalio.modules.customerSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subscription plan on offer: its id, name, price and period.
 */
public class PlanList implements Serializable {
    @SerializedName("plan_id")
    @Expose
    private Integer planId;
    @SerializedName("plan_name")
    @Expose
    private String planName;
    @SerializedName("plan_amount")
    @Expose
    private double planAmount;
    @SerializedName("plan_period")
    @Expose
    private String planPeriod;

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public double getPlanAmount() {
        return planAmount;
    }

    public String getPlanPeriod() {
        return planPeriod;
    }
}
