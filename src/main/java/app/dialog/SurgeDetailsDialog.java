/*
 * Shows a bottom-anchored dialog that explains delivery surge charges and lists recurring surge
 * entries through RecurringSurgeAdapter. The surge type chosen by the caller picks one of three
 * layouts and is also passed to the adapter, so the layout and the rows use the same type. The
 * constructor sets the layout and sizes the window, then binds the localized labels and the list.
 * The OK button notifies an OkListener and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import app.ui.adapters.RecurringSurgeAdapter;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.RecurringSurgeListData;

import java.util.ArrayList;

public class SurgeDetailsDialog extends Dialog implements View.OnClickListener {
    private TextView headingText;
    private TextView bodyText;
    private TextView amountText;
    private TextView occurrenceText;
    private TextView amountChargeText;
    private TextView tileText;
    private TextView dayText;
    private LinearLayout headingLayout;
    private OkListener listener;
    private Button okButton;
    private Activity activity;
    private ArrayList recurringSurges;
    private int surgeType;
    private RecyclerView surgeList;

    /**
     * Type 3 and type 4 each get their own layout, and any other value uses the default one. Each
     * layout must contain every view id that initViews looks up, because the results are used
     * without null checks. The context must be an Activity.
     */
    public SurgeDetailsDialog(Context context, OkListener Listener, ArrayList<RecurringSurgeListData> recurringSurges, int surgeType) {

        super(context);
        if (surgeType == 3) {
            setContentView(LayoutRes.layout_recuring_surge_details_three);
        } else if (surgeType == 4) {
            setContentView(LayoutRes.layout_recuring_surge_details_four);
        } else {
            setContentView(LayoutRes.layout_recuring_surge_details);
        }
        activity = (Activity) context;
        listener = Listener;
        this.surgeType = surgeType;
        this.recurringSurges = recurringSurges;
        configureWindow();
        initViews();
    }

    private void initViews() {
        okButton = findViewById(ViewIds.okBT);
        amountText = findViewById(ViewIds.amountTV);
        occurrenceText = findViewById(ViewIds.occurrenceTV);
        amountChargeText = findViewById(ViewIds.amountChargeTV);
        tileText = findViewById(ViewIds.tileTV);
        dayText = findViewById(ViewIds.dayTV);
        headingText = findViewById(ViewIds.headingTV);
        bodyText = findViewById(ViewIds.textTV);
        headingLayout = findViewById(ViewIds.headingLayoutLL);
        surgeList = findViewById(ViewIds.surgeListRV);
        okButton.setOnClickListener(this);

        okButton.setText(AppDataStore.getLocalizedString(activity, StringRes.ok_text));
        amountText.setText(AppDataStore.getLocalizedString(activity, StringRes.total_amount));
        occurrenceText.setText(AppDataStore.getLocalizedString(activity, StringRes.no_of_occurrences));
        amountChargeText.setText(AppDataStore.getLocalizedString(activity, StringRes.amount_inc_of_delivery_charge));
        tileText.setText(AppDataStore.getLocalizedString(activity, StringRes.time));
        dayText.setText(AppDataStore.getLocalizedString(activity, StringRes.day_Text));
        // The localized body and heading contain the DELIVERY_DELIVERY token, which is replaced by
        // the app's configured delivery term, so the wording follows the terminology setting.
        bodyText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_charges_may).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()));
        headingText.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_surge_charges).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()));

        RecurringSurgeAdapter recurringSurgeAdapter = new RecurringSurgeAdapter(activity, recurringSurges, surgeType);
        // The layout manager is built from the application context, while the adapter gets the
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        surgeList.setLayoutManager(layoutManager);
        surgeList.setItemAnimator(new DefaultItemAnimator());
        surgeList.setAdapter(recurringSurgeAdapter);
        // With nested scrolling off, the list does not pass on nested scrolls, so inside a
        // scrolling parent it moves with that parent.
        surgeList.setNestedScrollingEnabled(false);
    }

    /**
     * Anchors the dialog to the bottom, full width and as tall as its content, with a transparent
     * window background so only the layout is drawn.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams param = getWindow().getAttributes();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        param.gravity = Gravity.BOTTOM;
        param.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(param);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ViewIds.okBT:
                // With no listener, the button still closes the dialog.
                if (listener != null) {
                    listener.onOkClicked();
                }
                dismiss();
                break;
        }
    }

    /**
     * Called once for each OK tap, before the dialog is dismissed.
     */
    public interface OkListener {
        void onOkClicked();
    }

}
