/*
 * Binds the fugu_layout_file_details layout and, unlike the other bindings shown here, implements
 * ViewBinding, so getRoot overrides the interface method and an instance can go wherever a
 * ViewBinding is expected. bind takes the root itself as llFileDetails and looks up tvExtension
 * and tvFileSize by id. It throws a NullPointerException naming the first of those two that is not
 * found.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuguLayoutFileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, stored under a second name.
   */
  @NonNull
  public final LinearLayout llFileDetails;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvFileSize;

  private FuguLayoutFileDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFileDetails, @NonNull TextView tvExtension,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.llFileDetails = llFileDetails;
    this.tvExtension = tvExtension;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fugu_layout_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutFileDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root before any lookup, so only the two TextViews can take the missing-view
      // path; the cast throws ClassCastException if the root is another type.
      LinearLayout llFileDetails = (LinearLayout) rootView;

      id = R.id.tvExtension;
      TextView tvExtension = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new FuguLayoutFileDetailsBinding((LinearLayout) rootView, llFileDetails, tvExtension,
          tvFileSize);
    }
    // id holds R.id.tvExtension or R.id.tvFileSize, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
