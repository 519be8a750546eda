/*
 * Holds one text line's data and style as read from JSON; a null data field reads as an empty
 * string and a null style as LineStyle.REGULAR's weight.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.appdata.LineStyle;

import java.io.Serializable;

public class Line implements Serializable {
    @Expose
    @SerializedName("data")
    public String data;

    @Expose
    @SerializedName("style")
    public Integer style;

    public String getData() {
        // Missing data comes back as an empty string, so callers can use it without a null check.
        if (data == null)
            return "";
        return data;
    }

    public Integer getStyle() {
        if (style != null) return style;
        return LineStyle.REGULAR.weight;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }
}
