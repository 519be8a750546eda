/*
 * Maps the thumbnail object whose key is "200x200"; that key is not a valid Java name, so the
 * field is named _200x200 and @SerializedName links the two.
 */
package com.mivalio.models.businessCategoriesData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category image in the sizes the server renders.
 */
public class ThumbList implements Serializable {
    @SerializedName("200x200")
    @Expose
    private String _200x200;

    public String get_200x200() {
        return _200x200;
    }

    public void set_200x200(String image) {
        this._200x200 = image;
    }
}
