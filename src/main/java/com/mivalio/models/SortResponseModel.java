package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sort option: its label and whether it is the chosen one.
 */
public class SortResponseModel implements Serializable {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("check")
    @Expose
    public boolean check;

    public void setCheck(boolean check) {
        this.check = check;
    }
}
