/*
 * Wraps one inflated payment item layout, whose root is a CardView, and gives typed access to its
 * child views. Both inflate overloads inflate the layout and pass the result to bind. bind
 * resolves each child id once and hands the views to the private constructor. Callers then read
 * the public final fields or getRoot instead of searching the view tree again. The fields are set
 * only in the constructor, so a binding always refers to the same views for its whole life.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoCustomerPaymentItemBinding {
  /**
   * Root of the layout. getRoot returns it, and bind stores this same CardView object in cardview
   * as well.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout amountLayout;

  /**
   * Not a separate child: bind fills it by casting the root, so it is the same object as the root
   * view.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView description;

  @NonNull
  public final View line;

  @NonNull
  public final TextView paid;

  @NonNull
  public final RelativeLayout paymentLayout;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final TextView title;

  private HippoCustomerPaymentItemBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull LinearLayout amountLayout, @NonNull CardView cardview,
      @NonNull TextView description, @NonNull View line, @NonNull TextView paid,
      @NonNull RelativeLayout paymentLayout, @NonNull RadioButton radioBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLayout = amountLayout;
    this.cardview = cardview;
    this.description = description;
    this.line = line;
    this.paid = paid;
    this.paymentLayout = paymentLayout;
    this.radioBtn = radioBtn;
    this.title = title;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoCustomerPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoCustomerPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout parameters; attaching
    // happens on the next line, so the view is added once. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hippo_customer_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoCustomerPaymentItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      // The root itself is the card, so it is cast rather than looked up by id. A root of another
      // class throws ClassCastException here, not the missing-view exception.
      CardView cardview = (CardView) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.paid;
      TextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      RelativeLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.radioBtn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HippoCustomerPaymentItemBinding((CardView) rootView, amount, amountLayout, cardview,
          description, line, paid, paymentLayout, radioBtn, title);
    }
    // Reached only through break, when id still holds the last id tried, so the message names the
    // first missing view in lookup order. For example, if both paid and title are absent, the
    // lookups stop at paid and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
