package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a wallet top-up or a redeemed gift card: the wallet balance after the transaction.
 */
public class AddWalletBalanceResponseData implements Serializable {
    @SerializedName("wallet_balance_after_txn")
    @Expose
    private Double walletBalanceAfterTxn;

    public Double getWalletBalanceAfterTxn() {
        return walletBalanceAfterTxn;
    }
}
