/*
 * Holds the per-task cost exactly as the server sends it, as a string, so any number parsing is
 * left to the caller.
 */
package com.mivalio.models.SendPaymentTask;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("per_task_cost")
    @Expose
    private String perTaskCost;

    public String getPerTaskCost() {
        return perTaskCost;
    }

    public void setPerTaskCost(String perTaskCost) {
        this.perTaskCost = perTaskCost;
    }
}
