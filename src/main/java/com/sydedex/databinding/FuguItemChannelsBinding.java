/*
 * Binds the fugu_item_channels layout's views to typed fields, under a RelativeLayout root.
 * inflate creates the tree and passes its root to bind. bind fetches ten children by ID in a fixed
 * order and takes mainLayout from the root itself, so getRoot and mainLayout return the same view.
 * If any lookup returns null, bind throws a NullPointerException naming the first missing ID, and
 * no binding is built.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class FuguItemChannelsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView circularTvMessageCount;

  @NonNull
  public final TextView closed;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView ivChannelIcon;

  @NonNull
  public final LinearLayout llcircularTvMessage;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an ID lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  private FuguItemChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView circularTvMessageCount, @NonNull TextView closed,
      @NonNull LinearLayout iconLayout, @NonNull ImageView ivChannelIcon,
      @NonNull LinearLayout llcircularTvMessage, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvChannelName, @NonNull TextView tvDate, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.circularTvMessageCount = circularTvMessageCount;
    this.closed = closed;
    this.iconLayout = iconLayout;
    this.ivChannelIcon = ivChannelIcon;
    this.llcircularTvMessage = llcircularTvMessage;
    this.mainLayout = mainLayout;
    this.rlRoot = rlRoot;
    this.titleLayout = titleLayout;
    this.tvChannelName = tvChannelName;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static FuguItemChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container such as a
    // list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the root, not the parent, is what bind receives;
    // attachment, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fugu_item_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemChannelsBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported below.
    int id;
    // Each lookup sets id before searching, so when the block is left early id identifies exactly
    // the view that was not found.
    missingId: {
      id = R.id.circularTvMessageCount;
      TextView circularTvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (circularTvMessageCount == null) {
        break missingId;
      }

      id = R.id.closed;
      TextView closed = ViewBindings.findChildViewById(rootView, id);
      if (closed == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivChannelIcon;
      ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.llcircularTvMessage;
      LinearLayout llcircularTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (llcircularTvMessage == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after the first five children have been found; a missing one among
      // those five is reported first.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // rlRoot is looked up by ID below the root, so it is a separate view from mainLayout and
      // rootView.
      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as mainLayout, so both
      // fields refer to one view.
      return new FuguItemChannelsBinding((RelativeLayout) rootView, circularTvMessageCount, closed,
          iconLayout, ivChannelIcon, llcircularTvMessage, mainLayout, rlRoot, titleLayout,
          tvChannelName, tvDate, tvMessage);
    }
    // With id left at, e.g., R.id.tvDate, the message carries that ID's full resource name, and
    // tvMessage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
