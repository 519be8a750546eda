/*
 * Binds the full-screen image layout R.layout.hippo_activity_new_image to typed view references.
 * inflate hands the new root to bind, which checks each required child in turn and throws, naming
 * the first missing id. When all are present it returns the holder built by the private
 * constructor. The root FrameLayout is reachable both through getRoot and through the root field.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.beatAnimation.AVLoadingIndicatorView;
import com.sydedex.utils.photoview.PhotoView;
import com.sydedex.utils.swipeLayout.frame.SwipeableLayout;

public final class HippoActivityNewImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout colorContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final PhotoView ivImageBigNew;

  @NonNull
  public final ImageView ivImageGif;

  @NonNull
  public final RelativeLayout llTopBar;

  @NonNull
  public final AVLoadingIndicatorView pbLoading;

  /**
   * Same object as rootView; bind fills it by casting the layout root instead of searching for it.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SwipeableLayout swipeableLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only from bind, so each non-null annotation is met by the checks made there.
   */
  private HippoActivityNewImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout colorContainer, @NonNull ImageView ivBack, @NonNull ImageView ivDownload,
      @NonNull PhotoView ivImageBigNew, @NonNull ImageView ivImageGif,
      @NonNull RelativeLayout llTopBar, @NonNull AVLoadingIndicatorView pbLoading,
      @NonNull FrameLayout root, @NonNull SwipeableLayout swipeableLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.colorContainer = colorContainer;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivImageBigNew = ivImageBigNew;
    this.ivImageGif = ivImageGif;
    this.llTopBar = llTopBar;
    this.pbLoading = pbLoading;
    this.root = root;
    this.swipeableLayout = swipeableLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityNewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional only while attachToParent is false; with true and a null parent, the
   * addView call throws NullPointerException.
   */
  @NonNull
  public static HippoActivityNewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root; the manual addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.hippo_activity_new_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout; findChildViewById searches only its
   * descendants, and the two casts throw ClassCastException for any other root type.
   */
  @NonNull
  public static HippoActivityNewImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Leaving the labeled block early is the only way to reach the throw below; the normal path
    // returns from inside it.
    missingId: {
      id = R.id.colorContainer;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivImageBigNew;
      PhotoView ivImageBigNew = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBigNew == null) {
        break missingId;
      }

      id = R.id.ivImageGif;
      ImageView ivImageGif = ViewBindings.findChildViewById(rootView, id);
      if (ivImageGif == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      RelativeLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      AVLoadingIndicatorView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The layout root carries this id itself, and a child lookup would not find it, so the cast
      // is used instead.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.swipeableLayout;
      SwipeableLayout swipeableLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeableLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HippoActivityNewImageBinding((FrameLayout) rootView, colorContainer, ivBack,
          ivDownload, ivImageBigNew, ivImageGif, llTopBar, pbLoading, root, swipeableLayout,
          toolbar);
    }
    // Converts the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
