/*
 * Wraps the hippo_item_data_form layout, a RelativeLayout holding an input EditText, a country
 * picker, title, count, error and skip text views, two image views and a nested rlFeild layout.
 * inflate builds the tree and passes it to bind, which fetches the nine children in a fixed order
 * and either constructs the holder or stops at the first absent id. The resulting fields are final
 * and non-null, so code using the binding reaches each view without lookups of its own.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoItemDataFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionView;

  @NonNull
  public final ImageView arrowBackgroundView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView countryPicker;

  @NonNull
  public final EditText etInputData;

  @NonNull
  public final RelativeLayout rlFeild;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static HippoItemDataFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoItemDataFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind expects; addView
    // below runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.hippo_item_data_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoItemDataFormBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      // action_view is checked first, so when several ids are missing the message names the
      // earliest one in this sequence, not all of them.
      id = R.id.action_view;
      ImageView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.arrow_background_view;
      ImageView arrowBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (arrowBackgroundView == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.country_picker;
      TextView countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.etInputData;
      // The EditText type is applied by this assignment; a view with id etInputData of another
      // class throws ClassCastException rather than taking the missing-id path.
      EditText etInputData = ViewBindings.findChildViewById(rootView, id);
      if (etInputData == null) {
        break missingId;
      }

      id = R.id.rlFeild;
      RelativeLayout rlFeild = ViewBindings.findChildViewById(rootView, id);
      if (rlFeild == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Only now is the root cast, so a wrong root type is detected after, not before, the child
      // lookups.
      return new HippoItemDataFormBinding((RelativeLayout) rootView, actionView, arrowBackgroundView,
          btnSkip, countView, countryPicker, etInputData, rlFeild, titleView, tvError);
    }
    // With the first five children present and etInputData absent, id is R.id.etInputData here and
    // getResourceName yields its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private HippoItemDataFormBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionView,
      @NonNull ImageView arrowBackgroundView, @NonNull TextView btnSkip,
      @NonNull TextView countView, @NonNull TextView countryPicker,
      @NonNull EditText etInputData, @NonNull RelativeLayout rlFeild,
      @NonNull TextView titleView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.arrowBackgroundView = arrowBackgroundView;
    this.btnSkip = btnSkip;
    this.countView = countView;
    this.countryPicker = countryPicker;
    this.etInputData = etInputData;
    this.rlFeild = rlFeild;
    this.titleView = titleView;
    this.tvError = tvError;
  }
}
