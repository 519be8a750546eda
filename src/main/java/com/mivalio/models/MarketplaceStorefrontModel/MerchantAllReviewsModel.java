/*
 * Wraps the reviews under "data"; the list starts empty, so a reply without that key yields no
 * reviews instead of null, though setData can still store null.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantAllReviewsModel implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<LastReviewRating> data = new ArrayList<>();

    public ArrayList<LastReviewRating> getData() {
        return data;
    }

    public void setData(ArrayList<LastReviewRating> data) {
        this.data = data;
    }
}
