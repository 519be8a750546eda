/*
 * Binds the adapter_attachment layout, a RelativeLayout holding three ImageViews, to final fields.
 * The inflate overloads inflate it and call bind. bind looks up ivAttachImage, ivCross and ivPlay
 * in that order and returns an instance only when all three exist.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class AdapterAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAttachImage;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivPlay;

  private AdapterAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAttachImage, @NonNull ImageView ivCross, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivAttachImage = ivAttachImage;
    this.ivCross = ivCross;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a RecyclerView adapter inflates this, passing the list as parent with attachToParent
    // false gives the root proper layout params and leaves the adding to the list itself.
    View root = inflater.inflate(R.layout.adapter_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAttachmentBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // On the first null lookup, control leaves the block with id still naming that view. For
    // example, with ivAttachImage found but ivCross missing, ivPlay is never searched and ivCross
    // is reported.
    missingId: {
      id = R.id.ivAttachImage;
      ImageView ivAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImage == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      return new AdapterAttachmentBinding((RelativeLayout) rootView, ivAttachImage, ivCross,
          ivPlay);
    }
    // The thrown message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
