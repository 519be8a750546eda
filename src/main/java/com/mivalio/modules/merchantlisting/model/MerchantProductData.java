/*
 * Gson model of a product search reply with two lists: the products under everyday_user_products
 * and the store groups under merchant_products, each a MerchantProduct. Both start empty, so a
 * missing key yields an empty list rather than null.
 */
package com.mivalio.modules.merchantlisting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantProductData implements Serializable {
    @SerializedName("everyday_user_products")
    @Expose
    private ArrayList<com.mivalio.models.ProductCatalogueData.Datum> everydayUserProducts = new ArrayList<>();
    @SerializedName("merchant_products")
    @Expose
    private ArrayList<MerchantProduct> merchantProducts = new ArrayList<>();

    public ArrayList<com.mivalio.models.ProductCatalogueData.Datum> getEverydayUserProducts() {
        return everydayUserProducts;
    }

    public ArrayList<MerchantProduct> getMerchantProducts() {
        return merchantProducts;
    }
}
