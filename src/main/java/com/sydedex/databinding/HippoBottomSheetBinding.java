/*
 * Wraps the bottom-sheet layout so callers reach its list and bottom view through typed fields
 * instead of repeated lookups. Either inflate builds the view tree from the layout resource,
 * attaches it only on request, and passes the root to bind. bind looks up each required child and
 * throws as soon as one is absent. The root also serves as the dialog field, so both fields hold
 * the same LinearLayout.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final View viewBottom;

  private HippoBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialog,
      @NonNull RecyclerView rvAttachment, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.rvAttachment = rvAttachment;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static HippoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view, and the view is then added explicitly below. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hippo_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The dialog is the root itself. A root that is not a LinearLayout fails here with
      // ClassCastException, before any child is looked up.
      LinearLayout dialog = (LinearLayout) rootView;

      id = R.id.rvAttachment;
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new HippoBottomSheetBinding((LinearLayout) rootView, dialog, rvAttachment, viewBottom);
    }
    // id still holds the lookup that failed. Checks run in field order, so if both children are
    // missing, only rvAttachment is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
