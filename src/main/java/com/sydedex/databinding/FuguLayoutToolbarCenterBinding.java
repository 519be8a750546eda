/*
 * Binds the views of the fugu_layout_toolbar_center layout, whose root is an AppCompat Toolbar.
 * inflate produces the tree, and bind casts the root to myToolbar, finds the title TextView by id
 * and builds the binding; if the title is missing it throws, naming the id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutToolbarCenterBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar myToolbar;

  @NonNull
  public final TextView tvToolbarName;

  private FuguLayoutToolbarCenterBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull androidx.appcompat.widget.Toolbar myToolbar, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutToolbarCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutToolbarCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below can attach it only when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fugu_layout_toolbar_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutToolbarCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // myToolbar and getRoot() are the same Toolbar object; the cast throws if the root is some
      // other view type.
      androidx.appcompat.widget.Toolbar myToolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new FuguLayoutToolbarCenterBinding((androidx.appcompat.widget.Toolbar) rootView,
          myToolbar, tvToolbarName);
    }
    // Only reachable by a break, so id is tv_toolbar_name, the sole lookup in this binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
