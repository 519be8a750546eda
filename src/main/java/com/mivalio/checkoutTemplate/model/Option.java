/*
 * One option of a select field in a checkout template; it carries only its cost.
 */
package com.mivalio.checkoutTemplate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {
    @SerializedName("cost")
    @Expose
    private double cost;

    public double getCost() {
        return cost;
    }
}
