/*
 * Shows a product's long description under the product name, both read from the launching intent's
 * extras, with a back control that calls onBackPressed.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.ViewIds;

public class LongDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView headingView;
    private TextView longDescriptionView;

    private void bindViews() {

        backLayout = (RelativeLayout) findViewById(ViewIds.rlBack);
        headingView = (TextView) findViewById(ViewIds.tvHeading);
        longDescriptionView = (TextView) findViewById(ViewIds.tvLongDescription);

        Utils.setOnClickListener(this, backLayout);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.rlBack) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_long_description);
        bindViews();
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("EXTRA_LONG_DESCRIPTION")) {
            // Each literal backslash followed by n in the text becomes a real line break. The
            // heading is set only when a description extra is present.
            longDescriptionView.setText(bundle.getString("EXTRA_LONG_DESCRIPTION").replace("\\n", "\n"));
            headingView.setText(bundle.getString("EXTRA_PRODUCT_NAME"));
        }
    }
}
