/*
 * Shows a bottom sheet that lists the given items through StoreAdapter and reports a tapped item
 * to an ItemSelectListener. The nested Builder collects the host activity, listener, items and
 * title into one ListDialog instance. create() fills in defaults and calls buildDialog(), which
 * inflates, shows and wires the sheet in a single pass. The listener comes from the activity or
 * fragment given to the Builder when it implements ItemSelectListener, and setListener replaces
 * it. show() only displays again a sheet that buildDialog already made.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StoreAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class ListDialog {
    private static final String TAG = "k";
    private BottomSheetDialog dialog;
    private Activity activity;
    private String title, message;
    private ArrayList items;
    private ItemSelectListener listener;
    private boolean cancelable = false;

    /**
     * Any failure here is logged and swallowed, and this is still returned, so dialog may be null
     * or half set up; show() checks for that.
     */
    private ListDialog buildDialog() {
        try {

            dialog = new BottomSheetDialog(activity, StyleRes.BottomSheetDialogTheme);
            View layout = activity.getLayoutInflater().inflate(LayoutRes.dialog_options_list, null);

            dialog.setContentView(layout);

            dialog.show();

            // The title view first gets the localized info string and later this.title, so the
            // text left showing is the Builder title, which create() turns into an empty string
            // when none was set.
            TextView tvTitle = (TextView) dialog.findViewById(ViewIds.tvTitle);
            tvTitle.setText(AppDataStore.getLocalizedString(activity, StringRes.info));
            RecyclerView rvStoresD2c = (RecyclerView) dialog.findViewById(ViewIds.rvStoresD2c);
            rvStoresD2c.setLayoutManager(new LinearLayoutManager(activity));
            final StoreAdapter adapter = new StoreAdapter(items, new StoreAdapter.OnStoreClickListener() {
                @Override
                public void onStoreSelected(Datum model, int position) {

                    // With no listener a tap does nothing and the sheet stays open; with one, the
                    // listener runs first and the sheet is hidden after it.
                    if (listener != null) {
                        listener.onItemSelected(model, position);
                        dialog.hide();
                    }

                }
            });
            rvStoresD2c.setAdapter(adapter);


            tvTitle.setText(this.title);

        } catch (Exception e) {
            Utils.logException(e);
            Logger.logDebug(TAG, "OPTIONS DIALOG: " + e.getMessage());
        }

        return this;
    }

    public void show() {
        try {
            if (activity != null && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public static class Builder {
        private ListDialog dialog = new ListDialog();

        public Builder(Activity activity) {
            dialog.activity = activity;
            // An activity that implements ItemSelectListener becomes the default receiver, and a
            // later setListener call overrides it.
            if (activity instanceof ItemSelectListener) {
                dialog.listener = (ItemSelectListener) activity;
            }

        }

        public Builder(Fragment fragment) {
            dialog.activity = fragment.getActivity();
            if (fragment instanceof ItemSelectListener) {
                dialog.listener = (ItemSelectListener) fragment;
            }
        }


        private String getString(int id) {
            return AppDataStore.getLocalizedString(dialog.activity, id);
        }

        /**
         * buildDialog already shows the sheet, so setters called after create() do not change it.
         */
        public ListDialog create() {
            dialog.title = Utils.valueOrDefault(dialog.title, "");
            dialog.message = Utils.valueOrDefault(dialog.message, getString(StringRes.are_you_sure_text));

            return dialog.buildDialog();
        }


        public Builder setListener(ItemSelectListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setItems(ArrayList items) {
            dialog.items = items;
            return this;
        }


        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

    }

    public interface ItemSelectListener {
        void onItemSelected(Datum model, int position);
    }
}
