/*
 * Maps one weekday of a subscription schedule from the reply, with its day id and two flags read
 * as JSON booleans; each defaults to 0 or false when missing.
 */
package com.mivalio.models.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A weekday of a subscription schedule.
 */
public class Days implements Serializable {
    @SerializedName("day_id")
    @Expose
    private int dayId;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public int getDayId() {
        return dayId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }
}
