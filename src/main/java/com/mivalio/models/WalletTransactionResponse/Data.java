/*
 * Holds a wallet reply: the balance as a double and the transaction history as a list of
 * TxnHistory entries.
 */
package com.mivalio.models.WalletTransactionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet: its balance and its transactions, newest first.
 */
public class Data implements Serializable {
    @SerializedName("wallet_balance")
    @Expose
    private double walletBalance;
    /**
     * No preset list, so this stays null when the key is missing; check it before iterating.
     */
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
