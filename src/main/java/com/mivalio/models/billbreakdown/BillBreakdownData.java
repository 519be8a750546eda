/*
 * Holds one bill line, either parsed from JSON by Gson or built on the device through the
 * six-argument constructor. Amount, name, description, currency symbol and the BigDecimal
 * isDeliverySurge carry the line's value and text, while the boolean flags classify it; only
 * totalTax can be changed afterwards.
 */
package com.mivalio.models.billbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a bill breakdown, e.g. a tax at 5% or a delivery surge.
 */
public class BillBreakdownData implements Serializable {
    /**
     * amount is a boxed Double, so it can be null when the constructor is passed null or the JSON
     * holds null; it starts at 0.0 for a missing key.
     */
    @SerializedName("amount")
    @Expose
    private Double amount = 0.0;
    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("description")
    @Expose
    private String description = "";
    @SerializedName("is_delivery_surge")
    @Expose
    private BigDecimal isDeliverySurge;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * quantity defaults to 1 and no constructor argument sets it, so every device-made row has
     * quantity 1.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity = 1;
    @SerializedName("subtotal_difference")
    @Expose
    private double subtotalDifference;
    @SerializedName("tax_percentage")
    @Expose
    private double taxPercentage;
    @SerializedName("tax_type")
    @Expose
    private int taxType;
    /**
     * These five flags default to false; the six-argument constructor sets only discount, so a
     * device-made row has productCharges, surge, tax and totalTax all false until setTotalTax is
     * called.
     */
    @SerializedName("discount")
    @Expose
    private boolean discount;
    @SerializedName("product_charges")
    @Expose
    private boolean productCharges;
    @SerializedName("surge")
    @Expose
    private boolean surge;
    @SerializedName("tax")
    @Expose
    private boolean tax;
    @SerializedName("total_tax")
    @Expose
    private boolean totalTax;

    /**
     * Needed because declaring the six-argument constructor removes Java's implicit one; with it,
     * Gson runs the field initializers, so missing keys keep 0.0, "" and 1.
     */
    public BillBreakdownData() {
    }

    /**
     * A row made on the device, e.g. from an order's bill line (TaxesModel).
     */
    public BillBreakdownData(String name, Double amount, boolean discount, String description, BigDecimal isDeliverySurge, String currencySymbol) {
        this.name = name;
        this.amount = amount;
        this.discount = discount;
        this.description = description;
        this.isDeliverySurge = isDeliverySurge;
        this.currencySymbol = currencySymbol;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getIsDeliverySurge() {
        return isDeliverySurge;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getSubtotalDifference() {
        return subtotalDifference;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public int getTaxType() {
        return taxType;
    }

    public boolean isDiscount() {
        return discount;
    }

    public boolean isProductCharges() {
        return productCharges;
    }

    public boolean isSurge() {
        return surge;
    }

    public boolean isTax() {
        return tax;
    }

    public boolean isTotalTax() {
        return totalTax;
    }

    public void setTotalTax(boolean totalTax) {
        this.totalTax = totalTax;
    }
}
