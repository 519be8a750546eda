/*
 * Binds the call-link layout, exposing a header and a business-name text view together with the
 * root layout. inflate creates the tree and can add it to a parent, then bind resolves each child
 * by id. A missing child ends binding with a NullPointerException naming that id. The callLinkView
 * field is the root itself, not a separate child.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoCallLinkViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessNameTV;

  @NonNull
  public final LinearLayout callLinkView;

  @NonNull
  public final TextView header;

  private HippoCallLinkViewBinding(@NonNull LinearLayout rootView, @NonNull TextView businessNameTV,
      @NonNull LinearLayout callLinkView, @NonNull TextView header) {
    this.rootView = rootView;
    this.businessNameTV = businessNameTV;
    this.callLinkView = callLinkView;
    this.header = header;
  }

  @NonNull
  public static HippoCallLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload attaches nothing, and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoCallLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params. The explicit addView
    // below means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hippo_call_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoCallLinkViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.businessNameTV;
      TextView businessNameTV = ViewBindings.findChildViewById(rootView, id);
      if (businessNameTV == null) {
        break missingId;
      }

      // The cast runs only after businessNameTV was found. So a root missing that child reports
      // the missing id rather than failing the cast.
      LinearLayout callLinkView = (LinearLayout) rootView;

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new HippoCallLinkViewBinding((LinearLayout) rootView, businessNameTV, callLinkView,
          header);
    }
    // id names whichever lookup broke out, either businessNameTV or header, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
