/*
 * Wraps the JSON "banner" array of Banner entries; the list starts empty, so getBanner returns an
 * empty list rather than null when the key is absent.
 */
package com.mivalio.models.bannersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BannersData implements Serializable {
    @SerializedName("banner")
    @Expose
    private ArrayList<Banner> banner = new ArrayList<>();

    public ArrayList<Banner> getBanner() {
        return banner;
    }
}
