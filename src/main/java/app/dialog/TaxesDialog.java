/*
 * Builds a bottom sheet listing tax entries through TaxListAdapter, to be shown later with show.
 * The builder takes the host and the tax list. build sets title and message defaults and calls
 * createDialog, which inflates the layout, fills the header and list, and leaves the sheet
 * dismissed.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TaxListAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class TaxesDialog {
    private static final String TAG = "p";

    private Activity activity;
    private String title;
    private String message;
    private ArrayList taxes;
    private boolean dismissed = false;

    private BottomSheetDialog bottomSheetDialog;

    public static class TaxesDialogBuilder {
        private TaxesDialog dialog;

        public TaxesDialogBuilder(Activity activity) {
            this.dialog = new TaxesDialog();
            this.dialog.activity = activity;
        }

        public TaxesDialogBuilder(Fragment fragment) {
            this.dialog = new TaxesDialog();
            this.dialog.activity = fragment.getActivity();
        }

        private String getString(int resId) {
            return AppDataStore.getLocalizedString(dialog.activity, resId);
        }

        public TaxesDialog build() {
            // Neither default is read by createDialog; the header text comes from tax_calculation.
            this.dialog.title = Utils.valueOrDefault(this.dialog.title, "");
            this.dialog.message = Utils.valueOrDefault(this.dialog.message, getString(app.resource.StringRes.are_you_sure_text));
            return this.dialog.createDialog();
        }

        /**
         * The list is handed to TaxListAdapter as is; without this call the adapter gets null.
         */
        public TaxesDialogBuilder withTaxes(ArrayList taxes) {
            this.dialog.taxes = taxes;
            return this;
        }

    }

    private TaxesDialog createDialog() {
        try {
            bottomSheetDialog = new BottomSheetDialog(activity, app.resource.StyleRes.BottomSheetDialogTheme);
            View dialogLayout = activity.getLayoutInflater().inflate(app.resource.LayoutRes.dialog_taxes_list, null);
            bottomSheetDialog.setContentView(dialogLayout);
            // The sheet is shown before the views are looked up and the list attached, and
            // dismissed at the end, so it is hidden when build returns.
            bottomSheetDialog.show();

            ((TextView) bottomSheetDialog.findViewById(app.resource.ViewIds.tvTitle)).setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.tax_calculation));
            RecyclerView rvTax = bottomSheetDialog.findViewById(app.resource.ViewIds.rvTaxes);
            rvTax.setLayoutManager(new LinearLayoutManager(activity));
            rvTax.setAdapter(new TaxListAdapter(taxes));
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            Utils.logException(e);
            Logger.logDebug(TAG, "OPTIONS DIALOG: " + e.getMessage());
        }
        return this;
    }

    public void show() {
        try {
            // Silently does nothing without a host or a created sheet; exceptions from show are
            // swallowed.
            if (activity == null || bottomSheetDialog == null) {

            } else {
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
