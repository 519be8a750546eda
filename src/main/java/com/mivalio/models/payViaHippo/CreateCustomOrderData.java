/*
 * Holds the job_id that the custom order reply returns, kept as the string sent.
 */
package com.mivalio.models.payViaHippo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCustomOrderData implements Serializable {
    @SerializedName("job_id")
    @Expose
    private String jobId;

    public String getJobId() {
        return jobId;
    }
}
