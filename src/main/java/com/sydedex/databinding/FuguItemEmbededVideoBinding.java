/*
 * Holds typed references to the views of the fugu_item_embeded_video layout so callers read fields
 * instead of repeating id lookups. Both inflate overloads end in bind, which finds ten child views
 * by id in field order, casts each to its declared type and passes them to the private
 * constructor. The root itself fills llRoot. The first required id that comes back null ends the
 * lookup with a NullPointerException naming that id. All fields are final, so an instance stays
 * tied to the view tree it was bound from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class FuguItemEmbededVideoBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to LinearLayout, so a root of
   * another type throws ClassCastException once bind reaches that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clayout;

  @NonNull
  public final TableRow driverLayout;

  @NonNull
  public final AppCompatImageView ivFilePlay;

  @NonNull
  public final LinearLayout llMessageBg;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final ChatRelativeLayout rlMessages;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userImage;

  private FuguItemEmbededVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clayout, @NonNull TableRow driverLayout,
      @NonNull AppCompatImageView ivFilePlay, @NonNull LinearLayout llMessageBg,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTime,
      @NonNull ChatRelativeLayout rlMessages, @NonNull AppCompatTextView tvMsg,
      @NonNull TextView tvTime, @NonNull TextView tvUserName, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.clayout = clayout;
    this.driverLayout = driverLayout;
    this.ivFilePlay = ivFilePlay;
    this.llMessageBg = llMessageBg;
    this.llRoot = llRoot;
    this.llTime = llTime;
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
  public static FuguItemEmbededVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that fit it, and attaching
   * is done by addView below; when attachToParent is true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FuguItemEmbededVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fugu_item_embeded_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so after a break id names exactly the first view not
   * found; for example, if tvMsg and tvTime were both absent, the message names tvMsg and tvTime
   * is never checked.
   */
  @NonNull
  public static FuguItemEmbededVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clayout;
      // findChildViewById returns null when no view under the root has this id; a view with this
      // id but another type fails at the cast instead.
      ConstraintLayout clayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.driver_layout;
      TableRow driverLayout = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.ivFilePlay;
      AppCompatImageView ivFilePlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlay == null) {
        break missingId;
      }

      id = R.id.llMessageBg;
      LinearLayout llMessageBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageBg == null) {
        break missingId;
      }

      // No lookup and no null check here, so the root can never trigger the missing-view
      // exception.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llTime;
      LinearLayout llTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rlMessages;
      ChatRelativeLayout rlMessages = (ChatRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMessages == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      AppCompatTextView tvMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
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

      return new FuguItemEmbededVideoBinding((LinearLayout) rootView, clayout, driverLayout,
          ivFilePlay, llMessageBg, llRoot, llTime, rlMessages, tvMsg, tvTime, tvUserName,
          userImage);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
