package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The selection kept for the current store between screens.
 */
public class MerchantCachedData implements Serializable {
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }
}
