package com.mivalio.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.mivalio.models.alltaskdata.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The requests the merchant received, grouped by status; each request is an order as the orders list shows it.
 */
public class RequestsData implements Serializable {
    @SerializedName("pending")
    @Expose
    private ArrayList<Data> pending;
    @SerializedName("dispatched")
    @Expose
    private ArrayList<Data> dispatched;
    @SerializedName("completed")
    @Expose
    private ArrayList<Data> completed;
    @SerializedName("cancelled")
    @Expose
    private ArrayList<Data> cancelled;

    public ArrayList<Data> getPending() {
        return pending;
    }

    public ArrayList<Data> getDispatched() {
        return dispatched;
    }

    public ArrayList<Data> getCompleted() {
        return completed;
    }

    public ArrayList<Data> getCancelled() {
        return cancelled;
    }
}
