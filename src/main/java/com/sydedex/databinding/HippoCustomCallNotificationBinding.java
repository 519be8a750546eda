/*
 * Wraps a layout that exposes no child views, so the binding holds only its LinearLayout root,
 * reached through getRoot.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

public final class HippoCustomCallNotificationBinding {
  @NonNull
  private final LinearLayout rootView;

  private HippoCustomCallNotificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static HippoCustomCallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, and no parent provides layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoCustomCallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done by hand after inflating against the parent, so a
    // null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.hippo_custom_call_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoCustomCallNotificationBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root. A null
    // root is therefore reported here rather than surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a LinearLayout.
    return new HippoCustomCallNotificationBinding((LinearLayout) rootView);
  }
}
