/*
 * Top-level reply for favourite locations: Gson reads the data object into it, and setData lets
 * code swap in another list holder.
 */
package com.mivalio.models.favLocations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationsModel implements Serializable {
    @SerializedName("data")
    @Expose
    private FavouriteLocations data;

    public FavouriteLocations getData() {
        return data;
    }

    public void setData(FavouriteLocations data) {
        this.data = data;
    }
}
