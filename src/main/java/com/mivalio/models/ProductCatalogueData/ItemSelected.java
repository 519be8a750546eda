package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cart line of a product with its chosen customisations. The unit price includes the customisations.
 */
public class ItemSelected implements Serializable {
    @SerializedName("customize_item_selected_list")
    @Expose
    private ArrayList<CustomizeItemSelected> customizeItemSelectedList = new ArrayList<>();
    @SerializedName("customization_price")
    @Expose
    private double customizationPrice;
    @SerializedName("product_total_calculated_price")
    @Expose
    private double productTotalCalculatedPrice;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("unit_price")
    @Expose
    private Double unitPrice;

    public double getCustomizationPrice() {
        return customizationPrice;
    }

    public ArrayList<CustomizeItemSelected> getCustomizeItemSelectedList() {
        return customizeItemSelectedList;
    }

    public double getProductTotalCalculatedPrice() {
        return productTotalCalculatedPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The price of one unit with its customisations, or null while none is known.
     */
    public Double getTotalPrice() {
        return unitPrice;
    }

    /**
     * The unit price times the quantity, or null while no unit price is known.
     */
    public Double getTotalPriceWithQuantity() {
        return unitPrice == null ? null : unitPrice * quantity;
    }

    /**
     * The names of all chosen options, comma separated, e.g. "Cheese, Olives".
     */
    public String getCustomizeText(Datum product) {
        StringBuilder text = new StringBuilder();
        for (CustomizeItemSelected selected : customizeItemSelectedList) {
            for (Integer optionId : selected.getCustomizeOptions()) {
                String name = getCustomizeText(product, optionId);
                if (!name.isEmpty()) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(name);
                }
            }
        }
        return text.toString();
    }

    /**
     * The name of one chosen option; empty when the product has no such option.
     */
    public String getCustomizeText(Datum product, Integer optionId) {
        CustomizeOption option = findOption(product, optionId);
        return option == null || option.getName() == null ? "" : option.getName();
    }

    static CustomizeOption findOption(Datum product, Integer optionId) {
        if (product == null || optionId == null || product.getCustomizeItem() == null) {
            return null;
        }
        for (CustomizeItem item : product.getCustomizeItem()) {
            for (CustomizeOption option : item.getCustomizeOptions()) {
                if (optionId.equals(option.getCustId())) {
                    return option;
                }
            }
        }
        return null;
    }
}
