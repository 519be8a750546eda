/*
 * Gson fills one group per JSON object; ItemSelected.findOption walks customizeOptions of every
 * group of a product to find the option whose custId equals a chosen id. isCheckBox and both
 * minimum fields are plain ints, so each reads 0 when its key is missing.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customisation group of a product (e.g. "Toppings") with its options.
 */
public class CustomizeItem implements Serializable {
    @SerializedName("customize_id")
    @Expose
    private int customizeId;
    @SerializedName("customize_item_name")
    @Expose
    private String customizeItemName;
    /**
     * Starts empty, so a group without options can still be looped over; a JSON null would still
     * replace this default.
     */
    @SerializedName("customize_options")
    @Expose
    private ArrayList<CustomizeOption> customizeOptions = new ArrayList<>();
    @SerializedName("is_check_box")
    @Expose
    private int isCheckBox;
    @SerializedName("minimum_selection")
    @Expose
    private int minimumSelection;
    @SerializedName("minimum_selection_required")
    @Expose
    private int minimumSelectionRequired;

    public int getCustomizeId() {
        return customizeId;
    }

    public String getCustomizeItemName() {
        return customizeItemName;
    }

    public ArrayList<CustomizeOption> getCustomizeOptions() {
        return customizeOptions;
    }

    public int getIsCheckBox() {
        return isCheckBox;
    }

    public int getMinimumSelection() {
        return minimumSelection;
    }

    public int getMinimumSelectionRequired() {
        return minimumSelectionRequired;
    }
}
