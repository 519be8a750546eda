/*
 * Binds the views of the fugu_layout_file_download layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds each required child by id and passes them, with the
 * root, to the private constructor. Since the constructor is private, inflate and bind are the
 * only ways to get an instance, and each field is set once. A missing child makes bind throw
 * rather than return a partial binding.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutFileDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final LinearLayout llFileRoot;

  @NonNull
  public final RelativeLayout rlStopDownload;

  @NonNull
  public final TextView tvFileName;

  private FuguLayoutFileDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDownload,
      @NonNull ImageView ivFileType, @NonNull LinearLayout llFileRoot,
      @NonNull RelativeLayout rlStopDownload, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivFileType = ivFileType;
    this.llFileRoot = llFileRoot;
    this.rlStopDownload = rlStopDownload;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater build the root's layout params from it, while attachToRoot
    // stays false so attaching happens below only on request; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fugu_layout_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutFileDownloadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFileType;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      // The root itself serves as llFileRoot, so this field and getRoot() return the same object;
      // the cast fails if the layout's root is not a LinearLayout.
      LinearLayout llFileRoot = (LinearLayout) rootView;

      id = R.id.rlStopDownload;
      RelativeLayout rlStopDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlStopDownload == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new FuguLayoutFileDownloadBinding((LinearLayout) rootView, ivDownload, ivFileType,
          llFileRoot, rlStopDownload, tvFileName);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; for example,
    // with ivDownload found but ivFileType absent, the message names ivFileType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
