/*
 * Binds the views of the new_hippo_activity_video_call layout to typed final fields, so callers
 * reach each view without repeated ID lookups. Creation runs inflate, then bind, then the private
 * constructor. Inflate builds the view tree without attaching it, adds it to the parent if asked,
 * and passes the root to bind. Bind looks up every required child ID in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names it. The root must be a
 * RelativeLayout, because it is returned by getRoot and also exposed as mainRoot.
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
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. An instance is
 * tied to the single view tree it was bound from; binding a second inflation produces a separate
 * instance with its own references.
 */
public final class NewHippoActivityVideoCallBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot. It is the same object as the
   * public mainRoot field, because bind casts the root once and hands it to the constructor in
   * both positions.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and is set once in the constructor. None can be null on a
   * built instance, because bind throws before reaching the constructor if any lookup returns
   * null.
   */
  @NonNull
  public final LinearLayout answerRoot;

  /**
   * Bound from the call_timer ID. This is a different view from tvCallTimer, which bind finds
   * under the tvCallTimer ID, so updating one leaves the other unchanged.
   */
  @NonNull
  public final AppCompatTextView callTimer;

  @NonNull
  public final LinearLayout customView;

  @NonNull
  public final RelativeLayout incomingCallLayout;

  @NonNull
  public final AppCompatImageView ivAnswerCall;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBluetooth;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, not AppCompatImageView. The view at
   * this ID must be that class, or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivCalledPersonImage;

  @NonNull
  public final AppCompatImageView ivHangUp;

  /**
   * A CircleImageView under its own ID, separate from ivIncomingPersonImageBig, which is a plain
   * AppCompatImageView found under a different ID.
   */
  @NonNull
  public final CircleImageView ivIncomingPersonImage;

  @NonNull
  public final AppCompatImageView ivIncomingPersonImageBig;

  @NonNull
  public final AppCompatImageView ivMuteAudio;

  @NonNull
  public final AppCompatImageView ivMuteIcon;

  @NonNull
  public final AppCompatImageView ivMuteVideo;

  @NonNull
  public final AppCompatImageView ivRejectCall;

  @NonNull
  public final AppCompatImageView ivReplyCall;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llConnectivityIssues;

  @NonNull
  public final RelativeLayout llDialingCallActions;

  /**
   * A RelativeLayout found under the llLocalView ID. It is distinct from rlLocalView, which bind
   * looks up under its own ID; both must exist in the layout.
   */
  @NonNull
  public final RelativeLayout llLocalView;

  @NonNull
  public final LinearLayout llReject;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final LinearLayout llVideoCall;

  @NonNull
  public final LinearLayout lowerCallOptions;

  /**
   * Filled without any ID lookup. Bind casts the root view itself to RelativeLayout, so this field
   * and getRoot always return the same object.
   */
  @NonNull
  public final RelativeLayout mainRoot;

  @NonNull
  public final RelativeLayout outgoingCallLayout;

  /**
   * The arrow fields are declared in alphabetical order, so Four comes before One, Three and Two.
   * The constructor and the lookups in bind follow the same order; do not read declaration order
   * as the numeric sequence.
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

  @NonNull
  public final RelativeLayout rlCallingButtons;

  @NonNull
  public final RelativeLayout rlLocalView;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvCallAction;

  /**
   * Separate from callTimer: this field comes from the tvCallTimer ID, while callTimer comes from
   * call_timer.
   */
  @NonNull
  public final AppCompatTextView tvCallTimer;

  @NonNull
  public final AppCompatTextView tvCallType;

  @NonNull
  public final AppCompatTextView tvCallTypeIncoming;

  @NonNull
  public final AppCompatTextView tvCalledPersonName;

  @NonNull
  public final AppCompatTextView tvConnecting;

  @NonNull
  public final AppCompatTextView tvIncomingPersonName;

  @NonNull
  public final AppCompatTextView tvReject;

  @NonNull
  public final AppCompatTextView tvReply;

  /**
   * Private, so bind is the only way to build an instance. Parameters follow the same order as the
   * fields and as the argument list in bind. Many neighbours share a type, so swapping two of the
   * same type would still compile but would wire each field to the wrong view.
   */
  private NewHippoActivityVideoCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerRoot, @NonNull AppCompatTextView callTimer,
      @NonNull LinearLayout customView, @NonNull RelativeLayout incomingCallLayout,
      @NonNull AppCompatImageView ivAnswerCall, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBluetooth, @NonNull CircleImageView ivCalledPersonImage,
      @NonNull AppCompatImageView ivHangUp, @NonNull CircleImageView ivIncomingPersonImage,
      @NonNull AppCompatImageView ivIncomingPersonImageBig,
      @NonNull AppCompatImageView ivMuteAudio, @NonNull AppCompatImageView ivMuteIcon,
      @NonNull AppCompatImageView ivMuteVideo, @NonNull AppCompatImageView ivRejectCall,
      @NonNull AppCompatImageView ivReplyCall, @NonNull AppCompatImageView ivSpeaker,
      @NonNull AppCompatImageView ivSwitchCamera, @NonNull AppCompatImageView ivVideoIcon,
      @NonNull LinearLayout llAnswer, @NonNull LinearLayout llConnectivityIssues,
      @NonNull RelativeLayout llDialingCallActions, @NonNull RelativeLayout llLocalView,
      @NonNull LinearLayout llReject, @NonNull LinearLayout llReply,
      @NonNull LinearLayout llVideoCall, @NonNull LinearLayout lowerCallOptions,
      @NonNull RelativeLayout mainRoot, @NonNull RelativeLayout outgoingCallLayout,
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
      @NonNull RelativeLayout rlLocalView, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvCallAction, @NonNull AppCompatTextView tvCallTimer,
      @NonNull AppCompatTextView tvCallType, @NonNull AppCompatTextView tvCallTypeIncoming,
      @NonNull AppCompatTextView tvCalledPersonName, @NonNull AppCompatTextView tvConnecting,
      @NonNull AppCompatTextView tvIncomingPersonName, @NonNull AppCompatTextView tvReject,
      @NonNull AppCompatTextView tvReply) {
    // Plain reference assignments with no checks. Non-nullness comes from the null checks in bind,
    // which run before this constructor is called.
    this.rootView = rootView;
    this.answerRoot = answerRoot;
    this.callTimer = callTimer;
    this.customView = customView;
    this.incomingCallLayout = incomingCallLayout;
    this.ivAnswerCall = ivAnswerCall;
    this.ivBack = ivBack;
    this.ivBluetooth = ivBluetooth;
    this.ivCalledPersonImage = ivCalledPersonImage;
    this.ivHangUp = ivHangUp;
    this.ivIncomingPersonImage = ivIncomingPersonImage;
    this.ivIncomingPersonImageBig = ivIncomingPersonImageBig;
    this.ivMuteAudio = ivMuteAudio;
    this.ivMuteIcon = ivMuteIcon;
    this.ivMuteVideo = ivMuteVideo;
    this.ivRejectCall = ivRejectCall;
    this.ivReplyCall = ivReplyCall;
    this.ivSpeaker = ivSpeaker;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivVideoIcon = ivVideoIcon;
    this.llAnswer = llAnswer;
    this.llConnectivityIssues = llConnectivityIssues;
    this.llDialingCallActions = llDialingCallActions;
    this.llLocalView = llLocalView;
    this.llReject = llReject;
    this.llReply = llReply;
    this.llVideoCall = llVideoCall;
    this.lowerCallOptions = lowerCallOptions;
    this.mainRoot = mainRoot;
    this.outgoingCallLayout = outgoingCallLayout;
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
    this.rlLocalView = rlLocalView;
    this.tvAnswer = tvAnswer;
    this.tvCallAction = tvCallAction;
    this.tvCallTimer = tvCallTimer;
    this.tvCallType = tvCallType;
    this.tvCallTypeIncoming = tvCallTypeIncoming;
    this.tvCalledPersonName = tvCalledPersonName;
    this.tvConnecting = tvConnecting;
    this.tvIncomingPersonName = tvIncomingPersonName;
    this.tvReject = tvReject;
    this.tvReply = tvReply;
  }

  /**
   * Returns the root that bind received. After inflate this is the layout's own top-level view,
   * never the parent container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build LayoutParams from and the
   * root's layout_ attributes from XML are not applied. The result is a detached tree that the
   * caller must place itself.
   */
  @NonNull
  public static NewHippoActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. When it is non-null, it supplies
   * LayoutParams for the root even if the root is not attached.
   */
  @NonNull
  public static NewHippoActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, even when the caller asked for attachment. LayoutInflater
    // returns the parent rather than the inflated root when it attaches, and bind needs the
    // layout's own root to cast and search it.
    View root = inflater.inflate(R.layout.new_hippo_activity_video_call, parent, false);
    // Attachment is done by hand so that root remains the inflated view. If attachToParent is true
    // and parent is null, addView throws a NullPointerException here, before any binding takes
    // place.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView does not change the result, because every lookup searches beneath root
    // and never above it.
    return bind(root);
  }

  @NonNull
  public static NewHippoActivityVideoCallBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it survives a break. After a break it still holds the
    // ID whose lookup returned null, which the error path turns into a name.
    int id;
    // Labelled block used as a single exit for failures. Each null check breaks out past the
    // return to the throw, and falling through to the end returns a fully built binding.
    missingId: {
      id = R.id.answerRoot;
      // findChildViewById is generic, so the result is cast to the declared local type. If a view
      // exists under this ID but has another class, the assignment throws a ClassCastException
      // instead of returning null.
      LinearLayout answerRoot = ViewBindings.findChildViewById(rootView, id);
      if (answerRoot == null) {
        break missingId;
      }

      // Worked case: if answerRoot is found but call_timer is absent, id becomes R.id.call_timer,
      // the lookup yields null, and the break below skips every remaining lookup. The throw then
      // reports call_timer. Only the first missing ID is ever reported, even when several are
      // absent.
      id = R.id.call_timer;
      // Every lookup follows this pattern: set id first, then search. The order matters, because
      // setting id after the search would make a failing lookup report the previous ID.
      AppCompatTextView callTimer = ViewBindings.findChildViewById(rootView, id);
      if (callTimer == null) {
        break missingId;
      }

      id = R.id.custom_view;
      LinearLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.incomingCallLayout;
      RelativeLayout incomingCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallLayout == null) {
        break missingId;
      }

      id = R.id.ivAnswerCall;
      AppCompatImageView ivAnswerCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerCall == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBluetooth;
      AppCompatImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.ivCalledPersonImage;
      CircleImageView ivCalledPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCalledPersonImage == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      AppCompatImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImage;
      CircleImageView ivIncomingPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImage == null) {
        break missingId;
      }

      id = R.id.ivIncomingPersonImageBig;
      // The only lookup here whose field name is a longer form of another field;
      // ivIncomingPersonImage and ivIncomingPersonImageBig resolve to two different IDs and two
      // different views.
      AppCompatImageView ivIncomingPersonImageBig = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomingPersonImageBig == null) {
        break missingId;
      }

      id = R.id.ivMuteAudio;
      AppCompatImageView ivMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteAudio == null) {
        break missingId;
      }

      id = R.id.ivMuteIcon;
      AppCompatImageView ivMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteIcon == null) {
        break missingId;
      }

      id = R.id.ivMuteVideo;
      AppCompatImageView ivMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteVideo == null) {
        break missingId;
      }

      id = R.id.ivRejectCall;
      AppCompatImageView ivRejectCall = ViewBindings.findChildViewById(rootView, id);
      if (ivRejectCall == null) {
        break missingId;
      }

      id = R.id.ivReplyCall;
      AppCompatImageView ivReplyCall = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyCall == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      AppCompatImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.llAnswer;
      LinearLayout llAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.llConnectivityIssues;
      LinearLayout llConnectivityIssues = ViewBindings.findChildViewById(rootView, id);
      if (llConnectivityIssues == null) {
        break missingId;
      }

      id = R.id.llDialingCallActions;
      RelativeLayout llDialingCallActions = ViewBindings.findChildViewById(rootView, id);
      if (llDialingCallActions == null) {
        break missingId;
      }

      id = R.id.llLocalView;
      RelativeLayout llLocalView = ViewBindings.findChildViewById(rootView, id);
      if (llLocalView == null) {
        break missingId;
      }

      id = R.id.llReject;
      LinearLayout llReject = ViewBindings.findChildViewById(rootView, id);
      if (llReject == null) {
        break missingId;
      }

      id = R.id.llReply;
      LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.llVideoCall;
      LinearLayout llVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCall == null) {
        break missingId;
      }

      id = R.id.lowerCallOptions;
      LinearLayout lowerCallOptions = ViewBindings.findChildViewById(rootView, id);
      if (lowerCallOptions == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is already known to be non-null. id is not
      // reassigned here and still holds the lowerCallOptions ID, but id is read only after a
      // break, so a failed cast does not use it.
      RelativeLayout mainRoot = (RelativeLayout) rootView;

      // Lookups resume after the root cast. From here on, a missing ID is reported only if the
      // root really is a RelativeLayout, since the cast above would otherwise have thrown first.
      id = R.id.outgoingCallLayout;
      RelativeLayout outgoingCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (outgoingCallLayout == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_four;
      AppCompatImageView pickCallArrowUpFour = ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_one;
      AppCompatImageView pickCallArrowUpOne = ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_three;
      AppCompatImageView pickCallArrowUpThree = ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.pick_call_arrow_up_two;
      AppCompatImageView pickCallArrowUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (pickCallArrowUpTwo == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_four;
      AppCompatImageView rejectCallArrowUpFour = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_one;
      AppCompatImageView rejectCallArrowUpOne = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_three;
      AppCompatImageView rejectCallArrowUpThree = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.reject_call_arrow_up_two;
      AppCompatImageView rejectCallArrowUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallArrowUpTwo == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_four;
      AppCompatImageView replyCallArrowUpFour = ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpFour == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_one;
      AppCompatImageView replyCallArrowUpOne = ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpOne == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_three;
      AppCompatImageView replyCallArrowUpThree = ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpThree == null) {
        break missingId;
      }

      id = R.id.reply_call_arrow_up_two;
      AppCompatImageView replyCallArrowUpTwo = ViewBindings.findChildViewById(rootView, id);
      if (replyCallArrowUpTwo == null) {
        break missingId;
      }

      id = R.id.rlCallingButtons;
      RelativeLayout rlCallingButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlCallingButtons == null) {
        break missingId;
      }

      id = R.id.rlLocalView;
      RelativeLayout rlLocalView = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalView == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvCallAction;
      AppCompatTextView tvCallAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAction == null) {
        break missingId;
      }

      id = R.id.tvCallTimer;
      AppCompatTextView tvCallTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTimer == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      AppCompatTextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvCallTypeIncoming;
      AppCompatTextView tvCallTypeIncoming = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTypeIncoming == null) {
        break missingId;
      }

      id = R.id.tvCalledPersonName;
      AppCompatTextView tvCalledPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalledPersonName == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      AppCompatTextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.tvIncomingPersonName;
      AppCompatTextView tvIncomingPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingPersonName == null) {
        break missingId;
      }

      id = R.id.tvReject;
      AppCompatTextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvReply;
      AppCompatTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The second cast of rootView cannot fail here,
      // because the same cast already passed when mainRoot was set. The argument order must stay
      // in step with the constructor parameters.
      return new NewHippoActivityVideoCallBinding((RelativeLayout) rootView, answerRoot, callTimer,
          customView, incomingCallLayout, ivAnswerCall, ivBack, ivBluetooth, ivCalledPersonImage,
          ivHangUp, ivIncomingPersonImage, ivIncomingPersonImageBig, ivMuteAudio, ivMuteIcon,
          ivMuteVideo, ivRejectCall, ivReplyCall, ivSpeaker, ivSwitchCamera, ivVideoIcon, llAnswer,
          llConnectivityIssues, llDialingCallActions, llLocalView, llReject, llReply, llVideoCall,
          lowerCallOptions, mainRoot, outgoingCallLayout, pickCallArrowUpFour, pickCallArrowUpOne,
          pickCallArrowUpThree, pickCallArrowUpTwo, rejectCallArrowUpFour, rejectCallArrowUpOne,
          rejectCallArrowUpThree, rejectCallArrowUpTwo, replyCallArrowUpFour, replyCallArrowUpOne,
          replyCallArrowUpThree, replyCallArrowUpTwo, rlCallingButtons, rlLocalView, tvAnswer,
          tvCallAction, tvCallTimer, tvCallType, tvCallTypeIncoming, tvCalledPersonName,
          tvConnecting, tvIncomingPersonName, tvReject, tvReply);
    }
    // Only a break reaches this line. The resource name turns the numeric ID into a readable one,
    // such as "com.sydedex:id/call_timer" when call_timer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never hold a partly bound instance.
    // getResourceName throws Resources.NotFoundException if the ID has no resource entry, which
    // would replace this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
