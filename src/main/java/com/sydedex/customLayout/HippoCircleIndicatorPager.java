/*
 * Draws one dot per page of a ViewPager's adapter and recolours the dots as pages change.
 * configureIndicator has to run before setViewPager, because the dots are created with the size
 * and margin in place at that moment. Without it, the dots are 10 pixels with colour 0, which is
 * fully transparent. onPageSelected repaints every dot on each page change.
 */
package com.sydedex.customLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one per page; the current page's dot has the selected colour.
 */
public class HippoCircleIndicatorPager extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Pixel defaults, used when configureIndicator is never called.
     */
    private int width = 10;
    private int height = 10;
    private int margin = 10;
    private int selectedColor;
    private int unselectedColor;

    public HippoCircleIndicatorPager(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public HippoCircleIndicatorPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Dot size and gap in pixels, and the colour resources of the current and the other dots. */
    public void configureIndicator(int width, int height, int margin, int selectedColorRes, int unselectedColorRes) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        this.unselectedColor = ContextCompat.getColor(getContext(), unselectedColorRes);
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        // A pager without an adapter gets no dots.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(width, height);
            // Half the gap goes on each side, so neighbours end up one full gap apart. With margin
            // 10 there is 5 px at each end and 10 px between dots; with margin 11, integer
            // division gives 5 per side.
            params.setMargins(margin / 2, 0, margin / 2, 0);
            addView(dot, params);
        }
        // Listens for page changes and paints the current page right away, so the correct dot is
        // lit before any swipe.
        pager.addOnPageChangeListener(this);
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own oval drawable so its colour can differ from the others. A
            // position outside the dots' range lights none of them.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? selectedColor : unselectedColor);
            getChildAt(i).setBackground(circle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
