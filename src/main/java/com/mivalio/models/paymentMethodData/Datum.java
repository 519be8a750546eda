/*
 * Maps one payment method from the reply, or is built in code through the four-argument
 * constructor.
 */
package com.mivalio.models.paymentMethodData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment method row: a saved card or a direct method such as a wallet.
 */
public class Datum implements Serializable {
    @SerializedName("card_id")
    @Expose
    private String cardId;
    @SerializedName("last4_digits")
    @Expose
    private String last4Digits;
    /**
     * Transient and public: skipped by Gson and by Java serialization, so each parsed or restored
     * copy starts unselected.
     */
    public transient boolean selectedCard;
    @SerializedName("payment_method")
    @Expose
    private long paymentMethod;
    @SerializedName("payment_mode")
    @Expose
    private int paymentMode;

    public String getCardId() {
        return cardId;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public long getPaymentMethod() {
        return paymentMethod;
    }

    public Datum() {
    }

    /**
     * Takes the card id as a long and stores its decimal text, e.g. 4521 becomes "4521", matching
     * the string field the reply fills.
     */
    public Datum(long cardId, String last4Digits, long paymentMethod, int paymentMode) {
        this.cardId = String.valueOf(cardId);
        this.last4Digits = last4Digits;
        this.paymentMethod = paymentMethod;
        this.paymentMode = paymentMode;
    }
}
