/*
 * Shows an order-cancellation prompt and, on confirmation, posts the cancel request for one job
 * id. onCreateDialog fills the layout with a localized heading and, when cancellation data was
 * given, the charge and refund lines. It also adds one radio button per reason, each tagged with
 * its list index. onConfirm turns the checked button's tag back into a reason, or uses the typed
 * text when the list is empty, and sends it with the common request parameters. On success it logs
 * an analytics event, shows any server message, closes the dialog and then tells the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivalio.MyApplication;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.cancellationPolicy.model.GetCancellationData;
import com.mivalio.models.BaseModel;
import com.mivalio.models.CancellationReasonModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Asks to confirm the cancellation of an order. With charge data it first says what cancelling
 * costs under the store's policy and what is refunded. With reasons the customer picks one;
 * without any a reason can be typed. Confirming cancels the order on the server; once it has, the
 * dialog closes and the listener hears it. A refusal (for example an order past the cancellable
 * state) is shown and the dialog stays.
 */
public class CancelOrderDialog extends DialogFragment {

    private final Activity activity;
    private final int jobId;
    private final ArrayList reasons;
    private final GetCancellationData cancellationData;
    private final CancelListener listener;
    private RadioGroup reasonsGroup;
    private EditText reasonEdit;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Built this
     * way it has no activity, so onCreate dismisses it at once.
     */
    public CancelOrderDialog() {
        this(null, 0, null, null, null);
    }

    public CancelOrderDialog(Activity activity, int jobId, ArrayList reasons, CancelListener listener) {
        this(activity, jobId, reasons, null, listener);
    }

    public CancelOrderDialog(Activity activity, int jobId, ArrayList reasons, GetCancellationData cancellationData, CancelListener listener) {
        this.activity = activity;
        this.jobId = jobId;
        // A null reason list becomes an empty one, so later size and isEmpty checks need no null
        // test, and the typed-reason path is taken.
        this.reasons = reasons != null ? reasons : new ArrayList();
        this.cancellationData = cancellationData;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(com.mivalio.R.layout.dialog_cancel_order, null);
        ((TextView) view.findViewById(ViewIds.tvCancelHeading)).setText(localized(StringRes.cancelOrder).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)) + "?");
        // With cancellation data, each line shows its label, ": ", and then the currency symbol
        // plus the formatted amount, passed through formatCurrency.
        if (cancellationData != null) {
            TextView chargesText = view.findViewById(ViewIds.tvCancellationCharges);
            chargesText.setVisibility(View.VISIBLE);
            chargesText.setText(localized(StringRes.cancellation_charges) + ": " + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(cancellationData.getCancellationCharges())));
            TextView refundText = view.findViewById(ViewIds.tvCancelRefundAmount);
            refundText.setVisibility(View.VISIBLE);
            refundText.setText(localized(StringRes.refund_amount) + ": " + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(cancellationData.getRefundAmount())));
        }
        reasonsGroup = view.findViewById(ViewIds.rgCancelReasons);
        reasonEdit = view.findViewById(ViewIds.etCancelReason);
        reasonEdit.setHint(localized(StringRes.cancellation_reason));
        // Each button needs a generated id so the RadioGroup can track which one is checked. The
        // tag holds the list index that onConfirm maps back to a reason. The items must be
        // CancellationReasonModel, or the cast fails.
        for (int i = 0; i < reasons.size(); i++) {
            RadioButton reasonButton = new RadioButton(activity);
            reasonButton.setId(View.generateViewId());
            reasonButton.setTag(i);
            reasonButton.setText(((CancellationReasonModel) reasons.get(i)).getReason());
            reasonsGroup.addView(reasonButton);
        }
        // A typed reason is asked for only when there are none to pick.
        reasonEdit.setVisibility(reasons.isEmpty() ? View.VISIBLE : View.GONE);
        Button dismissButton = view.findViewById(ViewIds.btnDismissCancel);
        dismissButton.setText(localized(StringRes.no_text));
        dismissButton.setOnClickListener(v -> dismiss());
        Button confirmButton = view.findViewById(ViewIds.btnConfirmCancel);
        confirmButton.setText(localized(StringRes.yes_text));
        confirmButton.setOnClickListener(v -> onConfirm());
        return new AlertDialog.Builder(activity).setView(view).create();
    }

    private String localized(int resId) {
        return AppDataStore.getLocalizedString(activity, resId);
    }

    private void onConfirm() {
        CancellationReasonModel reason = null;
        if (!reasons.isEmpty()) {
            // getCheckedRadioButtonId gives -1 when nothing is picked, and findViewById(-1)
            // returns null. Confirming without a choice therefore only shows a prompt and sends
            // nothing.
            View checked = reasonsGroup.findViewById(reasonsGroup.getCheckedRadioButtonId());
            if (checked == null) {
                Utils.showMessage(activity, localized(StringRes.please_select_cancellation_reason));
                return;
            }
            // The tag was set from an int index, so it comes back as an Integer.
            reason = (CancellationReasonModel) reasons.get((Integer) checked.getTag());
        }
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(activity, AppDataStore.getUserData());
        params.add("job_id", jobId);
        // A picked reason sends both its id and its text. A typed reason sends only the trimmed
        // text, which may be empty.
        if (reason != null) {
            params.add("reason_id", reason.getId());
            params.add("reason", reason.getReason());
        } else {
            params.add("reason", reasonEdit.getText().toString().trim());
        }
        ApiClients.getApi(activity).cancelOrder("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Bundle eventParams = new Bundle();
                        // The job id goes to analytics as a string under order_id.
                        eventParams.putString("order_id", "" + jobId);
                        MyApplication.getInstance().logEvent(AnalyticsEvent.ORDER_CANCEL, eventParams);
                        // A null or empty server message shows nothing.
                        if (baseModel.getMessage() != null && !baseModel.getMessage().isEmpty()) {
                            Utils.showMessage(activity, baseModel.getMessage());
                        }
                        // The reply arrives asynchronously, possibly after the activity has saved
                        // its state, where plain dismiss would throw. The dialog closes before the
                        // listener is told.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onOrderCancelled();
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    /**
     * Called once the server has accepted the cancellation, after the dialog has been dismissed.
     */
    public interface CancelListener {
        void onOrderCancelled();
    }
}
