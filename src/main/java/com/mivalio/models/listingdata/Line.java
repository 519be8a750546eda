package com.mivalio.models.listingdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One text line of a listed item's card.
 */
public class Line implements Serializable {
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
