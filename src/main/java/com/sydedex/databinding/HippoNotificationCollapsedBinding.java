/*
 * Wraps the collapsed-notification layout: a LinearLayout root holding an image, a title, an info
 * line and a clear text. inflate builds it detached, adds it to the parent only on request, then
 * binds it. bind checks four children in order and uses the root as llCollapsed. It throws a
 * NullPointerException naming the first missing id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoNotificationCollapsedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView collapsedNotificationInfo;

  public final TextView collapsedNotificationTitle;

  public final ImageView imageViewCollapsed;

  public final LinearLayout llCollapsed;

  public final TextView txtClear;

  private HippoNotificationCollapsedBinding(LinearLayout rootView,
      TextView collapsedNotificationInfo, TextView collapsedNotificationTitle,
      ImageView imageViewCollapsed, LinearLayout llCollapsed, TextView txtClear) {
    this.rootView = rootView;
    this.collapsedNotificationInfo = collapsedNotificationInfo;
    this.collapsedNotificationTitle = collapsedNotificationTitle;
    this.imageViewCollapsed = imageViewCollapsed;
    this.llCollapsed = llCollapsed;
    this.txtClear = txtClear;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HippoNotificationCollapsedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoNotificationCollapsedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's LinearLayout and attaching
    // happens below only if requested.
    View root = inflater.inflate(R.layout.hippo_notification_collapsed, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run collapsed_notification_info, collapsed_notification_title, image_view_collapsed,
   * then txtClear. If the title and txtClear are both absent, the title is reported.
   */
  public static HippoNotificationCollapsedBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.collapsed_notification_info;
      TextView collapsedNotificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (collapsedNotificationInfo == null) {
        break missingId;
      }

      id = R.id.collapsed_notification_title;
      TextView collapsedNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedNotificationTitle == null) {
        break missingId;
      }

      id = R.id.image_view_collapsed;
      ImageView imageViewCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCollapsed == null) {
        break missingId;
      }

      // llCollapsed is the root itself, so no id is checked for it. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout llCollapsed = (LinearLayout) rootView;

      // This lookup comes after the root cast, so a wrong root type is reported before a missing
      // txtClear.
      id = R.id.txtClear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as llCollapsed, so both refer to the same
      // LinearLayout.
      return new HippoNotificationCollapsedBinding((LinearLayout) rootView, collapsedNotificationInfo, collapsedNotificationTitle, imageViewCollapsed, llCollapsed, txtClear);
    }
    // id holds whichever lookup failed last, and it is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
