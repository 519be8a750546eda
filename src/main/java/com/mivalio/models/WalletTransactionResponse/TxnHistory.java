package com.mivalio.models.WalletTransactionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wallet transaction: its type (WalletTransactionType code), amount, the balance after it, the order it belongs to (0 for none) and its time (ISO UTC).
 */
public class TxnHistory implements Serializable {
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("transacting_amount")
    @Expose
    private double transactingAmount;
    @SerializedName("wallet_balance_after_txn")
    @Expose
    private double walletBalanceAfterTxn;
    @SerializedName("job_id")
    @Expose
    private int jobId;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    public int getType() {
        return type;
    }

    public double getTransactingAmount() {
        return transactingAmount;
    }

    public double getWalletBalanceAfterTxn() {
        return walletBalanceAfterTxn;
    }

    public int getJobId() {
        return jobId;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }
}
