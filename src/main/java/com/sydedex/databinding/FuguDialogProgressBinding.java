/*
 * Binds the views of the fugu_dialog_progress layout to typed fields. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up the three required children by ID
 * and fails at once if any is absent. The binding holds only these references, so every field
 * points into the tree that getRoot returns.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

import androidx.viewbinding.ViewBindings;

public final class FuguDialogProgressBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dlgProgress;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvProgress;

  private FuguDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dlgProgress, @NonNull TextView progress,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.dlgProgress = dlgProgress;
    this.progress = progress;
    this.progressWheel = progressWheel;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FuguDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater gives the root no layout params from a parent, so callers
    // that need the root sized against a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent only supplies layout params; attaching is done
    // explicitly below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fugu_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguDialogProgressBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported below.
    int id;
    missingId: {
      // dlgProgress is the root itself cast, so it and getRoot are the same RelativeLayout; a root
      // of another type fails here with ClassCastException before any lookup.
      RelativeLayout dlgProgress = (RelativeLayout) rootView;

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new FuguDialogProgressBinding((RelativeLayout) rootView, dlgProgress, progress,
          progressWheel, tvProgress);
    }
    // id still holds the last ID tried, so the message names the first missing view; e.g. if
    // progress is found but progress_wheel is not, tvProgress is never looked up and
    // R.id.progress_wheel's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
