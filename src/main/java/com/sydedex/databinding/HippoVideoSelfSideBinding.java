/*
 * Binds the hippo_video_self_side layout, whose root must be a RelativeLayout, to typed fields.
 * Both inflate overloads end in bind. bind tries ten child ids in order and throws naming the
 * first one not found; otherwise it calls the private constructor. The root also fills rlRoot, so
 * that field and rootView are one view.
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

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code hippo_video_self_side.xml}.
 * Create an instance of this class through {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class HippoVideoSelfSideBinding {
    private final RelativeLayout rootView;

    public final TextView callAgain;

    /**
     * This is typed as a plain View and taken without a cast, so any view class under
     * R.id.dividerView is accepted.
     */
    public final View dividerView;

    public final ImageView ivCallIcon;

    public final LinearLayout llMessage;

    /**
     * This is held as a RelativeLayout, so the element under R.id.llTime must be a RelativeLayout
     * or a subclass, or bind throws ClassCastException.
     */
    public final RelativeLayout llTime;

    public final ChatRelativeLayout rlMessage;

    /**
     * This is the same object as rootView, taken from the root by a cast rather than by a lookup.
     */
    public final RelativeLayout rlRoot;

    /**
     * This is found under R.id.self_view, the first id checked after the root cast.
     */
    public final RelativeLayout selfView;

    public final AppCompatTextView tvDuration;

    public final AppCompatTextView tvMsg;

    public final AppCompatTextView tvTime;

    public static HippoVideoSelfSideBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout parameters are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static HippoVideoSelfSideBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root, not the parent;
        // attaching follows by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.hippo_video_self_side, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private, so only bind creates instances, and only after all ten looked-up children have been
     * found non-null.
     */
    private HippoVideoSelfSideBinding(RelativeLayout rootView, TextView callAgain, View dividerView, ImageView ivCallIcon, LinearLayout llMessage, RelativeLayout llTime, ChatRelativeLayout rlMessage, RelativeLayout rlRoot, RelativeLayout selfView, AppCompatTextView tvDuration, AppCompatTextView tvMsg, AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.callAgain = callAgain;
        this.dividerView = dividerView;
        this.ivCallIcon = ivCallIcon;
        this.llMessage = llMessage;
        this.llTime = llTime;
        this.rlMessage = rlMessage;
        this.rlRoot = rlRoot;
        this.selfView = selfView;
        this.tvDuration = tvDuration;
        this.tvMsg = tvMsg;
        this.tvTime = tvTime;
    }

    /**
     * Each lookup sets id first and nests the next step inside its null check. For example, if
     * callAgain through rlMessage are found but self_view is missing, id is R.id.self_view when
     * control drops out of the nesting, and the thrown message ends with that id's resource name.
     */
    public static HippoVideoSelfSideBinding bind(View rootView) {
        int id = R.id.callAgain;
        TextView callAgain = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (callAgain != null) {
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.ivCallIcon;
                ImageView ivCallIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (ivCallIcon != null) {
                    id = R.id.llMessage;
                    LinearLayout llMessage = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                    if (llMessage != null) {
                        id = R.id.llTime;
                        RelativeLayout llTime = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                        if (llTime != null) {
                            id = R.id.rlMessage;
                            ChatRelativeLayout rlMessage = (ChatRelativeLayout)ViewBindings.findChildViewById(rootView, id);
                            if (rlMessage != null) {
                                // The root is cast here without a lookup, so id is not changed and
                                // no null check applies to it.
                                RelativeLayout rlRoot = (RelativeLayout)rootView;
                                id = R.id.self_view;
                                RelativeLayout selfView = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                if (selfView != null) {
                                    id = R.id.tvDuration;
                                    AppCompatTextView tvDuration = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvDuration != null) {
                                        id = R.id.tvMsg;
                                        AppCompatTextView tvMsg = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (tvMsg != null) {
                                            id = R.id.tvTime;
                                            AppCompatTextView tvTime = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                            // bind returns only when tvTime, the last id, is
                                            // found; the root is passed as rootView and again as
                                            // rlRoot.
                                            if (tvTime != null)
                                                return new HippoVideoSelfSideBinding((RelativeLayout)rootView, callAgain, dividerView,
                                                        ivCallIcon, llMessage, llTime, rlMessage, rlRoot, selfView, tvDuration, tvMsg, tvTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup; getResourceName turns the held id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
