package com.mivalio.models.loyalty_points;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One batch of earned loyalty points: how many of them are still available and when they expire
 * (ISO UTC, e.g. "2024-05-01T00:00:00.000Z").
 */
public class LoyaltyPointHistory implements Serializable {
    @SerializedName("available_points")
    @Expose
    private Double availablePoints;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    public Double getAvailablePoints() {
        return availablePoints;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
