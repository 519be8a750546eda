package app.resource;

/**
 * Imported by the Kotlin adapters DayLabelAdapter and TimeSlotAdapter, which read no member of it;
 * their ids come from ViewIds, LayoutRes, DrawableRes and ColorRes.
 */
public abstract class resources {
}
