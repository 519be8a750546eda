/*
 * Wrapper matching a reply whose data key holds an ImageUrl object, so the address is read as
 * getData().getImageUrl(). getData returns null when data is missing.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageUrlPojo implements Serializable {
    @SerializedName("data")
    @Expose
    private ImageUrl data;

    public ImageUrl getData() {
        return data;
    }

    public void setData(ImageUrl data) {
        this.data = data;
    }
}
