/*
 * Binds the cancel_bottom_sheet layout, a LinearLayout root holding two TextViews and the hippoNo
 * and hippoYes Buttons. inflate creates the views and hands the root to bind, which checks all
 * four children before the private constructor stores them, so every field is non-null.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class CancelBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button hippoNo;

  @NonNull
  public final Button hippoYes;

  @NonNull
  public final TextView title;

  private CancelBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull Button hippoNo, @NonNull Button hippoYes, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.hippoNo = hippoNo;
    this.hippoYes = hippoYes;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets parent-derived layout parameters;
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.cancel_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it still holds the id of the first
    // child not found, checked in the order description, hippo_no, hippo_yes, title.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hippo_no;
      Button hippoNo = ViewBindings.findChildViewById(rootView, id);
      if (hippoNo == null) {
        break missingId;
      }

      id = R.id.hippo_yes;
      Button hippoYes = ViewBindings.findChildViewById(rootView, id);
      if (hippoYes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new CancelBottomSheetBinding((LinearLayout) rootView, description, hippoNo, hippoYes,
          title);
    }
    // Only reached by a break; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
