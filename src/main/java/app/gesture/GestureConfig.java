package app.gesture;

/**
 * Shared by the gesture handlers of one view; each handler keeps the one it was built with.
 */
public class GestureConfig {
}
