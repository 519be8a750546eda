/*
 * Hides a FloatingActionButton while a nested vertical scroll consumes movement toward the
 * content's end, and shows it again when the scroll moves back. onStartNestedScroll opts in to
 * every vertical nested scroll, and onNestedScroll then reads the consumed vertical distance to
 * choose between hiding and showing.
 */
package com.mivalio.utility;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               FloatingActionButton child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed , int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,type);

        // Positive dyConsumed means the content scrolled toward its end, and only a visible button
        // is hidden.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {

            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Setting INVISIBLE instead of the GONE that hide leaves keeps the button
                    // receiving nested scroll calls, since CoordinatorLayout skips GONE children;
                    // without this the show branch would never run.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child,
                                       View directTargetChild,
                                       View target, int nestedScrollAxes, int use ) {
        // Vertical scrolls are accepted outright; other axes fall back to the base behavior's
        // decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes,use);
    }
}
