/*
 * Stand-in for the timeline view library (com.tcqq:timelineview), which no registry here serves:
 * a vertical timeline cell that draws a marker with a line above it (except on the first row) and
 * below it (except on the last row), with the members the app calls, written for this project.
 */
package com.tcqq.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    /** A row between two others: lines above and below the marker. */
    public static final int NORMAL = 0;
    /** The first of several rows: a line below the marker only. */
    public static final int START = 1;
    /** The last of several rows: a line above the marker only. */
    public static final int END = 2;
    /** The only row: no lines. */
    public static final int ONLYONE = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        markerSize = (int) (20 * density);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(2 * density);
    }

    /**
     * The line type of the row at position in a list of totalSize rows.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return START;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /**
     * Shows or hides the lines above and below the marker for the given line type.
     */
    public void initLine(int viewType) {
        showStartLine = viewType == NORMAL || viewType == END;
        showEndLine = viewType == NORMAL || viewType == START;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getPaddingLeft() + markerSize / 2;
        int top = (getHeight() - markerSize) / 2;
        if (showStartLine) {
            canvas.drawLine(centerX, 0, centerX, top, linePaint);
        }
        if (showEndLine) {
            canvas.drawLine(centerX, top + markerSize, centerX, getHeight(), linePaint);
        }
        if (marker != null) {
            marker.setBounds(centerX - markerSize / 2, top, centerX + markerSize / 2, top + markerSize);
            marker.draw(canvas);
        }
    }
}
