package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The button that starts a new conversation, with its icon and label.
 */
public class FloatingActionButtonExpandable extends LinearLayout {

    public FloatingActionButtonExpandable(Context context) {
        super(context);
    }

    public FloatingActionButtonExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
