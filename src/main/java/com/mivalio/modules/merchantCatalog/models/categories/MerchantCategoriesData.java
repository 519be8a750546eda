/*
 * Gson-mapped category page response: int flags for children, image and products, plus the list of
 * Result entries.
 */
package com.mivalio.modules.merchantCatalog.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantCategoriesData implements Serializable {



    /**
     * The flags are ints rather than booleans, so a missing key reads as 0.
     */
    @SerializedName("has_children")
    @Expose
    public int hasChildren;
    @SerializedName("has_image")
    @Expose
    public int hasImage;
    @SerializedName("has_products")
    @Expose
    public int hasProducts;
    /**
     * Starts as an empty list, so a response without "result" still gives callers a list to
     * iterate.
     */
    @SerializedName("result")
    @Expose
    public ArrayList<Result> result = new ArrayList<>();

    public int getHasChildren() {
        return hasChildren;
    }

    public int getHasImage() {
        return hasImage;
    }

    public int getHasProducts() {
        return hasProducts;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

}
