package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.utility.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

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
        @SerializedName("is_booked")
        @Expose
        private int isBooked;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * 1 when the slot is taken.
         */
        public int getIsBooked() {
            return isBooked;
        }

        /**
         * The start time ("HH:mm:ss") as a time of day; null when it cannot be read.
         */
        public Date getStartTimeDate() {
            return DateFormatter.getInstance().parseDate(startTime, "HH:mm:ss");
        }

        public Date getEndTimeDate() {
            return DateFormatter.getInstance().parseDate(endTime, "HH:mm:ss");
        }
    }
}
