/*
 * Binds the incoming group call layout: it inflates the layout, finds ten child views under a
 * LinearLayout root, among them a RippleBackground, image views and text views, and stores them as
 * final fields. Every inflate path ends in bind, which checks the views in a fixed order. It
 * builds the binding only if all ten exist, otherwise it throws with the name of the first missing
 * id. Because of that gate, the public fields are never null once a binding exists.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;
import com.skyfishjy.library.RippleBackground;

import androidx.viewbinding.ViewBindings;

public final class ActivityIncomingGroupCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout incomingCallLayout;

  @NonNull
  public final RippleBackground incomingRippleView;

  @NonNull
  public final AppCompatImageView ivAnswerCall;

  @NonNull
  public final AppCompatImageView ivIncomingPersonImage;

  @NonNull
  public final AppCompatImageView ivRejectCall;

  @NonNull
  public final LinearLayout llIncomingCallActions;

  @NonNull
  public final LinearLayout llVideoCall;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvCallType;

  @NonNull
  public final AppCompatTextView tvIncomingPersonName;

  /**
   * Private, so the only way in is bind, which passes references it has already checked for null.
   */
  private ActivityIncomingGroupCallBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout incomingCallLayout, @NonNull RippleBackground incomingRippleView,
      @NonNull AppCompatImageView ivAnswerCall, @NonNull AppCompatImageView ivIncomingPersonImage,
      @NonNull AppCompatImageView ivRejectCall, @NonNull LinearLayout llIncomingCallActions,
      @NonNull LinearLayout llVideoCall, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvCallType, @NonNull AppCompatTextView tvIncomingPersonName) {
    this.rootView = rootView;
    this.incomingCallLayout = incomingCallLayout;
    this.incomingRippleView = incomingRippleView;
    this.ivAnswerCall = ivAnswerCall;
    this.ivIncomingPersonImage = ivIncomingPersonImage;
    this.ivRejectCall = ivRejectCall;
    this.llIncomingCallActions = llIncomingCallActions;
    this.llVideoCall = llVideoCall;
    this.title = title;
    this.tvCallType = tvCallType;
    this.tvIncomingPersonName = tvIncomingPersonName;
  }

  /**
   * Gives back the root view that bind was handed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingGroupCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomingGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root rather than parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_incoming_group_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomingGroupCallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a null result breaks out with id naming that view.
    // For example, if the first four views exist but ivRejectCall does not, id is
    // R.id.ivRejectCall and the later views are never looked up.
    missingId: {
      id = R.id.incomingCallLayout;
      RelativeLayout incomingCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallLayout == null) {
        break missingId;
      }

      id = R.id.incomingRippleView;
      RippleBackground incomingRippleView = ViewBindings.findChildViewById(rootView, id);
      if (incomingRippleView == null) {
        break missingId;
      }

      id = R.id.ivAnswerCall;
      AppCompatImageView ivAnswerCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerCall == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImage;
      AppCompatImageView ivIncomingPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImage == null) {
        break missingId;
      }

      id = R.id.ivRejectCall;
      AppCompatImageView ivRejectCall = ViewBindings.findChildViewById(rootView, id);
      if (ivRejectCall == null) {
        break missingId;
      }

      id = R.id.llIncomingCallActions;
      LinearLayout llIncomingCallActions = ViewBindings.findChildViewById(rootView, id);
      if (llIncomingCallActions == null) {
        break missingId;
      }

      id = R.id.llVideoCall;
      LinearLayout llVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCall == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      AppCompatTextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvIncomingPersonName;
      AppCompatTextView tvIncomingPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingPersonName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityIncomingGroupCallBinding((LinearLayout) rootView, incomingCallLayout,
          incomingRippleView, ivAnswerCall, ivIncomingPersonImage, ivRejectCall,
          llIncomingCallActions, llVideoCall, title, tvCallType, tvIncomingPersonName);
    }
    // Resolves the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
