/*
 * Gives the channel-list screen typed access to its list, refresh control, create button,
 * empty-state views and connectivity views, so callers never look them up by ID. Both inflate
 * overloads end in bind, which resolves every child and only then calls the private constructor
 * with all of them. A finished instance therefore holds every field, and none of them changes
 * afterward. No other state is kept.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.sydedex.utils.FloatingActionButtonExpandable;

public final class FuguActivityChannelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the root view, just as it does for rlRoot, so
   * the two fields refer to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButtonExpandable createBtn;

  @NonNull
  public final LinearLayout llInternet;

  @NonNull
  public final LinearLayout llNoConversation;

  @NonNull
  public final Button noChatBtn;

  @NonNull
  public final TextView noConversationTextView;

  /**
   * Not found by ID: bind stores the root view itself here, so layout changes to the root's type
   * break this field as well as getRoot.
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
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private FuguActivityChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButtonExpandable createBtn, @NonNull LinearLayout llInternet,
      @NonNull LinearLayout llNoConversation, @NonNull Button noChatBtn,
      @NonNull TextView noConversationTextView, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvChannels, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNewConversation, @NonNull TextView tvNoInternet,
      @NonNull TextView tvPoweredBy, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.createBtn = createBtn;
    this.llInternet = llInternet;
    this.llNoConversation = llNoConversation;
    this.noChatBtn = noChatBtn;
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
   * Uses a null parent and no attach, so no parent is available to build layout parameters for the
   * inflated root.
   */
  @NonNull
  public static FuguActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters. Attaching
    // is done separately below, so bind always receives the inflated root and not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.fugu_activity_channel, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout, such as the one the inflate methods pass in.
   * If the five lookups before rlRoot succeed but the root is not a RelativeLayout, the cast
   * throws ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public static FuguActivityChannelBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block and reports its ID.
    int id;
    // id is overwritten before each lookup, so after a break it holds the failing ID. For example,
    // if createBtn and llInternet are found but llNoConversation is not, the message carries the
    // resource name of R.id.llNoConversation.
    missingId: {
      id = R.id.createBtn;
      FloatingActionButtonExpandable createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.llInternet;
      LinearLayout llInternet = ViewBindings.findChildViewById(rootView, id);
      if (llInternet == null) {
        break missingId;
      }

      id = R.id.llNoConversation;
      LinearLayout llNoConversation = ViewBindings.findChildViewById(rootView, id);
      if (llNoConversation == null) {
        break missingId;
      }

      id = R.id.noChatBtn;
      Button noChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (noChatBtn == null) {
        break missingId;
      }

      id = R.id.noConversationTextView;
      TextView noConversationTextView = ViewBindings.findChildViewById(rootView, id);
      if (noConversationTextView == null) {
        break missingId;
      }

      // This step does no lookup, so it cannot break out of the block, and id keeps the previous
      // value.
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

      // Reached only when all eleven lookups returned views.
      return new FuguActivityChannelBinding((RelativeLayout) rootView, createBtn, llInternet,
          llNoConversation, noChatBtn, noConversationTextView, rlRoot, rvChannels, swipeRefresh,
          tvNewConversation, tvNoInternet, tvPoweredBy, tvStatus);
    }
    // Runs only on the failure path, turning the numeric ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
