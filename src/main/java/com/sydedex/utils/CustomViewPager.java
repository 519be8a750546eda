/*
 * A ViewPager subclass that adds nothing of its own: both constructors hand their arguments
 * straight to ViewPager, so it pages exactly as the platform pager does.
 */
package com.sydedex.utils;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the chat's tabs.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
