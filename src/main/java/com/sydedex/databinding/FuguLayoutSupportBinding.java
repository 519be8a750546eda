/*
 * Binds the views of the fugu_layout_support layout: inflate builds the tree and passes the root
 * to bind, which casts the root to mainLayout, looks up the text view and divider by id, and
 * builds the binding through the private constructor. A missing child makes bind throw with that
 * child's resource name.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguLayoutSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView supportTextView;

  @NonNull
  public final View viewDivider;

  private FuguLayoutSupportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull TextView supportTextView,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.supportTextView = supportTextView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguLayoutSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguLayoutSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; addView below does that, and it requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fugu_layout_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguLayoutSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // mainLayout is the root itself, the same object getRoot() returns; the cast throws if the
      // root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.support_text_view;
      TextView supportTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTextView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new FuguLayoutSupportBinding((LinearLayout) rootView, mainLayout, supportTextView,
          viewDivider);
    }
    // id is the last id tried, which is the one found missing; if support_text_view is absent,
    // viewDivider is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
