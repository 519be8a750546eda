/*
 * Pairs a header string with a list of SortedDatesModel entries, so one labelled group of dates
 * can be passed around as a single value.
 */
package com.mivalio.models;

import java.util.ArrayList;

public class AvailableTimeSlotsModelResponse {
    private String header = "";
    private ArrayList<SortedDatesModel> sortedDatesArrayList = new ArrayList<>();


    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * the getter. A null argument replaces the empty defaults.
     */
    public AvailableTimeSlotsModelResponse(String header, ArrayList<SortedDatesModel> sortedDatesArrayList) {
        this.header = header;
        this.sortedDatesArrayList = sortedDatesArrayList;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<SortedDatesModel> getSortedDatesArrayList() {
        return sortedDatesArrayList;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setSortedDatesArrayList(ArrayList<SortedDatesModel> sortedDatesArrayList) {
        this.sortedDatesArrayList = sortedDatesArrayList;
    }
}
