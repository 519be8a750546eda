/*
 * Gives the channels screen typed access to its views, including a toolbar brought in as an
 * included layout. inflate hands the new root to bind. bind resolves each child by ID, wraps the
 * toolbar's view in its own nested binding, and builds the instance only after every step
 * succeeds. Callers reach the toolbar's inner views through myToolbar, not through fields of this
 * class.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguActivityChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button createBtn;

  @NonNull
  public final LinearLayout llInternet;

  /**
   * Typed as ImageView despite its name. The view under R.id.llNoConversation must be an
   * ImageView, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView llNoConversation;

  /**
   * A nested binding rather than a view: bind creates it by passing the view found under
   * R.id.my_toolbar to FuguLayoutToolbarCenterBinding.bind.
   */
  @NonNull
  public final FuguLayoutToolbarCenterBinding myToolbar;

  @NonNull
  public final TextView noConversationTextView;

  /**
   * The root view itself, cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNewConversation;

  @NonNull
  public final TextView tvNoInternet;

  @NonNull
  public final TextView tvPoweredBy;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so only bind can create instances, and it does so once every view has been resolved.
   */
  private FuguActivityChannelsBinding(@NonNull RelativeLayout rootView, @NonNull Button createBtn,
      @NonNull LinearLayout llInternet, @NonNull ImageView llNoConversation,
      @NonNull FuguLayoutToolbarCenterBinding myToolbar,
      @NonNull TextView noConversationTextView, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvChannels, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNewConversation, @NonNull TextView tvNoInternet,
      @NonNull TextView tvPoweredBy, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.createBtn = createBtn;
    this.llInternet = llInternet;
    this.llNoConversation = llNoConversation;
    this.myToolbar = myToolbar;
    this.noConversationTextView = noConversationTextView;
    this.rlRoot = rlRoot;
    this.rvChannels = rvChannels;
    this.swipeRefresh = swipeRefresh;
    this.tvNewConversation = tvNewConversation;
    this.tvNoInternet = tvNoInternet;
    this.tvPoweredBy = tvPoweredBy;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static FuguActivityChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguActivityChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, with attach set to false, so the returned
    // view is the layout's own root and can go straight to bind.
    View root = inflater.inflate(R.layout.fugu_activity_channels, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first ID, in lookup order, that is not found. A root
   * that is not a RelativeLayout fails at the rlRoot cast once the earlier lookups and the toolbar
   * bind have passed.
   */
  @NonNull
  public static FuguActivityChannelsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block and reports its ID.
    int id;
    // Because id is set before each lookup, the failing one is always reported. For example, if
    // createBtn, llInternet and llNoConversation resolve but my_toolbar does not, the message
    // names R.id.my_toolbar.
    missingId: {
      id = R.id.createBtn;
      Button createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.llInternet;
      LinearLayout llInternet = ViewBindings.findChildViewById(rootView, id);
      if (llInternet == null) {
        break missingId;
      }

      id = R.id.llNoConversation;
      ImageView llNoConversation = ViewBindings.findChildViewById(rootView, id);
      if (llNoConversation == null) {
        break missingId;
      }

      // Fetched as a plain View because only its presence is checked here; its inner views are
      // bound on the next step.
      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so it executes even when a later view turns out to be
      // missing. Any exception it throws leaves this method directly instead of going through the
      // missingId path.
      FuguLayoutToolbarCenterBinding binding_myToolbar = FuguLayoutToolbarCenterBinding.bind(myToolbar);

      id = R.id.noConversationTextView;
      TextView noConversationTextView = ViewBindings.findChildViewById(rootView, id);
      if (noConversationTextView == null) {
        break missingId;
      }

      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNewConversation;
      TextView tvNewConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvNewConversation == null) {
        break missingId;
      }

      id = R.id.tvNoInternet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Built only after all eleven lookups and the nested toolbar bind have completed. rootView
      // receives the same cast root as rlRoot.
      return new FuguActivityChannelsBinding((RelativeLayout) rootView, createBtn, llInternet,
          llNoConversation, binding_myToolbar, noConversationTextView, rlRoot, rvChannels,
          swipeRefresh, tvNewConversation, tvNoInternet, tvPoweredBy, tvStatus);
    }
    // Reached only after a break, with id still holding the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
