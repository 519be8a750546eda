/*
 * Builds one label-and-value row for a product custom field. The constructor inflates one of two
 * layouts based on the data type and finds the label and value text views. `bind` then formats the
 * value for the field's data type, sets the label from its display name and returns the same
 * inflated root view. Pass the constructor the type of the field later bound, so the layout
 * matches the formatting. A TextArea value is not shown inline; instead an underlined link opens a
 * dialog holding the full value.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.SignUpDialog;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.ProductCatalogueData.CustomField;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.AppConfigUtils;

import java.util.ArrayList;

public class CustomFieldView2 {
    private final String tag = CustomFieldView2.class.getSimpleName();
    private View rootView;
    private TextView valueView, labelView;
    private CustomField customField;
    Context context;

    /**
     * `equals` is called on `dataType`, so a null type throws `NullPointerException`. The layout
     * is inflated with no parent, so the caller must attach the returned view.
     */
    public CustomFieldView2(Context context, String dataType) {
        this.context = context;
        // Multi-select, text and number fields share the multiselect layout; all other types use the text layout
        if (dataType.equals("Multi-Select") || dataType.equals("Text") || dataType.equals("Number")) {
            this.rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(app.resource.LayoutRes.custom_field_pdp_multiselect, null);

        } else {
            this.rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(app.resource.LayoutRes.custom_field_pdp_text, null);

        }
        labelView = (TextView) rootView.findViewById(app.resource.ViewIds.tvCustomFieldLabel);
        valueView = (TextView) rootView.findViewById(app.resource.ViewIds.tvCustomFieldValue);
    }

    /**
     * Every call writes into the views created by the constructor and returns that same root view.
     * An empty display name makes `substring(0, 1)` throw `StringIndexOutOfBoundsException`.
     */
    public View bind(final Activity activity, final CustomField customField) {
        this.customField = customField;
        switch (customField.getDataType()) {
            case "Multi-Select":
                ArrayList<String> listItem = new ArrayList<>();
                String values = "";
                try {
                    // A value that is not an `ArrayList` throws `ClassCastException`, which is
                    // caught and leaves the value blank. A null value passes the cast and is
                    // skipped by the null check below.
                    listItem = (ArrayList<String>) customField.getValue();
                } catch (Exception e) {
                    listItem = new ArrayList<String>();
                }

                if (listItem != null) {
                    for (int i = 0; i < listItem.size(); i++) {
                        // Two tabs follow each item, trailing ones included, so ["Red", "Blue"]
                        // becomes "Red\t\tBlue\t\t".
                        values = values + listItem.get(i) + "\t\t";
                    }
                }
                valueView.setText(values);
                break;
            case "Number":
                // Concatenating with an empty string shows a null value as the text "null" instead
                // of throwing.
                valueView.setText(customField.getValue() + "");
                break;
            case "Date-Time":
            case "Datetime-Future":
            case "Datetime-Past":
                // Date-time types use the configured display format, plain date types a fixed
                // constant, and time the configured time pattern. For all of these, a null value
                // throws on `toString`.
                valueView.setText(DateFormatter.getInstance().formatDate(customField.getValue().toString(), AppConfigUtils.getDisplayDateFormat()));
                break;
            case "Date":
            case "Date-Today":
            case "Date-Future":
            case "Date-Past":
                valueView.setText(DateFormatter.getInstance().formatDate(customField.getValue().toString(), AppConstants.DATE_FORMAT));
                break;
            case "Time":
                valueView.setText(DateFormatter.getInstance().formatDate(customField.getValue().toString(), AppConfigUtils.getTimePattern()));
                break;
            case "TextArea":
                // The localized link text is underlined along its whole length and coloured with
                // the accent colour.
                String str = AppDataStore.getLocalizedString(activity, app.resource.StringRes.read);
                SpannableString content = new SpannableString(str);
                content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                valueView.setText(content);
                valueView.setTextColor(context.getResources().getColor(app.resource.ColorRes.colorAccent));
                valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title replaces underscores with spaces, uppercases the first
                        // character and lowercases the rest, so "DELIVERY_NOTE" becomes "Delivery
                        // note". Confirming the dialog does nothing more.
                        new SignUpDialog.Builder(activity)
                                .withTitle(customField.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + customField.getDisplayName().replace("_", " ").substring(1).toLowerCase())
                                .withMessage(customField.getValue() + "")
                                .withListener(new SignUpDialog.Listener() {
                                    @Override
                                    public void onConfirm(int id, Bundle extras) {

                                    }
                                })
                                .create().show();
                    }
                });
                break;

            default:
                valueView.setText(customField.getValue() + "");
                break;
        }
        // The label uses the same capitalization as the TextArea dialog title.
        labelView.setText(customField.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + customField.getDisplayName().replace("_", " ").substring(1).toLowerCase());
        return rootView;
    }
}
