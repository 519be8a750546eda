/*
 * Binds the profile screen layout R.layout.hippo_activity_profile to typed references: an app bar
 * with a collapsing toolbar, a scrolling content area, a progress wheel and two header views.
 * inflate passes the fresh root to bind, which checks each required child in a fixed order and
 * throws with the first missing id's name; otherwise it builds the holder. Both headers are stored
 * as nested bindings, HippoHeaderViewTopBinding and HippoHeaderViewToolbarBinding, created from
 * the found views. Code reaches their inner views through those objects rather than through this
 * class.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

public final class HippoActivityProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout descFields;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final TextView description;

  /**
   * Nested binding built from the view found under float_header_view; the raw view is not kept.
   */
  @NonNull
  public final HippoHeaderViewTopBinding floatHeaderView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nested binding for the view found under toolbar_header_view, made after that view passed its
   * null check.
   */
  @NonNull
  public final HippoHeaderViewToolbarBinding toolbarHeaderView;

  /**
   * Private, so only bind, with all lookups done, can create an instance.
   */
  private HippoActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout descFields,
      @NonNull TextView descTitle, @NonNull TextView description,
      @NonNull HippoHeaderViewTopBinding floatHeaderView, @NonNull ImageView image,
      @NonNull CoordinatorLayout mainContent, @NonNull ProgressWheel progressWheel,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull HippoHeaderViewToolbarBinding toolbarHeaderView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.descFields = descFields;
    this.descTitle = descTitle;
    this.description = description;
    this.floatHeaderView = floatHeaderView;
    this.image = image;
    this.mainContent = mainContent;
    this.progressWheel = progressWheel;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarHeaderView = toolbarHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static HippoActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the view given to bind is this layout's RelativeLayout root.
    View root = inflater.inflate(R.layout.hippo_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No public field aliases the root, so no step casts it until the constructor call; a root of
   * another type throws ClassCastException there.
   */
  @NonNull
  public static HippoActivityProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every lookup first writes its id, so the break leaves the right name to report; with both
    // image and toolbar missing, image is reported because it comes earlier.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descFields;
      LinearLayout descFields = ViewBindings.findChildViewById(rootView, id);
      if (descFields == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.float_header_view;
      // Found as a plain View; its nested binding is created next, only once the view is known to
      // be non-null.
      View floatHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (floatHeaderView == null) {
        break missingId;
      }
      // The nested binding is made partway through the sequence, so if a later lookup fails, this
      // local object is dropped along with the rest.
      HippoHeaderViewTopBinding binding_floatHeaderView = HippoHeaderViewTopBinding.bind(floatHeaderView);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_view;
      View toolbarHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderView == null) {
        break missingId;
      }
      HippoHeaderViewToolbarBinding binding_toolbarHeaderView = HippoHeaderViewToolbarBinding.bind(toolbarHeaderView);

      // All fourteen arguments are passed in field order; the two header entries are the nested
      // bindings, not the raw views.
      return new HippoActivityProfileBinding((RelativeLayout) rootView, appbar, collapsingToolbar,
          contentLayout, descFields, descTitle, description, binding_floatHeaderView, image,
          mainContent, progressWheel, scrollView, toolbar, binding_toolbarHeaderView);
    }
    // Reached only through a break; id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
