/*
 * Shows a modal list of unavailable products from UnavailableProductData and reports back when the
 * user taps the done text. The constructor sets the content layout first. setupWindow then sizes
 * the window, and setupViews binds the views, fills localized labels and attaches
 * UnavailableProductsAdapter. onDoneClicked notifies DoneListener and then dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.UnavailableProductsAdapter;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.UnavailableProductData.UnavailableProductData;

public class UnavailableProductsDialog extends Dialog {
    RecyclerView productList;
    TextView doneText;
    TextView availabilityText;
    TextView productNameHeading;
    TextView headingText;
    private UnavailableProductData productData;
    private DoneListener listener;
    Activity activity;

    /**
     * context backs the Dialog itself, while activity is used for localized strings and the
     * adapter.
     */
    public UnavailableProductsDialog(Context context, UnavailableProductData productData, Activity activity, DoneListener listener) {
        super(context);
        // Must precede setupViews, whose findViewById calls look inside this layout.
        setContentView(app.resource.LayoutRes.layout_unavailable_products_dialog);
        this.productData = productData;
        this.activity = activity;
        this.listener = listener;
        setupWindow();
        setupViews();
    }

    private void setupViews() {
        // Back press and outside touches cannot close it, so doneText is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        productList = findViewById(app.resource.ViewIds.productListRV);
        doneText = findViewById(app.resource.ViewIds.doneTV);
        availabilityText = findViewById(app.resource.ViewIds.availabilityTV);
        productNameHeading = findViewById(app.resource.ViewIds.productNameHeadingTV);
        headingText = findViewById(app.resource.ViewIds.headingTV);

        doneText.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.back));
        // Every occurrence of PRODUCT_PRODUCT in the localized text is replaced with the
        // terminology's product word.
        productNameHeading.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.product_name).replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct()));
        headingText.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.product_not_available).replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct()));
        availabilityText.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.availability));

        // getUnavailableProducts supplies the rows, so productData must be non-null here.
        UnavailableProductsAdapter unavailableProductsAdapter = new UnavailableProductsAdapter(activity, productData.getUnavailableProducts());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        productList.setLayoutManager(linearLayoutManager);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(unavailableProductsAdapter);
        doneText.setOnClickListener(v -> onDoneClicked(v));
    }

    private void onDoneClicked(View view) {
        // The listener runs before dismiss; with a null listener the tap just closes the dialog.
        if (listener != null) {

            listener.onDone();

        }
        dismiss();
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Centered, full width and as tall as its content; the transparent background leaves only
        // the layout's own drawing visible.
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(wlp);
    }

    /**
     * Callback for the done tap, invoked before the dialog is dismissed.
     */
    public interface DoneListener {
        public void onDone();
    }
}
