/*
 * Parses a getMobileNotifications reply into its list of Datum pages. The second constructor
 * builds one from a list the caller already holds.
 */
package com.sydedex.model.promotionalPopupData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.sydedex.retrofit.CommonResponse;
import java.util.ArrayList;

/**
 * The pages of a promotion pop-up.
 */
public class PromotionData extends CommonResponse {
    /**
     * The list starts empty, so the no-argument form begins with an empty list rather than null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = new ArrayList<>();

    public PromotionData() {
    }

    public PromotionData(ArrayList<Datum> data) {
        this.data = data;
    }

    public ArrayList<Datum> getData() {
        return data;
    }
}
