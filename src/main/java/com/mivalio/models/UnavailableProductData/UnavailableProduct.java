/*
 * Describes one product the server reports as unavailable: its name, an integer enabled flag and a
 * quantity, the numbers reading 0 and the name null when their keys are absent.
 */
package com.mivalio.models.UnavailableProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnavailableProduct implements Serializable {
    @SerializedName("is_enabled")
    @Expose
    private int isEnabled;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public int getIsEnabled() {
        return isEnabled;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }
}
