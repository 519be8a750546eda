/*
 * Wraps a description list item with a header text and a content text inside a LinearLayout, all
 * under a RelativeLayout root. inflate builds the layout detached, optionally adds it to the
 * parent, then binds it. bind checks the three children in order and throws, naming the first
 * missing id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoListItemDescriptionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llContent;

  public final TextView tvContent;

  public final TextView tvHeader;

  private HippoListItemDescriptionBinding(RelativeLayout rootView, LinearLayout llContent,
      TextView tvContent, TextView tvHeader) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvHeader = tvHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HippoListItemDescriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoListItemDescriptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, so manual attachment below happens at
    // most once.
    View root = inflater.inflate(R.layout.hippo_list_item_description, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run llContent, then tvContent, then tvHeader. If both text views are missing, the
   * error names tvContent, because it is checked first.
   */
  public static HippoListItemDescriptionBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new HippoListItemDescriptionBinding((RelativeLayout) rootView, llContent, tvContent,
          tvHeader);
    }
    // id is the id from the failed lookup, resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
