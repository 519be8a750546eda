/*
 * Holds an integer cancel-allowed flag for a product's services, read as 0 when the key is
 * missing.
 */
package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable {
    @SerializedName("cancel_allowed")
    @Expose
    private int cancelAllowed;

    public int getCancelAllowed() {
        return cancelAllowed;
    }
}
