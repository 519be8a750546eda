package com.mivalio.cancellationPolicy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cancellation policy of a store or of the store of an order (getCancellationPolicy).
 */
public class CancellationData implements Serializable {
    @SerializedName("cancellation_rules")
    @Expose
    private ArrayList<CancellationRules> cancellationRules = new ArrayList<>();

    public ArrayList<CancellationRules> getCancellationRules() {
        return cancellationRules;
    }
}
