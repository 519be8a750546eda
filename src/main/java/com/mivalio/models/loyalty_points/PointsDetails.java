/*
 * Wraps the data array of the points reply in a list that starts empty; setData replaces the whole
 * list rather than adding to it.
 */
package com.mivalio.models.loyalty_points;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PointsDetails implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<PointsData> data = new ArrayList<>();

    public ArrayList<PointsData> getData() {
        return data;
    }

    public void setData(ArrayList<PointsData> data) {
        this.data = data;
    }
}
