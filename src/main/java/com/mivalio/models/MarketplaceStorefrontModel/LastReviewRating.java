/*
 * Gson fills one review from the reply; rating and review start as 0.0 and an empty string, so a
 * missing key leaves them set, while customerName stays null when absent.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastReviewRating implements Serializable {
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("rating")
    @Expose
    private Double rating = 0.0;
    @SerializedName("review")
    @Expose
    private String review = "";

    public String getCustomerName() {
        return customerName;
    }

    public Double getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }
}
