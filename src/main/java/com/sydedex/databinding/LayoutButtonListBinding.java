/*
 * Binds a layout with a LinearLayout root and a single AppCompatButton, so callers can reach the
 * button without searching for it. inflate inflates the layout detached, attaches it if asked, and
 * passes the root to bind. bind finds button_view by id or throws naming it.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class LayoutButtonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonView;

  @NonNull
  public static LayoutButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.layout_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutButtonListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @NonNull
  public static LayoutButtonListBinding bind(@NonNull View rootView) {
    @Nullable
    androidx.appcompat.widget.AppCompatButton buttonView;
    int id;
    missingId: {
      id = R.id.button_view;
      // The id assigned just before is what the error path reports if this lookup returns null.
      buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }
      // Requires a LinearLayout root; any other type throws ClassCastException once the button has
      // been found.
      LinearLayout object = (LinearLayout) rootView;
      return new LayoutButtonListBinding(object, buttonView);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
