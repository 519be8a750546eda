/*
 * Edits the schedule of a recurring order on a form built in code inside llMain: one checkbox per
 * week day, inputs for start date, time, end date and occurrences, an occurrence checkbox and a
 * Done button. The days come from the selectedDays extra or, when that is missing or empty, seven
 * active unselected days. done() checks the form and returns every value as result extras, passing
 * back both end fields whatever the occurrence checkbox says.
 */
package com.mivalio.modules.recurring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.subscription.Days;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The schedule of a recurring order (request 578): the week days it repeats on (selectedDays),
 * its start date and time (startTime: the two together, as the checkout reads it), and its end,
 * either a date (endDate) or a number of occurrences (endAfter, when isSubscriptionCount). Done
 * returns the same extras, with the order request ("hashMap") unchanged.
 */
public class SubscriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pattern of the startTime extra both when it is read into the time field and when done()
     * writes it back.
     */
    private static final String START_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * days and dayBoxes are parallel: the box at index i belongs to the day at index i, and done()
     * reads them by that shared index.
     */
    private final ArrayList<Days> days = new ArrayList<>();
    private final ArrayList<CheckBox> dayBoxes = new ArrayList<>();
    private EditText startDateInput, startTimeInput, endDateInput, endAfterInput;
    private CheckBox countBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_subscription);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getSubscriptions());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        // The extra is taken unchecked as a list of Days; an empty list falls back to the defaults
        // below just like a missing one.
        ArrayList given = (ArrayList) getIntent().getSerializableExtra("selectedDays");
        if (given != null) {
            days.addAll((ArrayList<Days>) given);
        }
        if (days.isEmpty()) {
            for (int i = 0; i < 7; i++) {
                days.add(day(i, true, false));
            }
        }
        LinearLayout main = findViewById(ViewIds.llMain);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        // Height 0 with weight 1 lets the scroll view take the space llMain has left, so the Done
        // button added after it stays outside the scrolling part.
        main.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The array is indexed from 1, Sunday first, with slot 0 unused; ids outside 0 to 6 show
        // as the bare number.
        String[] weekDays = new DateFormatSymbols().getWeekdays();
        for (Days day : days) {
            CheckBox box = new CheckBox(this);
            // day_id 0 is Sunday, as in java.util.Calendar (which counts from 1).
            box.setText(day.getDayId() >= 0 && day.getDayId() < 7 ? weekDays[day.getDayId() + 1] : String.valueOf(day.getDayId()));
            box.setChecked(day.isSelected());
            // Inactive days are shown but cannot be toggled; their stored selection still shows.
            box.setEnabled(day.isActive());
            dayBoxes.add(box);
            content.addView(box);
        }
        startDateInput = addInput(content, AppDataStore.getLocalizedString(this, StringRes.start_date), getIntent().getStringExtra("startDate"));
        // The stored start time is shown as HH:mm only; its date part is dropped here and rebuilt
        // from the start date in done().
        startTimeInput = addInput(content, AppDataStore.getLocalizedString(this, StringRes.time),
                DateFormatter.getInstance().formatDate(getIntent().getStringExtra("startTime"), START_TIME_FORMAT, "HH:mm"));
        endDateInput = addInput(content, AppDataStore.getLocalizedString(this, StringRes.end_date), getIntent().getStringExtra("endDate"));
        countBox = new CheckBox(this);
        countBox.setText(AppDataStore.getLocalizedString(this, StringRes.no_of_occurrences));
        countBox.setChecked(getIntent().getBooleanExtra("isSubscriptionCount", false));
        content.addView(countBox);
        endAfterInput = addInput(content, AppDataStore.getLocalizedString(this, StringRes.occurrences), getIntent().getStringExtra("endAfter"));
        Button done = new Button(this);
        // The id lets onClick tell the Done button from the back area.
        done.setId(ViewIds.btnDone);
        done.setText(AppDataStore.getLocalizedString(this, StringRes.done));
        done.setOnClickListener(this);
        main.addView(done);
    }

    /**
     * Builds a Days by running JSON through Gson, so the keys day_id, active and selected must
     * match the serialized names in Days.
     */
    private static Days day(int id, boolean active, boolean selected) {
        JsonObject json = new JsonObject();
        json.addProperty("day_id", id);
        json.addProperty("active", active);
        json.addProperty("selected", selected);
        return new Gson().fromJson(json, Days.class);
    }

    /**
     * A null value leaves the field empty so the hint shows as its label.
     */
    private EditText addInput(LinearLayout parent, String hint, String value) {
        EditText input = new EditText(this);
        input.setHint(hint);
        if (value != null) {
            input.setText(value);
        }
        parent.addView(input);
        return input;
    }

    /**
     * Each day is rebuilt with its id and active flag and the box's checked state, so the days
     * list itself is not changed. At least one day and a start date are required; end date and
     * occurrences are passed back without checks.
     */
    private void done() {
        ArrayList<Days> selectedDays = new ArrayList<>();
        boolean anySelected = false;
        for (int i = 0; i < days.size(); i++) {
            boolean selected = dayBoxes.get(i).isChecked();
            anySelected |= selected;
            selectedDays.add(day(days.get(i).getDayId(), days.get(i).isActive(), selected));
        }
        if (!anySelected || startDateInput.getText().toString().trim().isEmpty()) {
            Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.error_subscription));
            return;
        }
        Intent data = new Intent();
        data.putExtra("selectedDays", selectedDays);
        data.putExtra("startDate", startDateInput.getText().toString().trim());
        // The checkout reads the start time in START_TIME_FORMAT: the start date at the time typed.
        data.putExtra("startTime", DateFormatter.getInstance().formatDate(startDateInput.getText().toString().trim() + " " + startTimeInput.getText().toString().trim(), "yyyy-MM-dd HH:mm", START_TIME_FORMAT));
        data.putExtra("endDate", endDateInput.getText().toString().trim());
        data.putExtra("endAfter", endAfterInput.getText().toString().trim());
        data.putExtra("isSubscriptionCount", countBox.isChecked());
        // The order request handed in comes back under the same key; when absent no hashMap extra
        // is set.
        HashMap request = (HashMap) getIntent().getSerializableExtra("hashMap");
        if (request != null) {
            data.putExtra("hashMap", request);
        }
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
