package com.mivalio.models.billbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName("tip_option_list")
    @Expose
    private ArrayList<TipModel> tipOptionList = new ArrayList<>();

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public ArrayList<TipModel> getTipOptionList() {
        return tipOptionList;
    }
}
