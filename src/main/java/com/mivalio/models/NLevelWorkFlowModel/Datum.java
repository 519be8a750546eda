/*
 * Gson builds each node from the reply and nests child nodes in subCategories, so the tree can go
 * to any depth. The name, thumbnail and sub-category getters turn null into an empty value, so
 * callers need no null checks. catalogueId and parentCategoryId are Integers that stay null when
 * their keys are missing.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of a multi-level category tree: its catalogue id, its parent, how its row is laid
 * out, and (in the admin tree) the categories under it.
 */
public class Datum implements Serializable {
    @Expose
    @SerializedName("catalogue_id")
    private Integer catalogueId;
    @Expose
    @SerializedName("parent_category_id")
    private Integer parentCategoryId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * An int flag, so a missing key reads 0; the same holds for layoutType and productsHasImage.
     */
    @Expose
    @SerializedName("is_dummy")
    private int isDummy;
    @Expose
    @SerializedName("layout_type")
    private int layoutType;
    @Expose
    @SerializedName("layout_data")
    private LayoutData layoutData;
    @Expose
    @SerializedName("thumb_url")
    private String thumbUrl;
    @Expose
    @SerializedName("thumb_url_400")
    private String thumbUrl400;
    @Expose
    @SerializedName("products_has_image")
    private int productsHasImage;
    @Expose
    @SerializedName("sub_categories")
    private ArrayList<Datum> subCategories = new ArrayList<>();

    public Integer getCatalogueId() {
        return catalogueId;
    }

    public Integer getParentCategoryId() {
        return parentCategoryId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getIsDummy() {
        return isDummy;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public LayoutData getLayoutData() {
        return layoutData;
    }

    public String getThumbUrl() {
        return thumbUrl == null ? "" : thumbUrl;
    }

    public String getThumbUrl400() {
        return thumbUrl400 == null ? "" : thumbUrl400;
    }

    public int getProductsHasImage() {
        return productsHasImage;
    }

    /**
     * On null it returns a fresh empty list on each call, so items added to that list are not kept
     * in this node.
     */
    public ArrayList<Datum> getSubCategories() {
        return subCategories == null ? new ArrayList<Datum>() : subCategories;
    }
}
