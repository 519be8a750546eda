/*
 * Wraps the main-calling layout, a LinearLayout root with a required LinearLayout descendant under
 * R.id.main_layout, exposed as mainLayout. inflate builds R.layout.hippo_activity_maincalling and
 * passes it to bind. bind either returns the binding or throws a NullPointerException naming
 * main_layout.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoActivityMaincallingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike mainLayout in the image viewer binding, this one is looked up by ID as a descendant
   * rather than being the root itself.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private HippoActivityMaincallingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityMaincallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActivityMaincallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_activity_maincalling, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoActivityMaincallingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new HippoActivityMaincallingBinding((LinearLayout) rootView, mainLayout);
    }
    // Only one ID is checked, so the reported name always ends in id/main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
