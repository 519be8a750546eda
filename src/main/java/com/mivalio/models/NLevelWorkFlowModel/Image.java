/*
 * Holds an image's data string and size code, reading a null data field as an empty string and a
 * null size as ImageSize.NONE's code.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.appdata.ImageSize;

import java.io.Serializable;

public class Image implements Serializable {
    @Expose
    @SerializedName("data")
    public String data;

    @Expose
    @SerializedName("size")
    public Integer size;

    public String getData() {
        if (data == null)
            return "";
        return data;
    }

    public Integer getSize() {
        // Because setSize accepts null, a cleared size comes back from here as the NONE code
        // rather than null.
        if (size != null) return size;
        return ImageSize.NONE.code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
