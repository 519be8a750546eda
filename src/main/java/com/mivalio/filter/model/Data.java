/*
 * Gson model of a filter reply: an int read from is_filters_enabled and the list of Result
 * filters. The list starts empty, so an absent result key yields no filters rather than null.
 */
package com.mivalio.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("is_filters_enabled")
    @Expose
    private int isFiltersEnabled;
    @SerializedName("result")
    @Expose
    private ArrayList<Result> result = new ArrayList<>();

    public int getIsFiltersEnabled() {
        return isFiltersEnabled;
    }

    public ArrayList<Result> getResult() {
        return result;
    }
}
