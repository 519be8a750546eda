/*
 * Builds a labelled checklist for one product filter. The constructor inflates the checklist
 * layout and gives its RecyclerView a vertical LinearLayoutManager. bind sets the label to the
 * filter's display name and attaches a new CheckboxAdapter over the list from
 * getAllowedValuesWithIsSelected. It then returns the same root view.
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

import com.mivalio.R;
import com.mivalio.models.ProductFilters.FilterAndValue;

import java.util.ArrayList;

public class FilterChecklistView {
    private Activity activity;
    private View rootView;
    private TextView labelView;
    private RecyclerView recyclerView;
    private ArrayList values = new ArrayList();
    private FilterAndValue filter;
    private CheckboxAdapter adapter;

    public FilterChecklistView(Activity activity) {
        this.activity = activity;
        rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_field_checklist, null);
        labelView = (TextView) rootView.findViewById(R.id.tvLabel);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvCheckList);
        // Unlike ChecklistView, nested scrolling is left at the RecyclerView default here.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public View bind(FilterAndValue filter) {
        // The bound filter is kept in a field; each call to bind replaces both it and the adapter.
        this.filter = filter;
        labelView.setText(filter.getDisplayName());
        adapter = new CheckboxAdapter(filter.getAllowedValuesWithIsSelected(), activity);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
