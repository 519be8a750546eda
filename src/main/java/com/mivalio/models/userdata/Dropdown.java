/*
 * Holds one dropdown entry's "value" text, read by Gson; it stays null when the key is missing.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dropdown implements Serializable {
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
