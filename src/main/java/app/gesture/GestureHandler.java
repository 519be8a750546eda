package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Set;

/**
 * Base of a progressive touch gesture. It keeps the current event, the pointers' focal point and
 * their velocity, hands each move to updateScale while enough pointers are down, and finishes a
 * running gesture when pointers lift or the stream is cancelled.
 */
public abstract class GestureHandler {

    protected final Context context;
    protected final GestureConfig config;
    /** Receives the callbacks of the subclass; set by the code that creates the handler. */
    protected Object listener;
    /** Pointer velocity in pixels per second, measured when the gesture finishes. */
    protected float velocityX;
    protected float velocityY;

    private MotionEvent currentEvent;
    private PointF focalPoint = new PointF();
    private VelocityTracker velocityTracker;
    private boolean inProgress;

    public GestureHandler(Context context, GestureConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The gesture types this handler may start, as given to canStart.
     */
    protected abstract Set getSupportedTypes();

    /**
     * The number of pointers the gesture needs at this point.
     */
    protected abstract int getPointerMode();

    protected boolean handleTouch(MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!shouldStart()) {
                    return updateScale();
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // The event still counts the pointer that lifts.
                if (inProgress && event.getPointerCount() - 1 < getPointerMode()) {
                    finishGesture();
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    finishGesture();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
            default:
                return false;
        }
    }

    /**
     * Updates the focal point for the current move; subclasses measure the gesture after this call.
     */
    protected boolean updateScale() {
        focalPoint = MotionUtils.getCentroid(currentEvent);
        return false;
    }

    /**
     * True while the pointers do not suit the gesture (fewer are down than getPointerMode asks
     * for); moves are then not passed to updateScale.
     */
    protected boolean shouldStart() {
        return getPointerCount() < getPointerMode();
    }

    protected void resetState() {
        velocityX = velocityY = 0;
    }

    protected boolean canStart(int type) {
        return listener != null && getSupportedTypes().contains(type);
    }

    protected void gestureStarted() {
        inProgress = true;
    }

    /**
     * Ends the gesture and records the pointers' velocity in velocityX and velocityY.
     */
    protected void finishGesture() {
        inProgress = false;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
            velocityY = velocityTracker.getYVelocity();
            velocityTracker.clear();
        }
    }

    /**
     * Ends a running gesture at once, before its pointers lift.
     */
    protected void interrupt() {
        if (inProgress) {
            finishGesture();
            resetState();
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public MotionEvent getCurrentEvent() {
        return currentEvent;
    }

    public PointF getFocalPoint() {
        return focalPoint;
    }

    public int getPointerCount() {
        return currentEvent == null ? 0 : currentEvent.getPointerCount();
    }
}
