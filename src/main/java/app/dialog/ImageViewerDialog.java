/*
 * Displays a list of image URLs in a pager dialog with an "n of total" counter. ImageViewerBuilder
 * collects the host, images, start position and title; build fills the title default and calls
 * createDialog, and the caller then calls showDialog. The page listener keeps position in step
 * with the visible page. When the host is AgentDetailActivity, a delete action confirms through
 * OptionsDialog and then asks that activity to remove the current image.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;
import app.ui.adapters.CustomFieldImagePagerAdapter;

import java.util.ArrayList;

/**
 * ImageViewerDialog is dialog class to show a list of images in a pager
 */
public class ImageViewerDialog {
  private static final String TAG = "z";
  private ViewPager viewPager;
  private CustomFieldImagePagerAdapter adapter;
  private Dialog dialog;
  private Activity activity;
  private String title;
  private TextView counterText;
  /**
   * Start page from the builder, then the current page as updated by onPageSelected; deleteImage
   * acts on it.
   */
  private int position;
  private Fragment fragment;
  /**
   * Elements are cast to String in deleteImage, so they must be URL strings.
   */
  private ArrayList images = new ArrayList();

  public static class ImageViewerBuilder {
    private ImageViewerDialog viewer;

    public ImageViewerBuilder(Activity activity) {
      this.viewer = new ImageViewerDialog();
      this.viewer.activity = activity;
    }

    public ImageViewerBuilder(Fragment fragment) {
      this.viewer = new ImageViewerDialog();
      this.viewer.activity = fragment.getActivity();
      this.viewer.fragment = fragment;
    }

    public ImageViewerDialog build() {
      // Utils.valueOrDefault chooses between the title set through withTitle and the localized
      // view-images text.
      this.viewer.title = Utils.valueOrDefault(this.viewer.title, AppDataStore.getLocalizedString(viewer.activity, app.resource.StringRes.view_images_text)); /*- string of header like view images */
      return ImageViewerDialog.buildDialog(this.viewer);
    }

    public ImageViewerBuilder withImages(ArrayList images) {
      this.viewer.images = images;
      return this;
    }

    public ImageViewerBuilder withPosition(int position) {
      this.viewer.position = position;
      return this;
    }

    public ImageViewerBuilder withTitle(String title) {
      this.viewer.title = title;
      return this;
    }
  }

  private static ImageViewerDialog buildDialog(ImageViewerDialog viewer) {
    return viewer.createDialog();
  }

  private void updateCounter(int position) {
    // For position 0 with 5 images this gives "1 of 5", where the middle word is the localized
    // 'of' string.
    this.counterText.setText((position + 1) + " " + AppDataStore.getLocalizedString(activity, app.resource.StringRes.of) + " " + this.images.size());
  }

  private ImageViewerDialog createDialog() {
    try {
      // Translucent no-title theme with a 0.6 dim behind the window; dimAmount only takes effect
      // because FLAG_DIM_BEHIND is added.
      dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.setContentView(app.resource.LayoutRes.dialog_view_images);

      Window window = dialog.getWindow();
      window.getAttributes().dimAmount = 0.6f;
      window.getAttributes().windowAnimations = app.resource.StyleRes.CustomDialog;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);

      this.counterText = dialog.findViewById(app.resource.ViewIds.tvTitle);
      // updateCounter below overwrites this, so tvTitle ends up showing the counter.
      counterText.setText(title);
      dialog.findViewById(app.resource.ViewIds.rlBack).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismissDialog();
        }
      });

      // The delete action is offered only when the host is the template screen. deleteImage's
      // cast relies on this.
      if (activity instanceof AgentDetailActivity) {
        View deleteLayout = dialog.findViewById(app.resource.ViewIds.rlDelete);
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            deleteImage(position);
          }
        });
      }

      updateCounter(position);

      viewPager = dialog.findViewById(app.resource.ViewIds.vpImages);
      adapter = new CustomFieldImagePagerAdapter(activity, this.images);
      viewPager.setAdapter(adapter);
      // setCurrentItem runs before the listener is added, which is why the counter was set
      // directly above for the starting page.
      viewPager.setCurrentItem(position);

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          refreshCounter(position);
          ImageViewerDialog.this.position = position;
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }


      });

    } catch (Exception e) {
      Logger.logDebug(TAG, "init(): " + e);
      // A viewer that could not be built is not shown, and the user is told.
      dialog = null;
      if (activity != null)
        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, app.resource.StringRes.something_went_wrong));
    }

    return this;
  }

  /**
   * Asks for confirmation first. On the positive action the viewer closes,
   * AppConfigUtils.enabledFlag is cleared and AgentDetailActivity.removeImage gets the page index;
   * the negative action leaves everything as it was.
   */
  public void deleteImage(int position) {
    String url = (String) images.get(position);
    new OptionsDialog.Builder(activity)
        .withMessage(AppDataStore.getLocalizedString(activity, app.resource.StringRes.delete_this_image_text))
        .withListener(new OptionsDialog.ActionListener() {
          @Override
          public void performNegativeAction(int option, Bundle data) {
          }

          @Override
          public void performPositiveAction(int option, Bundle data) {
            dismissDialog();
            AgentDetailActivity templateActivity = (AgentDetailActivity) activity;
            AppConfigUtils.enabledFlag = false;
            templateActivity.removeImage(position);
          }
        }).create().showDialog();
  }

  public void dismissDialog() {
    // The dialog is nulled after dismissing, so a dismissed viewer cannot be shown again and
    // showDialog becomes a no-op; build a new one instead. Errors from dismiss are swallowed.
    if (activity != null && dialog != null && dialog.isShowing()) {
      try {
        dialog.dismiss();
        dialog = null;
      } catch (Exception e) {
      }
    }
  }

  public void showDialog() {
    // Does nothing when createDialog failed and left dialog null.
    if (activity != null && dialog != null) {
      try {
        dialog.show();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Called from onPageSelected; only rewrites the counter text.
   */
  private void refreshCounter(int position) {
    updateCounter(position);
  }
}
