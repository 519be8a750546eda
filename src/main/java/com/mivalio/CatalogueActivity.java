/*
 * Shows a screen for choosing how to add to the catalogue, with a back control and two buttons.
 * The heading is fixed text. One button's label is built from the stored product terminology. The
 * category-and-product button is shown or hidden from a stored user setting. Both buttons lead to
 * the same add-product screen through the navigator helper.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.ActivityNavigator;

public class CatalogueActivity extends BaseActivity {

    private TextView headingView;
    private RelativeLayout backLayout;
    private Button categoryAndProductButton, productOnlyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_catalogue);
        categoryAndProductButton = (Button) findViewById(ViewIds.btnCategoryAndProd);
        productOnlyButton = (Button) findViewById(ViewIds.btnProductOnly);
        // The label is the terminology's product word, then a space, then the localized "only"
        // text, so it follows whatever product term is stored.
        productOnlyButton.setText(AppDataStore.getTerminology().getProduct() + " " + getStrings(StringRes.only_text));
        backLayout = (RelativeLayout) findViewById(ViewIds.rlBack);
        headingView = (TextView) findViewById(ViewIds.tvHeading);
        headingView.setText(StringRes.add_catalogue);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // A stored product view of exactly 1 hides this button and leaves only the product-only
        // choice; any other value shows it.
        categoryAndProductButton.setVisibility(AppDataStore.getUserDataDatum().getProductView()==1?View.GONE:View.VISIBLE);
        categoryAndProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call and the product-only button's call pass the same arguments, so the two
                // buttons differ only in their labels and visibility.
                ActivityNavigator.startActivityOptionalFinish(CatalogueActivity.this, AddProductActivity.class, null, true);
            }
        });
        productOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityOptionalFinish(CatalogueActivity.this, AddProductActivity.class, null, true);

            }
        });
    }
}
