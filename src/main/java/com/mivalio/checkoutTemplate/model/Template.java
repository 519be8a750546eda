/*
 * Holds one checkout template field as Gson reads it and derives from it the list of choices the
 * user sees. setAllowedValuesWithIsSelected reads allowedValues, option and data together, so data
 * has to be set first (from the JSON or setData) for any choice to come out checked. The listener
 * is not serialized, so getView stays null until setListener is called.
 */
package com.mivalio.checkoutTemplate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.ProductFilters.AllowValue;
import com.mivalio.models.userdata.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of a checkout template. Select fields carry their values in "allowed_values" and, at the same index, their costs in "option".
 */
public class Template implements Serializable {
    @SerializedName("allowed_values")
    @Expose
    private ArrayList<String> allowedValues = new ArrayList<>();
    @SerializedName("allowed_values_with_is_selected")
    @Expose
    private ArrayList<AllowValue> allowedValuesWithIsSelected;
    @SerializedName("cost")
    @Expose
    private double cost;
    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("option")
    @Expose
    private ArrayList<Option> option = new ArrayList<>();
    @SerializedName("required")
    @Expose
    private boolean required;
    @SerializedName("value")
    @Expose
    private Object value;
    /**
     * Being transient, Gson and Java serialization skip it, so a deserialized or copied Template
     * starts without a listener.
     */
    private transient Item.Listener listener;

    public ArrayList<String> getAllowedValues() {
        return allowedValues;
    }

    public ArrayList<AllowValue> getAllowedValuesWithIsSelected() {
        return allowedValuesWithIsSelected;
    }

    public double getCost() {
        return cost;
    }

    public Object getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<Option> getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Builds the selectable list from the allowed values, each with the cost of the option at
     * the same index and checked when the field's data already holds that value.
     */
    public void setAllowedValuesWithIsSelected() {
        // A new list is made on each call, so calling it again never duplicates entries; with null
        // allowedValues the result is an empty list, not null.
        allowedValuesWithIsSelected = new ArrayList<>();
        if (allowedValues == null) {
            return;
        }
        for (int i = 0; i < allowedValues.size(); i++) {
            String value = allowedValues.get(i);
            // A value past the end of option gets cost 0; with two options, the value at index 2
            // is free.
            double optionCost = option != null && i < option.size() ? option.get(i).getCost() : 0;
            // A List in data means several picks, so ["a","b"] checks both "a" and "b"; any other
            // data must equal the value, so null data checks nothing.
            boolean checked = data instanceof List ? ((List<?>) data).contains(value) : value.equals(data);
            allowedValuesWithIsSelected.add(new AllowValue(value, checked, optionCost));
        }
    }

    public void setListener(Item.Listener listener) {
        this.listener = listener;
    }

    public Object getView() {
        // Returns null while no listener is set.
        return listener != null ? listener.getView() : null;
    }
}
