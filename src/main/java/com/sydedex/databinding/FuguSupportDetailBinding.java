/*
 * Wraps the support-detail layout, whose root must be a LinearLayout, in an object that exposes
 * eleven of its descendant views through final fields, one of them as a nested toolbar binding.
 * Callers can use either inflate overload, which inflates R.layout.fugu_support_detail and hands
 * the root to bind. They can also call bind directly on a view they already hold. bind resolves
 * every view by ID before the constructor runs, so a built instance never holds a null field. If
 * an ID is missing, bind throws a NullPointerException that names it.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class FuguSupportDetailBinding {
  /**
   * The inflated or supplied root, kept private and returned by getRoot; bind casts it to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCall;

  @NonNull
  public final Button buttonChat;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final LinearLayout linearLayoutMain;

  /**
   * Holds a binding for the included toolbar rather than the raw view, so the toolbar's own
   * children are reached through that object.
   */
  @NonNull
  public final FuguLayoutToolbarCenterBinding myToolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewRSOtherError;

  @NonNull
  public final TextView textViewScroll;

  @NonNull
  public final TextView textViewSubtitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is how the non-null
   * field contract is kept.
   */
  private FuguSupportDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCall,
      @NonNull Button buttonChat, @NonNull Button buttonSubmit, @NonNull EditText editTextMessage,
      @NonNull LinearLayout linearLayoutMain, @NonNull FuguLayoutToolbarCenterBinding myToolbar,
      @NonNull ScrollView scrollView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewRSOtherError, @NonNull TextView textViewScroll,
      @NonNull TextView textViewSubtitle) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonChat = buttonChat;
    this.buttonSubmit = buttonSubmit;
    this.editTextMessage = editTextMessage;
    this.linearLayoutMain = linearLayoutMain;
    this.myToolbar = myToolbar;
    this.scrollView = scrollView;
    this.textViewDescription = textViewDescription;
    this.textViewRSOtherError = textViewRSOtherError;
    this.textViewScroll = textViewScroll;
    this.textViewSubtitle = textViewSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguSupportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout params are not
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguSupportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: a given parent is used only to build the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fugu_support_detail, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FuguSupportDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup below sets id first and breaks out of this block on the first null. The code
    // after the block therefore sees exactly the ID that failed. For example, if buttonCall is
    // found but buttonChat is not, id is R.id.buttonChat and nothing after it is looked up.
    missingId: {
      id = R.id.buttonCall;
      Button buttonCall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonChat;
      Button buttonChat = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.linearLayoutMain;
      LinearLayout linearLayoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMain == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // Looked up as a plain View, since only the nested binding needs the toolbar's concrete
      // type.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, so it is created even when a
      // later lookup such as scrollView then fails; any exception from this call propagates
      // unchanged.
      FuguLayoutToolbarCenterBinding binding_myToolbar = FuguLayoutToolbarCenterBinding.bind(myToolbar);

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewRSOtherError;
      TextView textViewRSOtherError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewRSOtherError == null) {
        break missingId;
      }

      id = R.id.textViewScroll;
      TextView textViewScroll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewScroll == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups, so a wrong root type surfaces only
      // when every ID was found.
      return new FuguSupportDetailBinding((LinearLayout) rootView, buttonCall, buttonChat,
          buttonSubmit, editTextMessage, linearLayoutMain, binding_myToolbar, scrollView,
          textViewDescription, textViewRSOtherError, textViewScroll, textViewSubtitle);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. ending in id/buttonChat for
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
