package com.sydedex.utils.beatAnimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The beating dots shown while the other side is typing or a page loads.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
