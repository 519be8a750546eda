/*
 * Binds the views of the fugu_layout_toolbar_left layout, rooted in an AppCompat Toolbar. inflate
 * creates the view tree and passes its root to bind, which finds four children, takes the root as
 * myToolbar, then finds the title, and passes all of them to the private constructor. Lookups run
 * in a fixed order and stop at the first missing id, which is reported by name. Each field is
 * assigned once, so a binding always holds every listed view.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutToolbarLeftBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final ImageView iconToolbarLeft;

  @NonNull
  public final ImageView ivAudioView;

  @NonNull
  public final ImageView ivVideoView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final androidx.appcompat.widget.Toolbar myToolbar;

  @NonNull
  public final TextView tvToolbarName;

  private FuguLayoutToolbarLeftBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull ImageView iconToolbarLeft, @NonNull ImageView ivAudioView,
      @NonNull ImageView ivVideoView, @NonNull LinearLayout llBtn,
      @NonNull androidx.appcompat.widget.Toolbar myToolbar, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.iconToolbarLeft = iconToolbarLeft;
    this.ivAudioView = ivAudioView;
    this.ivVideoView = ivVideoView;
    this.llBtn = llBtn;
    this.myToolbar = myToolbar;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutToolbarLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutToolbarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the view is added below only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fugu_layout_toolbar_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutToolbarLeftBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_toolbar_left;
      ImageView iconToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconToolbarLeft == null) {
        break missingId;
      }

      id = R.id.ivAudioView;
      ImageView ivAudioView = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioView == null) {
        break missingId;
      }

      id = R.id.ivVideoView;
      ImageView ivVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoView == null) {
        break missingId;
      }

      // Must be a LinearLayout; a differently typed view with this id fails with a
      // ClassCastException rather than the missing-view error.
      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // myToolbar is the root, the same object getRoot() returns; the cast fails if the layout's
      // root is not an AppCompat Toolbar.
      androidx.appcompat.widget.Toolbar myToolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new FuguLayoutToolbarLeftBinding((androidx.appcompat.widget.Toolbar) rootView,
          iconToolbarLeft, ivAudioView, ivVideoView, llBtn, myToolbar, tvToolbarName);
    }
    // id holds the first id, in lookup order, that was not found; for example, with both llBtn and
    // tv_toolbar_name absent the message names llBtn, because the lookup of tv_toolbar_name is
    // never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
