/*
 * Binds the views of the fugu_layout_toolbar_left_new layout, whose root is a RelativeLayout.
 * inflate builds the tree and passes the root to bind, which looks up the delete text, back
 * button, button row and title, takes the root itself as myToolbar, and builds the binding through
 * the private constructor. The first missing child stops binding with an exception naming its id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutToolbarLeftNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteTxt;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout myToolbar;

  @NonNull
  public final TextView tvToolbarName;

  private FuguLayoutToolbarLeftNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteTxt, @NonNull ImageView ivBackBtn, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout myToolbar, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.deleteTxt = deleteTxt;
    this.ivBackBtn = ivBackBtn;
    this.llBtn = llBtn;
    this.myToolbar = myToolbar;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutToolbarLeftNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutToolbarLeftNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fugu_layout_toolbar_left_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutToolbarLeftNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deleteTxt;
      TextView deleteTxt = ViewBindings.findChildViewById(rootView, id);
      if (deleteTxt == null) {
        break missingId;
      }

      id = R.id.ivBackBtn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // myToolbar is the root itself, so it and getRoot() are one object; the cast fails if the
      // root is not a RelativeLayout.
      RelativeLayout myToolbar = (RelativeLayout) rootView;

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new FuguLayoutToolbarLeftNewBinding((RelativeLayout) rootView, deleteTxt, ivBackBtn,
          llBtn, myToolbar, tvToolbarName);
    }
    // id is the id whose lookup returned null; with deleteTxt missing, the message names deleteTxt
    // and the remaining lookups do not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
