/*
 * The fields of a checkout template, read from template; the list starts empty and stays so when
 * the key is absent.
 */
package com.mivalio.checkoutTemplate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @SerializedName("template")
    @Expose
    private ArrayList<Template> template = new ArrayList<>();

    public ArrayList<Template> getTemplate() {
        return template;
    }
}
