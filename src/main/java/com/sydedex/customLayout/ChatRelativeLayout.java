package com.sydedex.customLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The bubble that holds one chat message's text and time.
 */
public class ChatRelativeLayout extends RelativeLayout {

    public ChatRelativeLayout(Context context) {
        super(context);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
