/*
 * Binds the eight required child views of the fugu_image_dialog layout, under a RelativeLayout
 * root, to typed fields. inflate creates the tree and hands its root to bind. bind looks up each
 * child by ID in a fixed order and then either builds the binding with all eight references or
 * throws, naming the first ID it could not find. Apart from these final view references the
 * binding keeps no state.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;
import com.sydedex.utils.zoomview.ZoomageView;

import androidx.viewbinding.ViewBindings;

public final class FuguImageDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText captionET;

  @NonNull
  public final RelativeLayout captionRL;

  @NonNull
  public final AppCompatImageView ivCrop;

  @NonNull
  public final ZoomageView ivImage;

  @NonNull
  public final RelativeLayout ivSend;

  @NonNull
  public final ImageView ivSendBtn;

  @NonNull
  public final RecyclerView rvattachmentTagged;

  @NonNull
  public final ImageView tvCross;

  private FuguImageDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText captionET,
      @NonNull RelativeLayout captionRL, @NonNull AppCompatImageView ivCrop,
      @NonNull ZoomageView ivImage, @NonNull RelativeLayout ivSend, @NonNull ImageView ivSendBtn,
      @NonNull RecyclerView rvattachmentTagged, @NonNull ImageView tvCross) {
    this.rootView = rootView;
    this.captionET = captionET;
    this.captionRL = captionRL;
    this.ivCrop = ivCrop;
    this.ivImage = ivImage;
    this.ivSend = ivSend;
    this.ivSendBtn = ivSendBtn;
    this.rvattachmentTagged = rvattachmentTagged;
    this.tvCross = tvCross;
  }

  @NonNull
  public static FuguImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's own root; when
    // attachToParent is true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fugu_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguImageDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported below.
    int id;
    // The lookups run in this order, and the first that returns null stops the block, so only that
    // one ID is reported even when several views are missing.
    missingId: {
      id = R.id.captionET;
      EditText captionET = ViewBindings.findChildViewById(rootView, id);
      if (captionET == null) {
        break missingId;
      }

      id = R.id.captionRL;
      RelativeLayout captionRL = ViewBindings.findChildViewById(rootView, id);
      if (captionRL == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      AppCompatImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ZoomageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSend;
      RelativeLayout ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSendBtn;
      ImageView ivSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSendBtn == null) {
        break missingId;
      }

      id = R.id.rvattachmentTagged;
      RecyclerView rvattachmentTagged = ViewBindings.findChildViewById(rootView, id);
      if (rvattachmentTagged == null) {
        break missingId;
      }

      id = R.id.tvCross;
      ImageView tvCross = ViewBindings.findChildViewById(rootView, id);
      if (tvCross == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore reported
      // even when the root has the wrong type, while a root that is not a RelativeLayout, with all
      // children present, fails here with ClassCastException.
      return new FuguImageDialogBinding((RelativeLayout) rootView, captionET, captionRL, ivCrop,
          ivImage, ivSend, ivSendBtn, rvattachmentTagged, tvCross);
    }
    // getResourceName turns the integer ID left in id into its full resource name for the message,
    // e.g. the name of R.id.ivSendBtn when the send button is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
