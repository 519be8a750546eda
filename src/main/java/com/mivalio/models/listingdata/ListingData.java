package com.mivalio.models.listingdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The merchant's category listing; empty until a reply fills it.
 */
public class ListingData implements Serializable {
    private ArrayList<Datum> data = new ArrayList<>();

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }
}
