/*
 * Carries list metadata from a response: a discount, the parent category id, a total count, an
 * image-display flag and a flag for more products. Gson fills each field from its snake_case key.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaInfo {

    @SerializedName("discount")
    @Expose
    private float discount;

    @SerializedName("parent_category_id")
    @Expose
    private String parentCategoryId;

    /**
     * Starts at 1 and keeps it when the key is missing, because Gson uses the implicit no-argument
     * constructor. The other int fields fall back to 0 instead.
     */
    @SerializedName("more_products_available")
    @Expose
    private int moreProductsAvailable = 1;

    @SerializedName("total_count")
    @Expose
    private int totalCount;

    /**
     * Has a getter but no setter, so only deserialization sets it.
     */
    @SerializedName("show_images")
    @Expose
    private int showImages;

    /**
     * Returns a float, so a discount such as 12.5 keeps its fraction. The default is 0.0 when the
     * key is absent.
     */
    public float getDiscount() {
        return discount;
    }

    public int getMoreProductsAvailable() {
        return moreProductsAvailable;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public int getShowImages() {
        return showImages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setMoreProductsAvailable(int moreProductsAvailable) {
        this.moreProductsAvailable = moreProductsAvailable;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
