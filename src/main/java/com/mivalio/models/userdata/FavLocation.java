/*
 * Holds one saved location entry as Gson maps it from JSON, with each snake_case key bound to a
 * field through @SerializedName and marked with @Expose so it is kept when Gson excludes
 * unannotated fields. It is a plain holder with no validation. Coordinates stay as strings, so
 * callers must parse them.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavLocation implements Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Boxed Integer, so a missing JSON key leaves null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("default_location")
    @Expose
    private Integer defaultLocation;
    @SerializedName("fav_id")
    @Expose
    private Integer favId;
    /**
     * Kept as text exactly as received, and the longitude field below is the same; nothing here
     * checks that it is numeric.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("vendor_id")
    @Expose
    private Integer vendorId;

    public String getAddress() {
        return address;
    }

    public Integer getDefaultLocation() {
        return defaultLocation;
    }

    public Integer getFavId() {
        return favId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDefaultLocation(Integer defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public void setFavId(Integer favId) {
        this.favId = favId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

}
