package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The time slots a store offers: the reply (TimeSlotsModelResponse), its Data, and each Slot.
 */
public class TimeSlotsResponseModel {

    public static class TimeSlotsModelResponse implements Serializable {
        @SerializedName("data")
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data implements Serializable {
        @SerializedName("time_slots")
        @Expose
        private ArrayList<Slot> timeSlots = new ArrayList<>();

        public ArrayList<Slot> getTimeSlots() {
            return timeSlots;
        }
    }

    /**
     * A time window such as 09:00 to 13:00.
     */
    public static class Slot implements Serializable {
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
