/*
 * Gson fills add and remove from the reply, or the constructor sets them directly; neither getter
 * replaces a null label with a default.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The labels of a product's add and remove buttons.
 */
public class ButtonOptions implements Serializable {
    @SerializedName("add")
    @Expose
    private String add;
    @SerializedName("remove")
    @Expose
    private String remove;

    public String getAdd() {
        return add;
    }

    public String getRemove() {
        return remove;
    }

    /**
     * The argument order is add, then remove.
     */
    public ButtonOptions(String add, String remove) {
        this.add = add;
        this.remove = remove;
    }
}
