/*
 * Gson fills this from a Datum's custom_attributes key, with the list of Button entries and the
 * Image.
 */
package com.sydedex.model.promotionalPopupData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promotion's picture and buttons.
 */
public class CustomAttributes implements Serializable {
    /**
     * This list has no initializer, so it is null when the reply has no buttons key.
     */
    @SerializedName("buttons")
    @Expose
    private ArrayList<Button> buttons;
    @SerializedName("image")
    @Expose
    private Image image;

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public Image getImage() {
        return image;
    }
}
