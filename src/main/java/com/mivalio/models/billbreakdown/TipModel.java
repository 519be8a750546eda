/*
 * Maps one tip choice from the bill breakdown's tip list, holding only the value_string text as
 * sent.
 */
package com.mivalio.models.billbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipModel implements Serializable {
    @SerializedName("value_string")
    @Expose
    private String valueString;

    public String getValueString() {
        return valueString;
    }
}
