/*
 * Binds the views of the fugu_item_date_time layout to typed fields, under a RelativeLayout root.
 * inflate builds the tree and hands its root to bind. bind fetches eighteen children by ID in a
 * fixed order. One of these children, layoutCustomAction, is wrapped in its own
 * HippoLayoutCustomActionBinding, so its inner views are reached through that nested object rather
 * than directly. If any lookup returns null, bind stops and throws with the name of that ID, and
 * no binding is returned.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class FuguItemDateTimeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clayout;

  @NonNull
  public final TableRow driverLayout;

  /**
   * Holds a nested binding rather than a View: callers reach the included layout's views through
   * this object's fields, and its root is the view found under R.id.layoutCustomAction.
   */
  @NonNull
  public final HippoLayoutCustomActionBinding layoutCustomAction;

  @NonNull
  public final LinearLayout llMessageBg;

  @NonNull
  public final LinearLayout llMessageSendBg;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final AppCompatImageView messageSourceType;

  @NonNull
  public final AppCompatImageView messageSourceType1;

  @NonNull
  public final ChatRelativeLayout rlMessages;

  @NonNull
  public final ChatRelativeLayout rlMessagesSend;

  @NonNull
  public final LinearLayout sentll;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final TextView tvMsgSend;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userImage;

  private FuguItemDateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clayout, @NonNull TableRow driverLayout,
      @NonNull HippoLayoutCustomActionBinding layoutCustomAction,
      @NonNull LinearLayout llMessageBg, @NonNull LinearLayout llMessageSendBg,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTime,
      @NonNull AppCompatImageView messageSourceType,
      @NonNull AppCompatImageView messageSourceType1, @NonNull ChatRelativeLayout rlMessages,
      @NonNull ChatRelativeLayout rlMessagesSend, @NonNull LinearLayout sentll,
      @NonNull AppCompatTextView tvMsg, @NonNull TextView tvMsgSend, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvUserName, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.clayout = clayout;
    this.driverLayout = driverLayout;
    this.layoutCustomAction = layoutCustomAction;
    this.llMessageBg = llMessageBg;
    this.llMessageSendBg = llMessageSendBg;
    this.llRoot = llRoot;
    this.llTime = llTime;
    this.messageSourceType = messageSourceType;
    this.messageSourceType1 = messageSourceType1;
    this.rlMessages = rlMessages;
    this.rlMessagesSend = rlMessagesSend;
    this.sentll = sentll;
    this.tvMsg = tvMsg;
    this.tvMsgSend = tvMsgSend;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userImage = userImage;
  }

  @NonNull
  public static FuguItemDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's root for bind; the parent only supplies
    // layout params, and the root is added to it afterwards when requested.
    View root = inflater.inflate(R.layout.fugu_item_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemDateTimeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported below.
    int id;
    // The lookups follow a fixed order, and the first null ends the block; views after it are
    // never searched, so only one missing ID is ever reported.
    missingId: {
      id = R.id.clayout;
      ConstraintLayout clayout = ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.driver_layout;
      TableRow driverLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.layoutCustomAction;
      // Fetched as a plain View because the nested binding's bind takes the root of the included
      // layout and resolves that layout's own children itself.
      View layoutCustomAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomAction == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // here, before llMessageBg and the later views are checked.
      HippoLayoutCustomActionBinding binding_layoutCustomAction = HippoLayoutCustomActionBinding.bind(layoutCustomAction);

      id = R.id.llMessageBg;
      LinearLayout llMessageBg = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBg == null) {
        break missingId;
      }

      id = R.id.llMessageSendBg;
      LinearLayout llMessageSendBg = ViewBindings.findChildViewById(rootView, id);
      if (llMessageSendBg == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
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

      id = R.id.rlMessages;
      ChatRelativeLayout rlMessages = ViewBindings.findChildViewById(rootView, id);
      if (rlMessages == null) {
        break missingId;
      }

      id = R.id.rlMessagesSend;
      ChatRelativeLayout rlMessagesSend = ViewBindings.findChildViewById(rootView, id);
      if (rlMessagesSend == null) {
        break missingId;
      }

      id = R.id.sentll;
      LinearLayout sentll = ViewBindings.findChildViewById(rootView, id);
      if (sentll == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsgSend;
      TextView tvMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSend == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed, so missing children are reported
      // before any ClassCastException for a root that is not a RelativeLayout.
      return new FuguItemDateTimeBinding((RelativeLayout) rootView, clayout, driverLayout,
          binding_layoutCustomAction, llMessageBg, llMessageSendBg, llRoot, llTime,
          messageSourceType, messageSourceType1, rlMessages, rlMessagesSend, sentll, tvMsg,
          tvMsgSend, tvName, tvTime, tvUserName, userImage);
    }
    // id still holds the failing ID; e.g. if llTime is found but message_source_type is not, the
    // message names R.id.message_source_type and the views after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
