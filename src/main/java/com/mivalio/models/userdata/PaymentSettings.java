/*
 * Holds a form's payment currency: a numeric id from "currency_id" and the display text from
 * "symbol". Either one is null when its key is absent.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentSettings implements Serializable {
    @SerializedName("currency_id")
    @Expose
    private Integer currencyId;
    @SerializedName("symbol")
    @Expose
    private String symbol;

    public Integer getCurrencyId() {
        return currencyId;
    }

    public String getSymbol() {
        return symbol;
    }
}
