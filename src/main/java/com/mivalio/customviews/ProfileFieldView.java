/*
 * Renders one profile field from SignupTemplateData and writes edits back into that data object. A
 * field shows as a checkbox row, or as a spinner listing Dropdown values or Single-Select
 * allowed-value names. The constructor inflates the shared row layout, and the editable flag
 * decides whether the row takes taps; bind then sets up the row by data type and disables it again
 * for read-only data. onClick toggles the checkbox state kept in the icon's tag or opens the
 * spinner. onItemSelected maps the spinner position back to the same list that bind used.
 */
package com.mivalio.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivalio.R;
import com.mivalio.ProfileActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.userdata.Dropdown;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.models.userdata.SingleSelect;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.List;

public class ProfileFieldView implements SignupTemplateData.Listener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final String tag = ProfileFieldView.class.getSimpleName();
    private final ProfileActivity activity;
    View topDivider;
    View bottomDivider;
    private View rootView;
    private TextView labelView;
    private TextView placeholderView;
    private ImageView iconView;
    private ImageView iconEndView;
    private Spinner spinner;
    /**
     * Spinner position to preselect; 0 is the prompt entry and remains when no option matches.
     */
    private int selectedIndex = 0;
    private SignupTemplateData data;
    private Context context;

    /**
     * The context must be a ProfileActivity or the cast throws; a null context returns before
     * inflation and leaves every view null. editable only sets whether the row and placeholder are
     * enabled. Read-only data disables the row again in bind whatever editable said.
     */
    public ProfileFieldView(Context context, boolean editable) {
        this.context = context;
        activity = (ProfileActivity) context;
        if (activity == null) {
            return;
        }
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_field_checkbox, null);
        labelView = (TextView) rootView.findViewById(R.id.tvLabel);
        topDivider = rootView.findViewById(R.id.vwTop);
        bottomDivider = rootView.findViewById(R.id.vwBottom);
        topDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.VISIBLE);
        placeholderView = (TextView) rootView.findViewById(R.id.tvPlaceHolder);
        iconView = (ImageView) rootView.findViewById(R.id.vCustomFieldIcon);
        iconEndView = (ImageView) rootView.findViewById(R.id.vCustomFieldIconEnd);
        spinner = (Spinner) rootView.findViewById(R.id.spnCustomFieldValues);
        spinner.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rlParent).setEnabled(false);
        if (editable) {
            placeholderView.setEnabled(true);
            rootView.findViewById(R.id.rlParent).setEnabled(true);
        } else {
            placeholderView.setEnabled(false);
            rootView.findViewById(R.id.rlParent).setEnabled(false);
        }
        Utils.setOnClickListener(this, rootView.findViewById(R.id.rlParent));
    }

    /**
     * Stores the data and registers as its listener before configuring by type. Types other than
     * Dropdown, Single-Select and Checkbox get only the read-only check. An empty display name
     * makes substring throw.
     */
    public View bind(SignupTemplateData data) {
        this.data = data;
        data.setListener(this);
        switch (data.getDataType()) {
            case "Dropdown":
            case "Single-Select":
                // Dropdown and Single-Select share the spinner path and the closed-dropdown icon
                // at the row's end; they differ only in which list supplies the option text.
                iconEndView.setBackgroundResource(R.drawable.ic_icon_dropdown_closed1);
                List<Dropdown> dropdown = null;
                List<SingleSelect> singleSelect = null;
                String[] userSpecifiedDropDown = null;
                // Dropdown takes option text from getValue. When the matching list is null,
                // userSpecifiedDropDown stays null and no adapter is set, so the spinner stays
                // empty.
                if (data.getDataType().equals("Dropdown") && data.getDropdown() != null) {
                    dropdown = data.getDropdown();
                    userSpecifiedDropDown = new String[dropdown.size() + 1];
                    userSpecifiedDropDown[0] = AppDataStore.getLocalizedString(activity, R.string.select_text);

                    for (int i = 0; i < dropdown.size(); i++) {
                        final String value = dropdown.get(i).getValue();
                        userSpecifiedDropDown[i + 1] = value;
                        if (data.getData().toString().trim().equalsIgnoreCase(value.trim())) {
                            selectedIndex = i + 1;
                        }
                    }
                } else if (data.getDataType().equals("Single-Select") && data.getAllowedvalues() != null) {
                    singleSelect = data.getAllowedvalues();
                    userSpecifiedDropDown = new String[singleSelect.size() + 1];
                    userSpecifiedDropDown[0] = AppDataStore.getLocalizedString(activity, R.string.select_text);

                    for (int i = 0; i < singleSelect.size(); i++) {
                        final String value = singleSelect.get(i).getName();
                        userSpecifiedDropDown[i + 1] = value;
                        if (data.getData().toString().trim().equalsIgnoreCase(value.trim())) {
                            selectedIndex = i + 1;
                        }
                    }
                }
                if (userSpecifiedDropDown != null) {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, R.layout.layout_custom_field_drop_down_list_item, userSpecifiedDropDown);
                    spinner.setAdapter(dataAdapter);
                    spinner.setOnItemSelectedListener(this);
                    // The listener is already attached, so when the spinner reports this position,
                    // onItemSelected writes the option's own text back into the data.
                    spinner.setSelection(selectedIndex);
                }
                // The label is the display name with underscores as spaces, the first letter
                // upper-case and the rest lower-case; first_NAME gives First name.
                labelView.setText(data.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + data.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                break;
            case "Checkbox":
                // Only the text true, case ignored, shows as ticked; any other value, empty
                // included, does not.
                boolean b = data.getData().toString().equalsIgnoreCase("true");
                // The drawable id is kept as the tag, and onClick reads it to decide which way to
                // toggle.
                iconView.setTag(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                iconView.setBackgroundResource(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, b ? R.color.primary_text_color : R.color.colorHint));
                placeholderView.setText(data.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + data.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                placeholderView.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_normal));
                labelView.setVisibility(View.GONE);
                break;
        }
        // Applied after the editable setting, so read-only data wins and the row ignores taps.
        if (data.isReadOnly()) {
            rootView.findViewById(R.id.rlParent).setEnabled(false);
        }
        return rootView;
    }

    /**
     * Returns this holder object; the inflated View is what bind returns.
     */
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Sets the shared static AppConfigUtils.debugFlag on every click, before the id check.
        AppConfigUtils.debugFlag = true;
        if (view.getId() == R.id.rlParent) {
            switch (data.getDataType()) {
                case "Checkbox":
                    if (iconView.getTag().equals(R.drawable.ic_icon_checkbox_ticked)) {
                        iconView.setTag(R.drawable.ic_icon_checkbox_unticked);
                        iconView.setBackgroundResource(R.drawable.ic_icon_checkbox_unticked);
                        placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorHint));
                        data.setData("false");
                    } else {
                        iconView.setTag(R.drawable.ic_icon_checkbox_ticked);
                        iconView.setBackgroundResource(R.drawable.ic_icon_checkbox_ticked);
                        placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_text_color));
                        data.setData("true");
                    }
                    break;
                case "Dropdown":
                case "Single-Select":
                    // Both list types just open the spinner; the pick is stored later by
                    // onItemSelected.
                    spinner.performClick();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads from the list that matches the data type, so position i maps to element i - 1; for
        // Single-Select, position 1 stores the first allowed value's name. Position 0, the prompt,
        // clears the data.
        if (data.getDataType().equals("Dropdown")) {
            data.setData(i == 0 ? "" : data.getDropdown().get(i - 1).getValue());
        } else {
            data.setData(i == 0 ? "" : data.getAllowedvalues().get(i - 1).getName());
        }
        // The placeholder echoes the stored value, or the localized prompt when the data is empty.
        placeholderView.setText(data.getData().toString().isEmpty() ? AppDataStore.getLocalizedString(activity, R.string.select_text) : data.getData().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
