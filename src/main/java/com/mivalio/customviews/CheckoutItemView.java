/*
 * Renders one checkout Item as either a tappable checkbox row or a spinner-backed dropdown, and
 * writes the user's changes back into that Item. The constructor inflates the shared row layout
 * once. bind must run before any tap, because onClick and onItemSelected read the stored item.
 * Checkbox state lives in the icon's tag, which bind seeds from the data and onClick flips.
 * Dropdown state lives in the spinner, whose position 0 is a localized prompt that maps to empty
 * data.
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

public class CheckoutItemView implements Item.Listener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final String tag = CheckoutItemView.class.getSimpleName();
    private final CheckOutActivity activity;
    private View rootView;
    private TextView labelView;
    private TextView placeholderView;
    private ImageView iconView;
    private Spinner spinner;
    /**
     * Spinner position to preselect; 0 is the prompt entry, so data that matches no option leaves
     * the prompt shown.
     */
    private int selectedIndex = 0;
    private Item item;
    private Context context;

    public CheckoutItemView(Context context) {
        this.context = context;
        // Works only when the context is a CheckOutActivity; any other class throws on the
        // cast. A null context skips inflation, leaving every view null.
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
     * Registers this object as the item's listener, then sets up the row by data type. Any type
     * other than Checkbox or Dropdown only gets the read-only check. An empty display name makes
     * the substring calls throw StringIndexOutOfBoundsException.
     */
    public View bind(Item item) {
        this.item = item;
        item.setListener(this);
        switch (item.getDataType()) {
            case "Checkbox":
                // Only the text true, in any case, counts as ticked; any other value, including an
                // empty one, shows unticked.
                boolean b = item.getData().toString().equalsIgnoreCase("true");
                // The drawable id is kept as the tag so onClick can read the current state back
                // without asking the item.
                iconView.setTag(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                iconView.setBackgroundResource(b ? R.drawable.ic_icon_checkbox_ticked : R.drawable.ic_icon_checkbox_unticked);
                placeholderView.setTextColor(androidx.core.content.ContextCompat.getColor(context, b ? R.color.primary_text_color : R.color.colorHint));
                // Display name with underscores as spaces, first letter upper-cased
                placeholderView.setText(item.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + item.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                placeholderView.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_normal));
                labelView.setVisibility(View.GONE);
                break;
            case "Dropdown":
                iconView.setBackgroundResource(R.drawable.ic_icon_dropdown_closed);
                List<Dropdown> dropdowns = item.getDropdown();
                if (dropdowns != null) {
                    // One slot more than the options: index 0 holds the prompt, and option i sits
                    // at index i + 1.
                    String[] list = new String[dropdowns.size() + 1];
                    list[0] = AppDataStore.getLocalizedString(activity, R.string.select_text);

                    for (int i = 0; i < dropdowns.size(); i++) {
                        final String value = dropdowns.get(i).getValue();
                        list[i + 1] = value;
                        // Matching ignores case and surrounding spaces. With options Red and Blue
                        // and data " blue", selectedIndex becomes 2.
                        if (item.getData().toString().trim().equalsIgnoreCase(value.trim())) {
                            selectedIndex = i + 1;
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, R.layout.layout_custom_field_drop_down_list_item, list);
                    spinner.setAdapter(dataAdapter);
                    spinner.setOnItemSelectedListener(this);
                    Logger.logInfo("DropDown", "==" + item.getData().toString());
                    // The listener is attached first, so when the spinner reports this position,
                    // onItemSelected stores the option's own text; " blue" would become Blue.
                    spinner.setSelection(selectedIndex);
                }

                // Display name with underscores as spaces, first letter upper-cased
                labelView.setText(item.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + item.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                break;
        }

        // Disabling the row keeps taps from reaching onClick; nothing in this class enables it
        // again.
        if (item.isReadOnly()) {
            rootView.findViewById(R.id.rlParent).setEnabled(false);
        }

        return rootView;
    }

    /**
     * Returns this holder object rather than the inflated View; the View comes from bind.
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
            switch (item.getDataType()) {
                case "Checkbox":
                    // The tag holds an Integer drawable id, and equals against the autoboxed id
                    // tells ticked from unticked.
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
                    // For a dropdown, a tap on the row only opens the spinner; the choice arrives
                    // later through onItemSelected.
                    spinner.performClick();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the prompt and clears the data. Position 2, for example, stores
        // getDropdown().get(1), the second option.
        item.setData(i == 0 ? "" : item.getDropdown().get(i - 1).getValue());
        placeholderView.setText(item.getData().toString().isEmpty() ? AppDataStore.getLocalizedString(activity, R.string.select_text) : item.getData().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
