package com.mivalio.models.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of subscription delivery times: its header and the times offered that day.
 */
public class TimeSlotsSubscription implements Serializable {
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("slots")
    @Expose
    private ArrayList<SubscriptionSlots> sortedDatesArrayList = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public ArrayList<SubscriptionSlots> getSortedDatesArrayList() {
        return sortedDatesArrayList;
    }
}
