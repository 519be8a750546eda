/*
 * Gives typed access to the views of the keyboard variant of the bottom sheet, which exposes the
 * same three views as the plain sheet. inflate loads that layout, adds the root to the parent only
 * when asked, and passes the root to bind. bind checks the children one by one and stops at the
 * first gap with a NullPointerException that names its resource. The dialog field and getRoot
 * return the same root LinearLayout.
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

public final class HippoBottomSheetWithKeyboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final View viewBottom;

  private HippoBottomSheetWithKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialog, @NonNull RecyclerView rvAttachment, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.rvAttachment = rvAttachment;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static HippoBottomSheetWithKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left without a parent, so its layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoBottomSheetWithKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can derive layout params. Adding the view is
    // done by hand, so a null parent with attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.hippo_bottom_sheet_with_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoBottomSheetWithKeyboardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root doubles as the dialog, so this cast must succeed. It throws ClassCastException
      // for any other root type.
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

      return new HippoBottomSheetWithKeyboardBinding((LinearLayout) rootView, dialog, rvAttachment,
          viewBottom);
    }
    // getResourceName turns the saved id into its full resource name for the message. For example,
    // a missing viewBottom is reported by that name, while rvAttachment was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
