/*
 * Wraps the loading-dialog layout, a RelativeLayout holding a single ProgressWheel. inflate builds
 * it detached, adds it to a parent only on request, and binds it. bind fails if the wheel's id
 * cannot be found.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

public final class HippoLoadingDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressWheel circleProgress;

  private HippoLoadingDialogBinding(RelativeLayout rootView, ProgressWheel circleProgress) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HippoLoadingDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoLoadingDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's own RelativeLayout
    // root.
    View root = inflater.inflate(R.layout.hippo_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HippoLoadingDialogBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      // circle_progress is the only required child, so it is the only id that can appear in the
      // failure message.
      id = R.id.circle_progress;
      ProgressWheel circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      // Succeeds only when the root is a RelativeLayout; any other root makes this cast throw
      // ClassCastException.
      return new HippoLoadingDialogBinding((RelativeLayout) rootView, circleProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
