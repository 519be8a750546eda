/*
 * Gson model of one filter: its label, its business_category_id and the values it offers. The
 * value list starts empty, so a missing key gives an empty list, while an explicit JSON null
 * leaves null, which FilterActivity checks for.
 */
package com.mivalio.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Result implements Serializable {
    @SerializedName("allowed_data_list")
    @Expose
    private ArrayList<AllowedDataList> allowedDataList = new ArrayList<>();
    @SerializedName("business_category_id")
    @Expose
    private int businessCategoryId;
    @SerializedName("label")
    @Expose
    private String label;

    public ArrayList<AllowedDataList> getAllowedDataList() {
        return allowedDataList;
    }

    public int getBusinessCategoryId() {
        return businessCategoryId;
    }

    public String getLabel() {
        return label;
    }
}
