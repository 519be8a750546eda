/*
 * Binds the views of the fugu_layout_file_upload layout to typed fields. inflate creates the view
 * tree and passes its root to bind, which looks up the five required children in a fixed order,
 * treats the root as llFileRoot, and hands everything to the private constructor. Instances come
 * only from inflate or bind, and every field is assigned once. The first child that cannot be
 * found stops binding with an exception naming its id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutFileUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llFileRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlStopUpload;

  @NonNull
  public final TextView tvFileName;

  private FuguLayoutFileUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileType,
      @NonNull ImageView ivUpload, @NonNull LinearLayout llFileRoot,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlStopUpload,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.ivUpload = ivUpload;
    this.llFileRoot = llFileRoot;
    this.progressBar = progressBar;
    this.rlStopUpload = rlStopUpload;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout params come only from the
    // layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, so attachToParent
    // true needs a non-null parent or the call fails.
    View root = inflater.inflate(R.layout.fugu_layout_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutFileUploadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFileType;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      // The root doubles as llFileRoot, so this field and getRoot() are the same view; a root that
      // is not a LinearLayout makes the cast throw.
      LinearLayout llFileRoot = (LinearLayout) rootView;

      // The resource id is progress_bar while the field is progressBar, so an error message would
      // show progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlStopUpload;
      RelativeLayout rlStopUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlStopUpload == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new FuguLayoutFileUploadBinding((LinearLayout) rootView, ivFileType, ivUpload,
          llFileRoot, progressBar, rlStopUpload, tvFileName);
    }
    // Only reachable by a break, so id is the first id, in lookup order, that was not found; with
    // both ivUpload and tvFileName absent the message names ivUpload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
