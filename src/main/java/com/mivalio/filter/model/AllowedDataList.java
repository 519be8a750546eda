/*
 * Gson model of one selectable value within a filter: the raw value as the JSON gave it, and
 * whether it is selected. The selected flag is the only field FilterActivity changes.
 */
package com.mivalio.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllowedDataList implements Serializable {
    @SerializedName("value")
    @Expose
    private Object value;
    @SerializedName("is_selected")
    @Expose
    private boolean selected;

    public Object getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
