/*
 * Binds the file_privew_dialog layout, a RelativeLayout root with eight children of mixed types,
 * among them an EditText, a RecyclerView and two nested RelativeLayouts. Both inflate overloads
 * hand the new root to bind, which looks each child up in a fixed order and stops at the first
 * that is absent. Only when all eight are found does the private constructor store them, so every
 * field is non-null for the life of the instance.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FilePrivewDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText captionET;

  @NonNull
  public final RelativeLayout captionrl;

  @NonNull
  public final TextView filenameTV;

  @NonNull
  public final ImageView ivImage;

  /**
   * Holds a RelativeLayout, not an ImageView; the ImageView bound under a similar id is ivSendBtn.
   */
  @NonNull
  public final RelativeLayout ivSend;

  @NonNull
  public final ImageView ivSendBtn;

  /**
   * Exposed as found; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvattachmentTagged;

  @NonNull
  public final TextView tvCross;

  private FilePrivewDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText captionET,
      @NonNull RelativeLayout captionrl, @NonNull TextView filenameTV, @NonNull ImageView ivImage,
      @NonNull RelativeLayout ivSend, @NonNull ImageView ivSendBtn,
      @NonNull RecyclerView rvattachmentTagged, @NonNull TextView tvCross) {
    this.rootView = rootView;
    this.captionET = captionET;
    this.captionrl = captionrl;
    this.filenameTV = filenameTV;
    this.ivImage = ivImage;
    this.ivSend = ivSend;
    this.ivSendBtn = ivSendBtn;
    this.rvattachmentTagged = rvattachmentTagged;
    this.tvCross = tvCross;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePrivewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePrivewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters but attaches only through addView below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.file_privew_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePrivewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so a break leaves it on the missing child; with
    // ivImage and tvCross both absent, the lookups stop at ivImage and the message names it.
    missingId: {
      id = R.id.captionET;
      EditText captionET = ViewBindings.findChildViewById(rootView, id);
      if (captionET == null) {
        break missingId;
      }

      id = R.id.captionrl;
      RelativeLayout captionrl = ViewBindings.findChildViewById(rootView, id);
      if (captionrl == null) {
        break missingId;
      }

      id = R.id.filenameTV;
      TextView filenameTV = ViewBindings.findChildViewById(rootView, id);
      if (filenameTV == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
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
      TextView tvCross = ViewBindings.findChildViewById(rootView, id);
      if (tvCross == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, otherwise ClassCastException.
      return new FilePrivewDialogBinding((RelativeLayout) rootView, captionET, captionrl, filenameTV,
          ivImage, ivSend, ivSendBtn, rvattachmentTagged, tvCross);
    }
    // getResourceName maps the id back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
