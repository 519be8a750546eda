/*
 * Reads the single "ga_master_option_id" JSON value as a String; it stays null when the key is
 * absent and has no setter.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleAnalyticsOptions implements Serializable {
    @SerializedName("ga_master_option_id")
    @Expose
    private String gaMasterOptionId;

    public String getGaMasterOptionId() {
        return gaMasterOptionId;
    }
}
