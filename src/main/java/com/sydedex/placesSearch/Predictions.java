package com.sydedex.placesSearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One address the places search found, with its place on the map.
 */
public class Predictions implements Serializable {
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("location")
    @Expose
    private Location location;

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }
}
