/*
 * Builds one signup-form row from a SignupTemplateData entry and keeps the user's choice written
 * back into that entry. The constructor inflates the row and finds its views. bindTemplate then
 * fills them according to the template's data type and returns the row. The click and spinner
 * callbacks write each change back through setData. Dropdown and Single-Select rows use a spinner
 * whose first entry is a localized prompt, while Checkbox rows keep their state in the start
 * icon's tag. bindTemplate must run before any click or selection, because both handlers read the
 * template it stores.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

public class CustomFieldView implements SignupTemplateData.Listener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private final String logTag = CustomFieldView.class.getSimpleName();
    private View rootView;
    private TextView labelView; //NOSONAR
    private TextView placeHolderView; //NOSONAR
    private ImageView iconStartView;
    private ImageView iconEndView;
    private Context context;
    View topDivider, bottomDivider;
    private SignupTemplateData template;
    private Spinner spinner;
    /**
     * Spinner position applied at bind time; 0 is the prompt entry, so the prompt stays shown when
     * no value matches the stored data.
     */
    private int selectedIndex = 0;
    private final Activity activity;

    public CustomFieldView(Context context) {
        this.context = context;
        // The cast means the context passed in must be an Activity, or construction fails with
        // ClassCastException.
        this.activity = (Activity) this.context;
        // Inflated with no parent; bindTemplate returns this root for the caller to attach.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(app.resource.LayoutRes.layout_custom_field_checkbox, null);
        labelView = rootView.findViewById(app.resource.ViewIds.tvLabel); //NOSONAR
        topDivider = rootView.findViewById(app.resource.ViewIds.vwTop); //NOSONAR
        bottomDivider = rootView.findViewById(app.resource.ViewIds.vwBottom); //NOSONAR
        // Only the bottom divider is shown on each row.
        topDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.VISIBLE);
        placeHolderView = rootView.findViewById(app.resource.ViewIds.tvPlaceHolder); //NOSONAR
        iconStartView = rootView.findViewById(app.resource.ViewIds.vCustomFieldIcon);
        iconEndView = rootView.findViewById(app.resource.ViewIds.vCustomFieldIconEnd);
        spinner = rootView.findViewById(app.resource.ViewIds.spnCustomFieldValues);
        spinner.setVisibility(View.VISIBLE);
        Utils.setOnClickListener(this, rootView.findViewById(app.resource.ViewIds.rlParent));
    }

    public View bindTemplate(SignupTemplateData template) {
        this.template = template;
        template.setListener(this);
        // Data types other than the three handled cases leave the views as inflated.
        switch (template.getDataType()) {
            case "Single-Select":
            case "Dropdown":
                iconEndView.setBackgroundResource(app.resource.DrawableRes.ic_icon_dropdown_closed1);
                String[] array = null;
                int index;
                // entry 0 is the "select" prompt, the values follow from index 1
                if (template.getDataType().equals("Dropdown")&& template.getDropdown()!=null) {
                    array = new String[template.getDropdown().size()+1];
                    array[0] = AppDataStore.getLocalizedString(activity,app.resource.StringRes.select_text);
                    for (index = 0; index < template.getDropdown().size(); index++) {
                        array[index+1] = template.getDropdown().get(index).getValue();
                        // The match trims both sides and ignores case, so stored data " Blue "
                        // matches value "blue" at list index 2, giving selectedIndex 3. If several
                        // entries match, the last one wins.
                        if (template.getData().toString().trim().equalsIgnoreCase(template.getDropdown().get(index).getValue().trim()))
                            selectedIndex = index+1;
                    }

                } else if(template.getDataType().equals("Single-Select")&&template.getAllowedvalues()!=null) {
                    array = new String[template.getAllowedvalues().size()+1];
                    array[0] = AppDataStore.getLocalizedString(activity,app.resource.StringRes.select_text);
                    for (index = 0; index < template.getAllowedvalues().size(); index++) {
                        array[index+1] = template.getAllowedvalues().get(index).getName();
                        if (template.getData().toString().trim().equalsIgnoreCase(template.getAllowedvalues().get(index).getName().trim()))
                            selectedIndex = index+1;

                    }
                }
                // The array stays null when the matching list is missing, and then the spinner
                // gets no adapter.
                if(array!=null) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, app.resource.LayoutRes.layout_custom_field_drop_down_list_item, array);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(this);
                    spinner.setSelection(selectedIndex);
                }
                // Underscores become spaces, then only the first letter is upper case, so
                // "FIRST_NAME" shows as "First name".
                labelView.setText(template.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                        + template.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                break;
            case "Checkbox":
                // Only the text "true", in any case, counts as ticked; anything else starts
                // unticked.
                boolean isChecked = Boolean.parseBoolean(template.getData().toString());
                // The drawable id stored as the tag is what onClick reads back to know the current
                // checkbox state.
                iconStartView.setTag(isChecked ? app.resource.DrawableRes.ic_icon_checkbox_ticked : app.resource.DrawableRes.ic_icon_checkbox_unticked);
                iconStartView.setBackgroundResource(isChecked ? app.resource.DrawableRes.ic_icon_checkbox_ticked : app.resource.DrawableRes.ic_icon_checkbox_unticked);
                placeHolderView.setTextColor(ContextCompat.getColor(context, isChecked ? app.resource.ColorRes.primary_text_color : app.resource.ColorRes.colorHint));
                placeHolderView.setText(template.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                        + template.getDisplayName().replace("_", " ").substring(1).toLowerCase());
                // COMPLEX_UNIT_PX is used because getDimension already returns a pixel value.
                placeHolderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(app.resource.DimenIds.text_size_normal));
                labelView.setVisibility(View.GONE);
                break;
        }
        // Disabling rlParent stops its clicks, so a read-only field cannot be toggled or opened.
        if(template.isReadOnly())
            rootView.findViewById(app.resource.ViewIds.rlParent).setEnabled(false);
        return rootView;
    }


    @Override
    public Object getView() {
        // Returns this wrapper object rather than the inflated row.
        return CustomFieldView.this;
    }


    @Override
    public void onClick(View v) {
        // The shared debugFlag is set on every click, before the view id is checked.
        AppConfigUtils.debugFlag = true;
        if (v.getId() == app.resource.ViewIds.rlParent) {
            switch (template.getDataType()){
                case "Single-Select":
                case "Dropdown":
                    // Opens the spinner's list as if the spinner itself had been tapped.
                    spinner.performClick();
                    break;
                case "Checkbox":
                    // The tag holds a boxed drawable id, so equals compares it by value against
                    // the ticked id.
                    if (iconStartView.getTag().equals(app.resource.DrawableRes.ic_icon_checkbox_ticked)) {
                        iconStartView.setTag(app.resource.DrawableRes.ic_icon_checkbox_unticked);
                        iconStartView.setBackgroundResource(app.resource.DrawableRes.ic_icon_checkbox_unticked);
                        placeHolderView.setTextColor(ContextCompat.getColor(context, app.resource.ColorRes.colorHint));
                        // Stores the state as the text "false" or "true", the same form
                        // bindTemplate parses with parseBoolean.
                        template.setData("false");
                    } else {
                        iconStartView.setTag(app.resource.DrawableRes.ic_icon_checkbox_ticked);
                        iconStartView.setBackgroundResource(app.resource.DrawableRes.ic_icon_checkbox_ticked);
                        placeHolderView.setTextColor(ContextCompat.getColor(context, app.resource.ColorRes.primary_text_color));
                        template.setData("true");
                    }
                    break;
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the prompt and stores an empty string; any other position p maps to list
        // entry p - 1, so position 3 stores entry 2.
        if(this.template.getDataType().equals("Dropdown"))
            template.setData(position==0?"": template.getDropdown().get(position-1).getValue());
        else
            template.setData(position==0?"":template.getAllowedvalues().get(position-1).getName());

        // An empty value shows the localized prompt again; otherwise the chosen text is shown.
        placeHolderView.setText(template.getData().toString().isEmpty()? AppDataStore.getLocalizedString(this.activity, app.resource.StringRes.select_text):template.getData().toString());

    }

    /**
     * Left empty, so the template keeps its last selected value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
