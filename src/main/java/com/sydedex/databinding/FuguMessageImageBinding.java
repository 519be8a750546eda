/*
 * Binds the views of the fugu_message_image layout, rooted in a RelativeLayout. inflate creates
 * the tree and passes its root to bind, which finds the two buttons, the image and the progress
 * bar in that order, uses the root as rlImageMessage, and passes them to the private constructor.
 * A missing child ends binding with an exception naming its id, so an instance always has every
 * field set.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguMessageImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final ImageView ivMsgImage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlImageMessage;

  private FuguMessageImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnRetry,
      @NonNull ImageView ivMsgImage, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlImageMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.ivMsgImage = ivMsgImage;
    this.pbLoading = pbLoading;
    this.rlImageMessage = rlImageMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below attaches it only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fugu_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguMessageImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Must be an AppCompatButton; a view of another type with this id causes a
      // ClassCastException rather than the missing-view error.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivMsgImage;
      ImageView ivMsgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is taken as rlImageMessage only after all four lookups succeed, so this field and
      // getRoot() are the same object.
      RelativeLayout rlImageMessage = (RelativeLayout) rootView;

      return new FuguMessageImageBinding((RelativeLayout) rootView, btnCancel, btnRetry, ivMsgImage,
          pbLoading, rlImageMessage);
    }
    // id is the first id, in lookup order, that was not found; with btnRetry and pbLoading both
    // absent, the message names btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
