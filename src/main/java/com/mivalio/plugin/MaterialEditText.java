package com.mivalio.plugin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input whose label floats in the hint position.
 */
public class MaterialEditText extends AppCompatEditText {
    /** How the label shows: 0 none, 1 floating once there is text, 2 floating and highlighted. */
    private int floatingLabel;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getFloatingLabelText() {
        return getHint();
    }

    public void setFloatingLabelText(CharSequence label) {
        setHint(label);
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
    }

    /** The label is drawn in the hint position, so its colour is the hint colour. */
    public void setFloatingLabelTextColor(int color) {
        setHintTextColor(color);
    }
}
