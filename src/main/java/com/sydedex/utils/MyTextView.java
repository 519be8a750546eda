/*
 * An AppCompatTextView subclass with no code of its own here; both constructors only pass their
 * arguments on to the superclass.
 */
package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the SDK's font.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
