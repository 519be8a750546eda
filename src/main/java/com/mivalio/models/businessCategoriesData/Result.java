/*
 * Maps one business category from the server reply; the int fields carry the server's numeric
 * flags unchanged, and thumb_list nests the resized image.
 */
package com.mivalio.models.businessCategoriesData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A business category of the marketplace.
 */
public class Result implements Serializable {
    @SerializedName("external_link")
    @Expose
    private String externalLink;
    @SerializedName("get_nearby_stores")
    @Expose
    private int getNearbyStores;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("thumb_list")
    @Expose
    private ThumbList thumb_list;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("is_custom_order_active")
    @Expose
    private int isCustomOrderActive;
    @SerializedName("is_all_category")
    @Expose
    private int is_all_category;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Transient, so Gson neither reads nor writes it and Java serialization drops it: the flag
     * starts false on every parsed or deserialized copy and changes only through setSelected.
     */
    private transient boolean selected;

    public String getExternalLink() {
        return externalLink;
    }

    public int getGetNearbyStores() {
        return getNearbyStores;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsCustomOrderActive() {
        return isCustomOrderActive;
    }

    public int getIs_all_category() {
        return is_all_category;
    }

    public String getName() {
        return name;
    }

    public ThumbList getThumb_list() {
        return thumb_list;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Lets callers replace the icon after parsing; nothing else in the class changes it.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
