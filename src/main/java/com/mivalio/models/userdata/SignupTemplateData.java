package com.mivalio.models.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A signup form field: an Item whose single-select values come in "allowedvalues".
 */
public class SignupTemplateData extends Item {
    @SerializedName("allowedvalues")
    @Expose
    private List<SingleSelect> allowedvalues;

    public List<SingleSelect> getAllowedvalues() {
        return allowedvalues;
    }
}
