package com.mivalio.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//IF THE BOTTOMS OF TWO CONSECUTIVE ITEMS ARE THE SAME, IT DRAWS A VERTICAL DIVIDER BETWEEN THE TWO; A DIVIDER IS ALWAYS DRAWN AT THE BOTTOM OF EVERY ITEM
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(app.resource.DrawableRes.line_divider);
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int resId) {
        divider = context.getResources().getDrawable(resId);
    }

    /**
     * onDrawOver runs after the children are drawn, so dividers are painted on top of item
     * content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The horizontal divider starts below the child's bottom margin, spans the parent's
            // padded width, and is as tall as the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            // Adjacent children with equal bottoms are treated as sitting in one row. A vertical
            // divider goes at child i's right edge, inset 20px top and bottom. Only attached
            // children are compared.
            if (i < childCount - 1 && parent.getChildAt(i).getBottom() == parent.getChildAt(i + 1).getBottom()) {
                divider.setBounds(parent.getChildAt(i).getRight(),
                        parent.getChildAt(i).getTop() + 20,
                        parent.getChildAt(i).getRight() + divider.getIntrinsicHeight(),
                        parent.getChildAt(i).getBottom() - 20);
                divider.draw(c);
            }
            // The one drawable is reused, so its bounds must be set again before every draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }
}
