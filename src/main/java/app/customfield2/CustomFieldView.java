/*
 * Builds and drives the row view for one custom field inside a CheckOutActivity, shown either as a
 * dropdown spinner or as a checkbox depending on the field's data type string. The constructor
 * inflates the layout and finds the child views. bindView must then be called with a field before
 * any click or selection arrives, because both listeners read the field it stores. User actions
 * write straight back into that field: row clicks either toggle the value between "true" and
 * "false" or open the spinner, and spinner selections store the chosen allowed value.
 */
package app.customfield2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivalio.CheckOutActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.List;

import app.resource.ColorRes;
import app.resource.DimenIds;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class CustomFieldView implements CustomField2.Callback2, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Spinner spinner;
    private ImageView iconView;
    private TextView labelView, placeholderView;
    private final CheckOutActivity activity;
    private CustomField2 customField;
    private final String logTag = CustomFieldView.class.getSimpleName();
    private Context context;
    private View rootView;
    /**
     * Adapter position where 0 is the select prompt; it changes only when a value matches and is
     * not reset between bindView calls.
     */
    private int selectedIndex = 0;

    public CustomFieldView(Context context) {
        this.context = context;
        // The cast throws unless context is a CheckOutActivity; a null context returns early
        // and leaves every view null.
        this.activity = (CheckOutActivity) context;
        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the XML root's layout params are not applied; the caller adds the
        // rootView returned by bindView to its own container.
        rootView = layoutInflater.inflate(LayoutRes.layout_custom_field_checkbox, null);

        labelView = (TextView) rootView.findViewById(ViewIds.tvLabel);
        placeholderView = (TextView) rootView.findViewById(ViewIds.tvPlaceHolder);
        iconView = (ImageView) rootView.findViewById(ViewIds.vCustomFieldIcon);
        spinner = (Spinner) rootView.findViewById(ViewIds.spnCustomFieldValues);
        spinner.setVisibility(View.VISIBLE);
        // Clicks on the whole rlParent row arrive in onClick below.
        Utils.setOnClickListener(this, rootView.findViewById(ViewIds.rlParent));
    }

    /**
     * Data types other than "Dropdown" and "Checkbox" get only the read-only check, and a null
     * data type makes the string switch throw.
     */
    public View bindView(CustomField2 customField) {
        this.customField = customField;
        customField.setCallback(this);
        Resources resources = context.getResources();
        String dataType = customField.getDataType();
        switch (dataType) {
            case "Dropdown": {
                iconView.setBackgroundResource(DrawableRes.ic_icon_dropdown_closed);
                List<String> allowedValues = customField.getAllowValues();
                if (allowedValues != null) {
                    // first entry is the "select" prompt, followed by the allowed values
                    String[] allowedValuesArray = new String[allowedValues.size() + 1];
                    int i = 0;
                    allowedValuesArray[i] = AppDataStore.getLocalizedString(activity, StringRes.select_text);
                    ++i;
                    for (String allowedValue : allowedValues) {
                        allowedValuesArray[i] = allowedValue;
                        // Matching ignores case and surrounding spaces; a value " red " against
                        // allowed "Red" at list index 1 gives selectedIndex 2, since index 0 is
                        // the prompt. With duplicate matches the last one wins.
                        if (customField.getValue().toString().trim().equalsIgnoreCase(allowedValue.trim())) {
                            selectedIndex = i;
                        }
                        ++i;
                    }
                    final ArrayAdapter adapter = new ArrayAdapter(activity, LayoutRes.layout_custom_field_drop_down_list_item, allowedValuesArray);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(this);
                    Logger.logInfo("DropDown", "==" + customField.getValue().toString());
                    // Spinner delivers onItemSelected for this position, which writes the matched
                    // value, or "" for the prompt, back into the field.
                    spinner.setSelection(selectedIndex);

                }
                // Underscores become spaces and only the first letter stays upper case, so
                // "DELIVERY_NOTE" shows as "Delivery note"; an empty display name makes
                // substring(0, 1) throw.
                labelView.setText(customField.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                        + customField.getDisplayName().replace("_", " ").substring(1).toLowerCase());

            }
            break;
            case "Checkbox": {
                String checkedValue = "true";
                boolean isChecked = customField.getValue().toString().equalsIgnoreCase(checkedValue);
                // Tag records which drawable is shown so onClick can read the current state from
                // the view itself.
                iconView.setTag(isChecked ? DrawableRes.ic_icon_checkbox_ticked : DrawableRes.ic_icon_checkbox_unticked);
                iconView.setBackgroundResource(isChecked ? DrawableRes.ic_icon_checkbox_ticked : DrawableRes.ic_icon_checkbox_unticked);
                placeholderView.setTextColor(ContextCompat.getColor(context,isChecked ? ColorRes.primary_text_color : ColorRes.colorHint));
                placeholderView.setText(customField.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                        + customField.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.text_size_normal));
                labelView.setVisibility(View.GONE);
            }
            break;
        }
        // A disabled row gets no clicks, so a read-only field can neither be toggled nor opened.
        if (customField.isReadOnly()) {
            rootView.findViewById(ViewIds.rlParent).setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        AppConfigUtils.debugFlag= true;
        if (v.getId() == ViewIds.rlParent) {
            String dataType = customField.getDataType();
            switch (dataType) {
                case "Dropdown":
                    spinner.performClick();
                    break;
                case "Checkbox":
                    // Depends on the tag bindView set; on a checkbox row that was never bound,
                    // getTag returns null and this call throws.
                    if (iconView.getTag().equals(DrawableRes.ic_icon_checkbox_ticked)) {
                        iconView.setTag(DrawableRes.ic_icon_checkbox_unticked);
                        iconView.setBackgroundResource(DrawableRes.ic_icon_checkbox_unticked);
                        placeholderView.setTextColor(ContextCompat.getColor(context,ColorRes.colorHint));
                        // Stored as the strings "false" and "true", the same form bindView
                        // compares against when rebinding.
                        customField.setValue("false");
                    } else {
                        iconView.setTag(DrawableRes.ic_icon_checkbox_ticked);
                        iconView.setBackgroundResource(DrawableRes.ic_icon_checkbox_ticked);
                        placeholderView.setTextColor(ContextCompat.getColor(context,ColorRes.primary_text_color));
                        customField.setValue("true");
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
       // Position 0 is the prompt and maps to an empty value; other positions shift by one into
       // allowValues, so position 3 stores allowValues.get(2).
       customField.setValue((position == 0 ? "" : customField.getAllowValues().get(position - 1)));
       // Shows the localized prompt when the value is empty, otherwise the chosen value.
       placeholderView.setText((customField.getValue().toString().isEmpty() ? AppDataStore.getLocalizedString(activity, StringRes.select_text) : customField.getValue().toString()));
    }

    /**
     * Nothing changes here; the field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
