/*
 * Holds two map settings read from JSON by Gson: an int "map_type", 0 when absent, and the
 * "flight_map_key" string, null when absent.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapObject implements Serializable {
    @SerializedName("map_type")
    @Expose
    private int mapType;
    @SerializedName("flight_map_key")
    @Expose
    private String flightMapKey;

    public String getFlightMapKey() {
        return flightMapKey;
    }

    public int getMapType() {
        return mapType;
    }
}
