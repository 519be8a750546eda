/*
 * Builds five star ImageViews in a horizontal row once, in init, and keeps them in an array. Every
 * change of score goes through setScore, which clamps the value and calls updateStars to swap each
 * star between the system on and off images. A tap sets a whole-number score first and only then
 * calls the listener, so the listener gets the already clamped and redrawn score.
 */
package com.mivalio.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five tappable stars. Tapping star n sets the score to n and tells the listener;
 * setScore only redraws.
 */
public class CustomRatingBar extends LinearLayout {

    public interface OnScoreChangedListener {
        void scoreChanged(float score);
    }

    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private float score = 0;
    private OnScoreChangedListener onScoreChangedListener;

    public CustomRatingBar(Context context) {
        super(context);
        init(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Utils.dpToPx(context, 32);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each click lambda captures its own value: the zero-based i-th star sets i + 1, so
            // the third star gives 3.
            final int value = i + 1;
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(size, size));
            // The star's value as text, e.g. "3", is what screen readers announce.
            star.setContentDescription(String.valueOf(value));
            star.setOnClickListener(v -> {
                setScore(value);
                if (onScoreChangedListener != null) {
                    onScoreChangedListener.scoreChanged(score);
                }
            });
            stars[i] = star;
            addView(star);
        }
        // Draws the starting score of 0, so every star begins off.
        updateStars();
    }

    public void setOnScoreChanged(OnScoreChangedListener listener) {
        this.onScoreChangedListener = listener;
    }

    /**
     * Clamped to 0..5.
     */
    public void setScore(float score) {
        // For example, 7 becomes 5 and -1 becomes 0, while a fraction within range is kept as it
        // is.
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        updateStars();
    }

    public float getScore() {
        return score;
    }

    private void updateStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Math.round decides how many whole stars light up: 2.5 rounds to 3 and lights stars 0
            // to 2, while 2.4 rounds to 2.
            stars[i].setImageResource(i < Math.round(score)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
