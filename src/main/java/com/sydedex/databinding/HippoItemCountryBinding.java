/*
 * Binds the hippo_item_country layout to its flag image and title text under a LinearLayout root.
 * bind looks up the two children by id, throws naming the first one absent, and otherwise builds a
 * holder in which the root is stored twice.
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

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoItemCountryBinding {
  /**
   * Backs getRoot; holds the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public static HippoItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HippoItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoItemCountryBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      // Reached only when country_flag was found; if country_title is missing, id is
      // R.id.country_title when the error is built.
      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      // The root is not found by id but cast from the argument, and this same LinearLayout fills
      // both rootView_ and rootView, so getRoot() and the rootView field are interchangeable.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new HippoItemCountryBinding((LinearLayout) rootView, countryFlag, countryTitle,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private HippoItemCountryBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView countryFlag, @NonNull TextView countryTitle,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.countryFlag = countryFlag;
    this.countryTitle = countryTitle;
    this.rootView = rootView;
  }
}
