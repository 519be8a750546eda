/*
 * Shows a translucent, dimmed full-screen dialog that pages through a list of image strings with a
 * ViewPager and CustomFieldImageAdapter, with a header counter such as 2 of 5. The builder sets
 * the list, start position and title, build fills a default title and creates the dialog, and show
 * displays it. The position field tracks the visible page and is read when the delete button is
 * clicked. confirmDelete asks for confirmation through OptionsDialog, and on yes it closes the
 * preview and has the activity remove that image.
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

import app.ui.adapters.CustomFieldImageAdapter;
import resources.Ids;
import resources.Layouts;
import resources.Strings;
import resources.Styles;

import com.mivalio.CheckOutActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.AppFlags;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * Shows enlarged image for preview
 */
public class ImagePreviewDialog {
    private static final String TAG = "a0";

    private Dialog dialog;
    private Activity activity;
    private Fragment fragment;

    private ArrayList<String> images = new ArrayList<>();
    private String title;
    private int position;

    private TextView titleView;
    private ViewPager viewPager;
    private CustomFieldImageAdapter adapter;

    /**
     * Turns the zero-based page into a one-based count. Position 2 with five images gives 3, then
     * the localized word for of, then 5, because 2 + 1 is added before the text is joined.
     */
    private void updateCounter(int position) {
        titleView.setText(position + 1 + " " + AppDataStore.getLocalizedString(activity, Strings.of) + " " + images.size());
    }

    private ImagePreviewDialog buildDialog() {
        try {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(Layouts.dialog_view_images);

            Window window = dialog.getWindow();
            // The window's own attributes are changed in place to dim what lies behind at 60
            // percent and to use the CustomDialog animations.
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

            // Deleting is offered only inside CheckOutActivity, because confirmDelete casts the
            // activity to that type.
            if (activity instanceof CheckOutActivity) {
                View delete = dialog.findViewById(Ids.rlDelete);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position field at click time, which onPageSelected keeps equal
                        // to the visible page.
                        confirmDelete(position);
                    }
                });
            }

            // Replaces the title set above with the counter for the starting page.
            updateCounter(position);

            viewPager = dialog.findViewById(Ids.vpImages);
            adapter = new CustomFieldImageAdapter(activity, images);
            viewPager.setAdapter(adapter);
            // The starting page is selected after the adapter supplies the items.
            viewPager.setCurrentItem(position);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateCounter(position);
                    // Keeps the field in step with the pager, so a delete targets the visible
                    // image.
                    ImagePreviewDialog.this.position = position;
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
     * Precondition: position indexes images and the activity is a CheckOutActivity.
     */
    public void confirmDelete(final int position) {
        // Throws if position is outside the list.
        String imageUrl = images.get(position);

        // On yes, the preview closes, the shared dataChanged flag is raised and the activity
        // removes the image at that index. On no, nothing happens and the preview stays open.
        new OptionsDialog.Builder(activity).withMessage(AppDataStore.getLocalizedString(activity, Strings.delete_this_image_text)).withListener(new OptionsDialog.ActionListener() {
            @Override
            public void performPositiveAction(int id, Bundle args) {
                dismiss();
                CheckOutActivity checkoutActivity = (CheckOutActivity) activity;
                AppFlags.dataChanged = true;
                checkoutActivity.removeImage(position);
            }

            @Override
            public void performNegativeAction(int id, Bundle args) {
            }
        }).create().show();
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
        private ImagePreviewDialog dialog = new ImagePreviewDialog();

        public Builder(Activity activity) {
            dialog.activity = activity;
        }

        public Builder(Fragment fragment) {
            dialog.activity = fragment.getActivity();
            dialog.fragment = fragment;
        }

        public ImagePreviewDialog build() {
            dialog.title = Utils.valueOrDefault(dialog.title, AppDataStore.getLocalizedString(dialog.activity, Strings.view_images_text));
            return dialog.buildDialog();
        }

        public Builder images(ArrayList<String> images) {
            // Stores the caller's list itself, which the adapter and counter then read.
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
