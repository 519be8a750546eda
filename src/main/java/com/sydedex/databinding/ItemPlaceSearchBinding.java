/*
 * Binds a list-item layout whose LinearLayout root shows a place as two text views. The root
 * itself is exposed a second time as llPlaceParent, so only the two text views are searched for by
 * id. As in the other bindings, inflate defers to bind, which either returns a complete binding or
 * throws naming the first missing view.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class ItemPlaceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llPlaceParent;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvAddressDescription;

  @NonNull
  public static ItemPlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemPlaceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlaceParent, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvAddressDescription) {
    this.rootView = rootView;
    this.llPlaceParent = llPlaceParent;
    this.tvAddress = tvAddress;
    this.tvAddressDescription = tvAddressDescription;
  }

  @NonNull
  public static ItemPlaceSearchBinding bind(@NonNull View rootView) {
    @Nullable
    androidx.appcompat.widget.AppCompatTextView tvAddress;
    @Nullable
    androidx.appcompat.widget.AppCompatTextView tvAddressDescription;
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both text views exist.
      LinearLayout object = (LinearLayout) rootView;
      id = R.id.tvAddress;
      // tvAddress is searched first, so if both text views are missing the message names
      // tvAddress.
      tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tvAddressDescription;
      tvAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescription == null) {
        break missingId;
      }
      // object appears twice: once as the root and once as llPlaceParent, so no child lookup is
      // needed for llPlaceParent.
      return new ItemPlaceSearchBinding(object, object, tvAddress, tvAddressDescription);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
