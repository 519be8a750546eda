/*
 * Binds a media list item whose RelativeLayout root holds an image and a video container. The root
 * itself is also exposed as llParent, so bind looks up only imageView and videoRL by id. inflate
 * hands the inflated root to bind, which either returns a full binding or throws naming the first
 * missing view.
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
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class MediaListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the root view, because bind passes the root for both rootView and llParent.
   */
  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final RelativeLayout videoRL;

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private MediaListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout llParent, @NonNull RelativeLayout videoRL) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llParent = llParent;
    this.videoRL = videoRL;
  }

  @NonNull
  public static MediaListItemBinding bind(@NonNull View rootView) {
    @Nullable
    android.widget.ImageView imageView;
    @Nullable
    android.widget.RelativeLayout videoRL;
    int id;
    missingId: {
      id = R.id.imageView;
      // imageView is checked first, so if it is missing the error names it even when videoRL is
      // also absent.
      imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // The cast sits between the lookups: if imageView exists but the root is not a
      // RelativeLayout, ClassCastException is thrown before videoRL is checked.
      RelativeLayout object = (RelativeLayout) rootView;
      id = R.id.videoRL;
      videoRL = ViewBindings.findChildViewById(rootView, id);
      if (videoRL == null) {
        break missingId;
      }
      // object fills both the rootView and llParent slots.
      return new MediaListItemBinding(object, imageView, object, videoRL);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
