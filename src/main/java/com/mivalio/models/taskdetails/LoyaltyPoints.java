/*
 * Holds the loyalty points tied to one order: the discount given, the points earned and redeemed,
 * and the expiry date string.
 */
package com.mivalio.models.taskdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyPoints implements Serializable {
    /**
     * Boxed, so the discount is null when absent, while the two int counts read 0.
     */
    @SerializedName("discount_amount")
    @Expose
    private Double discountAmount;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("loyalty_points_earned")
    @Expose
    private int loyaltyPointsEarned;
    @SerializedName("points_redeemed")
    @Expose
    private int pointsRedeemed;

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getLoyaltyPointsEarned() {
        return loyaltyPointsEarned;
    }

    public int getPointsRedeemed() {
        return pointsRedeemed;
    }
}
