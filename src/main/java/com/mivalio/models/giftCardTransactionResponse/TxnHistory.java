/*
 * Maps one gift card entry of the transaction history reply; Gson fills every field directly and
 * the class only exposes getters.
 */
package com.mivalio.models.giftCardTransactionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One gift card the user sent or received: sender, receiver, amount, message, whether it was redeemed (1) and when it was bought (ISO UTC).
 */
public class TxnHistory implements Serializable {
    /**
     * Vendor ids are ints, so a missing sender or receiver id reads as 0 rather than null.
     */
    @SerializedName("sender_vendor_id")
    @Expose
    private int senderVendorId;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("receiver_vendor_id")
    @Expose
    private int receiverVendorId;
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    /**
     * Amount is a double, so a value such as 0.1 is held as the nearest binary fraction; round
     * when showing or summing it.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("is_redeemed")
    @Expose
    private int isRedeemed;
    /**
     * Kept as the raw string; callers must parse it as UTC before showing a local time.
     */
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    public int getSenderVendorId() {
        return senderVendorId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getReceiverVendorId() {
        return receiverVendorId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public double getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public int getIsRedeemed() {
        return isRedeemed;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }
}
