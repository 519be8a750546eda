/*
 * Maps the numeric job status of an order to a fixed English label and a platform colour resource.
 * fromCode finds the constant with a linear scan, and getColorRes reads from the constant it
 * returns. A null code, or one with no matching constant, falls back to PENDING's label and orange
 * colour.
 */
package com.mivalio.appdata;

import android.content.Context;

/**
 * Job status of an order as the server sends it in job_status.
 */
public enum OrderStatus {
    ORDERASSIGNED(0, "Assigned", android.R.color.holo_blue_dark),
    STARTED(1, "Started", android.R.color.holo_blue_dark),
    SUCCESSFUL(2, "Completed", android.R.color.holo_green_dark),
    FAILED(3, "Failed", android.R.color.holo_red_dark),
    DISPATCHED(4, "Dispatched", android.R.color.holo_blue_dark),
    PICKED_UP(5, "Picked up", android.R.color.holo_blue_dark),
    PENDING(6, "Pending", android.R.color.holo_orange_dark),
    ORDERED(7, "Ordered", android.R.color.holo_orange_dark),
    DECLINED(8, "Declined", android.R.color.holo_red_dark),
    CANCELLED(9, "Cancelled", android.R.color.holo_red_dark),
    PROCESSED(10, "Processed", android.R.color.holo_blue_dark),
    DELIVERED(11, "Delivered", android.R.color.holo_green_dark),
    REJECTED(12, "Rejected", android.R.color.holo_red_dark),
    /**
     * Has the same label and colour as PENDING but its own code, so fromCode(13) returns this
     * constant rather than PENDING.
     */
    PENDING_STATUS(13, "Pending", android.R.color.holo_orange_dark);

    public final int code;
    public final String label;
    public final int colorResource;

    OrderStatus(int code, String label, int colorResource) {
        this.code = code;
        this.label = label;
        this.colorResource = colorResource;
    }

    /**
     * Unknown codes read as PENDING.
     */
    public static OrderStatus fromCode(Integer code) {
        if (code != null) {
            for (OrderStatus option : OrderStatus.values()) {
                // Unboxes code; the null check above keeps this from throwing.
                if (option.code == code) {
                    return option;
                }
            }
        }
        return PENDING;
    }

    public static int getColorRes(Integer code) {
        return fromCode(code).colorResource;
    }

    /**
     * The context is not used; the result is the fixed English text given to the constant, not a
     * localised string.
     */
    public String getLabel(Context context) {
        return label;
    }
}
