/*
 * Binds the layout R.layout.hippo_activity_notp_login, whose ConstraintLayout root holds two text
 * views and a progress bar. bind checks the children in order and throws, naming the first missing
 * id; otherwise it returns the holder. The root is stored twice, as rootView and as notpParentCl.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoActivityNotpLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView notpMsgTv;

  @NonNull
  public final ConstraintLayout notpParentCl;

  @NonNull
  public final ProgressBar notpProgressBar;

  private HippoActivityNotpLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView notpMsgTv,
      @NonNull ConstraintLayout notpParentCl, @NonNull ProgressBar notpProgressBar) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.notpMsgTv = notpMsgTv;
    this.notpParentCl = notpParentCl;
    this.notpProgressBar = notpProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityNotpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActivityNotpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is this layout's root; if attachToParent is true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.hippo_activity_notp_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast made after the first two lookups
   * throws ClassCastException.
   */
  @NonNull
  public static HippoActivityNotpLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.notp_msg_tv;
      TextView notpMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (notpMsgTv == null) {
        break missingId;
      }

      // Cast rather than looked up because the id belongs to the root, which a child search would
      // not match; no null check follows, since casting the non-null root cannot yield null.
      ConstraintLayout notpParentCl = (ConstraintLayout) rootView;

      id = R.id.notp_progress_bar;
      ProgressBar notpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (notpProgressBar == null) {
        break missingId;
      }

      return new HippoActivityNotpLoginBinding((ConstraintLayout) rootView, cancelTv, notpMsgTv,
          notpParentCl, notpProgressBar);
    }
    // Reached only after a break; id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
