/*
 * Maps one listed item from the category listing reply; the card text comes through layoutData,
 * while price and rating are plain numbers.
 */
package com.mivalio.models.listingdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of the merchant's category listing: its card lines, image, price and rating.
 */
public class Datum implements Serializable {
    @SerializedName("layout_data")
    @Expose
    private LayoutData layoutData;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Primitive, so a missing price or rating reads as 0 and cannot be told apart from a real
     * zero.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("total_ratings_count")
    @Expose
    private int totalRatingsCount;
    @SerializedName("product_rating")
    @Expose
    private double productRating;
    /**
     * Numeric flag kept as sent, 0 when missing; its getter keeps the field's snake_case name.
     */
    @SerializedName("is_review_rating_enabled")
    @Expose
    private int is_review_rating_enabled;

    public LayoutData getLayoutData() {
        return layoutData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public int getTotalRatingsCount() {
        return totalRatingsCount;
    }

    public double getProductRating() {
        return productRating;
    }

    public int getIs_review_rating_enabled() {
        return is_review_rating_enabled;
    }
}
