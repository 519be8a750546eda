/*
 * Gives typed access to the views of the hippo_item_video_self_bot_attachment layout. Its ids
 * carry a _self suffix, except my_drawee_view. inflate builds the tree and delegates to bind,
 * which resolves each child in a fixed order and passes them to the private constructor. A missing
 * child aborts binding with a NullPointerException naming its id. Unlike
 * HippoItemVideoSelfBinding, this layout needs no tvMsg and no rootViewRL.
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
 * Immutable once built; bind is the only path that creates instances, and it supplies a non-null
 * value for every field.
 */
public final class HippoItemVideoSelfBotAttachmentBinding {
  /**
   * Root returned by getRoot; llRootSelf points to the same LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCancelSelf;

  @NonNull
  public final AppCompatButton btnRetrySelf;

  @NonNull
  public final ProgressWheel circleProgressSelf;

  @NonNull
  public final ImageView ivDownloadSelf;

  @NonNull
  public final AppCompatImageView ivImageMsgSelf;

  @NonNull
  public final AppCompatImageView ivMessageStateSelf;

  @NonNull
  public final ImageView ivPlaySelf;

  @NonNull
  public final LinearLayout llDownloadSelf;

  @NonNull
  public final LinearLayoutCompat llImageMessageSelf;

  /**
   * Filled from the root itself rather than by an id search, so it can never be reported as
   * missing.
   */
  @NonNull
  public final LinearLayoutCompat llRootSelf;

  @NonNull
  public final LinearLayout llSourceTypeSelf;

  /**
   * Declared, looked up and passed before messageSourceTypeSelf, and all three orders must stay
   * aligned.
   */
  @NonNull
  public final AppCompatImageView messageSourceType1Self;

  @NonNull
  public final AppCompatImageView messageSourceTypeSelf;

  /**
   * Found through the unsuffixed my_drawee_view id. Lookups are confined to this tree, so sharing
   * the id name with the other video layout causes no clash.
   */
  @NonNull
  public final ImageView myDraweeView;

  @NonNull
  public final RelativeLayout rlImageMessageSelf;

  @NonNull
  public final TextView tvFileSizeSelf;

  @NonNull
  public final AppCompatTextView tvImageTimeSelf;

  @NonNull
  public final AppCompatTextView tvImgWithTextSelf;

