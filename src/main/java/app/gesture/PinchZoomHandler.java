package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns pointer movement into scale events for a PinchListener. It handles a two-finger pinch, and
 * a one-finger double-tap drag in which vertical distance from the tap point drives the scale.
 */
public class PinchZoomHandler extends GestureHandler {

    private static final Set supportedTypes = new HashSet();
    private float currentDistance;
    private float previousDistance;
    private float initialDistance;
    private float spanDelta;
    private float currentXSpan;
    private float previousXSpan;
    private float initialXSpan;
    private float currentYSpan;
    private float previousYSpan;
    private float initialYSpan;
    private float threshold;
    private boolean scaling;
    private float scaleFactor;
    private boolean doubleTapActive;  // true if we are doing (or just did) a double tap
    private PointF doubleTapFocus;    // focal point for scaling when scaling with a double tap
    private final GestureDetectorCompat detector;

    static {
        supportedTypes.add(1);
        supportedTypes.add(15);    // type used while a double-tap drag is active
    }

    public PinchZoomHandler(Context c, GestureConfig d) {
        super(c, d);

        GestureDetector.SimpleOnGestureListener l = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent gets the down, move and up of the second tap. Only the down
                // sets state, so the focus is where the second tap touched down.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    doubleTapActive = true;
                    doubleTapFocus = new PointF(e.getX(), e.getY());
                }
                return true;
            }
        };
        detector = new GestureDetectorCompat(c, l);
    }

    /**
     * Compute the scaling factor for the current distance relative to the previous distance.
     */
    private float computeScaleFactor() {
        // In a double-tap drag the direction comes from which side of the focus the finger is on,
        // and the size is half the relative change. Example: previous 200, current 220 with the
        // finger below the focus gives diff 0.05 and a factor of 1.05. The same change above the
        // focus gives 0.95.
        if (doubleTapActive) {
            boolean scaleUp = (getCurrentEvent().getY() < doubleTapFocus.y && currentDistance < previousDistance)
                    || (getCurrentEvent().getY() > doubleTapFocus.y && currentDistance > previousDistance);
            float diff = Math.abs(1 - currentDistance / previousDistance) * 0.5f;
            // diff is computed before the zero check, but it is discarded when previousDistance is
            // 0, as on the first sample after a reset. So an infinite or NaN quotient never gets
            // out.
            return previousDistance <= 0 ? 1 : scaleUp ? 1 + diff : 1 - diff;
        }
        else {
            // A pinch is a plain ratio, e.g. 300 / 250 = 1.2.
            return previousDistance > 0 ? currentDistance / previousDistance : 1;
        }
    }

    @Override
    protected Set getSupportedTypes() {
        return supportedTypes;
    }

    public float getCurrentDistance() {
        return currentDistance;
    }

    public float getPreviousDistance() {
        return previousDistance;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean isScaling() {
        return scaling;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setThresholdFromRes(int res) {
        setThreshold(context.getResources().getDimension(res));
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {
        boolean used;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                // POINTER_DOWN and CANCEL end double-tap mode at once. An UP only clears the flag
                // when no gesture runs; a running one is cleared by finishGesture.
                if (doubleTapActive) {
                    // a further pointer or a cancel ends the double-tap drag
                    if (isInProgress()) interrupt();
                    else doubleTapActive = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isInProgress()) {
                    doubleTapActive = false;
                }
                break;
        }
        used = super.handleTouch(event);
        // run the double tap detector
        used |= detector.onTouchEvent(event);
        return used;
    }

    @Override
    protected boolean updateScale() {
        super.updateScale();

        // A second pointer during a double-tap drag ends the gesture and reports this event as
        // unhandled.
        if (isInProgress() && doubleTapActive && getPointerCount() > 1) {
            finishGesture();  // abort if more than 1 pointer is down during a double-tap drag
            return false;
        }

        // Double-tap mode measures from the fixed tap point; a pinch measures from the base class
        // focal point.
        PointF center = doubleTapActive ? doubleTapFocus : getFocalPoint();

        // compute the span distance away from the center (i.e., the radius from the center to
        // any pointer for a pinch zoom)
        currentXSpan = currentYSpan = 0;
        // Example: in a double-tap drag, one pointer 60 px below the focus gives currentYSpan 120,
        // which is then the distance.
        for (int i = 0; i < getPointerCount(); i++) {
            currentXSpan += Math.abs(getCurrentEvent().getX(i) - center.x);
            currentYSpan += Math.abs(getCurrentEvent().getY(i) - center.y);
        }
        currentXSpan *= 2;  // want span from one pointer to the other (not the center)
        currentYSpan *= 2;  // want span from one pointer to the other (not the center)
        // current distance (either the hypotenuse of the 2 lengths, or the length of the Y span
        // for a double tap
        currentDistance = doubleTapActive ? currentYSpan : (float)Math.hypot(currentXSpan, currentYSpan);

        // the first call after a reset records the initial span distance (i.e., pre-scale)
        if (initialDistance == 0) {
            // 0 marks the initial span as unset. If the first measured distance is 0, the next
            // call records it again.
            initialDistance = currentDistance;
            initialXSpan = currentXSpan;
            initialYSpan = currentYSpan;
        }
        // span from initial to current distance (i.e., delta from current to initial)
        spanDelta = Math.abs(initialDistance - currentDistance);
        // current scaling factor for the user's current gesture
        scaleFactor = computeScaleFactor();
        // if we are currently reducing the zoom, we are zooming out
        scaling = scaleFactor < 1;

        boolean handled = false;
        // Once started, updates go to onScaleUpdate only while the distance is above 0. Before
        // that, a start needs canStart for the mode's type and spanDelta at or above threshold.
        // With threshold left at 0 the span test always passes.
        if (isInProgress() && currentDistance > 0) {
            handled = ((PinchListener)listener).onScaleUpdate(this);
        }
        else if (canStart(doubleTapActive ? 15 : 1) && spanDelta >= threshold) {
            handled = ((PinchListener)listener).onScaleBegin(this);
            // If the listener declines onScaleBegin, the gesture is not started and the next
            // update asks again.
            if (handled) {
                gestureStarted();
            }
        }

        // Previous values are stored after the listener calls, so callbacks still read the prior
        // sample through getPreviousDistance.
        previousDistance = currentDistance;
        previousXSpan = currentXSpan;
        previousYSpan = currentYSpan;

        return handled;
    }

    @Override
    protected int getPointerMode() {
        return isInProgress() && !doubleTapActive ? 2 : 1;
    }

    @Override
    protected boolean shouldStart() {
        // Besides the base rule, a pinch (not a double-tap) is held back while fewer than two
        // pointers are down.
        return super.shouldStart() || (!doubleTapActive && getPointerCount() < 2);
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Zeroing initialDistance re-arms the first-sample capture in updateScale; a scaleFactor
        // of 1 means no scale.
        initialDistance = spanDelta = currentDistance = previousDistance = 0;
        scaleFactor = 1;
    }

    @Override
    protected void finishGesture() {
        super.finishGesture();
        ((PinchListener)listener).onScaleEnd(this, velocityX, velocityY);
        // Cleared on every finish, including the abort in updateScale.
        doubleTapActive = false;
    }

    /**
     * Accepts every start, handles no updates and ignores the end; override only what is needed.
     */
    public static class DefaultPinchListener implements PinchListener {
        @Override
        public boolean onScaleBegin(PinchZoomHandler t) {
            return true;
        }
        @Override
        public boolean onScaleUpdate(PinchZoomHandler t) {
            return false;
        }
        @Override
        public void onScaleEnd(PinchZoomHandler t, float spanX, float spanY) { }
    }

    /**
     * Notification of scaling events.  This also receives notifications when scaling is finished.
     * The onScaleUpdate event fires on gesture updates while the user is zooming/unzooming.
     */
    public interface PinchListener {
        public boolean onScaleBegin(PinchZoomHandler t);
        public boolean onScaleUpdate(PinchZoomHandler t);
        /**
         * Receives the handler's velocityX and velocityY at finish.
         */
        public void onScaleEnd(PinchZoomHandler t, float spanX, float spanY);
    }
}
