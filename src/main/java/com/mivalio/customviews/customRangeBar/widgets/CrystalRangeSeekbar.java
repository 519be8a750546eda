/*
 * Draws a horizontal bar with two round thumbs and keeps a chosen float range between minValue and
 * maxValue. The setters only store the bounds and start values. apply clamps the start values into
 * selectedMin and selectedMax, and touch events move whichever thumb is nearer the finger. toX and
 * toValue convert between values and pixels, leaving one thumb radius of margin at each end. Every
 * change of the selection goes through notifyListener, which reports both ends rounded to whole
 * numbers.
 */
package com.mivalio.customviews.customRangeBar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range between a minimum and a maximum. The bounds are set
 * first, then the start values, which take effect (and reach the listener) on apply(); dragging a
 * thumb moves the nearer end and reports the new range.
 */
public class CrystalRangeSeekbar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default bounds of 0 to 100 apply when the bound setters are not called.
     */
    private float minValue = 0, maxValue = 100;
    private float minStartValue = 0, maxStartValue = 100;
    /**
     * The range that is drawn and reported; once apply or a touch has set it, selectedMin is no
     * greater than selectedMax.
     */
    private float selectedMin = 0, selectedMax = 100;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFFBDBDBD);
        barPaint.setStrokeWidth(6);
        thumbPaint.setColor(0xFF1E88E5);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        // A new listener gets the current range at once, even before apply.
        notifyListener();
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        // The bound and start setters neither redraw nor clamp the selection; apply does both.
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /**
     * Takes the start values, kept within the bounds and in order, as the chosen range.
     */
    public void apply() {
        // Ordering with min and max first means swapped start values still give an ordered range;
        // with bounds 0 to 100, starts 120 and 30 give 30 to 100.
        selectedMin = clamp(Math.min(minStartValue, maxStartValue));
        selectedMax = clamp(Math.max(minStartValue, maxStartValue));
        notifyListener();
        invalidate();
    }

    public Number getSelectedMinValue() {
        // Math.round on a float gives an int, so 24.6 is reported as 25 and listeners never see
        // fractions.
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float radius() {
        // Thumb radius is a quarter of the height, e.g. 10 px when the view is 40 px high.
        return getHeight() / 4f;
    }

    private float toX(float value) {
        float range = maxValue - minValue;
        // Equal bounds put every value at the left end instead of dividing by zero.
        float fraction = range == 0 ? 0 : (value - minValue) / range;
        // With width 300, radius 10 and bounds 0 to 100, value 50 maps to 10 + 0.5 × 280 = 150.
        return radius() + fraction * (getWidth() - 2 * radius());
    }

    private float toValue(float x) {
        float width = getWidth() - 2 * radius();
        // A view no wider than two radii maps every x to minValue; a touch past either end is
        // clamped to the nearer bound.
        float fraction = width <= 0 ? 0 : (x - radius()) / width;
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp of height, which resolveSize can shrink or override according to the
        // parent's spec.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(radius(), y, getWidth() - radius(), y, barPaint);
        canvas.drawCircle(toX(selectedMin), y, radius(), thumbPaint);
        canvas.drawCircle(toX(selectedMax), y, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it does not take the touch.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float value = toValue(event.getX());
                // A tie goes to the min thumb. With 20 and 80, a touch at 50 moves the min thumb
                // to 50; a drag past 80 caps it at selectedMax, so the thumbs never cross.
                if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax)) {
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyListener();
                invalidate();
                return true;
            // ACTION_UP and other actions get View's default handling.
            default:
                return super.onTouchEvent(event);
        }
    }
}
