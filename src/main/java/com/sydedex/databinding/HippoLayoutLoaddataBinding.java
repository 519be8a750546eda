/*
 * Binds the hippo_layout_loaddata layout, a LinearLayout root holding a ProgressBar and a
 * RelativeLayout, to typed fields. inflate creates the tree and calls bind. bind looks up both
 * children by id and returns the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoLayoutLoaddataBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ProgressBar, so bind's cast requires the progress_wheel view to be a ProgressBar or a
   * subclass of it.
   */
  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final RelativeLayout rlMainLayout;

  /**
   * Only bind calls this, so both children are known to be non-null.
   */
  private HippoLayoutLoaddataBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressWheel, @NonNull RelativeLayout rlMainLayout) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.rlMainLayout = rlMainLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoLayoutLoaddataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoLayoutLoaddataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. When attachToParent is true, the parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.hippo_layout_loaddata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casting the root to LinearLayout can throw ClassCastException before any id problem is
   * reported.
   */
  @NonNull
  public static HippoLayoutLoaddataBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out, and id then names the view that was missing.
    missingId: {
      id = R.id.progress_wheel;
      // Searches beneath the root only; returns null if no descendant has this id.
      ProgressBar progressWheel = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlMainLayout;
      RelativeLayout rlMainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMainLayout == null) {
        break missingId;
      }

      return new HippoLayoutLoaddataBinding((LinearLayout) rootView, progressWheel, rlMainLayout);
    }
    // progress_wheel is checked first, so if both views are absent it is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
