/*
 * Describes one ordered product: name, unit price and quantity, plus a Services object with the
 * cancel flag; missing numbers read as 0.
 */
package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("unit_price")
    @Expose
    private double unitPrice;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * Null when the reply has no services key, so check it before calling getCancelAllowed.
     */
    @SerializedName("services")
    @Expose
    private Services services;

    public String getProductName() {
        return productName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public Services getServices() {
        return services;
    }
}
