/*
 * An AppCompatTextView subclass that adds nothing but the constructors used from code and from
 * layout XML, so it shows text as a plain text view does.
 */
package com.sydedex.utils.showmoretextview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for long descriptions.
 */
public class ShowMoreTextView extends AppCompatTextView {

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
