/*
 * Holds a button's type code and names, substituting defaults when either is null.
 */
package com.mivalio.models.NLevelWorkFlowModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.appdata.ButtonType;

import java.io.Serializable;

public class Button implements Serializable {
    @Expose
    @SerializedName("type")
    public Integer type;

    @Expose
    @SerializedName("button_names")
    public ButtonOptions buttonNames;

    public ButtonOptions getButtonNames() {
        // A null names object yields a new ButtonOptions built from two empty strings, which is
        // not stored on the button.
        if (buttonNames == null)
            return new ButtonOptions("", "");
        return buttonNames;
    }

    public Integer getType() {
        // A null type falls back to ButtonType.HIDDEN_BUTTON's code.
        if (type != null) return type;
        return ButtonType.HIDDEN_BUTTON.code;
    }

    public void setButtonNames(ButtonOptions buttonNames) {
        this.buttonNames = buttonNames;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
