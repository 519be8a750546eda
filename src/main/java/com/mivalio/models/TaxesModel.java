/*
 * Models one bill line, filled by Gson or by one of four chained constructors, and turns it into a
 * BillBreakdownData row for display.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.billbreakdown.BillBreakdownData;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of an order's bill, e.g. "Delivery charge" 2.50.
 */
public class TaxesModel implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private BigDecimal amount;
    @SerializedName("discount")
    @Expose
    private boolean discount;
    @SerializedName("promo_text")
    @Expose
    private String promoText;
    @SerializedName("surge_amount")
    @Expose
    private Double surgeAmount;

    /**
     * Without a no-argument constructor, Gson creates instances without running these, so missing
     * keys leave fields null or false.
     */
    public TaxesModel(String name, BigDecimal amount, Double surgeAmount) {
        this.name = name;
        this.amount = amount;
        this.surgeAmount = surgeAmount;
    }

    public TaxesModel(String name, BigDecimal amount, String promoText, Double surgeAmount) {
        this(name, amount, surgeAmount);
        this.promoText = promoText;
    }

    public TaxesModel(String name, BigDecimal amount, boolean discount, Double surgeAmount) {
        this(name, amount, surgeAmount);
        this.discount = discount;
    }

    public TaxesModel(String name, BigDecimal amount, boolean discount, String promoText, Double surgeAmount) {
        // Calls the discount constructor, which calls the basic one, so all five fields are set.
        this(name, amount, discount, surgeAmount);
        this.promoText = promoText;
    }

    /**
     * This line as a row of the bill breakdown list: its promo text is the row's description, and
     * the delivery surge marks a delivery-charge row.
     */
    public BillBreakdownData toBillBreakdownData(String currencySymbol) {
        // A null amount becomes 0.0 and a null promo text "", while a null surge stays null.
        // doubleValue drops the scale, so 2.50 arrives as 2.5, and BigDecimal.valueOf takes the
        // double's shortest decimal form, so 0.1 stays exactly 0.1.
        return new BillBreakdownData(name, amount == null ? 0.0 : amount.doubleValue(), discount, promoText == null ? "" : promoText,
                surgeAmount == null ? null : BigDecimal.valueOf(surgeAmount), currencySymbol);
    }
}
