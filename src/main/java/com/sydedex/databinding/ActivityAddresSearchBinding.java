/*
 * Binds the address-search layout: it inflates the layout, looks up twelve child views under the
 * root, and keeps them with the root as final fields. Both inflate overloads end in bind, which
 * checks the views in a fixed order and throws, naming the first id it cannot find. The
 * constructor runs only once every lookup has succeeded, so none of the public fields can hold
 * null.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddresSearchBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind casts whatever root it
   * receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageButton ivDelete;

  @NonNull
  public final LinearLayout llAddressListParent;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView loadingTV;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RelativeLayout rlNoSearchResults;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvNoSearchResults;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after each reference has been checked for null.
   */
  private ActivityAddresSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageButton ivDelete, @NonNull LinearLayout llAddressListParent,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llSearch, @NonNull TextView loadingTV,
      @NonNull RelativeLayout rlActionBar, @NonNull RelativeLayout rlNoSearchResults,
      @NonNull RecyclerView rvSearchList, @NonNull TextView tvNoSearchResults, @NonNull View view) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icon = icon;
    this.ivDelete = ivDelete;
    this.llAddressListParent = llAddressListParent;
    this.llBack = llBack;
    this.llSearch = llSearch;
    this.loadingTV = loadingTV;
    this.rlActionBar = rlActionBar;
    this.rlNoSearchResults = rlNoSearchResults;
    this.rvSearchList = rvSearchList;
    this.tvNoSearchResults = tvNoSearchResults;
    this.view = view;
  }

  /**
   * Returns the same root view that bind received, not any child view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddresSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddresSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which is the view bind needs; attaching is then done by hand. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_addres_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddresSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still holding
    // the missing view's id. For example, if etSearch is found but icon is not, id is R.id.icon
    // and the message names the icon view.
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.llAddressListParent;
      LinearLayout llAddressListParent = ViewBindings.findChildViewById(rootView, id);
      if (llAddressListParent == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.loadingTV;
      TextView loadingTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingTV == null) {
        break missingId;
      }

      id = R.id.rlActionBar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rlNoSearchResults;
      RelativeLayout rlNoSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rlNoSearchResults == null) {
        break missingId;
      }

      id = R.id.rvSearchList;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tvNoSearchResults;
      TextView tvNoSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchResults == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityAddresSearchBinding((LinearLayout) rootView, etSearch, icon, ivDelete,
          llAddressListParent, llBack, llSearch, loadingTV, rlActionBar, rlNoSearchResults,
          rvSearchList, tvNoSearchResults, view);
    }
    // Converts the numeric id into its resource name so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
