/*
 * Shows a translucent, dimmed full-screen dialog that pages through a list of image strings with a
 * ViewPager and PlaceholderImagePagerAdapter, with a row of dot indicators marking the visible
 * page. The builder sets the list, start position and title, build fills a default title and
 * creates the dialog, and show displays it. Each page change rebuilds the dots from scratch and
 * stores the new page in the position field. The title stays as set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapters.PlaceholderImagePagerAdapter;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Strings;
import resources.Styles;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * Shows enlarged image for preview
 */
public class ProductImagePreviewDialog {
    private static final String TAG = "b0";

    private Dialog dialog;
    private Activity activity;
    private Fragment fragment;

    private ArrayList<String> images = new ArrayList<>();
    private String title;
    private int position;

    private TextView titleView;
    private ViewPager viewPager;
    private PlaceholderImagePagerAdapter adapter;

    /**
     * Rebuilds the whole row on every call. With 0 or 1 images the row is hidden; otherwise four
     * images at position 2, for example, give four 8 dp dots with the third filled.
     */
    private void buildIndicators(int position, LinearLayout llIndicators) {
        if (images.size() <= 1) {
            llIndicators.setVisibility(View.GONE);
        } else {
            llIndicators.setVisibility(View.VISIBLE);
            llIndicators.removeAllViews();
            // All dots share one layout params object, sized 8 dp after conversion to pixels.
            final int widthHeight = Utils.dpToPx(activity, 8f);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            for (int i = 0; i < images.size(); i++) {
                final View indicator = new View(activity);
                indicator.setLayoutParams(params);
                indicator.setBackgroundResource(i == position ? Drawables.switcher_filled : Drawables.switcher);
                llIndicators.addView(indicator);
            }
        }
    }

    private ProductImagePreviewDialog buildDialog() {
        try {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(Layouts.dialog_view_images_products);

            Window window = dialog.getWindow();
            window.getAttributes().dimAmount = 0.6f;
            window.getAttributes().windowAnimations = Styles.CustomDialog;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            titleView = dialog.findViewById(Ids.tvTitle);
            titleView.setText(title);

            dialog.findViewById(Ids.rlBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Final so the page listener below can rebuild the same row.
            final LinearLayout llIndicators = dialog.findViewById(Ids.llIndicators);
            buildIndicators(position, llIndicators);

            viewPager = dialog.findViewById(Ids.vpImages);
            adapter = new PlaceholderImagePagerAdapter(activity, images);
            viewPager.setAdapter(adapter);
            // The starting page is selected after the adapter is set.
            viewPager.setCurrentItem(position);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Dots are rebuilt for the new page before the field is updated.
                    buildIndicators(position, llIndicators);
                    ProductImagePreviewDialog.this.position = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            Logger.logDebug(TAG, "init(): " + e);
        }
        return this;
    }

    /**
     * Drops the dialog after closing it, so a later show does nothing until a new one is built. A
     * dialog that is not showing is kept.
     */
    public void dismiss() {
        if (activity != null) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Does nothing until build has created the dialog, or after dismiss has cleared it.
     */
    public void show() {
        if (activity != null) {
            if (dialog != null) {
                try {
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    public static class Builder {
        /**
         * Each setter writes into this one dialog object. build must come last, and it does not
         * show the dialog.
         */
        private ProductImagePreviewDialog dialog = new ProductImagePreviewDialog();

        public Builder(Activity activity) {
            dialog.activity = activity;
        }

        public Builder(Fragment fragment) {
            dialog.activity = fragment.getActivity();
            dialog.fragment = fragment;
        }

        public ProductImagePreviewDialog build() {
            dialog.title = Utils.valueOrDefault(dialog.title, AppDataStore.getLocalizedString(dialog.activity, Strings.view_images_text));
            return dialog.buildDialog();
        }

        public Builder images(ArrayList<String> images) {
            // Stores the caller's list itself, which the adapter and indicators then read.
            dialog.images = images;
            return this;
        }


        public Builder position(int position) {
            dialog.position = position;
            return this;
        }

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }
    }
}
