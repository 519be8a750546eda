/*
 * Binds the four required child views of the fugu_item_dialog_attach layout, under a LinearLayout
 * root, to typed fields. inflate creates the tree and passes its root to bind. bind looks up each
 * child by ID in a fixed order and either returns a binding holding all four references or throws,
 * naming the first ID not found.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class FuguItemDialogAttachBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageBig;

  @NonNull
  public final LinearLayout llImageBg;

  @NonNull
  public final TextView tvAttachmentType;

  private FuguItemDialogAttachBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivImageBig, @NonNull LinearLayout llImageBg,
      @NonNull TextView tvAttachmentType) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageBig = ivImageBig;
    this.llImageBg = llImageBg;
    this.tvAttachmentType = tvAttachmentType;
  }

  @NonNull
  public static FuguItemDialogAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemDialogAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout's root; when requested,
    // adding it to parent happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fugu_item_dialog_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemDialogAttachBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported below.
    int id;
    // id is updated before each lookup, so on an early exit it names the view that failed, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageBig;
      ImageView ivImageBig = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBig == null) {
        break missingId;
      }

      id = R.id.llImageBg;
      LinearLayout llImageBg = ViewBindings.findChildViewById(rootView, id);
      if (llImageBg == null) {
        break missingId;
      }

      id = R.id.tvAttachmentType;
      TextView tvAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentType == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed; a root that is not a
      // LinearLayout then fails with ClassCastException rather than the missing-view message.
      return new FuguItemDialogAttachBinding((LinearLayout) rootView, ivImage, ivImageBig,
          llImageBg, tvAttachmentType);
    }
    // For example, if ivImage and ivImageBig are found but llImageBg is not, id remains
    // R.id.llImageBg and its resource name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
