/*
 * Binds the hippo_header_view layout, rooted in a HippoHeaderView, to typed fields for its
 * last_seen and name text views. The inflate overloads funnel into bind, which checks the children
 * in a fixed order and either returns a holder with both fields set or throws naming the first
 * absent id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;
import com.sydedex.utils.hippoHeaderBehavior.HippoHeaderView;

import androidx.viewbinding.ViewBindings;

public final class HippoHeaderViewBinding {
  @NonNull
  private final HippoHeaderView rootView;

  @NonNull
  public final TextView lastSeen;

  @NonNull
  public final TextView name;

  @NonNull
  public static HippoHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public HippoHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows parent's layout params; attaching happens
    // below, and only when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.hippo_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoHeaderViewBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      // Order matters for the error: if last_seen is present but name is not, id equals R.id.name
      // at the break, so the message names name.
      id = R.id.last_seen;
      TextView lastSeen = ViewBindings.findChildViewById(rootView, id);
      if (lastSeen == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to HippoHeaderView runs only after both children are found, so a missing child is
      // reported before a wrong root type.
      return new HippoHeaderViewBinding((HippoHeaderView) rootView, lastSeen, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private HippoHeaderViewBinding(@NonNull HippoHeaderView rootView, @NonNull TextView lastSeen,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.lastSeen = lastSeen;
    this.name = name;
  }
}
