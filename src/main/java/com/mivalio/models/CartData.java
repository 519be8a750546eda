/*
 * Groups one merchant entry with the product entries that belong with it, as a plain holder filled
 * through setters.
 */
package com.mivalio.models;

import com.mivalio.models.MarketplaceStorefrontModel.Datum;

import java.util.ArrayList;

public class CartData {
    private Datum merchantData;
    /**
     * Two different classes named Datum are in play. The import binds Datum to the storefront type
     * for merchantData, while products use the fully qualified catalogue type. The list starts
     * empty, not null.
     */
    private ArrayList<com.mivalio.models.ProductCatalogueData.Datum> productsArrayList = new ArrayList<>();

    public Datum getMerchantData() {
        return merchantData;
    }

    public ArrayList<com.mivalio.models.ProductCatalogueData.Datum> getProductsArrayList() {
        return productsArrayList;
    }

    public void setMerchantData(Datum merchantData) {
        this.merchantData = merchantData;
    }

    public void setProductsArrayList(ArrayList<com.mivalio.models.ProductCatalogueData.Datum> productsArrayList) {
        this.productsArrayList = productsArrayList;
    }
}
