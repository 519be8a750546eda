/*
 * Wraps the full-screen image viewer layout, a RelativeLayout root with these views: back and
 * download icons, a message image, a ZoomageView for the original image, a top bar, a
 * ProgressWheel, and channel-name and date-time text. Either inflate overload inflates
 * R.layout.hippo_activity_image_display and passes it to bind. bind resolves each ID in order and
 * throws a NullPointerException naming the first missing one. mainLayout is the root itself, so it
 * is the only field filled without a lookup.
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

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;
import com.sydedex.utils.zoomview.ZoomageView;

import androidx.viewbinding.ViewBindings;

public final class HippoActivityImageDisplayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  /**
   * ivMsgImage and ivOriginalImage are separate views; only the latter has the ZoomageView type.
   */
  @NonNull
  public final ImageView ivMsgImage;

  @NonNull
  public final ZoomageView ivOriginalImage;

  @NonNull
  public final LinearLayout llTopBar;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Typed as the project's ProgressWheel, so the view under R.id.progress must be that class.
   */
  @NonNull
  public final ProgressWheel progress;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDateTime;

  /**
   * Reached only from bind, after all lookups returned non-null.
   */
  private HippoActivityImageDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDownload, @NonNull ImageView ivMsgImage,
      @NonNull ZoomageView ivOriginalImage, @NonNull LinearLayout llTopBar,
      @NonNull RelativeLayout mainLayout, @NonNull ProgressWheel progress,
      @NonNull TextView tvChannelName, @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivMsgImage = ivMsgImage;
    this.ivOriginalImage = ivOriginalImage;
    this.llTopBar = llTopBar;
    this.mainLayout = mainLayout;
    this.progress = progress;
    this.tvChannelName = tvChannelName;
    this.tvDateTime = tvDateTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityImageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActivityImageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hippo_activity_image_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoActivityImageDisplayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivMsgImage;
      ImageView ivMsgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImage == null) {
        break missingId;
      }

      id = R.id.ivOriginalImage;
      // A view of another type under this ID gives ClassCastException, not the missing-ID message.
      ZoomageView ivOriginalImage = (ZoomageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalImage == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      // Cast from the root rather than found by ID, so it cannot be missing. id still holds
      // R.id.llTopBar at this point and is next set to R.id.progress.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressWheel progress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as mainLayout.
      return new HippoActivityImageDisplayBinding((RelativeLayout) rootView, ivBack, ivDownload,
          ivMsgImage, ivOriginalImage, llTopBar, mainLayout, progress, tvChannelName, tvDateTime);
    }
    // Example: if every view up to progress exists but tvChannelName does not, id is
    // R.id.tvChannelName, tvDateTime is never looked up, and the message ends with
    // id/tvChannelName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
