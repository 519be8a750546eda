package resources;

/**
 * View ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class Ids {
    public static final int btnAction = com.mivalio.R.id.btnAction;
    public static final int btnOk = com.mivalio.R.id.btnOk;
    public static final int llIndicators = com.mivalio.R.id.llIndicators;
    public static final int rlBack = com.mivalio.R.id.rlBack;
    public static final int rlDelete = com.mivalio.R.id.rlDelete;
    public static final int tvApprovalMail = com.mivalio.R.id.tvApprovalMail;
    public static final int tvMessage = com.mivalio.R.id.tvMessage;
    public static final int tvReview = com.mivalio.R.id.tvReview;
    public static final int tvTitle = com.mivalio.R.id.tvTitle;
    public static final int vpImages = com.mivalio.R.id.vpImages;
}
