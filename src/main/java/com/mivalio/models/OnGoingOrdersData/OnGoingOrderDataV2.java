/*
 * Pairs the list of orders still in progress with the last completed order as a RatingData; Gson
 * leaves either one null when its key is missing, so callers check both.
 */
package com.mivalio.models.OnGoingOrdersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OnGoingOrderDataV2 implements Serializable {
    @SerializedName("last_completed_order")
    @Expose
    private RatingData lastCompletedOrder;
    @SerializedName("ongoing_orders")
    @Expose
    private ArrayList<OnGoingOrderData> ongoingOrders;

    public RatingData getLastCompletedOrder() {
        return lastCompletedOrder;
    }

    public ArrayList<OnGoingOrderData> getOngoingOrders() {
        return ongoingOrders;
    }
}
