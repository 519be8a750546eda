/*
 * Wraps the hippo_layout_gallery_button layout, exposing its single TextView beside the
 * LinearLayout root. Inflating goes through bind, which throws a NullPointerException naming
 * tvButton if that view is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoLayoutGalleryButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvButton;

  /**
   * Reached only from bind, after tvButton has been found.
   */
  private HippoLayoutGalleryButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.tvButton = tvButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoLayoutGalleryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Attaching is done by addView, so bind gets the
   * layout root.
   */
  @NonNull
  public static HippoLayoutGalleryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_layout_gallery_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout makes the cast below throw ClassCastException.
   */
  @NonNull
  public static HippoLayoutGalleryButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvButton;
      // The search covers only the root's descendants, so the root itself cannot satisfy this id.
      TextView tvButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      return new HippoLayoutGalleryButtonBinding((LinearLayout) rootView, tvButton);
    }
    // With only one lookup, a failure here always names tvButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
