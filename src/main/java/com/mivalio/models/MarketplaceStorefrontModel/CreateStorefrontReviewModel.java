/*
 * Wrapper for a reply whose data key holds this package's Data, the rating figures. getData
 * returns null when data is absent.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateStorefrontReviewModel implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
