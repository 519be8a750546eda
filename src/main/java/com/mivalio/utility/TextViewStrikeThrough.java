/*
 * A TextView that draws a red diagonal line over its text after normal drawing, from the left edge
 * at 60% of the height to the right edge at 30%. The Paint is built on the first draw and reused
 * after that.
 */
package com.mivalio.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewStrikeThrough extends TextView {
    private Paint paint;

    public TextViewStrikeThrough(Context context) {
        super(context);
    }

    public TextViewStrikeThrough(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(getContext(), app.resource.ColorRes.color_red_original));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrikeThruText(true);
            paint.setStrokeWidth(4f);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        // For a view 100px tall and 200px wide, the 4px line runs from (0,60) to (200,30).
        canvas.drawLine((float) 0, this.getHeight() * 0.6F, (float) this.getWidth(), this.getHeight() * 0.3F, paint);
    }
}
