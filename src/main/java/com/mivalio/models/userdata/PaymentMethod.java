/*
 * Holds one payment option as Gson maps it from JSON. The fields are public and also have getters.
 * The value field identifies the method and is compared with PaymentMethod2.CASH.value, so a cash
 * entry with no label still shows the text "Cash".
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import payment.PaymentMethod2;

public class PaymentMethod implements Serializable {
    @SerializedName("payment_process_type")
    @Expose
    public int paymentProcessType = 0;
    @SerializedName("payment_mode")
    @Expose
    public int paymentMode;
    @SerializedName("value")
    @Expose
    public long value;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("label")
    @Expose
    public String label;
    @SerializedName("enabled")
    @Expose
    public int enabled;
    @SerializedName("lock_enabled")
    @Expose
    public int lockEnabled;

    /**
     * Boxes the primitive int, so the result is never null.
     */
    public Integer getEnabled() {
        return enabled;
    }

    public String getLabel() {
        // Falls back to "Cash" only for the cash value when label is null or empty; any other
        // method returns label as it is, null included.
        if (value == PaymentMethod2.CASH.value && (label == null || label.isEmpty()))
            return "Cash";
        else
            return label;
    }

    public int getLockEnabled() {
        return lockEnabled;
    }

    public String getName() {
        // Tests label, not name, so a cash entry with an empty label returns "Cash" even when name
        // is set.
        if (value == PaymentMethod2.CASH.value && (label == null || label.isEmpty()))
            return "Cash";
        else
            return name;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentProcessType() {
        return paymentProcessType;
    }

    public long getValue() {
        return value;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLockEnabled(int lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentProcessType(int paymentProcessType) {
        this.paymentProcessType = paymentProcessType;
    }

    /**
     * Takes an int that is widened into the long field.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
