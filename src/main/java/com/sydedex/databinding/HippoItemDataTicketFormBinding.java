/*
 * Gives typed access to the sixteen children of the hippo_item_data_ticket_form layout under a
 * RelativeLayout root, among them the input EditText, an InstantAutoComplete search field, an
 * attachments RecyclerView, an upload ProgressBar and several text and image views. inflate
 * creates the tree and hands it to bind, which runs one lookup per child in a fixed order and
 * builds the holder only after every lookup returns a view. A missing child stops the sequence at
 * once and raises an exception naming that id, so a returned binding has all fields set and tied
 * to one tree.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;
import com.sydedex.utils.InstantAutoComplete;

import androidx.viewbinding.ViewBindings;

public final class HippoItemDataTicketFormBinding {
  /**
   * Root of the inflated tree, returned by getRoot; unlike the other fields it is not looked up by
   * id but cast from bind's argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout action;

  @NonNull
  public final ImageView actionView;

  @NonNull
  public final ImageView arrowBackgroundView;

  @NonNull
  public final RecyclerView attachmentsRV;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView countryPicker;

  @NonNull
  public final TextView doneBT;

  @NonNull
  public final EditText etInputData;

  @NonNull
  public final InstantAutoComplete etSearch;

  @NonNull
  public final RelativeLayout rlFeild;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ImageView updateIV;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public static HippoItemDataTicketFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoItemDataTicketFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs;
    // parent still supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hippo_item_data_ticket_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoItemDataTicketFormBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      // action comes first, so a tree missing both action and uploadProgress reports only action.
      id = R.id.action;
      RelativeLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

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

      id = R.id.attachmentsRV;
      // The RecyclerView type is fixed by this assignment, since findChildViewById is generic; a
      // view with this id of another class fails with ClassCastException, not the missing-id
      // message.
      RecyclerView attachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsRV == null) {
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

      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      id = R.id.etInputData;
      EditText etInputData = ViewBindings.findChildViewById(rootView, id);
      if (etInputData == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // etSearch must be an InstantAutoComplete, not just any text field, for this assignment to
      // succeed.
      InstantAutoComplete etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.updateIV;
      ImageView updateIV = ViewBindings.findChildViewById(rootView, id);
      if (updateIV == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all sixteen lookups pass, so a missing child is
      // reported ahead of a wrong root type.
      return new HippoItemDataTicketFormBinding((RelativeLayout) rootView, action, actionView,
          arrowBackgroundView, attachmentsRV, btnSkip, countView, countryPicker, doneBT,
          etInputData, etSearch, rlFeild, titleView, tvError, tvSkip, updateIV, uploadProgress);
    }
    // If the first eight children are found and etInputData is not, id equals R.id.etInputData and
    // the message carries that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only way to create an instance, which means every argument here has
   * already been checked for null.
   */
  private HippoItemDataTicketFormBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout action, @NonNull ImageView actionView,
      @NonNull ImageView arrowBackgroundView, @NonNull RecyclerView attachmentsRV,
      @NonNull TextView btnSkip, @NonNull TextView countView, @NonNull TextView countryPicker,
      @NonNull TextView doneBT, @NonNull EditText etInputData,
      @NonNull InstantAutoComplete etSearch, @NonNull RelativeLayout rlFeild,
      @NonNull TextView titleView, @NonNull TextView tvError, @NonNull TextView tvSkip,
      @NonNull ImageView updateIV, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.action = action;
    this.actionView = actionView;
    this.arrowBackgroundView = arrowBackgroundView;
    this.attachmentsRV = attachmentsRV;
    this.btnSkip = btnSkip;
    this.countView = countView;
    this.countryPicker = countryPicker;
    this.doneBT = doneBT;
    this.etInputData = etInputData;
    this.etSearch = etSearch;
    this.rlFeild = rlFeild;
    this.titleView = titleView;
    this.tvError = tvError;
    this.tvSkip = tvSkip;
    this.updateIV = updateIV;
    this.uploadProgress = uploadProgress;
  }
}
