/*
 * Wraps the customer-initial layout, a LinearLayout root that holds one required RecyclerView.
 * inflate creates R.layout.hippo_activity_customer_inital and passes it to bind. bind finds the
 * RecyclerView by R.id.recyclerView and either builds the instance or throws a
 * NullPointerException naming that ID.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoActivityCustomerInitalBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view; its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private HippoActivityCustomerInitalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityCustomerInitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActivityCustomerInitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, if asked, is done by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.hippo_activity_customer_inital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoActivityCustomerInitalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The ID is recyclerView in camel case, distinct from the recycler_view ID used by the
      // support fragment layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HippoActivityCustomerInitalBinding((LinearLayout) rootView, recyclerView);
    }
    // Only one lookup exists, so the message always names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
