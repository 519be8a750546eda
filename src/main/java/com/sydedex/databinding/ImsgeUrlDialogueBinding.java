/*
 * Binds a dialog layout with a RelativeLayout root, a text field and a button, exposing both as
 * final fields. The inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when every lookup succeeds.
 * Otherwise it throws with the resource name of the first missing view.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class ImsgeUrlDialogueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText imageUrlET;

  @NonNull
  public final Button okButton;

  @NonNull
  public static ImsgeUrlDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImsgeUrlDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.imsge_url_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ImsgeUrlDialogueBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText imageUrlET, @NonNull Button okButton) {
    this.rootView = rootView;
    this.imageUrlET = imageUrlET;
    this.okButton = okButton;
  }

  @NonNull
  public static ImsgeUrlDialogueBinding bind(@NonNull View rootView) {
    @Nullable
    android.widget.EditText imageUrlET;
    @Nullable
    android.widget.Button okButton;
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id at
    // the first missing view. For example, if both children are absent, the message names
    // imageUrlET, because ok_button is never searched.
    missingId: {
      id = R.id.imageUrlET;
      imageUrlET = ViewBindings.findChildViewById(rootView, id);
      if (imageUrlET == null) {
        break missingId;
      }
      id = R.id.ok_button;
      okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // The cast comes only after both lookups succeed, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      RelativeLayout object = (RelativeLayout) rootView;
      return new ImsgeUrlDialogueBinding(object, imageUrlET, okButton);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
