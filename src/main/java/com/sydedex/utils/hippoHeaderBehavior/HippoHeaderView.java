package com.sydedex.utils.hippoHeaderBehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A chat header: the agent's picture, name and status in a row.
 */
public class HippoHeaderView extends LinearLayout {

    public HippoHeaderView(Context context) {
        super(context);
    }

    public HippoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
