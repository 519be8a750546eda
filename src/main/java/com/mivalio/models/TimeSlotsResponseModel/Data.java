package com.mivalio.models.TimeSlotsResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("time_slots")
    @Expose
    private ArrayList<Slot> timeSlots = new ArrayList<>();

    public ArrayList<Slot> getTimeSlots() {
        return timeSlots;
    }
}
