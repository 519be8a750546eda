package com.mivalio.models.taskdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyPoints implements Serializable {
    @SerializedName("discount_amount")
    @Expose
    private Double discountAmount;
    @SerializedName("points_redeemed")
    @Expose
    private int pointsRedeemed;

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public int getPointsRedeemed() {
        return pointsRedeemed;
    }
}
