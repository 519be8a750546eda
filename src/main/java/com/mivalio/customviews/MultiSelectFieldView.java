package com.mivalio.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivalio.models.ProductCatalogueData.CustomField;

import java.util.ArrayList;

/**
 * The multi-select fields of a product (its amenities), one row each.
 */
public class MultiSelectFieldView {

    private final Activity activity;

    public MultiSelectFieldView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when there are no fields.
     */
    public View bind(ArrayList<CustomField> fields) {
        if (fields == null || fields.isEmpty()) {
            return null;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (CustomField field : fields) {
            root.addView(new CustomFieldView2(activity, field.getDataType()).bind(activity, field));
        }
        return root;
    }
}
