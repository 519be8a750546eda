/*
 * Holds copies of view ids from the generated R.id, each under the same name as its R entry, for
 * code that names these views through IdRes. The class is abstract and has only static fields, so
 * its values are read without creating an instance.
 */
package resource;

/**
 * View ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class IdRes {
    /**
     * Each field reads its R.id entry directly. Removing or renaming that id in the layouts
     * therefore stops this class from compiling, instead of failing at run time.
     */
    public static final int llParentView = com.mivalio.R.id.llParentView;
    public static final int rlEndDate = com.mivalio.R.id.rlEndDate;
    public static final int rlEndOccurrence = com.mivalio.R.id.rlEndOccurrence;
    public static final int rlPrice = com.mivalio.R.id.rlPrice;
    public static final int rlStatusLayout = com.mivalio.R.id.rlStatusLayout;
    public static final int textViewId = com.mivalio.R.id.textViewId;
    public static final int textViewStatus = com.mivalio.R.id.textViewStatus;
    public static final int tvDeliveryDate = com.mivalio.R.id.tvDeliveryDate;
    public static final int tvDeliveryTime = com.mivalio.R.id.tvDeliveryTime;
    public static final int tvDeliveryTimeLabel = com.mivalio.R.id.tvDeliveryTimeLabel;
    public static final int tvEndDate = com.mivalio.R.id.tvEndDate;
    public static final int tvEndDateLabel = com.mivalio.R.id.tvEndDateLabel;
    public static final int tvEndOccurrence = com.mivalio.R.id.tvEndOccurrence;
    public static final int tvEndOccurrenceLabel = com.mivalio.R.id.tvEndOccurrenceLabel;
    public static final int tvOrderId = com.mivalio.R.id.tvOrderId;
    public static final int tvOrderPrice = com.mivalio.R.id.tvOrderPrice;
    public static final int tvOrderStatus = com.mivalio.R.id.tvOrderStatus;
    public static final int tvPrice = com.mivalio.R.id.tvPrice;
    public static final int tvScheduleTimeSlot = com.mivalio.R.id.tvScheduleTimeSlot;
    public static final int tvStartDate = com.mivalio.R.id.tvStartDate;
    public static final int tvStartDateLabel = com.mivalio.R.id.tvStartDateLabel;
    public static final int tvTipAmount = com.mivalio.R.id.tvTipAmount;
}
