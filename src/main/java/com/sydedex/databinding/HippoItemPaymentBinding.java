/*
 * Gives typed access to the views of the hippo_item_payment layout, whose RelativeLayout root
 * contains two EditText inputs, two TextViews, an ImageView and a nested RelativeLayout. inflate
 * builds the view tree and hands it to bind, which looks up each child by id in a fixed order and
 * wraps them, together with the root, in one holder. The fields are final and set only in the
 * private constructor, so the view references never change after bind returns.
 */
package com.sydedex.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoItemPaymentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout crossButton;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final ImageView imageCross;

  @NonNull
  public final EditText itemDescription;

  @NonNull
  public final EditText itemPrice;

  @NonNull
  public final TextView priceText;

  private HippoItemPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout crossButton, @NonNull TextView descTitle,
      @NonNull ImageView imageCross, @NonNull EditText itemDescription,
      @NonNull EditText itemPrice, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.crossButton = crossButton;
    this.descTitle = descTitle;
    this.imageCross = imageCross;
    this.itemDescription = itemDescription;
    this.itemPrice = itemPrice;
    this.priceText = priceText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HippoItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params to the root; attach is false so inflate
    // returns the inflated RelativeLayout that bind expects, not the parent, and the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.hippo_item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemPaymentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so if several children are missing, only the first missing one
      // in this order is named in the exception.
      id = R.id.cross_button;
      RelativeLayout crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.image_cross;
      ImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.item_description;
      EditText itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_price;
      EditText itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast ties the binding to a RelativeLayout
      // root, so binding a tree whose root has another type throws a ClassCastException.
      return new HippoItemPaymentBinding((RelativeLayout) rootView, crossButton, descTitle, imageCross, itemDescription, itemPrice, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
