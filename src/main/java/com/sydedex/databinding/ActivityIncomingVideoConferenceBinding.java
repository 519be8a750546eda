/*
 * Holds typed references to the views of the activity_incoming_video_conference layout. A caller
 * gets an instance either from inflate, which builds the layout and then calls bind, or from bind
 * on a view tree that already exists. bind looks up nine child views by id, casts each to its
 * field's type and hands them to the private constructor. The first id not found ends binding with
 * a NullPointerException naming it.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;
import com.skyfishjy.library.RippleBackground;

import androidx.viewbinding.ViewBindings;

public final class ActivityIncomingVideoConferenceBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the received root to that type before calling the
   * constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout incomingCallLayout;

  /**
   * A RippleBackground from the com.skyfishjy library. The cast in bind depends on the layout
   * declaring exactly that class for R.id.incomingRippleView.
   */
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
  public final AppCompatTextView tvCallTypeIncoming;

  /**
   * Typed as a plain TextView, unlike tvCallTypeIncoming, which is an AppCompatTextView. The cast
   * in bind matches each field's own type.
   */
  @NonNull
  public final TextView tvIncomingPersonName;

  /**
   * Instances come only from bind, after every argument has passed its null check. The argument
   * order must follow the call in bind.
   */
  private ActivityIncomingVideoConferenceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout incomingCallLayout, @NonNull RippleBackground incomingRippleView,
      @NonNull AppCompatImageView ivAnswerCall, @NonNull AppCompatImageView ivIncomingPersonImage,
      @NonNull AppCompatImageView ivRejectCall, @NonNull LinearLayout llIncomingCallActions,
      @NonNull LinearLayout llVideoCall, @NonNull AppCompatTextView tvCallTypeIncoming,
      @NonNull TextView tvIncomingPersonName) {
    this.rootView = rootView;
    this.incomingCallLayout = incomingCallLayout;
    this.incomingRippleView = incomingRippleView;
    this.ivAnswerCall = ivAnswerCall;
    this.ivIncomingPersonImage = ivIncomingPersonImage;
    this.ivRejectCall = ivRejectCall;
    this.llIncomingCallActions = llIncomingCallActions;
    this.llVideoCall = llVideoCall;
    this.tvCallTypeIncoming = tvCallTypeIncoming;
    this.tvIncomingPersonName = tvIncomingPersonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingVideoConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomingVideoConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Passing parent only supplies layout params, and the
    // inflated root is returned so bind can work on it.
    View root = inflater.inflate(R.layout.activity_incoming_video_conference, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomingVideoConferenceBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Each break jumps past the return to the error code, with id holding the last id tried.
    // Example: the first four lookups succeed and R.id.ivRejectCall is not found. id is then
    // R.id.ivRejectCall, and the message names that id.
    missingId: {
      id = R.id.incomingCallLayout;
      // Only descendants of rootView are searched. A found view of a different class throws
      // ClassCastException here instead of the missing-id error.
      RelativeLayout incomingCallLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (incomingCallLayout == null) {
        break missingId;
      }

      id = R.id.incomingRippleView;
      RippleBackground incomingRippleView = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (incomingRippleView == null) {
        break missingId;
      }

      id = R.id.ivAnswerCall;
      AppCompatImageView ivAnswerCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerCall == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImage;
      AppCompatImageView ivIncomingPersonImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImage == null) {
        break missingId;
      }

      id = R.id.ivRejectCall;
      AppCompatImageView ivRejectCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRejectCall == null) {
        break missingId;
      }

      id = R.id.llIncomingCallActions;
      LinearLayout llIncomingCallActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIncomingCallActions == null) {
        break missingId;
      }

      id = R.id.llVideoCall;
      LinearLayout llVideoCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVideoCall == null) {
        break missingId;
      }

      id = R.id.tvCallTypeIncoming;
      AppCompatTextView tvCallTypeIncoming = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallTypeIncoming == null) {
        break missingId;
      }

      id = R.id.tvIncomingPersonName;
      TextView tvIncomingPersonName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingPersonName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. Casting rootView here throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityIncomingVideoConferenceBinding((LinearLayout) rootView, incomingCallLayout,
          incomingRippleView, ivAnswerCall, ivIncomingPersonImage, ivRejectCall,
          llIncomingCallActions, llVideoCall, tvCallTypeIncoming, tvIncomingPersonName);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
