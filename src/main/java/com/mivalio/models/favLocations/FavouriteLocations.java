/*
 * Wraps the favourite_locations array of a reply in a list that starts empty, so callers get an
 * empty list when the key is missing.
 */
package com.mivalio.models.favLocations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FavouriteLocations implements Serializable {
    @SerializedName("favourite_locations")
    @Expose
    private ArrayList<Locations> favouriteLocations = new ArrayList<>();

    public ArrayList<Locations> getFavouriteLocations() {
        return favouriteLocations;
    }
}
