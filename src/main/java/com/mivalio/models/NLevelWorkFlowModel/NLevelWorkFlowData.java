package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A store's category tree flattened by level: data.get(n) lists the categories of level n, each
 * naming its parent in the level above.
 */
public class NLevelWorkFlowData implements Serializable {
    @Expose
    @SerializedName("data")
    private ArrayList<ArrayList<Datum>> data = new ArrayList<>();

    public ArrayList<ArrayList<Datum>> getData() {
        return data;
    }
}
