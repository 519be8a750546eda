package com.sydedex.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The slide-to-cancel strip shown while a voice note records.
 */
public class RecordView extends RelativeLayout {

    public RecordView(Context context) {
        super(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
