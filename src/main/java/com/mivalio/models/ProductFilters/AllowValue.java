/*
 * Holds one option of a filter or template field, read from JSON or built in code; after creation
 * only the checked flag can change, through setChecked.
 */
package com.mivalio.models.ProductFilters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One selectable value of a filter or template field, with its cost and whether it is checked.
 */
public class AllowValue implements Serializable {
    @SerializedName("cost")
    @Expose
    private double cost;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("checked")
    @Expose
    private boolean checked;

    public double getCost() {
        return cost;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Leaves cost at 0.0; FilterAndValue uses this form to turn each plain allowed value into an
     * option.
     */
    public AllowValue(String displayName, boolean checked) {
        this.displayName = displayName;
        this.checked = checked;
    }

    public AllowValue(String displayName, boolean checked, double cost) {
        // Runs the two-argument constructor first, then sets the cost on top.
        this(displayName, checked);
        this.cost = cost;
    }
}
