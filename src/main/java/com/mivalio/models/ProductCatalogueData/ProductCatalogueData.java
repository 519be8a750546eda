/*
 * Wraps the catalogue reply's "data" array as a list of Datum entries; the list starts empty, so a
 * reply without that key still yields an empty list.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCatalogueData implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = new ArrayList<>();

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }
}
