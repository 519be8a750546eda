/*
 * Lets the user pick a pre-order date and time for a store and passes the chosen moment, formatted
 * as a string, to a DateSelectListener. The constructor loads the layout, sizes the window, finds
 * the views and shows the default time, which is now. setStore then binds the store details and,
 * for stores that only take scheduled tasks, raises the earliest allowed time. The date and time
 * pickers change selectedDate, and the submit button checks it against minDate before it records
 * the pre-order in Dependencies and notifies the listener. selectedDate and minDate are the state
 * shared by all these steps.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.OnDateSetListener;
import app.listener.OnTimeSetListener;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PreOrderTimeDialog extends Dialog implements View.OnClickListener {
    private TextView dateText;
    private TextView timeText;
    private TextView scheduleDelivery;
    private TextView preorderText;
    private TextView storeName;
    private TextView storeAddress;
    private ImageView storeImage;
    private ImageView closeImage;
    private Button submitButton;
    private Date selectedDate = new Date();
    private Date minDate = new Date();
    private DateSelectListener listener;
    private Activity activity;

    /**
     * The context must be an Activity, and the pickers further cast it to AppCompatActivity. The
     * content view is set first because initViews looks up views in it, and updateTexts needs
     * those views.
     */
    public PreOrderTimeDialog(Context context, DateSelectListener listener) {
        super(context);
        setContentView(LayoutRes.layout_dialog_select_pre_order_time);
        activity = (Activity) context;
        this.listener = listener;
        configureWindow();
        initViews();
        updateTexts();
    }

    private void initViews() {

        dateText = (TextView) findViewById(ViewIds.tvSelectDate);
        timeText = (TextView) findViewById(ViewIds.tvSelectTime);
        scheduleDelivery = (TextView) findViewById(ViewIds.tvScheduleDelivery);
        preorderText = (TextView) findViewById(ViewIds.tvPreorderText);
        storeName = (TextView) findViewById(ViewIds.tvStoreName);
        storeAddress = (TextView) findViewById(ViewIds.tvStoreAddress);
        storeImage = (ImageView) findViewById(ViewIds.ivStoreImage);
        closeImage = (ImageView) findViewById(ViewIds.ivClose);
        submitButton = (Button) findViewById(ViewIds.btnSubmit);

        Utils.setOnClickListener(this, dateText, timeText, submitButton, closeImage);
    }

    private void showDatePicker() {
        // The picker opens at minDate. A picked date replaces selectedDate entirely, time
        // included, and both labels are refreshed with no minDate check; the time picker and
        // submit do that check.
        DateFormatter.getInstance().openDatePicker((AppCompatActivity) activity, minDate == null ? new Date() : minDate, new OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                selectedDate = date;
                try {
                    dateText.setText(DateFormatter.getInstance().formatDate(selectedDate, "yyyy-MM-dd"));
                    timeText.setText(DateFormatter.getInstance().formatDate(selectedDate, "hh:mm a"));
                } catch (IllegalArgumentException e) {
                    Utils.logException(e);
                }
            }
        });
    }

    private void showTimePicker() {
        DateFormatter.getInstance().openTimePicker((AppCompatActivity) activity, selectedDate == null ? new Date() : selectedDate, new OnTimeSetListener() {
            @Override
            public void onTimeSet(Date date) {
                Calendar calendarSelected = Calendar.getInstance();
                calendarSelected.setTime(date);
                // A time earlier than minDate is rejected. selectedDate is kept, the date label is
                // redrawn, and the message shows the time that is still selected. Otherwise the
                // picked Date becomes the selection.
                if (date.before(minDate)) {
                    try {
                        dateText.setText(DateFormatter.getInstance().formatDate(selectedDate, "yyyy-MM-dd"));
                        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.selected_time_less_then) + DateFormatter.getInstance().formatDate(selectedDate, "hh:mm a"));
                    } catch (IllegalArgumentException e) {
                        Utils.logException(e);
                    }
                } else {
                    selectedDate = date;
                    try {
                        timeText.setText(DateFormatter.getInstance().formatDate(selectedDate, "hh:mm a"));
                    } catch (IllegalArgumentException e) {
                        Utils.logException(e);
                    }
                }


            }
        });
    }

    private void bindStore(Datum model) {
        storeName.setText(model.getStoreName());
        storeAddress.setText(model.getAddress());

        // Only stores with no instant task and with scheduled tasks get a lead time. With a buffer
        // of 30 minutes at 10:00, minDate and the preset selection both become 10:30. Other stores
        // keep minDate at the moment the dialog was constructed.
        if (model.getInstantTask() == 0 && model.getScheduledTask() == 1) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, model.getPreBookingBuffer());
            minDate = calendar.getTime();
            selectedDate = minDate;
        }

        // The placeholder and error drawables are the same, so a missing or failing logo shows the
        // placeholder.
        new ImageLoader.ImageLoaderBuilder(storeImage)
                .placeholderId(DrawableRes.ic_image_placeholder)
                .errorId(DrawableRes.ic_image_placeholder)
                .source(model.getLogo())
                .build();
        // Refreshes the labels so they show the selection, which may have been raised above.
        updateTexts();
    }


    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams param = getWindow().getAttributes();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Anchors the dialog to the bottom, full width and as tall as its content. The window
        // background is replaced with a transparent one so only the inflated layout is drawn.
        param.gravity = Gravity.BOTTOM;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(param);
    }

    public void updateTexts() {
        try {
            // A formatting failure is logged and leaves the old date and time labels, while the
            // localized labels below are still set.
            dateText.setText(DateFormatter.getInstance().formatDate(selectedDate, "yyyy-MM-dd"));
            timeText.setText(DateFormatter.getInstance().formatDate(selectedDate, "hh:mm a"));
        } catch (IllegalArgumentException e) {
            Utils.logException(e);
        }
        preorderText.setText(AppDataStore.getLocalizedString(activity, StringRes.pre_order));
        scheduleDelivery.setText(AppDataStore.getLocalizedString(activity, StringRes.text_schedule_your_delivery));
        submitButton.setText(AppDataStore.getLocalizedString(activity, StringRes.submit));

    }

    public PreOrderTimeDialog setStore(Datum store) {
        bindStore(store);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.tvSelectDate:
                showDatePicker();
                break;
            case ViewIds.tvSelectTime:
                showTimePicker();
                break;
            case ViewIds.btnSubmit:
                // With no listener, submit only closes the dialog.
                if (listener != null) {
                    // A selection before minDate keeps the dialog open and shows a message;
                    // returning here skips the dismiss below.
                    if (selectedDate.before(minDate)) {
                        try {
                            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.selected_time_less_then) + DateFormatter.getInstance().formatDate(selectedDate, "hh:mm a"));
                        } catch (IllegalArgumentException e) {
                            Utils.logException(e);
                        }
                        return;
                    } else {
                        try {
                            // The pre-order flag is set and the time slots are reset to an empty
                            // list before the listener gets the date string from the one-argument
                            // formatDate.
                            Dependencies.setPreOrder(true);
                            String date = DateFormatter.getInstance().formatDate(selectedDate);
                            Dependencies.setTimeSlots(new ArrayList<>());
                            listener.onDateSelected(date);
                        } catch (ParseException e) {
                            Utils.logException(e);
                        }
                    }
                }
                dismiss();
                break;
            case ViewIds.ivClose:
                dismiss();
                break;
        }
    }

    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
