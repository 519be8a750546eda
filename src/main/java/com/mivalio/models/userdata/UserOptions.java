/*
 * Holds the user option items together with a "template" string. The items list starts empty, so
 * it is not null when the key is missing. An explicit JSON null still replaces it with null.
 */
package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOptions implements Serializable {
    @SerializedName("items")
    @Expose
    private ArrayList<Item> items = new ArrayList<>();
    @SerializedName("template")
    @Expose
    private String template;

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getTemplate() {
        return template;
    }
}
