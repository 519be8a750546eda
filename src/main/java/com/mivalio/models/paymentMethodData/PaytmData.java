/*
 * Holds the wallet details from the reply: the add-money URL, a numeric verified flag and the
 * balance. Both numbers are boxed, so either can be null when absent and must be checked before
 * unboxing.
 */
package com.mivalio.models.paymentMethodData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaytmData implements Serializable {
    @SerializedName("paytm_add_money_url")
    @Expose
    private String paytmAddMoneyUrl;
    @SerializedName("paytm_verified")
    @Expose
    private Integer paytmVerified;
    @SerializedName("wallet_balance")
    @Expose
    private Double walletBalance;

    public String getPaytmAddMoneyUrl() {
        return paytmAddMoneyUrl;
    }

    public Integer getPaytmVerified() {
        return paytmVerified;
    }

    public Double getWalletBalance() {
        return walletBalance;
    }
}
