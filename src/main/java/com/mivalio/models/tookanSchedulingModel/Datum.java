/*
 * Gson fills both Date fields from "start_time" and "end_time", parsing them as the Gson
 * instance's date settings allow. A missing key leaves the getter returning null, and no setter
 * exists.
 */
package com.mivalio.models.tookanSchedulingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One schedulable time window: when it starts and when it ends.
 */
public class Datum implements Serializable {
    @SerializedName("start_time")
    @Expose
    private Date startTimeDate;
    @SerializedName("end_time")
    @Expose
    private Date endTimeDate;

    public Date getStartTimeDate() {
        return startTimeDate;
    }

    public Date getEndTimeDate() {
        return endTimeDate;
    }
}
