/*
 * Matched by custId, an Integer compared with equals, against the option ids a cart line holds, so
 * an option whose custId is null never matches; price reads 0.0 when missing.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a customisation group, e.g. "Extra cheese" for 1.50.
 */
public class CustomizeOption implements Serializable {
    @SerializedName("cust_id")
    @Expose
    private Integer custId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private double price;

    public Integer getCustId() {
        return custId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
