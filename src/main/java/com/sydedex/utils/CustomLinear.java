/*
 * A LinearLayout subclass with only the code and XML-inflation constructors, adding no behaviour
 * of its own.
 */
package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat screen's main column.
 */
public class CustomLinear extends LinearLayout {

    public CustomLinear(Context context) {
        super(context);
    }

    public CustomLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
