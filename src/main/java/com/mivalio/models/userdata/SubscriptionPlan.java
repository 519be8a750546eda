/*
 * Holds one subscription plan as Gson maps it from JSON, or as built by the constructor from an
 * amount and a paid flag. The amount leaves the object only as text from Utils.formatAmount, and
 * it has no setter.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.utility.Utils;

import java.io.Serializable;

public class SubscriptionPlan implements Serializable {

    @SerializedName("plan_amount")
    @Expose
    private double planAmount;
    @SerializedName("plan_description")
    @Expose
    private String planDescription;
    @SerializedName("plan_name")
    @Expose
    private String planName;
    @SerializedName("plan_type")
    @Expose
    private String planType;
    @SerializedName("paid")
    @Expose
    private int paid;

    /**
     * Sets only the amount and paid flag; the name, description and type stay null until set.
     */
    public SubscriptionPlan(double planAmount, int paid) {
        this.planAmount = planAmount;
        this.paid = paid;
    }

    public int getPaid() {
        return paid;
    }

    public String getPlanAmount() {
        // Hands the raw double to Utils.formatAmount on every call, so the display text follows
        // that helper's rules.
        return Utils.formatAmount(planAmount);
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
