/*
 * Pairs a header string with a list of TimeSlotsResponseModel.Slot entries, so one labelled group
 * of slots travels as a single value.
 */
package com.mivalio.models;

import java.util.ArrayList;

public class LaundryScheduleTimeSlotsResponse {
   private String header = "";
   private ArrayList<TimeSlotsResponseModel.Slot> timeSlotsArrayList = new ArrayList<>();


    /**
     * Both values are stored as given, with no copy of the list. A null header or list replaces
     * the defaults, "" and an empty list.
     */
    public LaundryScheduleTimeSlotsResponse(String header, ArrayList<TimeSlotsResponseModel.Slot> timeSlotsArrayList) {
        this.header = header;
        this.timeSlotsArrayList = timeSlotsArrayList;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<TimeSlotsResponseModel.Slot> getTimeSlotsArrayList() {
        return timeSlotsArrayList;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTimeSlotsArrayList(ArrayList<TimeSlotsResponseModel.Slot> timeSlotsArrayList) {
        this.timeSlotsArrayList = timeSlotsArrayList;
    }
}
