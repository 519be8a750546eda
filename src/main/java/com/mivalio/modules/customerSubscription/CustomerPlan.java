/*
 * CustomerSubscriptionActivity takes only the first of these from CustomerSubscriptionData and
 * shows it through describe. planAmount is a primitive double, so a missing or null amount shows
 * as 0. A missing name or period prints as the text null.
 */
package com.mivalio.modules.customerSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The plan the customer is subscribed to: its name, price and period.
 */
public class CustomerPlan implements Serializable {
    @SerializedName("plan_name")
    @Expose
    private String planName;
    @SerializedName("plan_amount")
    @Expose
    private double planAmount;
    @SerializedName("plan_period")
    @Expose
    private String planPeriod;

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
