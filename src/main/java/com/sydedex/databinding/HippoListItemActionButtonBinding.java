/*
 * Wraps a list-item layout made of a RelativeLayout root holding one AppCompatButton. inflate
 * builds the layout without attaching it, adds it to the parent only on request, then binds it.
 * bind needs only the button id; the root doubles as rlButton.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoListItemActionButtonBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnAction;

  public final RelativeLayout rlButton;

  private HippoListItemActionButtonBinding(RelativeLayout rootView, AppCompatButton btnAction,
      RelativeLayout rlButton) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.rlButton = rlButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HippoListItemActionButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoListItemActionButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the layout's top view and can be cast
    // in bind.
    View root = inflater.inflate(R.layout.hippo_list_item_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HippoListItemActionButtonBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // rlButton is the root itself, so the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      RelativeLayout rlButton = (RelativeLayout) rootView;

      // rootView and rlButton are the same object.
      return new HippoListItemActionButtonBinding((RelativeLayout) rootView, btnAction, rlButton);
    }
    // btnAction is the only lookup that can fail, so this message always names the btnAction id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
