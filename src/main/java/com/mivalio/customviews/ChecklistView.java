/*
 * Builds a labelled checklist block for a CustomField2. The constructor inflates the checklist
 * layout once and gives its RecyclerView a vertical LinearLayoutManager. bind sets the label from
 * the field's display name, attaches a new CheckboxAdapter over the field's allowed value items,
 * and returns the same root view.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckboxAdapter;
import app.customfield2.CustomField2;
import com.mivalio.R;

import java.util.ArrayList;

public class ChecklistView {
    private Activity activity;
    private View rootView;
    private TextView labelView;
    private RecyclerView recyclerView;
    private ArrayList items = new ArrayList();
    private CheckboxAdapter adapter;

    public ChecklistView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller must add the view returned by bind to a container
        // itself.
        rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_field_checklist, null);
        labelView = (TextView) rootView.findViewById(R.id.tvLabel);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvCheckList);
        // Nested scrolling is off so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public View bind(CustomField2 cf) {
        labelView.setText(cf.getDisplayName());
        adapter = new CheckboxAdapter(cf.getAllowValueItems(), activity);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
