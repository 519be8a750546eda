/*
 * Binds a simple content layout with a title text, a detail text and a LinearLayout container for
 * input fields, all under a LinearLayout root. inflate builds the tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the three children in field order and throws
 * a NullPointerException naming the first one missing. Binding completes only when all three are
 * present.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoContentMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout inputFieldsRL;

  @NonNull
  public final TextView title;

  private HippoContentMainBinding(@NonNull LinearLayout rootView, @NonNull TextView detail,
      @NonNull LinearLayout inputFieldsRL, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.inputFieldsRL = inputFieldsRL;
    this.title = title;
  }

  @NonNull
  public static HippoContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params but is not attached to by the inflater. The explicit addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hippo_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoContentMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // A break carries the last assigned id out of the block, and it is named in the error below.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.inputFieldsRL;
      LinearLayout inputFieldsRL = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldsRL == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type surfaces only after detail,
      // inputFieldsRL and title were all found.
      return new HippoContentMainBinding((LinearLayout) rootView, detail, inputFieldsRL, title);
    }
    // Checks run in field order. If inputFieldsRL and title are both missing, the message names
    // inputFieldsRL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
