/*
 * Draws a horizontal line below each visible RecyclerView child, inset 15dp from both padded
 * edges, using one drawable whose bounds are reset for every line. When a child's bottom matches
 * the next child's bottom, as in a grid row, a vertical line from the same drawable is also drawn
 * at that child's right edge, inset 15dp at top and bottom. Drawing happens in onDrawOver, so the
 * lines sit on top of the item views.
 */
package com.mivalio.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * One drawable instance serves every line, so its bounds must be set right before each draw
     * call.
     */
    private Drawable divider;
    private Context context;

    public LineDividerDecoration(Context context) {
        this.divider = context.getResources().getDrawable(app.resource.DrawableRes.line_divider);
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // If the 15dp inset converts to 30px, a 1000px-wide list with no padding draws each line
        // from x=30 to x=970.
        int left = parent.getPaddingLeft() + Utils.dpToPx(context, 15F);
        int right = parent.getWidth() - parent.getPaddingRight() - Utils.dpToPx(context, 15F);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // Side-by-side items in the same row also get a vertical divider on the right edge
            if (i < childCount - 1 && parent.getChildAt(i).getBottom() == parent.getChildAt(i + 1).getBottom()) {
                // The intrinsic height doubles as the vertical line's width; only the next child
                // is compared, so a row's last child gets no vertical line.
                divider.setBounds(parent.getChildAt(i).getRight(), parent.getChildAt(i).getTop() + Utils.dpToPx(context, 15F), parent.getChildAt(i).getRight() + divider.getIntrinsicHeight(), parent.getChildAt(i).getBottom() - Utils.dpToPx(context, 15F));
                divider.draw(c);
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }
}
