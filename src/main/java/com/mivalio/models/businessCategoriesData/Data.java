/*
 * Wraps the category reply: Gson puts the result array into a list that starts empty, so an
 * omitted key still yields an empty list.
 */
package com.mivalio.models.businessCategoriesData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("result")
    @Expose
    private ArrayList<Result> result = new ArrayList<>();

    public ArrayList<Result> getResult() {
        return result;
    }
}
