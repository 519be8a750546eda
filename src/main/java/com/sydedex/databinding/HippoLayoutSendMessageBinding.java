/*
 * Keeps typed references to the ten child views of the send-message layout. inflate builds that
 * layout directly inside a caller-supplied parent, then passes the same parent to bind, so the
 * parent becomes the root this holder reports. bind looks up each view by id in a fixed order. It
 * either builds the holder from all ten or throws, naming the first id it could not find.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.record.RecordButton;
import com.sydedex.record.RecordView;

public final class HippoLayoutSendMessageBinding {
  private final View rootView;

  public final RelativeLayout containerLayout;

  public final EditText etMsg;

  public final ImageView ivAttachment;

  public final ImageView ivCalender;

  public final ImageView ivCancelBtn;

  public final ImageView ivSendBtn;

  public final RelativeLayout llMessageLayout;

  public final ProgressBar pbSendingImage;

  public final RecordButton recordButton;

  public final RecordView recordView;

  private HippoLayoutSendMessageBinding(View rootView, RelativeLayout containerLayout,
      EditText etMsg, ImageView ivAttachment, ImageView ivCalender, ImageView ivCancelBtn,
      ImageView ivSendBtn, RelativeLayout llMessageLayout, ProgressBar pbSendingImage,
      RecordButton recordButton, RecordView recordView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.etMsg = etMsg;
    this.ivAttachment = ivAttachment;
    this.ivCalender = ivCalender;
    this.ivCancelBtn = ivCancelBtn;
    this.ivSendBtn = ivSendBtn;
    this.llMessageLayout = llMessageLayout;
    this.pbSendingImage = pbSendingImage;
    this.recordButton = recordButton;
    this.recordView = recordView;
  }

  public View getRoot() {
    return rootView;
  }

  public static HippoLayoutSendMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout always goes into a parent, so a null parent is rejected here before any
    // inflation, with a NullPointerException whose message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not kept,
    // because bind works on parent itself.
    inflater.inflate(R.layout.hippo_layout_send_message, parent);
    // Because parent is what gets bound, getRoot() on the result returns the ViewGroup the caller
    // passed in.
    return bind(parent);
  }

  /**
   * The lookup order only decides which id is reported when several views are absent: the first
   * null ends the search.
   */
  public static HippoLayoutSendMessageBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    // Every successful path returns inside this labeled block. A break jumps past it, so the code
    // after the block runs only when some lookup returned null.
    missingId: {
      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.etMsg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.iv_calender;
      ImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
        break missingId;
      }

      id = R.id.iv_cancel_btn;
      ImageView ivCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelBtn == null) {
        break missingId;
      }

      id = R.id.ivSendBtn;
      ImageView ivSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSendBtn == null) {
        break missingId;
      }

      id = R.id.llMessageLayout;
      RelativeLayout llMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLayout == null) {
        break missingId;
      }

      id = R.id.pbSendingImage;
      ProgressBar pbSendingImage = ViewBindings.findChildViewById(rootView, id);
      if (pbSendingImage == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // Reaching here means all ten lookups were non-null, so every public field of the holder is
      // set.
      return new HippoLayoutSendMessageBinding(rootView, containerLayout, etMsg, ivAttachment,
          ivCalender, ivCancelBtn, ivSendBtn, llMessageLayout, pbSendingImage, recordButton,
          recordView);
    }
    // id still holds the last id tried. If only record_view is missing, every earlier check
    // passed, id equals R.id.record_view, and the message ends with its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
