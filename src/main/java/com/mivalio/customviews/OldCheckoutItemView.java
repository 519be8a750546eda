/*
 * Renders one checkout Item as a checkbox row or a dropdown spinner and writes changes back into
 * the Item, with the same row logic as CheckoutItemView. The difference is that each click sets
 * AppConfigUtils.debugFlag to false instead of true. The constructor inflates the row once, and
 * bind must run before any tap, since the handlers read the stored item. The icon's tag carries
 * the checkbox state. For a dropdown, spinner position 0 is a localized prompt meaning empty data.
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
import com.mivalio.CheckOutActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.userdata.Dropdown;
import com.mivalio.models.userdata.Item;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.util.List;

public class OldCheckoutItemView implements Item.Listener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final String tag = OldCheckoutItemView.class.getSimpleName();
    private final CheckOutActivity activity;
    private View rootView;
    private TextView labelView;
    private TextView placeholderView;
    private ImageView iconView;
    private Spinner spinner;
    /**
     * Position to preselect in the spinner; it stays 0, the prompt, when no option matches the
     * data.
     */
    private int selectedIndex = 0;
    private Item item;
    private Context context;

    public OldCheckoutItemView(Context context) {
        this.context = context;
        // The context must be a CheckOutActivity, or the cast throws ClassCastException. A null
        // context returns early with no views, so a later bind fails.
        activity = (CheckOutActivity) context;
        if (activity == null) {
            return;
        }
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_field_checkbox, null);
        labelView = (TextView) rootView.findViewById(R.id.tvLabel);
        placeholderView = (TextView) rootView.findViewById(R.id.tvPlaceHolder);
        iconView = (ImageView) rootView.findViewById(R.id.vCustomFieldIcon);
        spinner = (Spinner) rootView.findViewById(R.id.spnCustomFieldValues);
        spinner.setVisibility(View.VISIBLE);
        Utils.setOnClickListener(this, rootView.findViewById(R.id.rlParent));
    }

    /**
     * Stores the item, registers as its listener and sets up the row by data type. Other types are
     * left unconfigured apart from the read-only check. An empty display name makes substring
     * throw.
     */
    public View bind(Item item) {
        this.item = item;
        item.setListener(this);
        switch (item.getDataType()) {
            case "Checkbox":
                // Ticked only when the data reads true, ignoring case; anything else, empty
                // included, is unticked.
                boolean b = item.getData().toString().equalsIgnoreCase("true");
                // The tag records which drawable is shown, and onClick relies on it to decide the
                // next state.
                iconView.setTag(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                iconView.setBackgroundResource(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, b ? R.color.primary_text_color : R.color.colorHint));
                // Display name with underscores as spaces, first letter upper-cased
                placeholderView.setText(item.getDisplayName().replace("_", " ").substring(0,1).toUpperCase()+item.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                placeholderView.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_normal));
                labelView.setVisibility(View.GONE);
                break;
            case "Dropdown":
                iconView.setBackgroundResource(R.drawable.ic_icon_dropdown_closed);
                List<Dropdown> dropdowns = item.getDropdown();
                if (dropdowns != null) {
                    // Room for the prompt at index 0 plus every option shifted up by one.
                    String[] list = new String[dropdowns.size() + 1];
                    list[0] = AppDataStore.getLocalizedString(activity, R.string.select_text);

                    for (int i = 0; i < dropdowns.size(); i++) {
                        final String value = dropdowns.get(i).getValue();
                        list[i + 1] = value;
                        // Comparison trims both sides and ignores case. With options Small and
                        // Large and data "large ", selectedIndex is 2.
                        if (item.getData().toString().trim().equalsIgnoreCase(value.trim())) {
                            selectedIndex = i + 1;
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, R.layout.layout_custom_field_drop_down_list_item, list);
                    spinner.setAdapter(dataAdapter);
                    spinner.setOnItemSelectedListener(this);
                    Logger.logInfo("DropDown", "==" + item.getData().toString());
                    // Set after the listener is attached, so the reported position makes
                    // onItemSelected write the option's exact text back into the item.
                    spinner.setSelection(selectedIndex);
                }
                // Display name with underscores as spaces, first letter upper-cased
                labelView.setText(item.getDisplayName().replace("_", " ").substring(0,1).toUpperCase()+item.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                break;
        }

        // A read-only item leaves the row disabled, so its taps do not reach onClick.
        if (item.isReadOnly()) {
            rootView.findViewById(R.id.rlParent).setEnabled(false);
        }

        return rootView;
    }

    /**
     * Hands back this holder object, not an Android View.
     */
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Clears the shared static AppConfigUtils.debugFlag on each click, whatever view was
        // tapped.
        AppConfigUtils.debugFlag = false;
        if (view.getId() == R.id.rlParent) {
            switch (item.getDataType()) {
                case "Checkbox":
                    // Compares the Integer tag with the ticked drawable id to know the current
                    // state before flipping it.
                    if (iconView.getTag().equals(R.drawable.ic_icon_checkbox_ticked)) {
                        iconView.setTag(R.drawable.ic_icon_checkbox_unticked);
                        iconView.setBackgroundResource(R.drawable.ic_icon_checkbox_unticked);
                        placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorHint));
                        item.setData("false");
                    } else {
                        iconView.setTag(R.drawable.ic_icon_checkbox_ticked);
                        iconView.setBackgroundResource(R.drawable.ic_icon_checkbox_ticked);
                        placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_text_color));
                        item.setData("true");
                    }
                    break;
                case "Dropdown":
                    // Opens the spinner; the selection itself is handled in onItemSelected.
                    spinner.performClick();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i maps to option i - 1, and position 0, the prompt, stores an empty string.
        item.setData(i == 0 ? "" : item.getDropdown().get(i - 1).getValue());
        // Shows the chosen value, or the localized prompt text once the data is empty.
        placeholderView.setText(item.getData().toString().isEmpty() ? AppDataStore.getLocalizedString(activity, R.string.select_text) : item.getData().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
