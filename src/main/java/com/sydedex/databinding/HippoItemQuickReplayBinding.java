/*
 * Binds the hippo_item_quick_replay layout, a LinearLayout root holding a RecyclerView and a
 * TextView, to typed fields. Both inflate overloads route through bind, which finds the two
 * children by id and throws a NullPointerException naming the first one that is absent. Each field
 * is final, so a binding always refers to the one view tree it was built from.
 */
package com.sydedex.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoItemQuickReplayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listQr;

  @NonNull
  public final TextView titleViewText;

  private HippoItemQuickReplayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listQr, @NonNull TextView titleViewText) {
    this.rootView = rootView;
    this.listQr = listQr;
    this.titleViewText = titleViewText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HippoItemQuickReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemQuickReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_item_quick_replay, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException, so
    // attaching needs a non-null parent; the one-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemQuickReplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_qr;
      RecyclerView listQr = ViewBindings.findChildViewById(rootView, id);
      if (listQr == null) {
        break missingId;
      }

      id = R.id.title_view_text;
      TextView titleViewText = ViewBindings.findChildViewById(rootView, id);
      if (titleViewText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is not among its own children; it must be
      // a LinearLayout, or the cast throws a ClassCastException.
      return new HippoItemQuickReplayBinding((LinearLayout) rootView, listQr, titleViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
