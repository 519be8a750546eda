/*
 * An AppCompatImageView subclass with only the two standard constructors, one for code and one for
 * layout XML, and no behaviour of its own.
 */
package com.sydedex.utils.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a full-size picture.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
