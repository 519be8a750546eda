/*
 * A LinearLayout subclass with no drawing, state or listeners of its own; both constructors simply
 * forward their arguments to LinearLayout.
 */
package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The stars of an agent's feedback card.
 */
public class RatingBarMenuFeedback extends LinearLayout {

    public RatingBarMenuFeedback(Context context) {
        super(context);
    }

    public RatingBarMenuFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
