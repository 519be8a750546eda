/*
 * Binds the hippo_video_other_side layout, whose root must be a RelativeLayout, to typed fields
 * for its child views. inflate turns the resource into a view tree and hands the root to bind.
 * bind checks twelve children by id, each inside the previous one's non-null check, and builds an
 * instance only when all of them are present. If one is missing, it throws with that id's resource
 * name. The root is kept twice, as rootView and as rlRoot.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code hippo_video_other_side.xml}.
 * Create an instance of this class through {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class HippoVideoOtherSideBinding {
    /**
     * This is returned by getRoot and is the view given to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final TextView callAgain;

    /**
     * This is typed as a plain View and taken without a cast, so any view class under
     * R.id.call_divider is accepted.
     */
    public final View callDivider;

    public final ImageView ivCallIcon;

    public final LinearLayout llMessage;

    /**
     * The layout must hold a LinearLayoutCompat under R.id.llTime, and likewise under
     * R.id.other_view; a plain LinearLayout there fails the cast in bind.
     */
    public final LinearLayoutCompat llTime;

    public final LinearLayoutCompat otherView;

    public final ChatRelativeLayout rlMessage;

    /**
     * This is the same object as rootView, taken from the root by a cast rather than by a lookup.
     */
    public final RelativeLayout rlRoot;

    /**
     * tvDuration, tvMsg and tvTime need an AppCompatTextView or a subclass in the layout; a plain
     * TextView with the same id fails the cast in bind.
     */
    public final AppCompatTextView tvDuration;

    public final AppCompatTextView tvMsg;

    public final AppCompatTextView tvTime;

    public final TextView tvUserName;

    public final ImageView userImage;

    public static HippoVideoOtherSideBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout parameters are not resolved
        // against a container.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static HippoVideoOtherSideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root for bind; the root is
        // then added by hand, which throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.hippo_video_other_side, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    private HippoVideoOtherSideBinding(RelativeLayout rootView, TextView callAgain,
                                       View callDivider, ImageView ivCallIcon, LinearLayout llMessage, LinearLayoutCompat llTime, LinearLayoutCompat otherView, ChatRelativeLayout rlMessage,
                                       RelativeLayout rlRoot, AppCompatTextView tvDuration, AppCompatTextView tvMsg, AppCompatTextView tvTime, TextView tvUserName, ImageView userImage) {
        this.rootView = rootView;
        this.callAgain = callAgain;
        this.callDivider = callDivider;
        this.ivCallIcon = ivCallIcon;
        this.llMessage = llMessage;
        this.llTime = llTime;
        this.otherView = otherView;
        this.rlMessage = rlMessage;
        this.rlRoot = rlRoot;
        this.tvDuration = tvDuration;
        this.tvMsg = tvMsg;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
        this.userImage = userImage;
    }

    /**
     * The lookup order is callAgain, call_divider, ivCallIcon, llMessage, llTime, other_view and
     * rlMessage, then the root cast, then tvDuration, tvMsg, tvTime, tvUserName and user_image. id
     * tracks the last one tried, so if, for example, tvMsg is missing, the message names tvMsg and
     * nothing after it is looked up.
     */
    public static HippoVideoOtherSideBinding bind(View rootView) {
        int id = R.id.callAgain;
        TextView callAgain = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (callAgain != null) {
            id = R.id.call_divider;
            View callDivider = ViewBindings.findChildViewById(rootView, id);
            if (callDivider != null) {
                id = R.id.ivCallIcon;
                ImageView ivCallIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (ivCallIcon != null) {
                    id = R.id.llMessage;
                    LinearLayout llMessage = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                    if (llMessage != null) {
                        id = R.id.llTime;
                        LinearLayoutCompat llTime = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
                        if (llTime != null) {
                            id = R.id.other_view;
                            LinearLayoutCompat otherView = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
                            if (otherView != null) {
                                id = R.id.rlMessage;
                                ChatRelativeLayout rlMessage = (ChatRelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                if (rlMessage != null) {
                                    // The root is cast, not looked up, so id keeps R.id.rlMessage
                                    // here, and a root that is not a RelativeLayout throws
                                    // ClassCastException.
                                    RelativeLayout rlRoot = (RelativeLayout)rootView;
                                    id = R.id.tvDuration;
                                    AppCompatTextView tvDuration = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvDuration != null) {
                                        id = R.id.tvMsg;
                                        AppCompatTextView tvMsg = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (tvMsg != null) {
                                            id = R.id.tvTime;
                                            AppCompatTextView tvTime = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                            if (tvTime != null) {
                                                id = R.id.tvUserName;
                                                TextView tvUserName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (tvUserName != null) {
                                                    id = R.id.user_image;
                                                    ImageView userImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                    // rootView and rlRoot both receive the root, once
                                                    // through a fresh cast and once through the variable
                                                    // cast earlier.
                                                    if (userImage != null)
                                                        return new HippoVideoOtherSideBinding((RelativeLayout)rootView, callAgain, callDivider, ivCallIcon,
                                                                llMessage, llTime, otherView, rlMessage, rlRoot, tvDuration, tvMsg, tvTime, tvUserName, userImage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null; the message uses the
        // full resource name of the id held at that moment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
