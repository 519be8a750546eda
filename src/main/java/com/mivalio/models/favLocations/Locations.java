/*
 * Maps one saved location from the favourite locations reply, keeping the address parts,
 * coordinates and the server's serviceability flag as sent.
 */
package com.mivalio.models.favLocations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved delivery location of the customer.
 */
public class Locations implements Serializable {
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * An int, so it reads 0 when the reply omits it, as an int cannot be null.
     */
    @SerializedName("fav_id")
    @Expose
    private int fav_id;
    @SerializedName("house")
    @Expose
    private String house;
    @SerializedName("is_merchant_servicable")
    @Expose
    private int isMerchantServicable;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Boxed Double, so latitude and longitude are null when the server omits them; unboxing either
     * without a check throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    public String getAddress() {
        return address;
    }

    public int getFav_id() {
        return fav_id;
    }

    public String getHouse() {
        return house;
    }

    public int getIsMerchantServicable() {
        return isMerchantServicable;
    }

    public String getLandmark() {
        return landmark;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
