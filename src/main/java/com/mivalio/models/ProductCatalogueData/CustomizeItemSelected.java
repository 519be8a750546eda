package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The options chosen in one customisation group, by option id.
 */
public class CustomizeItemSelected implements Serializable {
    @SerializedName("customize_id")
    @Expose
    private int customizeId;
    @SerializedName("customize_options")
    @Expose
    private ArrayList<Integer> customizeOptions = new ArrayList<>();

    public int getCustomizeId() {
        return customizeId;
    }

    public ArrayList<Integer> getCustomizeOptions() {
        return customizeOptions;
    }

    /**
     * The price of the chosen option in the product's customisation groups; 0 when not found.
     */
    public Double getCustomisationUnitPrice(Datum product, Integer optionId) {
        CustomizeOption option = ItemSelected.findOption(product, optionId);
        return option == null ? 0.0 : option.getPrice();
    }
}
