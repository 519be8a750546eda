/*
 * Pairs one media URL with its urlType code and a videoThumb URL, filled by Gson; urlType reads 0
 * and the two strings null when their keys are missing.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImagesAndVedios implements Serializable {
    @SerializedName("image_video_url")
    @Expose
    private String imageVideoUrl;
    @SerializedName("url_type")
    @Expose
    private int urlType;
    @SerializedName("video_thumb")
    @Expose
    private String videoThumb;

    public String getImageVideoUrl() {
        return imageVideoUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getVideoThumb() {
        return videoThumb;
    }
}
