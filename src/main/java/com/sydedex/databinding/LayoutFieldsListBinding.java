/*
 * Binds a form-field row: a LinearLayout root with a title, a description, a text input, a country
 * picker, an error label and a RelativeLayout. The inflate overloads inflate the layout detached,
 * optionally add it to the parent, and call bind. bind requires all six children and looks them up
 * one after another, stopping at the first that is absent. It then throws with that view's
 * resource name; only when all are found does it cast the root and build the binding.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.sydedex.R;

public final class LayoutFieldsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, never null once bind returns, because bind throws instead of
   * building a partial binding.
   */
  @NonNull
  public final TextView countryPicker;

  @NonNull
  public final TextInputEditText fieldView;

  @NonNull
  public final RelativeLayout rlFeild;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static LayoutFieldsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFieldsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.layout_fields_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutFieldsListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryPicker, @NonNull TextInputEditText fieldView,
      @NonNull RelativeLayout rlFeild, @NonNull TextView titleDescription,
      @NonNull TextView titleView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.fieldView = fieldView;
    this.rlFeild = rlFeild;
    this.titleDescription = titleDescription;
    this.titleView = titleView;
    this.tvError = tvError;
  }

  @NonNull
  public static LayoutFieldsListBinding bind(@NonNull View rootView) {
    @Nullable
    android.widget.TextView countryPicker;
    @Nullable
    com.google.android.material.textfield.TextInputEditText fieldView;
    @Nullable
    android.widget.RelativeLayout rlFeild;
    @Nullable
    android.widget.TextView titleDescription;
    @Nullable
    android.widget.TextView titleView;
    @Nullable
    android.widget.TextView tvError;
    int id;
    // Lookups run in a fixed order: country_picker, field_view, rlFeild, title_description,
    // title_view, tvError. Each assigns id before searching, so a break leaves id at the first
    // miss. For example, if field_view and tvError are both absent, the message names field_view,
    // and the lookups after it never run.
    missingId: {
      id = R.id.country_picker;
      countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }
      id = R.id.field_view;
      fieldView = ViewBindings.findChildViewById(rootView, id);
      if (fieldView == null) {
        break missingId;
      }
      id = R.id.rlFeild;
      // rlFeild is looked up as a RelativeLayout, so the view with that id must be a
      // RelativeLayout or the assignment throws ClassCastException.
      rlFeild = ViewBindings.findChildViewById(rootView, id);
      if (rlFeild == null) {
        break missingId;
      }
      id = R.id.title_description;
      titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }
      id = R.id.title_view;
      titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.tvError;
      tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      // The root is cast only after all six lookups succeed, so a missing child is always reported
      // before a wrong root type.
      LinearLayout object = (LinearLayout) rootView;
      // Constructor arguments follow the field order, which is the same as the lookup order.
      return new LayoutFieldsListBinding(object, countryPicker, fieldView, rlFeild, titleDescription, titleView, tvError);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
