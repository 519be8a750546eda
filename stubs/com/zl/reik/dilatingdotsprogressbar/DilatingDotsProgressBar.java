/*
 * Stand-in for the dilating-dots progress bar library (com.zl.reik:dilatingdotsprogressbar), which no
 * registry here serves: a view of three dots that grow and shrink in turn while it is shown, with the
 * members the app calls, written for this project.
 */
package com.zl.reik.dilatingdotsprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DilatingDotsProgressBar extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF757575);
    }

    public void showNow() {
        setVisibility(VISIBLE);
        running = true;
        invalidate();
    }

    public void hideNow() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOTS;
        float radius = Math.min(slot, getHeight()) / 4f;
        int grown = (int) ((getDrawingTime() / STEP_MS) % DOTS);
        for (int i = 0; i < DOTS; i++) {
            canvas.drawCircle(slot * i + slot / 2, getHeight() / 2f, i == grown ? radius * 1.5f : radius, paint);
        }
        if (running) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
