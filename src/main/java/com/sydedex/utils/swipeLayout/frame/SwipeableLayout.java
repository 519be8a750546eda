package com.sydedex.utils.swipeLayout.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a full-screen image that the user swipes away to close.
 */
public class SwipeableLayout extends FrameLayout {

    public SwipeableLayout(Context context) {
        super(context);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
