package com.sydedex.utils.swipetoshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a list row whose actions show when it is swiped.
 */
public class SwipeHolder extends FrameLayout {

    public SwipeHolder(Context context) {
        super(context);
    }

    public SwipeHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
