package com.mivalio.appdata;

import android.content.Context;

/**
 * Button shown on a product row, from the product layout's button type.
 */
public enum ButtonType {
    HIDDEN_BUTTON(0),
    ADD_AND_REMOVE_BUTTON(1),
    SELECT_TEXT_BUTTON(2),
    NEXT_ARROW_BUTTON(3);

    public final int code;

    ButtonType(int code) {
        this.code = code;
    }

    /**
     * Returns the code of the matching constant. A null or unknown type gets the add/remove
     * button.
     */
    public static int getButtonType(Context context, Integer type) {
        if (type != null) {
            for (ButtonType option : ButtonType.values()) {
                if (option.code == type) {
                    return option.code;
                }
            }
        }
        return ADD_AND_REMOVE_BUTTON.code;
    }
}
