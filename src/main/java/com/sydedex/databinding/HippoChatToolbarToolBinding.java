/*
 * Binds a chat toolbar layout whose RelativeLayout root holds the same children as the plain chat
 * toolbar plus an appcompat Toolbar with id toolbar. inflate loads the layout, adds it to the
 * parent on request and then calls bind. bind resolves ten children by id in field order and
 * throws a NullPointerException naming the first one it cannot find. The myToolbar field is the
 * root itself, so it and toolbar are different views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoChatToolbarToolBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View blankView;

  @NonNull
  public final TextView isTyping;

  @NonNull
  public final ImageView ivAudioView;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final ImageView ivHistoryView;

  @NonNull
  public final ImageView ivVideoView;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Same object as rootView. The appcompat Toolbar is held separately in toolbar.
   */
  @NonNull
  public final RelativeLayout myToolbar;

  /**
   * A descendant looked up by id toolbar. It must be an androidx appcompat Toolbar for this field
   * type to hold.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarName;

  @NonNull
  public final ImageView userImage;

  private HippoChatToolbarToolBinding(@NonNull RelativeLayout rootView, @NonNull View blankView,
      @NonNull TextView isTyping, @NonNull ImageView ivAudioView, @NonNull ImageView ivBackBtn,
      @NonNull ImageView ivHistoryView, @NonNull ImageView ivVideoView, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout myToolbar, @NonNull Toolbar toolbar, @NonNull TextView tvToolbarName,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.isTyping = isTyping;
    this.ivAudioView = ivAudioView;
    this.ivBackBtn = ivBackBtn;
    this.ivHistoryView = ivHistoryView;
    this.ivVideoView = ivVideoView;
    this.llBtn = llBtn;
    this.myToolbar = myToolbar;
    this.toolbar = toolbar;
    this.tvToolbarName = tvToolbarName;
    this.userImage = userImage;
  }

  @NonNull
  public static HippoChatToolbarToolBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached here, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoChatToolbarToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params that match it. addView
    // then attaches only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hippo_chat_toolbar_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoChatToolbarToolBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    missingId: {
      id = R.id.blankView;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.is_typing;
      TextView isTyping = ViewBindings.findChildViewById(rootView, id);
      if (isTyping == null) {
        break missingId;
      }

      id = R.id.ivAudioView;
      ImageView ivAudioView = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioView == null) {
        break missingId;
      }

      id = R.id.ivBackBtn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.ivHistoryView;
      ImageView ivHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryView == null) {
        break missingId;
      }

      id = R.id.ivVideoView;
      ImageView ivVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoView == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // The root is cast after the first seven children are found. A non-RelativeLayout root
      // throws ClassCastException here, and later children are never checked.
      RelativeLayout myToolbar = (RelativeLayout) rootView;

      id = R.id.toolbar;
      // The root is already known here, but it does not match: the search covers its descendants,
      // so a Toolbar must exist inside the layout.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootView and myToolbar receive the same instance. The other ten fields are the found
      // children.
      return new HippoChatToolbarToolBinding((RelativeLayout) rootView, blankView, isTyping,
          ivAudioView, ivBackBtn, ivHistoryView, ivVideoView, llBtn, myToolbar, toolbar, tvToolbarName,
          userImage);
    }
    // For example, with llBtn present but toolbar missing, the message names toolbar, and
    // tv_toolbar_name and user_image are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
