/*
 * Gives typed, final access to the views of the hippo_file_sent layout. An instance comes either
 * from an inflate overload, which inflates the layout and then calls bind, or from passing a ready
 * root to bind. bind finds each required child by id in a fixed order and hands them all to the
 * private constructor. If any id is missing, it throws a NullPointerException naming the first one
 * it missed. The root must be a LinearLayoutCompat, and both getRoot and the llRoot field return
 * it.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

public final class HippoFileSentBinding implements ViewBinding {
  /**
   * The view given to bind; all fields other than llRoot hold views found below it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressWheel circleProgress;

  @NonNull
  public final LinearLayoutCompat fileViewLL;

  @NonNull
  public final AppCompatImageView ivFileDownload;

  @NonNull
  public final AppCompatImageView ivFileImage;

  @NonNull
  public final AppCompatImageView ivFilePlay;

  @NonNull
  public final AppCompatImageView ivFileUpload;

  @NonNull
  public final AppCompatImageView ivMessageState;

  @NonNull
  public final LinearLayoutCompat llImages;

  @NonNull
  public final LinearLayoutCompat llMessage;

  /**
   * Filled by casting the root rather than by an id lookup, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final LinearLayout llSourceType;

  @NonNull
  public final AppCompatImageView messageSourceType;

  @NonNull
  public final AppCompatImageView messageSourceType1;

  /**
   * Found by id among the root's descendants like the other fields, so it is a separate
   * RelativeLayout and not the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootViewRL;

  @NonNull
  public final LinearLayout timell;

  @NonNull
  public final AppCompatTextView tvFileExtension;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFileTime;

  @NonNull
  public final TextView tvMsg;

  /**
   * Only bind calls this, after every lookup has produced a non-null view; the constructor itself
   * checks nothing.
   */
  private HippoFileSentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressWheel circleProgress, @NonNull LinearLayoutCompat fileViewLL,
      @NonNull AppCompatImageView ivFileDownload, @NonNull AppCompatImageView ivFileImage,
      @NonNull AppCompatImageView ivFilePlay, @NonNull AppCompatImageView ivFileUpload,
      @NonNull AppCompatImageView ivMessageState, @NonNull LinearLayoutCompat llImages,
      @NonNull LinearLayoutCompat llMessage, @NonNull LinearLayoutCompat llRoot,
      @NonNull LinearLayout llSourceType, @NonNull AppCompatImageView messageSourceType,
      @NonNull AppCompatImageView messageSourceType1, @NonNull RelativeLayout rootViewRL,
      @NonNull LinearLayout timell, @NonNull AppCompatTextView tvFileExtension,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvFileSize,
      @NonNull AppCompatTextView tvFileTime, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.fileViewLL = fileViewLL;
    this.ivFileDownload = ivFileDownload;
    this.ivFileImage = ivFileImage;
    this.ivFilePlay = ivFilePlay;
    this.ivFileUpload = ivFileUpload;
    this.ivMessageState = ivMessageState;
    this.llImages = llImages;
    this.llMessage = llMessage;
    this.llRoot = llRoot;
    this.llSourceType = llSourceType;
    this.messageSourceType = messageSourceType;
    this.messageSourceType1 = messageSourceType1;
    this.rootViewRL = rootViewRL;
    this.timell = timell;
    this.tvFileExtension = tvFileExtension;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
    this.tvMsg = tvMsg;
  }

  /**
   * Returns the root typed as LinearLayoutCompat rather than plain View, so no cast is needed for
   * its LinearLayoutCompat methods.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root is unattached and has no
   * layout params from a parent.
   */
  @NonNull
  public static HippoFileSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoFileSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call so that the inflater returns the layout's root; with
    // true it would return parent, which bind cannot use as the layout root.
    View root = inflater.inflate(R.layout.hippo_file_sent, parent, false);
    // The manual addView gives the same end result as letting the inflater attach, while root
    // stays the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views with ViewBindings.findChildViewById, which yields null for an id that no
   * view below rootView carries; any such null aborts binding.
   */
  @NonNull
  public static HippoFileSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is set before each test, the break leaves id holding the failing lookup. For
    // example, if ivMessageState and timell are both missing, ivMessageState is checked first and
    // is the only id reported.
    missingId: {
      id = R.id.circle_progress;
      ProgressWheel circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.fileViewLL;
      LinearLayoutCompat fileViewLL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewLL == null) {
        break missingId;
      }

      id = R.id.ivFileDownload;
      AppCompatImageView ivFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDownload == null) {
        break missingId;
      }

      id = R.id.ivFileImage;
      AppCompatImageView ivFileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFileImage == null) {
        break missingId;
      }

      id = R.id.ivFilePlay;
      AppCompatImageView ivFilePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlay == null) {
        break missingId;
      }

      id = R.id.ivFileUpload;
      AppCompatImageView ivFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileUpload == null) {
        break missingId;
      }

      id = R.id.ivMessageState;
      AppCompatImageView ivMessageState = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageState == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayoutCompat llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayoutCompat llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      // The root itself becomes llRoot through a cast; a root of another type throws
      // ClassCastException here rather than the missing-view NullPointerException.
      LinearLayoutCompat llRoot = (LinearLayoutCompat) rootView;

      id = R.id.ll_source_type;
      LinearLayout llSourceType = ViewBindings.findChildViewById(rootView, id);
      if (llSourceType == null) {
        break missingId;
      }

      id = R.id.message_source_type;
      AppCompatImageView messageSourceType = ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType == null) {
        break missingId;
      }

      id = R.id.message_source_type1;
      AppCompatImageView messageSourceType1 = ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType1 == null) {
        break missingId;
      }

      id = R.id.rootViewRL;
      RelativeLayout rootViewRL = ViewBindings.findChildViewById(rootView, id);
      if (rootViewRL == null) {
        break missingId;
      }

      id = R.id.timell;
      LinearLayout timell = ViewBindings.findChildViewById(rootView, id);
      if (timell == null) {
        break missingId;
      }

      id = R.id.tvFileExtension;
      AppCompatTextView tvFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvFileExtension == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileTime;
      AppCompatTextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded, so the non-null annotations on the fields hold;
      // rootView and llRoot receive the same root object.
      return new HippoFileSentBinding((LinearLayoutCompat) rootView, circleProgress, fileViewLL,
          ivFileDownload, ivFileImage, ivFilePlay, ivFileUpload, ivMessageState, llImages,
          llMessage, llRoot, llSourceType, messageSourceType, messageSourceType1, rootViewRL, timell,
          tvFileExtension, tvFileName, tvFileSize, tvFileTime, tvMsg);
    }
    // Converts the failing numeric id into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate, so a layout that lacks a required
    // view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
