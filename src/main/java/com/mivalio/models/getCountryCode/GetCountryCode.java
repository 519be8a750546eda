package com.mivalio.models.getCountryCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The country of the device's network location, with the raw geo answer it came from.
 */
public class GetCountryCode implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("geo")
    @Expose
    private String geo;
    @SerializedName("original")
    @Expose
    private String original;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
