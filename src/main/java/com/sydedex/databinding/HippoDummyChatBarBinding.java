/*
 * Binds the chat input bar layout: a LinearLayout root holding a message card, a text field,
 * attachment and send images, and a progress bar. The inflate overloads create the view tree and
 * pass it to bind, which looks up the five children and hands them to the private constructor. The
 * resulting fields are final, so callers can keep the binding and reuse the same view references
 * without repeating lookups.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoDummyChatBarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id like the other children, unlike the root, which is only cast.
   */
  @NonNull
  public final CardView cvTypeMessage;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ProgressBar pbSendingImage;

  private HippoDummyChatBarBinding(@NonNull LinearLayout rootView, @NonNull CardView cvTypeMessage,
      @NonNull EditText etMsg, @NonNull ImageView ivAttachment, @NonNull ImageView ivSend,
      @NonNull ProgressBar pbSendingImage) {
    this.rootView = rootView;
    this.cvTypeMessage = cvTypeMessage;
    this.etMsg = etMsg;
    this.ivAttachment = ivAttachment;
    this.ivSend = ivSend;
    this.pbSendingImage = pbSendingImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoDummyChatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoDummyChatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and never attaches. The explicit addView
    // then attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hippo_dummy_chat_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoDummyChatBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.cvTypeMessage;
      // The lookup result is assigned straight to CardView. A view of another class under this id
      // throws ClassCastException instead of being reported missing.
      CardView cvTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvTypeMessage == null) {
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

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.pbSendingImage;
      ProgressBar pbSendingImage = ViewBindings.findChildViewById(rootView, id);
      if (pbSendingImage == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found, so a missing child is reported
      // before any problem with the root's class.
      return new HippoDummyChatBarBinding((LinearLayout) rootView, cvTypeMessage, etMsg,
          ivAttachment, ivSend, pbSendingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
