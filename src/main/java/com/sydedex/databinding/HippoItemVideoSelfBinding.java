/*
 * Holds typed references to the views of the hippo_item_video_self layout, so callers need no id
 * lookups of their own. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id in a fixed order and hands them all to the private constructor. The
 * first child it cannot find stops the process with a NullPointerException naming that resource.
 * The root must be a LinearLayoutCompat, and it is stored twice: as the private root and as the
 * public llRoot.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every field below is set and non-null by the time a caller
 * sees one.
 */
public final class HippoItemVideoSelfBinding {
  /**
   * Root of the inflated tree, returned by getRoot; llRoot holds the very same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final ProgressWheel circleProgress;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivImageMsg;

  @NonNull
  public final AppCompatImageView ivMessageState;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayoutCompat llImageMessage;

  /**
   * Never looked up by id: bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final LinearLayout llSourceType;

  @NonNull
  public final AppCompatImageView messageSourceType;

  @NonNull
  public final AppCompatImageView messageSourceType1;

  @NonNull
  public final ImageView myDraweeView;

  @NonNull
  public final RelativeLayout rlImageMessage;

  @NonNull
  public final RelativeLayout rootViewRL;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvImageTime;

  @NonNull
  public final AppCompatTextView tvImgWithText;

  @NonNull
  public final TextView tvMsg;

  /**
   * Arguments must follow this exact order. Neighbouring parameters share types (ivImageMsg and
   * ivMessageState, messageSourceType and messageSourceType1), so a swapped pair would still
   * compile but wire the wrong views.
   */
  private HippoItemVideoSelfBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnRetry,
      @NonNull ProgressWheel circleProgress, @NonNull ImageView ivDownload,
      @NonNull AppCompatImageView ivImageMsg, @NonNull AppCompatImageView ivMessageState,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llDownload,
      @NonNull LinearLayoutCompat llImageMessage, @NonNull LinearLayoutCompat llRoot,
      @NonNull LinearLayout llSourceType, @NonNull AppCompatImageView messageSourceType,
      @NonNull AppCompatImageView messageSourceType1, @NonNull ImageView myDraweeView,
      @NonNull RelativeLayout rlImageMessage, @NonNull RelativeLayout rootViewRL,
      @NonNull TextView tvFileSize, @NonNull AppCompatTextView tvImageTime,
      @NonNull AppCompatTextView tvImgWithText, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.circleProgress = circleProgress;
    this.ivDownload = ivDownload;
    this.ivImageMsg = ivImageMsg;
    this.ivMessageState = ivMessageState;
    this.ivPlay = ivPlay;
    this.llDownload = llDownload;
    this.llImageMessage = llImageMessage;
    this.llRoot = llRoot;
    this.llSourceType = llSourceType;
    this.messageSourceType = messageSourceType;
    this.messageSourceType1 = messageSourceType1;
    this.myDraweeView = myDraweeView;
    this.rlImageMessage = rlImageMessage;
    this.rootViewRL = rootViewRL;
    this.tvFileSize = tvFileSize;
    this.tvImageTime = tvImageTime;
    this.tvImgWithText = tvImgWithText;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static HippoItemVideoSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because attaching is done through
   * parent.addView.
   */
  @NonNull
  public static HippoItemVideoSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, yet still receives the parent so the root's
    // layout attributes resolve against it. Attaching by hand below keeps the value passed to bind
    // as the layout's own root; on attach, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.hippo_item_video_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout. It throws NullPointerException when a required
   * id is absent, and ClassCastException when a found view, or the root, has an unexpected class.
   */
  @NonNull
  public static HippoItemVideoSelfBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so after a break it still names the view that
    // failed.
    int id;
    // A failed lookup breaks out of this labeled block rather than returning, jumping to the
    // shared error path at the end; only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches only below the root, never the root itself, and yields null
      // when no descendant matches.
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      AppCompatButton btnRetry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      ProgressWheel circleProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivImageMsg;
      AppCompatImageView ivImageMsg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImageMsg == null) {
        break missingId;
      }

      id = R.id.ivMessageState;
      AppCompatImageView ivMessageState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageState == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llImageMessage;
      LinearLayoutCompat llImageMessage = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llImageMessage == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById would never return it. id keeps the
      // previous lookup's value since this step cannot fail by absence, only by a
      // ClassCastException.
      LinearLayoutCompat llRoot = (LinearLayoutCompat) rootView;

      id = R.id.ll_source_type;
      LinearLayout llSourceType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSourceType == null) {
        break missingId;
      }

      id = R.id.message_source_type;
      AppCompatImageView messageSourceType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType == null) {
        break missingId;
      }

      id = R.id.message_source_type1;
      AppCompatImageView messageSourceType1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType1 == null) {
        break missingId;
      }

      id = R.id.my_drawee_view;
      ImageView myDraweeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myDraweeView == null) {
        break missingId;
      }

      id = R.id.rlImageMessage;
      RelativeLayout rlImageMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImageMessage == null) {
        break missingId;
      }

      id = R.id.rootViewRL;
      RelativeLayout rootViewRL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootViewRL == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvImageTime;
      AppCompatTextView tvImageTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImageTime == null) {
        break missingId;
      }

      id = R.id.tvImgWithText;
      AppCompatTextView tvImgWithText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImgWithText == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and llRoot end up as one
      // object.
      return new HippoItemVideoSelfBinding((LinearLayoutCompat) rootView, btnCancel, btnRetry,
          circleProgress, ivDownload, ivImageMsg, ivMessageState, ivPlay, llDownload,
          llImageMessage, llRoot, llSourceType, messageSourceType, messageSourceType1, myDraweeView,
          rlImageMessage, rootViewRL, tvFileSize, tvImageTime, tvImgWithText, tvMsg);
    }
    // Converts the numeric id into its resource name for the message. Because lookups stop at the
    // first miss, if both btnRetry and tvMsg were absent only btnRetry would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
