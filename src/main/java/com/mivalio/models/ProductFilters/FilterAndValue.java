/*
 * Pairs a filter's display name with its values, as plain strings from JSON and as checkable
 * AllowValue options built from them.
 */
package com.mivalio.models.ProductFilters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterAndValue implements Serializable {
    @SerializedName("allowed_values")
    @Expose
    private ArrayList<String> allowedValues = new ArrayList<>();
    /**
     * Null until setAllowedValuesWithIsSelected runs, unless the JSON itself carries this key, so
     * call that method before the getter.
     */
    @SerializedName("allowed_values_with_is_selected")
    @Expose
    private ArrayList<AllowValue> allowedValuesWithIsSelected;
    @SerializedName("display_name")
    @Expose
    private String displayName;

    public ArrayList<AllowValue> getAllowedValuesWithIsSelected() {
        return allowedValuesWithIsSelected;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Builds the selectable list from the allowed values, all unchecked.
     */
    public void setAllowedValuesWithIsSelected() {
        // A fresh list replaces the old one, so earlier checked flags are lost; a null allowed
        // list gives an empty result, not null.
        allowedValuesWithIsSelected = new ArrayList<>();
        if (allowedValues != null) {
            for (String value : allowedValues) {
                allowedValuesWithIsSelected.add(new AllowValue(value, false));
            }
        }
    }
}
