/*
 * Carries a filter reply: the filters with their values, starting as an empty list so a reply
 * without the key gives no filters, and the price bounds.
 */
package com.mivalio.models.ProductFilters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("filter_and_values")
    @Expose
    private ArrayList<FilterAndValue> filterAndValues = new ArrayList<>();
    /**
     * Both bounds are whole numbers and read as 0 when their keys are absent.
     */
    @SerializedName("max_price")
    @Expose
    private int maxPrice;
    @SerializedName("min_price")
    @Expose
    private int minPrice;

    public ArrayList<FilterAndValue> getFilterAndValues() {
        return filterAndValues;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }
}
