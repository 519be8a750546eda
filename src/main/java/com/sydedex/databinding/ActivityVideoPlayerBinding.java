/*
 * Binds the activity_video_player layout, whose LinearLayout root holds a toolbar, a ProgressBar
 * and a VideoView. The toolbar is not kept as a plain view; the view found under my_toolbar is
 * passed to FuguLayoutToolbarLeftBinding.bind and the resulting binding is stored. The inflate
 * overloads end in bind, which either returns a full instance or throws, naming the first id not
 * found.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view with id my_toolbar, not that view itself.
   */
  @NonNull
  public final FuguLayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final ProgressBar pbWebPageLoader;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FuguLayoutToolbarLeftBinding myToolbar, @NonNull ProgressBar pbWebPageLoader,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pbWebPageLoader = pbWebPageLoader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // Fetched as a plain View because it only feeds the nested bind call below.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Runs before pbWebPageLoader and videoView are looked up, so anything this nested bind
      // throws comes ahead of the checks on those two ids.
      FuguLayoutToolbarLeftBinding binding_myToolbar = FuguLayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.pbWebPageLoader;
      ProgressBar pbWebPageLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbWebPageLoader == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied root is not a LinearLayout.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, binding_myToolbar,
          pbWebPageLoader, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
