package com.mivalio.cancellationPolicy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What cancelling an order would cost now under its store's policy (getCancellationCharges): the
 * charge that the rule in force deducts, and what is refunded of the amount paid.
 */
public class GetCancellationData implements Serializable {
    @SerializedName("cancellation_charges")
    @Expose
    private double cancellationCharges;
    @SerializedName("refund_amount")
    @Expose
    private double refundAmount;

    public double getCancellationCharges() {
        return cancellationCharges;
    }

    public double getRefundAmount() {
        return refundAmount;
    }
}
