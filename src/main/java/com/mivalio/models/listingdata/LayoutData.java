package com.mivalio.models.listingdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The text lines of a listed item's card, top to bottom.
 */
public class LayoutData implements Serializable {
    @SerializedName("lines")
    @Expose
    private List<Line> lines;

    public List<Line> getLines() {
        return lines;
    }
}
