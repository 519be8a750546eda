/*
 * Carries one store category read by Gson from the categories response. MerchantCatalogFragment
 * receives it as the Serializable "parentCategoryData" argument and sends its catalogueId as
 * parent_category_id.
 */
package com.mivalio.modules.merchantCatalog.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A catalogue category of a store.
 */
public class Result implements Serializable {
    @SerializedName("catalogue_id")
    @Expose
    private int catalogueId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the raw integer from the response; nothing here turns it into a flag.
     */
    @SerializedName("has_children")
    @Expose
    private int hasChildren;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("name")
    @Expose
    private String name;

    public int getCatalogueId() {
        return catalogueId;
    }

    public String getDescription() {
        return description;
    }

    public int getHasChildren() {
        return hasChildren;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
