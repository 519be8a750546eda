/*
 * Holds one extra product field with its data type, display name and label. The value is an
 * Object, so Gson picks its class from the JSON: a String for text, a Double for any number, a map
 * or a list.
 */
package com.mivalio.models.ProductCatalogueData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomField implements Serializable {
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("value")
    @Expose
    private Object value;

    public String getDataType() {
        return dataType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }
}
