/*
 * Gson reads the image object of a CustomAttributes entry into one field, the picture's URL, which
 * stays null when the key is absent.
 */
package com.sydedex.model.promotionalPopupData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotion's picture.
 */
public class Image implements Serializable {
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
