/*
 * Binds the campaigns screen: a toolbar, a list inside a pull-to-refresh container, an empty-state
 * block and an error title. inflate builds the tree and bind resolves the five children in field
 * order. The toolbar is not kept as a raw view. Its found view is handed to
 * FuguLayoutToolbarLeftNewBinding.bind, so callers get a nested binding for its own children. The
 * first child that cannot be found stops binding with a NullPointerException naming its resource.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoCampaignsLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoNotifications;

  @NonNull
  public final FuguLayoutToolbarLeftNewBinding myToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleError;

  private HippoCampaignsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoNotifications, @NonNull FuguLayoutToolbarLeftNewBinding myToolbar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView titleError) {
    this.rootView = rootView;
    this.llNoNotifications = llNoNotifications;
    this.myToolbar = myToolbar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleError = titleError;
  }

  @NonNull
  public static HippoCampaignsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoCampaignsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params. Attaching is done explicitly below, so a
    // null parent with attachToParent true would fail there.
    View root = inflater.inflate(R.layout.hippo_campaigns_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoCampaignsLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.llNoNotifications;
      LinearLayout llNoNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llNoNotifications == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // The included toolbar is fetched as a plain View first, because only its presence is
      // checked here before its own binding is built.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The null check above guarantees the nested bind is never handed a null view.
      FuguLayoutToolbarLeftNewBinding binding_myToolbar = FuguLayoutToolbarLeftNewBinding.bind(myToolbar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The refresh container is found by id like the other children. Binding does not need it to
      // be the list's direct parent.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_error;
      TextView titleError = ViewBindings.findChildViewById(rootView, id);
      if (titleError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups succeeded, so a missing
      // child is reported before any cast failure.
      return new HippoCampaignsLayoutBinding((LinearLayout) rootView, llNoNotifications,
          binding_myToolbar, recyclerView, swipeRefresh, titleError);
    }
    // For example, if recyclerView and title_error are both absent, only recyclerView is named,
    // since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
