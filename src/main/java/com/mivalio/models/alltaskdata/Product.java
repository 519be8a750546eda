package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("services")
    @Expose
    private Services services;

    public int getQuantity() {
        return quantity;
    }

    public Services getServices() {
        return services;
    }
}
