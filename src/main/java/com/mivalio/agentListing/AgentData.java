/*
 * Holds one agent as Gson reads it from a server reply, a fleet id and a display name. It is
 * Serializable so it can be put into an Intent extra.
 */
package com.mivalio.agentListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An agent the customer can choose for an order.
 */
public class AgentData implements Serializable {
    @SerializedName("fleet_id")
    @Expose
    private Integer fleetId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getFleetId() {
        return fleetId;
    }

    public String getName() {
        return name;
    }
}
