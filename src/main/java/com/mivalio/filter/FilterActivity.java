/*
 * Shows the filters received from the caller as a scrolling list: each filter's label, then one
 * check box for each allowed value, then a button row. Each box's listener writes its state
 * straight into the AllowedDataList object the box was built from. The selection therefore lives
 * in those model objects, and the boxes only mirror it. Clear all unticks the boxes, which clears
 * the flags through the same listeners. Apply reads the flags to build the result.
 */
package com.mivalio.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.filter.model.AllowedDataList;
import com.mivalio.filter.model.Result;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The store filters (request 1001): every filter of EXTRA_BUSINESS_CATEGORY_ALL with its values as
 * check boxes. Apply returns all filters with their selections as EXTRA_BUSINESS_CATEGORY_ALL and
 * the filters that have a selection as EXTRA_BUSINESS_CATEGORY; clear unticks everything.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Left empty when the intent has no list. In that case only the buttons show, and Apply
     * returns two empty lists.
     */
    private ArrayList<Result> filters = new ArrayList<>();
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_filter);
        mActivity = this;
        // Unchecked cast: the elements are taken to be Result without a check, so any other
        // element type fails later with a ClassCastException.
        ArrayList all = getIntent().getParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL");
        if (all != null) {
            filters = (ArrayList<Result>) all;
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.filters));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        // Height 0 with weight 1 gives the scroll view all the space left in llMain, so the button
        // row added afterwards stays visible below it.
        main.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (Result filter : filters) {
            TextView label = new TextView(this);
            label.setText(filter.getLabel());
            label.setTextSize(16);
            content.addView(label);
            if (filter.getAllowedDataList() == null) {
                continue;
            }
            for (final AllowedDataList value : filter.getAllowedDataList()) {
                CheckBox checkBox = new CheckBox(this);
                // The value is an untyped Object. If Gson parsed it, a number is a Double and
                // shows as 5.0 rather than 5.
                checkBox.setText(String.valueOf(value.getValue()));
                // Set before the listener is attached, so the initial state fires no
                // onCheckedChanged.
                checkBox.setChecked(value.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        value.setSelected(isChecked);
                    }
                });
                checkBoxes.add(checkBox);
                content.addView(checkBox);
            }
        }
        LinearLayout buttons = new LinearLayout(this);
        Button clear = new Button(this);
        clear.setId(ViewIds.btnCancel);
        clear.setText(AppDataStore.getLocalizedString(this, StringRes.clear_all));
        clear.setOnClickListener(this);
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button apply = new Button(this);
        apply.setId(ViewIds.btnApply);
        apply.setText(AppDataStore.getLocalizedString(this, StringRes.apply));
        apply.setOnClickListener(this);
        buttons.addView(apply, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        main.addView(buttons);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack) {
            onBackPressed();
        } else if (id == ViewIds.btnCancel) {
            // Each setChecked(false) that changes a box fires that box's listener, so the model
            // flags are cleared too. The caller gets no result until Apply.
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
            }
        } else if (id == ViewIds.btnApply) {
            ArrayList<Result> selected = new ArrayList<>();
            // The break adds a filter only once, on its first ticked value. For example, filter A
            // with no ticks and filter B with two ticks give selected = [B].
            for (Result filter : filters) {
                if (filter.getAllowedDataList() == null) {
                    continue;
                }
                for (AllowedDataList value : filter.getAllowedDataList()) {
                    if (value.isSelected()) {
                        selected.add(filter);
                        break;
                    }
                }
            }
            Intent data = new Intent();
            // Both extras share the same Result objects: every filter with its updated flags, and
            // the subset that has at least one tick.
            data.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY_ALL", (ArrayList) filters);
            data.putParcelableArrayListExtra("EXTRA_BUSINESS_CATEGORY", (ArrayList) selected);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
