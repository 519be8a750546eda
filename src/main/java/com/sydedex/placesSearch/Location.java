/*
 * Holds a latitude and longitude pair. Gson fills it from a places search reply, and Android can
 * pass it between components as a Parcelable; it is also Serializable.
 */
package com.sydedex.placesSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place on the map.
 */
public class Location implements Parcelable, Serializable {
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    public Location() {
    }

    /**
     * The two doubles are read in the order writeToParcel wrote them, lat then lng. Changing one
     * order without the other swaps the coordinates.
     */
    protected Location(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    /**
     * The parcel holds no file descriptors, so there are no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
