/*
 * Shows a row of day buttons starting with today and a list of the future half-hour slots of the
 * chosen day, then returns the slot the user taps. onCreate builds both views in code, and each
 * day button calls showSlots with its own captured date. showSlots refills the shared slots list
 * and slotAdapter in the same order, so a list position maps straight back to a Date. onSlotPicked
 * adds serviceTime minutes to the start to get the end and finishes with RESULT_OK.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Picks a day of the coming week and a half-hour slot on it (request 549). For a product
 * (productCatalogueData) the slot becomes the product's start and end, and the product returns
 * with its item_position; otherwise the slot returns as "date" and "endDate" (milliseconds) with
 * "service_time". selectedTime is the slot picked last ("yyyy-MM-dd HH:mm:ss"); the highlight flags
 * say whether the slot lists mark it.
 */
public class ScheduleTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seven day buttons: today and the six days after it.
     */
    private static final int DAYS = 7;
    /**
     * Slot length in minutes; 24 * 60 / 30 gives 48 possible slots per day.
     */
    private static final int SLOT_MINUTES = 30;
    public String selectedTime;
    public boolean isHighlightEnabled = true;
    public boolean isHighlightLocked = false;
    private Datum product;
    /**
     * Minutes between the start of a slot and the end that is returned.
     */
    private int serviceTime;
    /**
     * Kept in step with slotAdapter, so index i of both is the same slot; onItemClick depends on
     * this.
     */
    private final ArrayList<Date> slots = new ArrayList<>();
    private ArrayAdapter<String> slotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_schedule_time);
        mActivity = this;
        product = (Datum) getIntent().getSerializableExtra("productCatalogueData");
        // An explicit service_time extra wins. Without it the product's own service time is used,
        // and with neither it is 0, which makes the end equal to the start.
        serviceTime = getIntent().getIntExtra("service_time", product != null ? product.getServiceTime() : 0);
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.select_date_time));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        HorizontalScrollView daysScroll = new HorizontalScrollView(this);
        LinearLayout days = new LinearLayout(this);
        daysScroll.addView(days);
        main.addView(daysScroll);
        // Starts at the current moment; showSlots later drops the time of day by resetting to
        // midnight.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // A new final Date is taken on each pass, so each listener keeps its own day while the
            // calendar keeps moving forward.
            final Date date = day.getTime();
            Button dayButton = new Button(this);
            dayButton.setText(DateFormatter.getInstance().formatDate(date, AppConstants.OUTPUT_DATE_FORMAT));
            dayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSlots(date);
                }
            });
            days.addView(dayButton);
            // Calendar.add rolls over month and year ends, for example from the 31st to the 1st of
            // the next month.
            day.add(Calendar.DATE, 1);
        }
        ListView slotList = new ListView(this);
        slotAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        slotList.setAdapter(slotAdapter);
        slotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSlotPicked(slots.get(position));
            }
        });
        // A zero height with weight 1 lets the list take the space left under the day row.
        main.addView(slotList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Today's slots are shown before any day is tapped.
        showSlots(new Date());
    }

    /**
     * Lists the half-hour slots of the day that have not begun yet.
     */
    private void showSlots(Date date) {
        // Both lists are cleared together so their positions stay aligned.
        slots.clear();
        slotAdapter.clear();
        Calendar slot = Calendar.getInstance();
        slot.setTime(date);
        // Every listing starts at midnight of the given day, whatever time the date carried.
        slot.set(Calendar.HOUR_OF_DAY, 0);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        Date now = new Date();
        // Steps through the 48 starts from 00:00 to 23:30 and keeps only those strictly after now.
        // At 14:10 today, for example, the first slot listed is 14:30, while the later days list
        // all 48.
        for (int i = 0; i < 24 * 60 / SLOT_MINUTES; i++) {
            if (slot.getTime().after(now)) {
                slots.add(slot.getTime());
                slotAdapter.add(DateFormatter.getInstance().formatDate(slot.getTime(), AppConstants.OUTPUT_DATE_FORMAT + " " + AppConfigUtils.getTimePattern()));
            }
            slot.add(Calendar.MINUTE, SLOT_MINUTES);
        }
        // Refreshes the list once after it is rebuilt, even when no slot is left for the day.
        slotAdapter.notifyDataSetChanged();
    }

    private void onSlotPicked(Date start) {
        selectedTime = DateFormatter.getInstance().formatDate(start, AppConstants.DATE_FORMAT);
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        // For example, a 10:30 start with a serviceTime of 45 gives an 11:15 end.
        end.add(Calendar.MINUTE, serviceTime);
        Intent data = new Intent();
        // With a product, the slot becomes the product's own start and end, and the product goes
        // back together with the position the caller gave, which defaults to 0.
        if (product != null) {
            product.setProductStartDate(start);
            product.setProductEndDate(end.getTime());
            data.putExtra("productCatalogueData", (Serializable) product);
            data.putExtra("item_position", getIntent().getIntExtra("item_position", 0));
        }
        // These three extras are added in both cases, with or without a product. Both times are in
        // epoch milliseconds.
        data.putExtra("date", start.getTime());
        data.putExtra("endDate", end.getTime().getTime());
        data.putExtra("service_time", serviceTime);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The only view routed here is the back control; the day buttons and the list rows have
        // their own listeners.
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
