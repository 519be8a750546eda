package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.tookanSchedulingModel.Datum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of schedulable time windows: its header and the windows offered that day.
 */
public class TookanScheduleTimeSlotsResponse implements Serializable {
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("time_slots")
    @Expose
    private ArrayList<Datum> timeSlotsArrayList = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public ArrayList<Datum> getTimeSlotsArrayList() {
        return timeSlotsArrayList;
    }
}
