package com.sydedex.model.promotionalPopupData;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A button of a promotion: its label and colours, and what it does: open its URL, or (action type
 * 2) hand its callback data back to the app.
 */
public class Button implements Serializable {
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("text_color")
    @Expose
    private String textColor;
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("action_type")
    @Expose
    private int actionType;
    @SerializedName("callback_data")
    @Expose
    private JsonElement callback_data;

    public String getLabel() {
        return label;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getUrl() {
        return url;
    }

    public int getActionType() {
        return actionType;
    }

    public JsonElement getCallback_data() {
        return callback_data;
    }
}
