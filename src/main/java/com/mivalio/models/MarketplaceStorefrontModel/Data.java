/*
 * Gson model of a store's rating figures: the average rating, the counts of ratings and reviews,
 * and the latest review entries. The list and the average start as an empty list and 0.0, so
 * missing keys read as empty and zero. An explicit JSON null for either yields null, while the int
 * counts fall back to 0 in both cases.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("last_review_rating")
    @Expose
    private ArrayList<LastReviewRating> lastReviewRating = new ArrayList<>();
    @SerializedName("store_rating")
    @Expose
    private Double storeRating = 0.0;
    @SerializedName("total_ratings_count")
    @Expose
    private int totalRatingsCount;
    @SerializedName("total_review_count")
    @Expose
    private int totalReviewCount;

    public ArrayList<LastReviewRating> getLastReviewRating() {
        return lastReviewRating;
    }

    public Double getStoreRating() {
        return storeRating;
    }

    public int getTotalRatingsCount() {
        return totalRatingsCount;
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }
}
