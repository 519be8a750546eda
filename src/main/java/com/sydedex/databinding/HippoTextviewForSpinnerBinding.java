/*
 * Gives typed access to the check box, text view and radio button of the
 * hippo_textview_for_spinner layout, whose root must be a LinearLayout. inflate turns the resource
 * into views and passes the root to bind, which checks each required child in turn before calling
 * the private constructor.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoTextviewForSpinnerBinding {
    private final LinearLayout rootView;

    public final CheckBox cbItemView;

    public final TextView itemTextview;

    /**
     * This is the same object as rootView, because bind passes the root, cast to LinearLayout, for
     * both.
     */
    public final LinearLayout mainLayout;

    public final RadioButton rbItemView;

    public static HippoTextviewForSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static HippoTextviewForSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets its layout parameters apply while the
        // call still returns the inflated root; a null parent with attachToParent true throws on
        // addView.
        View root = inflater.inflate(R.layout.hippo_textview_for_spinner, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    private HippoTextviewForSpinnerBinding(LinearLayout rootView, CheckBox cbItemView, TextView tvItemTextview, LinearLayout mainLayout, RadioButton rbItemView) {
        this.rootView = rootView;
        this.cbItemView = cbItemView;
        this.itemTextview = tvItemTextview;
        this.mainLayout = mainLayout;
        this.rbItemView = rbItemView;
    }

    /**
     * The checks run in the order cb_item_view, item_textview, rb_item_view, and id always holds
     * the one last tried, so the message names the first missing view. A view with a matching id
     * but a different type throws ClassCastException from the cast instead.
     */
    public static HippoTextviewForSpinnerBinding bind(View rootView) {
        int id = R.id.cb_item_view;
        CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.item_textview;
            TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is taken as it is, with no lookup and no null check, and id is left
                // unchanged; a root that is not a LinearLayout fails this cast.
                LinearLayout mainLayout = (LinearLayout)rootView;
                id = R.id.rb_item_view;
                RadioButton radioButton = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                if (radioButton != null)
                    return new HippoTextviewForSpinnerBinding(mainLayout, checkBox, textView, mainLayout, radioButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
