/*
 * Wraps the list of unavailable products from a reply; the list starts empty, so a reply without
 * the key gives an empty list rather than null.
 */
package com.mivalio.models.UnavailableProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UnavailableProductData implements Serializable {
    @SerializedName("unavailable_products")
    @Expose
    private ArrayList<UnavailableProduct> unavailableProducts = new ArrayList<>();

    public ArrayList<UnavailableProduct> getUnavailableProducts() {
        return unavailableProducts;
    }
}
