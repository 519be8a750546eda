/*
 * Holds typed references to the eight children of the hippo_item_campaign layout, whose root is a
 * SwipeHolder: a clear button, an image, the main linear layout and five text views. inflate
 * creates the tree and hands it to bind; bind resolves the children in field order and constructs
 * the holder only when each is present, otherwise it throws with the name of the first missing id.
 * Every field is final and assigned once, so a binding stays tied to one inflated tree.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;
import com.sydedex.utils.swipetoshow.SwipeHolder;

import androidx.viewbinding.ViewBindings;

public final class HippoItemCampaignBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as SwipeHolder so callers
   * need no cast.
   */
  @NonNull
  private final SwipeHolder rootView;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static HippoItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container; use the three-argument
    // form to supply a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public SwipeHolder getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, which bind needs;
    // attaching is a separate step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hippo_item_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoItemCampaignBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      // clearBtn is checked first, so when several ids are missing the message names clearBtn and
      // none of the others.
      id = R.id.clearBtn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.readStatus;
      TextView readStatus = ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      // With clearBtn, ivImage, mainLayout and readStatus found but tvDateTime absent, id is
      // R.id.tvDateTime at the break and the last three lookups never run.
      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to SwipeHolder assumes the layout root has that type; otherwise
      // ClassCastException, raised only after all eight lookups have succeeded.
      return new HippoItemCampaignBinding((SwipeHolder) rootView, clearBtn, ivImage, mainLayout,
          readStatus, tvDateTime, tvDescription, tvMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private HippoItemCampaignBinding(@NonNull SwipeHolder rootView, @NonNull Button clearBtn,
      @NonNull ImageView ivImage, @NonNull LinearLayout mainLayout, @NonNull TextView readStatus,
      @NonNull TextView tvDateTime, @NonNull TextView tvDescription, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.ivImage = ivImage;
    this.mainLayout = mainLayout;
    this.readStatus = readStatus;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }
}
