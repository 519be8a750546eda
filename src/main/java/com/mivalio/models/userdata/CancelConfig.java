/*
 * Gson model pairing an integer is_cancel value with a job_status string.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelConfig implements Serializable {

    /**
     * This field is a primitive int, so a missing key reads as 0 rather than null.
     */
    @SerializedName("is_cancel")
    @Expose
    private int isCancel;
    @SerializedName("job_status")
    @Expose
    private String jobStatus;

    public int getIsCancel() {
        return isCancel;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

}
