/*
 * Holds the job id, store name and logo of a finished order; OnGoingOrderDataV2 uses it for the
 * last completed order, and jobId reads 0 when the key is missing.
 */
package com.mivalio.models.OnGoingOrdersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingData implements Serializable {
    @SerializedName("job_id")
    @Expose
    private int jobId;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("store_name")
    @Expose
    private String storeName;

    public int getJobId() {
        return jobId;
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreName() {
        return storeName;
    }
}
