/*
 * Holds a start day and an end day picked on a CalendarView built in code. onDayPicked is a small
 * state machine over startDate and endDate, and it shows the current range below the calendar.
 * done requires both days, writes them onto the product when one was passed, and returns them with
 * the caller's list position.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Picks the first and last day of a rental on a calendar (request 549): the first tap sets the
 * start, the next the end (a day before the start starts again). Done returns the product
 * (productCatalogueData) with those dates and its item_position.
 */
public class DatesOnCalendarActivity extends BaseActivity implements View.OnClickListener {
    private Datum product;
    private Date startDate, endDate;
    private TextView rangeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_dates_on_calender);
        mActivity = this;
        product = (Datum) getIntent().getSerializableExtra("productCatalogueData");
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.select_date));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        CalendarView calendarView = new CalendarView(this);
        // Subtracting a second keeps today selectable while days before today cannot be picked.
        calendarView.setMinDate(System.currentTimeMillis() - 1000);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Setting the time to midnight with zero milliseconds makes two taps on the same
                // day equal, so the before check compares whole days.
                picked.set(year, month, dayOfMonth, 0, 0, 0);
                picked.set(Calendar.MILLISECOND, 0);
                onDayPicked(picked.getTime());
            }
        });
        main.addView(calendarView);
        rangeText = new TextView(this);
        main.addView(rangeText);
        Button done = new Button(this);
        done.setId(ViewIds.btnDone);
        done.setText(AppDataStore.getLocalizedString(this, StringRes.done));
        done.setOnClickListener(this);
        main.addView(done);
    }

    private void onDayPicked(Date day) {
        // A new start is taken when there is none, when a range is already complete, or when the
        // tapped day is before the start; otherwise the day ends the range. Example: tapping the
        // 10th and then the 14th gives 10 to 14, and a third tap on the 12th starts over at 12
        // with no end. Tapping the start day again makes a one-day range, because before is false
        // for equal days.
        if (startDate == null || endDate != null || day.before(startDate)) {
            startDate = day;
            endDate = null;
        } else {
            endDate = day;
        }
        String text = DateFormatter.getInstance().formatDate(startDate, AppConstants.OUTPUT_DATE_FORMAT);
        if (endDate != null) {
            text += " - " + DateFormatter.getInstance().formatDate(endDate, AppConstants.OUTPUT_DATE_FORMAT);
        }
        rangeText.setText(text);
    }

    private void done() {
        if (startDate == null || endDate == null) {
            Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.please_select_checkin_checkout_date));
            return;
        }
        Intent data = new Intent();
        // Without a product, only the dates and the position are returned.
        if (product != null) {
            product.setProductStartDate(startDate);
            product.setProductEndDate(endDate);
            data.putExtra("productCatalogueData", (Serializable) product);
        }
        // item_position falls back to 0 when the caller sent none.
        data.putExtra("item_position", getIntent().getIntExtra("item_position", 0));
        // Both dates go back as epoch milliseconds, so the caller can rebuild them with new
        // Date(long).
        data.putExtra("date", startDate.getTime());
        data.putExtra("endDate", endDate.getTime());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnDone) {
            done();
        }
    }
}
