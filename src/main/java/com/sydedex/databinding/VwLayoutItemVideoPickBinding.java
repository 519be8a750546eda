/*
 * Binds the video-pick item layout to typed view fields. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child by id and either returns
 * a binding holding all of them or throws with the first id not found. Instances come only from
 * bind, so every field is non-null once a binding exists.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class VwLayoutItemVideoPickBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView cbx;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final RelativeLayout layoutDuration;

    @NonNull
    public final View shadow;

    @NonNull
    public final TextView txtDuration;

    @NonNull
    public static VwLayoutItemVideoPickBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VwLayoutItemVideoPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so parent only supplies layout params here. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.vw_layout_item_video_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    private VwLayoutItemVideoPickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbx,
            @NonNull ImageView ivCamera, @NonNull ImageView ivThumbnail,
            @NonNull RelativeLayout layoutDuration, @NonNull View shadow,
            @NonNull TextView txtDuration) {
        this.rootView = rootView;
        this.cbx = cbx;
        this.ivCamera = ivCamera;
        this.ivThumbnail = ivThumbnail;
        this.layoutDuration = layoutDuration;
        this.shadow = shadow;
        this.txtDuration = txtDuration;
    }

    @NonNull
    public static VwLayoutItemVideoPickBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. A break out of this labeled block
        // therefore leaves id holding the first required id that was missing.
        missingId: {
            id = R.id.cbx;
            ImageView cbx = ViewBindings.findChildViewById(rootView, id);
            if (cbx == null) {
                break missingId;
            }

            id = R.id.iv_camera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.layout_duration;
            RelativeLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
            if (layoutDuration == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.txt_duration;
            TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtDuration == null) {
                break missingId;
            }

            // The given root itself must be a RelativeLayout; any other view type throws
            // ClassCastException here even when every child was found.
            return new VwLayoutItemVideoPickBinding((RelativeLayout) rootView, cbx, ivCamera,
                    ivThumbnail, layoutDuration, shadow, txtDuration);
        }
        // Reached only through a break; getResourceName turns the missing id into its full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
