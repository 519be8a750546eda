package com.mivalio.models.giftCardTransactionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's wallet balance and the gift cards they sent or received, newest first.
 */
public class Data implements Serializable {
    @SerializedName("wallet_balance")
    @Expose
    private double walletBalance;
    @SerializedName("txn_history")
    @Expose
    private ArrayList<TxnHistory> txnHistory;

    public double getWalletBalance() {
        return walletBalance;
    }

    public ArrayList<TxnHistory> getTxnHistory() {
        return txnHistory;
    }
}
