/*
 * Shows a date-range calendar in a dialog and hands the chosen start and end dates to a subclass
 * through onDatesSelected. The constructor only stores the optional preset range as text. onCreate
 * sets the layout and window, then calls initViews, which finds the views, applies the preset and
 * wires the calendar listener and the two click targets. The calendar listener keeps startDate and
 * endDate current, and onClick reads them when save is pressed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.customCalender.customviews.DateRangeCalendarView;
import com.mivalio.utility.DateFormatter;

import java.util.Calendar;
import java.util.Date;

public abstract class DateRangeDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private DateRangeCalendarView calendarView;
    private String startDateText;
    private String endDateText;
    /**
     * Filled only by the calendar listener in initViews; both stay null until the user taps a
     * date, and onClick refuses to save while either is null.
     */
    private Date startDate;
    private Date endDate;
    private Button positiveButton;
    private RelativeLayout backLayout;


    public DateRangeDialog(Activity activity, String startDate, String endDate) {
        super(activity);
        this.activity = activity;
        this.startDateText = startDate;
        this.endDateText = endDate;
    }

    /**
     * Must run after setContentView, since every findViewById here looks in the dialog's content;
     * onCreate keeps that order.
     */
    private void initViews() {
        positiveButton = findViewById(app.resource.ViewIds.btPositive);
        positiveButton.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.save));
        ((TextView) findViewById(app.resource.ViewIds.tvSelectDate)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.select_date));
        calendarView = findViewById(app.resource.ViewIds.calendar);
        backLayout = findViewById(app.resource.ViewIds.rlBack);
        // Both texts go through DateFormatter.parseDate, so they must be in AppConstants.DATE_PATTERN.
        if (startDateText != null && endDateText != null) {
            calendarView.setSelectedDateRange(DateFormatter.getInstance().parseDate(startDateText, AppConstants.DATE_PATTERN), DateFormatter.getInstance().parseDate(endDateText, AppConstants.DATE_PATTERN), true);
        }
        calendarView.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar date) {
                // A single tap sets both ends to the same day, so saving after one tap reports a
                // one-day range whose start and end are both the tapped date.
                startDate = date.getTime();
                endDate = date.getTime();
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                DateRangeDialog.this.startDate = startDate.getTime();
                DateRangeDialog.this.endDate = endDate.getTime();
            }

            // Leaves the last stored dates as they are.
            @Override
            public void onCancel() {
            }
        });
        setListeners();
    }

    private void setListeners() {
        positiveButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    public abstract void onDatesSelected(Date startDate, Date endDate);

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == app.resource.ViewIds.btPositive) {
            if (startDate != null && endDate != null) {
                // Dismissed before the callback, so the subclass receives the dates with the
                // dialog already closed.
                dismiss();
                onDatesSelected(startDate, endDate);
            } else {
                // With no date chosen yet, an alert asks for the dates and the dialog stays open;
                // the alert's callback ignores the result.
                new AlertDialogHelper.AlertBuilder(activity)
                        .setMessage(AppDataStore.getLocalizedString(activity, app.resource.StringRes.please_select_checkin_checkout_date))
                        .setCallback(new AlertDialogHelper.ResultCallback() {
                            @Override
                            public void onAction(int action, Bundle bundle) {

                            }
                        }).build().show();
            }
        } else if (viewId == app.resource.ViewIds.rlBack) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 99% of the display width, truncated to int: a 1080-pixel screen gives (int) 1069.2 =
        // 1069.
        int screenWidth = (int) ((double) this.activity.getResources().getDisplayMetrics().widthPixels * 0.99);
        // requestWindowFeature has to come before setContentView, which in turn must precede
        // initViews.
        setContentView(app.resource.LayoutRes.custom_single_btn_layout);
        getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        initViews();
    }
}
