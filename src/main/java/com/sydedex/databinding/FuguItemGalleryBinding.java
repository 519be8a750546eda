/*
 * Holds typed references to the views of the fugu_item_gallery layout. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up four required views by id, casts
 * each to its field type and builds the instance. The first required id not found ends the lookup
 * with a NullPointerException naming it.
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

public final class FuguItemGalleryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGalleryImage;

  @NonNull
  public final LinearLayout llGalleryButtonLayout;

  @NonNull
  public final TextView tvGalleryMessage;

  @NonNull
  public final TextView tvGalleryMessageHeading;

  private FuguItemGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGalleryImage,
      @NonNull LinearLayout llGalleryButtonLayout, @NonNull TextView tvGalleryMessage,
      @NonNull TextView tvGalleryMessageHeading) {
    this.rootView = rootView;
    this.ivGalleryImage = ivGalleryImage;
    this.llGalleryButtonLayout = llGalleryButtonLayout;
    this.tvGalleryMessage = tvGalleryMessage;
    this.tvGalleryMessageHeading = tvGalleryMessageHeading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the root layout params from
    // parent when one is supplied; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fugu_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The root is cast to LinearLayout only at the return, so a root of another type passes all
    // four lookups and then throws ClassCastException.
    missingId: {
      id = R.id.ivGalleryImage;
      ImageView ivGalleryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryImage == null) {
        break missingId;
      }

      id = R.id.llGalleryButtonLayout;
      LinearLayout llGalleryButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGalleryButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvGalleryMessage;
      TextView tvGalleryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryMessage == null) {
        break missingId;
      }

      id = R.id.tvGalleryMessageHeading;
      TextView tvGalleryMessageHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryMessageHeading == null) {
        break missingId;
      }

      return new FuguItemGalleryBinding((LinearLayout) rootView, ivGalleryImage,
          llGalleryButtonLayout, tvGalleryMessage, tvGalleryMessageHeading);
    }
    // id holds the last id tried, which is the one that came back null; for example, with only
    // tvGalleryMessage absent the message names it, and tvGalleryMessageHeading is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
