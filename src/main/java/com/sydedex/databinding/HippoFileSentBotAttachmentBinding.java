/*
 * Exposes the views of the hippo_file_sent_bot_attachment layout as typed, final fields whose
 * names end in Doc and whose ids end in _doc. Instances come from bind, which a caller reaches
 * either directly with an inflated root or through the inflate overloads. bind looks up each
 * required id in turn and constructs the object only when every view is present. Otherwise it
 * throws a NullPointerException naming the first id that was absent. The root must be a
 * LinearLayoutCompat, and it is returned both by getRoot and as llRootDoc.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

public final class HippoFileSentBotAttachmentBinding implements ViewBinding {
  /**
   * The root passed to bind; every other field except llRootDoc was found beneath it by id.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressWheel circleProgressDoc;

  @NonNull
  public final AppCompatImageView ivFileDownloadDoc;

  @NonNull
  public final AppCompatImageView ivFileImageDoc;

  @NonNull
  public final AppCompatImageView ivFilePlayDoc;

  @NonNull
  public final AppCompatImageView ivFileUploadDoc;

  @NonNull
  public final AppCompatImageView ivMessageStateDoc;

  @NonNull
  public final LinearLayoutCompat llImagesDoc;

  @NonNull
  public final LinearLayoutCompat llMessageDoc;

  /**
   * Set from a cast of the root, not from an id lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat llRootDoc;

  @NonNull
  public final LinearLayout llSourceTypeDoc;

  @NonNull
  public final AppCompatImageView messageSourceType1Doc;

  @NonNull
  public final AppCompatImageView messageSourceTypeDoc;

  @NonNull
  public final AppCompatTextView tvFileExtensionDoc;

  @NonNull
  public final AppCompatTextView tvFileNameDoc;

  @NonNull
  public final AppCompatTextView tvFileSizeDoc;

  @NonNull
  public final AppCompatTextView tvFileTimeDoc;

  /**
   * Private so that bind, which guarantees non-null arguments, is the only way to build an
   * instance; the constructor only assigns fields.
   */
  private HippoFileSentBotAttachmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressWheel circleProgressDoc, @NonNull AppCompatImageView ivFileDownloadDoc,
      @NonNull AppCompatImageView ivFileImageDoc, @NonNull AppCompatImageView ivFilePlayDoc,
      @NonNull AppCompatImageView ivFileUploadDoc, @NonNull AppCompatImageView ivMessageStateDoc,
      @NonNull LinearLayoutCompat llImagesDoc, @NonNull LinearLayoutCompat llMessageDoc,
      @NonNull LinearLayoutCompat llRootDoc, @NonNull LinearLayout llSourceTypeDoc,
      @NonNull AppCompatImageView messageSourceType1Doc,
      @NonNull AppCompatImageView messageSourceTypeDoc,
      @NonNull AppCompatTextView tvFileExtensionDoc, @NonNull AppCompatTextView tvFileNameDoc,
      @NonNull AppCompatTextView tvFileSizeDoc, @NonNull AppCompatTextView tvFileTimeDoc) {
    this.rootView = rootView;
    this.circleProgressDoc = circleProgressDoc;
    this.ivFileDownloadDoc = ivFileDownloadDoc;
    this.ivFileImageDoc = ivFileImageDoc;
    this.ivFilePlayDoc = ivFilePlayDoc;
    this.ivFileUploadDoc = ivFileUploadDoc;
    this.ivMessageStateDoc = ivMessageStateDoc;
    this.llImagesDoc = llImagesDoc;
    this.llMessageDoc = llMessageDoc;
    this.llRootDoc = llRootDoc;
    this.llSourceTypeDoc = llSourceTypeDoc;
    this.messageSourceType1Doc = messageSourceType1Doc;
    this.messageSourceTypeDoc = messageSourceTypeDoc;
    this.tvFileExtensionDoc = tvFileExtensionDoc;
    this.tvFileNameDoc = tvFileNameDoc;
    this.tvFileSizeDoc = tvFileSizeDoc;
    this.tvFileTimeDoc = tvFileTimeDoc;
  }

  /**
   * Covariant override of ViewBinding.getRoot, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the caller to add the returned root to
   * a hierarchy.
   */
  @NonNull
  public static HippoFileSentBotAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoFileSentBotAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root while still using parent,
    // when given, to build layout params.
    View root = inflater.inflate(R.layout.hippo_file_sent_bot_attachment, parent, false);
    // Attaching after inflation rather than through the inflater keeps root, not parent, as the
    // view bind searches from.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById for each id; a null result means no view with that id
   * exists below rootView, and binding stops there.
   */
  @NonNull
  public static HippoFileSentBotAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before checking the result, so a break leaves id holding the id
    // that failed, and the code after the block reports it.
    missingId: {
      id = R.id.circle_progress_doc;
      ProgressWheel circleProgressDoc = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressDoc == null) {
        break missingId;
      }

      id = R.id.ivFileDownload_doc;
      AppCompatImageView ivFileDownloadDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDownloadDoc == null) {
        break missingId;
      }

      id = R.id.ivFileImage_doc;
      AppCompatImageView ivFileImageDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivFileImageDoc == null) {
        break missingId;
      }

      id = R.id.ivFilePlay_doc;
      AppCompatImageView ivFilePlayDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayDoc == null) {
        break missingId;
      }

      id = R.id.ivFileUpload_doc;
      AppCompatImageView ivFileUploadDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivFileUploadDoc == null) {
        break missingId;
      }

      id = R.id.ivMessageState_doc;
      AppCompatImageView ivMessageStateDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStateDoc == null) {
        break missingId;
      }

      id = R.id.llImages_doc;
      LinearLayoutCompat llImagesDoc = ViewBindings.findChildViewById(rootView, id);
      if (llImagesDoc == null) {
        break missingId;
      }

      id = R.id.llMessage_doc;
      LinearLayoutCompat llMessageDoc = ViewBindings.findChildViewById(rootView, id);
      if (llMessageDoc == null) {
        break missingId;
      }

      // The root is cast directly to serve as llRootDoc, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      LinearLayoutCompat llRootDoc = (LinearLayoutCompat) rootView;

      id = R.id.ll_source_type_doc;
      LinearLayout llSourceTypeDoc = ViewBindings.findChildViewById(rootView, id);
      if (llSourceTypeDoc == null) {
        break missingId;
      }

      // Checked before message_source_type_doc, so if both are missing, the message names this id.
      id = R.id.message_source_type1_doc;
      AppCompatImageView messageSourceType1Doc = ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType1Doc == null) {
        break missingId;
      }

      id = R.id.message_source_type_doc;
      AppCompatImageView messageSourceTypeDoc = ViewBindings.findChildViewById(rootView, id);
      if (messageSourceTypeDoc == null) {
        break missingId;
      }

      id = R.id.tvFileExtension_doc;
      AppCompatTextView tvFileExtensionDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileExtensionDoc == null) {
        break missingId;
      }

      id = R.id.tvFileName_doc;
      AppCompatTextView tvFileNameDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNameDoc == null) {
        break missingId;
      }

      id = R.id.tvFileSize_doc;
      AppCompatTextView tvFileSizeDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeDoc == null) {
        break missingId;
      }

      id = R.id.tvFileTime_doc;
      AppCompatTextView tvFileTimeDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTimeDoc == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded; rootView and llRootDoc both receive the same
      // root.
      return new HippoFileSentBotAttachmentBinding((LinearLayoutCompat) rootView, circleProgressDoc,
          ivFileDownloadDoc, ivFileImageDoc, ivFilePlayDoc, ivFileUploadDoc, ivMessageStateDoc,
          llImagesDoc, llMessageDoc, llRootDoc, llSourceTypeDoc, messageSourceType1Doc,
          messageSourceTypeDoc, tvFileExtensionDoc, tvFileNameDoc, tvFileSizeDoc, tvFileTimeDoc);
    }
    // getResourceName gives the failing id's full package:type/entry name, so the message is
    // readable rather than numeric.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught anywhere in this class, so a layout lacking a required _doc view fails at bind
    // time instead of on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
