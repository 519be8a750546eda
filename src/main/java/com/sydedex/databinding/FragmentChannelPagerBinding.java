/*
 * Binds the fragment_channel_pager layout, a LinearLayout root holding a toolbar, a
 * CustomViewPager and the socketDisconnectLL LinearLayout. The toolbar is an embedded layout: bind
 * finds its root view and wraps it in a HippoLayoutToolbarHomeBinding, so myToolbar exposes that
 * binding rather than a plain view.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.CustomViewPager;

public final class FragmentChannelPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by HippoLayoutToolbarHomeBinding.bind from the view found under R.id.my_toolbar, not a
   * View itself.
   */
  @NonNull
  public final HippoLayoutToolbarHomeBinding myToolbar;

  @NonNull
  public final CustomViewPager pagerView;

  @NonNull
  public final LinearLayout socketDisconnectLL;

  private FragmentChannelPagerBinding(@NonNull LinearLayout rootView,
      @NonNull HippoLayoutToolbarHomeBinding myToolbar, @NonNull CustomViewPager pagerView,
      @NonNull LinearLayout socketDisconnectLL) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pagerView = pagerView;
    this.socketDisconnectLL = socketDisconnectLL;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_channel_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets an existing view; it
      // runs before pagerView and socket_disconnect_LL are looked up.
      HippoLayoutToolbarHomeBinding binding_myToolbar = HippoLayoutToolbarHomeBinding.bind(myToolbar
          );

      id = R.id.pagerView;
      CustomViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.socket_disconnect_LL;
      LinearLayout socketDisconnectLL = ViewBindings.findChildViewById(rootView, id);
      if (socketDisconnectLL == null) {
        break missingId;
      }

      return new FragmentChannelPagerBinding((LinearLayout) rootView, binding_myToolbar, pagerView,
          socketDisconnectLL);
    }
    // id still holds the first missing id here, e.g. R.id.pagerView when the toolbar was found but
    // the pager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
