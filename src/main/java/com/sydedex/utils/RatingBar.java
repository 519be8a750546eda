/*
 * A LinearLayout subclass whose two constructors only forward to LinearLayout, so it lays out
 * children like any LinearLayout.
 */
package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The stars of a feedback form.
 */
public class RatingBar extends LinearLayout {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
