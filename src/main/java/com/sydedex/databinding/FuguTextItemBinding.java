/*
 * Wraps one text-message row layout whose root is a LinearLayout and exposes thirteen views:
 * nested layouts, two source-type icons, a ChatRelativeLayout, the message, time and user-name
 * text, and a user image. Callers use either inflate overload, which inflates
 * R.layout.fugu_text_item and passes the root to bind, or call bind on an existing row view. bind
 * checks the IDs in the order the fields appear and throws a NullPointerException naming the first
 * one absent. An instance therefore exists only when the whole row resolved.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class FuguTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clayout;

  @NonNull
  public final TableRow driverLayout;

  @NonNull
  public final LinearLayout llChatLeft;

  /**
   * Refers to the same view as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSourceType;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final AppCompatImageView messageSourceType;

  /**
   * Both source-type icons are required; a layout carrying only one of them fails in bind.
   */
  @NonNull
  public final AppCompatImageView messageSourceType1;

  /**
   * Typed as the project's ChatRelativeLayout, so the view under rlMessages must be that class or
   * the cast in bind fails.
   */
  @NonNull
  public final ChatRelativeLayout rlMessages;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userImage;

  /**
   * Private so that instances come only from bind, which has already rejected every null.
   */
  private FuguTextItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clayout,
      @NonNull TableRow driverLayout, @NonNull LinearLayout llChatLeft, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llSourceType, @NonNull LinearLayout llTime,
      @NonNull AppCompatImageView messageSourceType,
      @NonNull AppCompatImageView messageSourceType1, @NonNull ChatRelativeLayout rlMessages,
      @NonNull TextView tvMsg, @NonNull TextView tvTime, @NonNull TextView tvUserName,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.clayout = clayout;
    this.driverLayout = driverLayout;
    this.llChatLeft = llChatLeft;
    this.llRoot = llRoot;
    this.llSourceType = llSourceType;
    this.llTime = llTime;
    this.messageSourceType = messageSourceType;
    this.messageSourceType1 = messageSourceType1;
    this.rlMessages = rlMessages;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userImage = userImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from one; the three-argument form
    // supplies a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so both paths end in bind with the same root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fugu_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguTextItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block makes every null lookup jump to the single error path below, with id still
    // set to the ID that failed.
    missingId: {
      id = R.id.clayout;
      ConstraintLayout clayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.driver_layout;
      // driver_layout must be a TableRow; a view of another type under that ID gives
      // ClassCastException instead of the missing-ID error.
      TableRow driverLayout = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.llChatLeft;
      LinearLayout llChatLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatLeft == null) {
        break missingId;
      }

      // The root itself, cast rather than searched, so it has no null check and does not change
      // id. Once llChatLeft is found, id stays R.id.llChatLeft until ll_source_type is assigned.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_source_type;
      LinearLayout llSourceType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSourceType == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.message_source_type;
      AppCompatImageView messageSourceType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType == null) {
        break missingId;
      }

      id = R.id.message_source_type1;
      // Looked up separately from message_source_type, so two distinct IDs must exist in the
      // layout.
      AppCompatImageView messageSourceType1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSourceType1 == null) {
        break missingId;
      }

      id = R.id.rlMessages;
      ChatRelativeLayout rlMessages = (ChatRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMessages == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new FuguTextItemBinding((LinearLayout) rootView, clayout, driverLayout, llChatLeft,
          llRoot, llSourceType, llTime, messageSourceType, messageSourceType1, rlMessages, tvMsg,
          tvTime, tvUserName, userImage);
    }
    // Turns the numeric id into its "package:type/entry" resource name, e.g. the user_image entry
    // when every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
