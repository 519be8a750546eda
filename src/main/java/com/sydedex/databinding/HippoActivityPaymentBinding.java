/*
 * Binds the payment form layout R.layout.hippo_activity_payment to typed references for its
 * inputs, labels, list, scroll view and toolbar. inflate hands the fresh root to bind, which looks
 * up every required child in a fixed order and throws with the first missing id's name. Otherwise
 * the private constructor stores all the references. The toolbar is kept not as a bare view but as
 * a FuguLayoutToolbarCenterBinding created from the found view, so its inner views are reached
 * through that nested object.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOptionView;

  @NonNull
  public final AppCompatButton buttonSubmit;

  @NonNull
  public final TextView currencyTxt;

  @NonNull
  public final TextView currencyTypeView;

  @NonNull
  public final TextView descriptionTxt;

  @NonNull
  public final EditText itemDescription;

  @NonNull
  public final EditText itemPrice;

  /**
   * Nested binding rather than a view; it is built from the view found under the my_toolbar id.
   */
  @NonNull
  public final FuguLayoutToolbarCenterBinding myToolbar;

  @NonNull
  public final TextView priceTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EditText titieView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView totalCount;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private HippoActivityPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addOptionView, @NonNull AppCompatButton buttonSubmit,
      @NonNull TextView currencyTxt, @NonNull TextView currencyTypeView,
      @NonNull TextView descriptionTxt, @NonNull EditText itemDescription,
      @NonNull EditText itemPrice, @NonNull FuguLayoutToolbarCenterBinding myToolbar,
      @NonNull TextView priceTxt, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull EditText titieView,
      @NonNull TextView titleTxt, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.addOptionView = addOptionView;
    this.buttonSubmit = buttonSubmit;
    this.currencyTxt = currencyTxt;
    this.currencyTypeView = currencyTypeView;
    this.descriptionTxt = descriptionTxt;
    this.itemDescription = itemDescription;
    this.itemPrice = itemPrice;
    this.myToolbar = myToolbar;
    this.priceTxt = priceTxt;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titieView = titieView;
    this.titleTxt = titleTxt;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must not be null, since addView is called on it; with
   * false, the parent, if given, only informs the layout params.
   */
  @NonNull
  public static HippoActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind receives this layout's root, not the parent.
    View root = inflater.inflate(R.layout.hippo_activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field is taken from the root itself, so here the root's type matters only for the final
   * cast to LinearLayout.
   */
  @NonNull
  public static HippoActivityPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id variable is set before every lookup, including my_toolbar, so a break from any step
    // reports the right name.
    missingId: {
      id = R.id.add_option_view;
      TextView addOptionView = ViewBindings.findChildViewById(rootView, id);
      if (addOptionView == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      AppCompatButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.currency_txt;
      TextView currencyTxt = ViewBindings.findChildViewById(rootView, id);
      if (currencyTxt == null) {
        break missingId;
      }

      id = R.id.currency_type_view;
      TextView currencyTypeView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTypeView == null) {
        break missingId;
      }

      id = R.id.description_txt;
      TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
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

      id = R.id.my_toolbar;
      // Looked up as a plain View; only the typed binding built from it below is kept in the
      // field.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Hands the toolbar's inner views to its own binding; this runs only after the null check,
      // so it never receives null.
      FuguLayoutToolbarCenterBinding binding_myToolbar = FuguLayoutToolbarCenterBinding.bind(myToolbar);

      id = R.id.price_txt;
      TextView priceTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceTxt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titie_view;
      EditText titieView = ViewBindings.findChildViewById(rootView, id);
      if (titieView == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after all lookups have succeeded.
      return new HippoActivityPaymentBinding((LinearLayout) rootView, addOptionView, buttonSubmit,
          currencyTxt, currencyTypeView, descriptionTxt, itemDescription, itemPrice,
          binding_myToolbar, priceTxt, recyclerView, scrollView, titieView, titleTxt, totalCount);
    }
    // Maps the last id assigned before the break to its resource name, such as one ending in
    // id/item_price when that EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
