/*
 * Holds one loyalty summary from the points reply: the balance, the expiring batches, and the
 * limits and rates the server set. Every value is stored as sent; the class does no conversion
 * between points and money and only returns the numbers.
 */
package com.mivalio.models.loyalty_points;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The customer's loyalty points with the marketplace's earning and spending rules.
 */
public class PointsData implements Serializable {
    /**
     * Integers and Doubles are boxed, so any getter here except getPoints can return null for a
     * missing key; unboxing such a value throws NullPointerException.
     */
    @SerializedName("expiry_limit")
    @Expose
    private Integer expiryLimit;
    /**
     * No initializer, so this list is null, not empty, when the key is missing.
     */
    @SerializedName("loyalty_point_history")
    @Expose
    private ArrayList<LoyaltyPointHistory> loyaltyPointHistory;
    @SerializedName("max_earning")
    @Expose
    private Integer maxEarning;
    @SerializedName("max_usable")
    @Expose
    private Integer maxUsable;
    @SerializedName("min_amount")
    @Expose
    private Double minAmount;
    @SerializedName("min_earning_criteria")
    @Expose
    private Double minEarningCriteria;
    /**
     * Starts at 0.0 so a reply without points still gives a usable balance.
     */
    @SerializedName("points")
    @Expose
    private Double points = 0.0;
    @SerializedName("rate_criteria")
    @Expose
    private Integer rateCriteria;
    @SerializedName("rate_point")
    @Expose
    private Integer ratePoint;
    @SerializedName("value_criteria")
    @Expose
    private Double valueCriteria;
    @SerializedName("value_point")
    @Expose
    private Integer valuePoint;

    public Integer getExpiryLimit() {
        return expiryLimit;
    }

    public ArrayList<LoyaltyPointHistory> getLoyaltyPointHistory() {
        return loyaltyPointHistory;
    }

    public Integer getMaxEarning() {
        return maxEarning;
    }

    public Integer getMaxUsable() {
        return maxUsable;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMinEarningCriteria() {
        return minEarningCriteria;
    }

    public Double getPoints() {
        return points;
    }

    public Integer getRateCriteria() {
        return rateCriteria;
    }

    public Integer getRatePoint() {
        return ratePoint;
    }

    public Double getValueCriteria() {
        return valueCriteria;
    }

    public Integer getValuePoint() {
        return valuePoint;
    }
}
