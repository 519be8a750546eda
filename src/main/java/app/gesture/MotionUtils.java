/*
 * Static helpers for reading pointer positions from a MotionEvent.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MotionUtils {

    /**
     * Averages all pointers, e.g. (100,200) and (300,400) give (200,300).
     */
    public static PointF getCentroid(MotionEvent e) {
        float x=0, y=0;
        int n = e.getPointerCount();
        for (int i=0; i<n; i++) {
            x += e.getX(i);
            y += e.getY(i);
        }
        return new PointF(x/n, y/n);
    }

    /**
     * Shifts pointer i by the first pointer's raw-minus-local offset to get screen coordinates; an
     * index past the pointer count gives 0.
     */
    public static float getPointerX(MotionEvent e, int pointerIndex) {
        float xoff = e.getRawX() - e.getX();
        return pointerIndex < e.getPointerCount() ? e.getX(pointerIndex) + xoff : 0;
    }

    public static float getPointerY(MotionEvent e, int pointerIndex) {
        float yoff = e.getRawY() - e.getY();
        return pointerIndex < e.getPointerCount() ? e.getY(pointerIndex) + yoff : 0;
    }
}
