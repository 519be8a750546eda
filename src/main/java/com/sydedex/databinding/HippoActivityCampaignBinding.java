/*
 * Wraps the campaign layout, a LinearLayout root with one required LinearLayout descendant exposed
 * as container. inflate builds R.layout.hippo_activity_campaign and hands it to bind. bind looks
 * up container and throws a NullPointerException naming the ID if it is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoActivityCampaignBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by R.id.container, looked up rather than taken from the root, and the
   * target for content placed into this screen's layout.
   */
  @NonNull
  public final LinearLayout container;

  private HippoActivityCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActivityCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_activity_campaign, parent, false);
    // attachToParent true requires a non-null parent; otherwise the parent only supplies layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoActivityCampaignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child was found.
      return new HippoActivityCampaignBinding((LinearLayout) rootView, container);
    }
    // With a single lookup, id here is always R.id.container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
