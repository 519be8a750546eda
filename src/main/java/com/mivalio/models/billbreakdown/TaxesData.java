/*
 * Maps one row of the tax list from JSON, and can also be built in code with just a name and a
 * value.
 */
package com.mivalio.models.billbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the tax list: a heading, a title or a tax with its value.
 */
public class TaxesData implements Serializable {
    @SerializedName("tax_name")
    @Expose
    private String taxName;
    @SerializedName("tax_value")
    @Expose
    private Double taxValue;
    @SerializedName("heading")
    @Expose
    private boolean heading;
    @SerializedName("title")
    @Expose
    private boolean title;

    /**
     * Sets only name and value, so rows made here keep heading and title false and count as plain
     * tax rows.
     */
    public TaxesData(String taxName, Double taxValue) {
        this.taxName = taxName;
        this.taxValue = taxValue;
    }

    public String getTaxName() {
        return taxName;
    }

    public Double getTaxValue() {
        return taxValue;
    }

    public boolean isHeading() {
        return heading;
    }

    public boolean isTitle() {
        return title;
    }
}
