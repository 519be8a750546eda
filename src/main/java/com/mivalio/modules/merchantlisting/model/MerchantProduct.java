/*
 * Holds one store's group in a product search reply, read by Gson: the store's id, name and
 * storefront data, and that store's products. It is Serializable, so a group can be put whole into
 * an Intent or Bundle, and its setters let a group be built in code as well.
 */
package com.mivalio.modules.merchantlisting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The products of one store in a product search.
 */
public class MerchantProduct implements Serializable {
    /**
     * Starts as an empty list, so it is not null when the reply has no products key.
     */
    @SerializedName("products")
    @Expose
    private ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = new ArrayList<>();
    @SerializedName("store_id")
    @Expose
    private Integer storeId;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("storefront_data")
    @Expose
    private Datum storefrontData;

    public ArrayList<com.mivalio.models.ProductCatalogueData.Datum> getProducts() {
        return products;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Datum getStorefrontData() {
        return storefrontData;
    }

    public void setProducts(ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products) {
        this.products = products;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setStorefrontData(Datum storefrontData) {
        this.storefrontData = storefrontData;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
