/*
 * Holds typed references to the views of the activity_incoming_jitsi_call layout, so callers can
 * reach them without doing their own lookups. A caller gets an instance in one of two ways:
 * inflate builds the layout from a LayoutInflater and hands the result to bind, or bind is called
 * directly on a view tree that already exists. bind finds all twenty-nine child views by id, casts
 * each one to its declared type and passes them to the private constructor. Every public field is
 * therefore set exactly once and is never null. If any id cannot be found, binding stops with a
 * NullPointerException that names that id.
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

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityIncomingJitsiCallBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it receives to LinearLayout, so the layout root
   * must be a LinearLayout. It stays private and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not the root: this is a separate child found by R.id.answerRoot, even though it is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout answerRoot;

  @NonNull
  public final RelativeLayout incomingCallLayout;

  @NonNull
  public final AppCompatImageView ivAnswerCall;

  /**
   * The only field typed as the circular image view from the de.hdodenhof library.
   * ivIncomingPersonImageBig is a plain AppCompatImageView. Each cast in bind must match the class
   * the layout declares for that id.
   */
  @NonNull
  public final CircleImageView ivIncomingPersonImage;

  @NonNull
  public final AppCompatImageView ivIncomingPersonImageBig;

  @NonNull
  public final AppCompatImageView ivRejectCall;

  @NonNull
  public final AppCompatImageView ivReplyCall;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llReject;

  @NonNull
  public final LinearLayout llReply;

  /**
   * Twelve arrow images follow, four each under the pick_call, reject_call and reply_call id
   * prefixes. Each field name is the camel-case form of its snake-case id, so
   * pick_call_arrow_up_four becomes pickCallArrowUpFour.
   */
  @NonNull
  public final AppCompatImageView pickCallArrowUpFour;

  @NonNull
  public final AppCompatImageView pickCallArrowUpOne;

  @NonNull
  public final AppCompatImageView pickCallArrowUpThree;

  @NonNull
  public final AppCompatImageView pickCallArrowUpTwo;

  @NonNull
  public final AppCompatImageView rejectCallArrowUpFour;

  @NonNull
  public final AppCompatImageView rejectCallArrowUpOne;

  @NonNull
  public final AppCompatImageView rejectCallArrowUpThree;

  @NonNull
  public final AppCompatImageView rejectCallArrowUpTwo;

  @NonNull
  public final AppCompatImageView replyCallArrowUpFour;

  @NonNull
  public final AppCompatImageView replyCallArrowUpOne;

  @NonNull
  public final AppCompatImageView replyCallArrowUpThree;

  @NonNull
  public final AppCompatImageView replyCallArrowUpTwo;

  /**
   * The last container looked up in bind. It is checked after all twelve arrows, so it is reported
   * only when every earlier view was found.
   */
  @NonNull
  public final RelativeLayout rlCallingButtons;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvCallStatus;

  @NonNull
  public final AppCompatTextView tvCallType;

  @NonNull
  public final AppCompatTextView tvIncomingPersonName;

  @NonNull
  public final AppCompatTextView tvReject;

  @NonNull
  public final AppCompatTextView tvReply;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * argument order must match the call in bind exactly. Many neighbouring parameters share a type,
   * so swapping two of them would still compile and quietly bind the wrong views.
   */
  private ActivityIncomingJitsiCallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerRoot, @NonNull RelativeLayout incomingCallLayout,
      @NonNull AppCompatImageView ivAnswerCall, @NonNull CircleImageView ivIncomingPersonImage,
      @NonNull AppCompatImageView ivIncomingPersonImageBig,
      @NonNull AppCompatImageView ivRejectCall, @NonNull AppCompatImageView ivReplyCall,
      @NonNull LinearLayout llAnswer, @NonNull LinearLayout llReject, @NonNull LinearLayout llReply,
      @NonNull AppCompatImageView pickCallArrowUpFour,
      @NonNull AppCompatImageView pickCallArrowUpOne,
      @NonNull AppCompatImageView pickCallArrowUpThree,
      @NonNull AppCompatImageView pickCallArrowUpTwo,
      @NonNull AppCompatImageView rejectCallArrowUpFour,
      @NonNull AppCompatImageView rejectCallArrowUpOne,
      @NonNull AppCompatImageView rejectCallArrowUpThree,
      @NonNull AppCompatImageView rejectCallArrowUpTwo,
      @NonNull AppCompatImageView replyCallArrowUpFour,
      @NonNull AppCompatImageView replyCallArrowUpOne,
      @NonNull AppCompatImageView replyCallArrowUpThree,
      @NonNull AppCompatImageView replyCallArrowUpTwo, @NonNull RelativeLayout rlCallingButtons,
      @NonNull AppCompatTextView tvAnswer, @NonNull AppCompatTextView tvCallStatus,
      @NonNull AppCompatTextView tvCallType, @NonNull AppCompatTextView tvIncomingPersonName,
      @NonNull AppCompatTextView tvReject, @NonNull AppCompatTextView tvReply) {
    this.rootView = rootView;
    this.answerRoot = answerRoot;
    this.incomingCallLayout = incomingCallLayout;
    this.ivAnswerCall = ivAnswerCall;
    this.ivIncomingPersonImage = ivIncomingPersonImage;
    this.ivIncomingPersonImageBig = ivIncomingPersonImageBig;
    this.ivRejectCall = ivRejectCall;
    this.ivReplyCall = ivReplyCall;
    this.llAnswer = llAnswer;
    this.llReject = llReject;
    this.llReply = llReply;
    this.pickCallArrowUpFour = pickCallArrowUpFour;
    this.pickCallArrowUpOne = pickCallArrowUpOne;
    this.pickCallArrowUpThree = pickCallArrowUpThree;
    this.pickCallArrowUpTwo = pickCallArrowUpTwo;
    this.rejectCallArrowUpFour = rejectCallArrowUpFour;
    this.rejectCallArrowUpOne = rejectCallArrowUpOne;
    this.rejectCallArrowUpThree = rejectCallArrowUpThree;
    this.rejectCallArrowUpTwo = rejectCallArrowUpTwo;
    this.replyCallArrowUpFour = replyCallArrowUpFour;
    this.replyCallArrowUpOne = replyCallArrowUpOne;
    this.replyCallArrowUpThree = replyCallArrowUpThree;
    this.replyCallArrowUpTwo = replyCallArrowUpTwo;
    this.rlCallingButtons = rlCallingButtons;
    this.tvAnswer = tvAnswer;
    this.tvCallStatus = tvCallStatus;
    this.tvCallType = tvCallType;
    this.tvIncomingPersonName = tvIncomingPersonName;
    this.tvReject = tvReject;
    this.tvReply = tvReply;
  }

  /**
   * Returns the exact view that was passed to bind. All the public fields are descendants of it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no container, the root's layout_
   * attributes have nothing to produce layout params from.
   */
  @NonNull
  public static ActivityIncomingJitsiCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. A null parent with true throws a NullPointerException after inflation.
   */
  @NonNull
  public static ActivityIncomingJitsiCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below. Passing parent
    // still lets the inflater build layout params for the root. Because attachToRoot is false, the
    // call returns the layout root itself rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_incoming_jitsi_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached. A failed lookup therefore throws while the
    // inflated view is already in parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. rootView must be that layout's LinearLayout
   * root; otherwise the cast in the return statement throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static ActivityIncomingJitsiCallBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // The labeled block acts as a forward jump. Each break skips straight to the error code after
    // the block, with id still holding the id that failed. Example: the first ten lookups succeed
    // and pick_call_arrow_up_four is absent. id is then R.id.pick_call_arrow_up_four when the
    // break fires, and the message names that resource.
    missingId: {
      id = R.id.answerRoot;
      // The lookup searches the descendants of rootView, not rootView itself. A view with the
      // right id but a different class fails this cast with ClassCastException and never reaches
      // the missing-id path.
      LinearLayout answerRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerRoot == null) {
        break missingId;
      }

      id = R.id.incomingCallLayout;
      RelativeLayout incomingCallLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (incomingCallLayout == null) {
        break missingId;
      }

      id = R.id.ivAnswerCall;
      AppCompatImageView ivAnswerCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerCall == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImage;
      CircleImageView ivIncomingPersonImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImage == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImageBig;
      AppCompatImageView ivIncomingPersonImageBig = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImageBig == null) {
        break missingId;
      }

      id = R.id.ivRejectCall;
      AppCompatImageView ivRejectCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRejectCall == null) {
        break missingId;
      }

      id = R.id.ivReplyCall;
      AppCompatImageView ivReplyCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReplyCall == null) {
        break missingId;
      }

      id = R.id.llAnswer;
      LinearLayout llAnswer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.llReject;
      LinearLayout llReject = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReject == null) {
        break missingId;
      }

      id = R.id.llReply;
      LinearLayout llReply = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_four;
      AppCompatImageView pickCallArrowUpFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_one;
      AppCompatImageView pickCallArrowUpOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_three;
      AppCompatImageView pickCallArrowUpThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_two;
      AppCompatImageView pickCallArrowUpTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpTwo == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_four;
      AppCompatImageView rejectCallArrowUpFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_one;
      AppCompatImageView rejectCallArrowUpOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_three;
      AppCompatImageView rejectCallArrowUpThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_two;
      AppCompatImageView rejectCallArrowUpTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpTwo == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_four;
      AppCompatImageView replyCallArrowUpFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_one;
      AppCompatImageView replyCallArrowUpOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_three;
      AppCompatImageView replyCallArrowUpThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_two;
      AppCompatImageView replyCallArrowUpTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpTwo == null) {
        break missingId;
      }

      // The checks run in a fixed order and stop at the first failure. If several views are
      // absent, only the earliest in this sequence is reported, even when later ones are missing
      // too.
      id = R.id.rlCallingButtons;
      RelativeLayout rlCallingButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCallingButtons == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      AppCompatTextView tvCallStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      AppCompatTextView tvCallType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvIncomingPersonName;
      AppCompatTextView tvIncomingPersonName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingPersonName == null) {
        break missingId;
      }

      id = R.id.tvReject;
      AppCompatTextView tvReject = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvReply;
      AppCompatTextView tvReply = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. This cast is the only check
      // on the root's own type.
      return new ActivityIncomingJitsiCallBinding((LinearLayout) rootView, answerRoot,
          incomingCallLayout, ivAnswerCall, ivIncomingPersonImage, ivIncomingPersonImageBig,
          ivRejectCall, ivReplyCall, llAnswer, llReject, llReply, pickCallArrowUpFour,
          pickCallArrowUpOne, pickCallArrowUpThree, pickCallArrowUpTwo, rejectCallArrowUpFour,
          rejectCallArrowUpOne, rejectCallArrowUpThree, rejectCallArrowUpTwo, replyCallArrowUpFour,
          replyCallArrowUpOne, replyCallArrowUpThree, replyCallArrowUpTwo, rlCallingButtons,
          tvAnswer, tvCallStatus, tvCallType, tvIncomingPersonName, tvReject, tvReply);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message ends in
    // something like id/tvReply.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