  /**
   * Parameter order must match the argument list in bind. Several adjacent parameters share a
   * type, such as the two AppCompatImageView source-type views, so a swap would compile silently
   * and bind the wrong views.
   */
  private HippoItemVideoSelfBotAttachmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCancelSelf, @NonNull AppCompatButton btnRetrySelf,
      @NonNull ProgressWheel circleProgressSelf, @NonNull ImageView ivDownloadSelf,
      @NonNull AppCompatImageView ivImageMsgSelf, @NonNull AppCompatImageView ivMessageStateSelf,
      @NonNull ImageView ivPlaySelf, @NonNull LinearLayout llDownloadSelf,
      @NonNull LinearLayoutCompat llImageMessageSelf, @NonNull LinearLayoutCompat llRootSelf,
      @NonNull LinearLayout llSourceTypeSelf, @NonNull AppCompatImageView messageSourceType1Self,
      @NonNull AppCompatImageView messageSourceTypeSelf, @NonNull ImageView myDraweeView,
      @NonNull RelativeLayout rlImageMessageSelf, @NonNull TextView tvFileSizeSelf,
      @NonNull AppCompatTextView tvImageTimeSelf, @NonNull AppCompatTextView tvImgWithTextSelf) {
    this.rootView = rootView;
    this.btnCancelSelf = btnCancelSelf;
    this.btnRetrySelf = btnRetrySelf;
    this.circleProgressSelf = circleProgressSelf;
    this.ivDownloadSelf = ivDownloadSelf;
    this.ivImageMsgSelf = ivImageMsgSelf;
    this.ivMessageStateSelf = ivMessageStateSelf;
    this.ivPlaySelf = ivPlaySelf;
    this.llDownloadSelf = llDownloadSelf;
    this.llImageMessageSelf = llImageMessageSelf;
    this.llRootSelf = llRootSelf;
    this.llSourceTypeSelf = llSourceTypeSelf;
    this.messageSourceType1Self = messageSourceType1Self;
    this.messageSourceTypeSelf = messageSourceTypeSelf;
    this.myDraweeView = myDraweeView;
    this.rlImageMessageSelf = rlImageMessageSelf;
    this.tvFileSizeSelf = tvFileSizeSelf;
    this.tvImageTimeSelf = tvImageTimeSelf;
    this.tvImgWithTextSelf = tvImgWithTextSelf;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no container layout params.
   */
  @NonNull
  public static HippoItemVideoSelfBotAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; otherwise parent.addView fails.
   */
  @NonNull
  public static HippoItemVideoSelfBotAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while refusing to attach lets the root's layout params come from the
    // parent. The inflater still returns the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.hippo_item_video_self_bot_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any view already holding this layout. A wrong view class leads to ClassCastException,
   * and an absent id to the NullPointerException at the end.
   */
  @NonNull
  public static HippoItemVideoSelfBotAttachmentBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the error path can report exactly which view was absent.
    int id;
    // Each null result breaks to the code after this block; the return inside runs only when all
    // lookups succeeded.
    missingId: {
      id = R.id.btnCancel_self;
      // findChildViewById inspects descendants of the root, not the root, and returns null for an
      // id with no match.
      AppCompatButton btnCancelSelf = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSelf == null) {
        break missingId;
      }

      id = R.id.btnRetry_self;
      AppCompatButton btnRetrySelf = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRetrySelf == null) {
        break missingId;
      }

      id = R.id.circle_progress_self;
      ProgressWheel circleProgressSelf = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressSelf == null) {
        break missingId;
      }

      id = R.id.ivDownload_self;
      ImageView ivDownloadSelf = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSelf == null) {
        break missingId;
      }

      id = R.id.ivImageMsg_self;
      AppCompatImageView ivImageMsgSelf = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImageMsgSelf == null) {
        break missingId;
      }

      id = R.id.ivMessageState_self;
      AppCompatImageView ivMessageStateSelf = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStateSelf == null) {
        break missingId;
      }

      id = R.id.ivPlay_self;
      ImageView ivPlaySelf = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySelf == null) {
        break missingId;
      }

      id = R.id.llDownload_self;
      LinearLayout llDownloadSelf = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDownloadSelf == null) {
        break missingId;
      }

      id = R.id.llImageMessage_self;
      LinearLayoutCompat llImageMessageSelf = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llImageMessageSelf == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root is cast directly here, leaving id
      // unchanged.
      LinearLayoutCompat llRootSelf = (LinearLayoutCompat) rootView;

      id = R.id.ll_source_type_self;
      LinearLayout llSourceTypeSelf = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSourceTypeSelf == null) {
        break missingId;
      }

      id = R.id.message_source_type1_self;
      AppCompatImageView messageSourceType1Self = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType1Self == null) {
        break missingId;
      }

      id = R.id.message_source_type_self;
      AppCompatImageView messageSourceTypeSelf = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceTypeSelf == null) {
        break missingId;
      }

      id = R.id.my_drawee_view;
      ImageView myDraweeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myDraweeView == null) {
        break missingId;
      }

      id = R.id.rlImageMessage_self;
      RelativeLayout rlImageMessageSelf = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImageMessageSelf == null) {
        break missingId;
      }

      id = R.id.tvFileSize_self;
      TextView tvFileSizeSelf = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeSelf == null) {
        break missingId;
      }

      id = R.id.tvImageTime_self;
      AppCompatTextView tvImageTimeSelf = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImageTimeSelf == null) {
        break missingId;
      }

      id = R.id.tvImgWithText_self;
      AppCompatTextView tvImgWithTextSelf = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImgWithTextSelf == null) {
        break missingId;
      }

      // The root is cast again for the private field, which makes rootView and llRootSelf the same
      // object.
      return new HippoItemVideoSelfBotAttachmentBinding((LinearLayoutCompat) rootView,
          btnCancelSelf, btnRetrySelf, circleProgressSelf, ivDownloadSelf, ivImageMsgSelf,
          ivMessageStateSelf, ivPlaySelf, llDownloadSelf, llImageMessageSelf, llRootSelf,
          llSourceTypeSelf, messageSourceType1Self, messageSourceTypeSelf, myDraweeView,
          rlImageMessageSelf, tvFileSizeSelf, tvImageTimeSelf, tvImgWithTextSelf);
    }
    // Builds the message from the resource name of the id that failed; with several absent, only
    // the earliest in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
