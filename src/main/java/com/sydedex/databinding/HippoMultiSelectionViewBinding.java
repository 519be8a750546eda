/*
 * Wraps a selection view rooted in a LinearLayout that holds a left-side message bubble with user
 * name, image, text and time, and a right-side area with a RecyclerView and a select button.
 * inflate builds the layout detached, adds it to the parent only on request, and binds it. bind
 * resolves seven children by id and uses the root itself as mainRoot. Any missing child aborts
 * with a NullPointerException naming its id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.MyTextView;

public final class HippoMultiSelectionViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llMessageBgLeft;

  public final LinearLayout mainRoot;

  public final RecyclerView recyclerView;

  public final RelativeLayout rootRight;

  public final Button selectBtn;

  public final MyTextView tvMsg;

  public final TextView tvTime;

  public final TextView tvUserName;

  public final ImageView userImage;

  private HippoMultiSelectionViewBinding(LinearLayout rootView, LinearLayout llMessageBgLeft,
      LinearLayout mainRoot, RecyclerView recyclerView, RelativeLayout rootRight,
      Button selectBtn, MyTextView tvMsg, TextView tvTime, TextView tvUserName,
      ImageView userImage) {
    this.rootView = rootView;
    this.llMessageBgLeft = llMessageBgLeft;
    this.mainRoot = mainRoot;
    this.recyclerView = recyclerView;
    this.rootRight = rootRight;
    this.selectBtn = selectBtn;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userImage = userImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HippoMultiSelectionViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoMultiSelectionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the layout's LinearLayout root, which bind later
    // casts.
    View root = inflater.inflate(R.layout.hippo_multi_selection_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order llMessageBgLeft, recyclerView, root_right, select_Btn,
   * tvMsg, tvTime, tvUserName, user_image, and the first missing one is the one reported.
   */
  public static HippoMultiSelectionViewBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.llMessageBgLeft;
      LinearLayout llMessageBgLeft = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBgLeft == null) {
        break missingId;
      }

      // mainRoot is the root, not a looked-up child. It leaves id at llMessageBgLeft until the
      // next assignment and throws ClassCastException if the root is not a LinearLayout.
      LinearLayout mainRoot = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_right;
      RelativeLayout rootRight = ViewBindings.findChildViewById(rootView, id);
      if (rootRight == null) {
        break missingId;
      }

      id = R.id.select_Btn;
      Button selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      // The declared type is MyTextView, so the view with this id must be that class for the
      // assignment to hold.
      MyTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootView and mainRoot are passed as the same object, so getRoot() and mainRoot return one
      // view.
      return new HippoMultiSelectionViewBinding((LinearLayout) rootView, llMessageBgLeft, mainRoot,
          recyclerView, rootRight, selectBtn, tvMsg, tvTime, tvUserName, userImage);
    }
    // Only reached after a break, when id holds the child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
