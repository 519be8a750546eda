package com.mivalio.utility;

import android.view.View;

import com.bumptech.glide.Glide;

// For all image loading tasks, we will use Glide
abstract public class GlideHelper {

    /**
     * The cast holds only when Glide returns an ImageRequestManager; otherwise a
     * ClassCastException is thrown.
     */
    public static ImageRequestManager getGlideManager(View parentView) {
        return (ImageRequestManager) Glide.with(parentView);
    }

}
