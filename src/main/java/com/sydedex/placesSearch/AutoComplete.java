package com.sydedex.placesSearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydedex.retrofit.CommonResponse;

import java.util.ArrayList;

/**
 * The places search's reply: the addresses that match the typed text.
 */
public class AutoComplete extends CommonResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<Predictions> predictions = new ArrayList<>();

    public ArrayList<Predictions> getPredictions() {
        return predictions;
    }
}
