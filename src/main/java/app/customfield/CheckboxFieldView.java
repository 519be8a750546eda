/*
 * Builds one custom-field row from a checkout Template, either a toggle checkbox or a
 * single-select radio list. The constructor inflates the layout and caches its views. A bind
 * method must run before any click, because onClick reads the template and the icon tag that
 * binding sets. For single-select, the row is hidden and a RadioOptionAdapter shows the options,
 * while a callback copies the chosen option's cost and value into the template.
 */
package app.customfield;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.checkoutTemplate.model.Option;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductFilters.AllowValue;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.utility.Utils;

import app.adapters.RadioOptionAdapter;
import app.resource.ColorRes;
import app.resource.DimenIds;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class CheckboxFieldView implements SignupTemplateData.Listener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private final String tag = CheckboxFieldView.class.getSimpleName();

    private boolean readOnly;
    private Template template;
    private Context context;
    private View rootView;
    private ImageView startIcon;
    private ImageView endIcon;
    private TextView labelView;
    private TextView placeholderView;
    private RecyclerView listView;
    View topDivider;
    View bottomDivider;
    private int position = 0;
    private final Activity activity;

    private RadioOptionAdapter adapter;

    public CheckboxFieldView(Context context, boolean readOnly) {
        this.context = context;
        this.readOnly = readOnly;
        // The cast fails with ClassCastException unless the context is an Activity; a null context
        // instead yields null, and the constructor returns before inflating, leaving every view
        // field null.
        this.activity = ((Activity)context) ;
        if (activity == null)
            return;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller attaches the returned root wherever the form
        // lays it out.
        rootView = inflater.inflate(LayoutRes.layout_custom_field_checkbox, null);

        labelView = rootView.findViewById(ViewIds.tvLabel);
        topDivider =  rootView.findViewById(ViewIds.vwTop);
        bottomDivider = rootView.findViewById(ViewIds.vwBottom);
        bottomDivider.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.GONE);
        placeholderView =  rootView.findViewById(ViewIds.tvPlaceHolder);
        startIcon = rootView.findViewById(ViewIds.vCustomFieldIcon);
        endIcon = rootView.findViewById(ViewIds.vCustomFieldIconEnd);
        endIcon.setVisibility(View.GONE);
        listView = rootView.findViewById(ViewIds.rvCheckList);

        listView.setVisibility(View.VISIBLE);

        // The options list is scrolled by the enclosing scroll container instead of scrolling on
        // its own.
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        Utils.setOnClickListener(this, rootView.findViewById(ViewIds.rlParent));
    }

    public View bindTemplate(Template template) {
        return bindField(template, null, "");
    }

    public View bindTemplateWithDatum(Template template, Datum datum) {
        return bindField(template, datum, "");
    }

    /**
     * Both shorter bind methods funnel here with an empty delivery type; the same root view is
     * returned each time, so one instance serves one field.
     */
    public View bindField(Template template, Datum datum, String deliveryAddressType) {
        this.template = template;
        // Read-only rows take no clicks; onClick also returns early when read-only, so both guards
        // agree.
        if (readOnly)
            rootView.findViewById(ViewIds.rlParent).setClickable(false);

        switch(this.template.getDataType()) {
            case "Checkbox":
                // Data whose text is "true" in any case counts as checked, for example "TRUE";
                // anything else, such as "yes", is unchecked, and the value is written back below
                // as a lowercase "true" or "false".
                boolean isChecked = this.template.getData().toString().equalsIgnoreCase("true") ? true: false;
                // The tag carries the drawable id, so onClick can tell the current state without
                // another field.
                startIcon.setTag(isChecked ? DrawableRes.ic_filter_radio_on_btn: DrawableRes.ic_option_empty);
                startIcon.setBackgroundResource(isChecked ? DrawableRes.ic_filter_radio_on_btn: DrawableRes.ic_option_empty);
                if(!readOnly) {
                    // Editable rows show the text in the hint color while unchecked; read-only
                    // rows always use the normal text color.
                    placeholderView.setTextColor(ContextCompat.getColor(context, isChecked ? ColorRes.black_80  : ColorRes.colorHint));
                } else {
                    placeholderView.setTextColor(ContextCompat.getColor(context, ColorRes.black_80));
                }
                String data = this.template.getDisplayName().replace("_", " ");
                // Turns the display name into sentence case, e.g. "SAME_DAY" becomes "SAME DAY"
                // and then "Same day".
                data = data.substring(0,1).toUpperCase() + data.substring(1).toLowerCase();
                placeholderView.setText(data);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns
                // pixels.
                placeholderView.setTextSize(0, context.getResources().getDimension(DimenIds.text_size_normal));
                labelView.setVisibility(View.GONE);
                this.template.setData(String.valueOf(isChecked));
                break;
            case "Single-Select":
            case "Single-Select-Delivery-Template":
                // A caller that has not built the selectable list yet gets it built here from the
                // allowed values, so the options show.
                if (template.getAllowedValuesWithIsSelected() == null)
                    template.setAllowedValuesWithIsSelected();
                if (template.getAllowedValuesWithIsSelected() != null) {
                    // A datum wins over a delivery type, a non-empty delivery type picks the
                    // second constructor, and with neither the plain constructor is used.
                    if (datum != null) {
                        adapter = new RadioOptionAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity, datum);
                    } else {
                        if (!deliveryAddressType.isEmpty()) {
                            adapter = new RadioOptionAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity, deliveryAddressType);
                        } else {
                            adapter = new RadioOptionAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity);
                        }
                    }
                }
                listView.setAdapter(adapter);
                if (adapter != null) adapter.setOnOptionSelectedListener(new RadioOptionAdapter.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int index) {
                        // Reads the field's template when the callback fires, so it follows
                        // whichever template was bound last.
                        Template current = CheckboxFieldView.this.template;
                        if (current.getAllowedValuesWithIsSelected() != null) {
                            // The same index is applied to the selection list, the options and the
                            // allowed values, so all three must share order and length. Only a
                            // now-checked option updates cost and data; an unchecked one leaves
                            // the earlier values.
                            if(((AllowValue) current.getAllowedValuesWithIsSelected().get(index)).isChecked()) {
                                current.setCost(((Option) current.getOption().get(index)).getCost());
                                current.setData(current.getAllowedValues().get(index));
                            }
                        } else
                        {
                            // Without a selection list, the field is reset to no cost and no
                            // value.
                            current.setCost(0.00);
                            current.setData("");
                        }
                    }
                });
                placeholderView.setVisibility(View.GONE);
                // The tappable row is hidden for select types, so onClick never sees them; only
                // the label and list remain.
                rootView.findViewById(ViewIds.rlParent).setVisibility(View.GONE);
                labelView.setText(this.template.getDisplayName());
                break;
        }

        if (this.template.isRequired()) {
            labelView.setText(FieldTextFormatter.formatLabel(activity, this.template.getDisplayName(), "*"));
        } else {
            labelView.setText(this.template.getDisplayName());
        }
    return rootView;
    }

    @Override
    public Object getView() {
        return this ;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlParent) {
            if (readOnly)
                return;
            switch(template.getDataType()) {
                case "Checkbox":
                    // The tag compared here was set in bindField, so bindField must run first.
                    // Tapping flips the icon, the tag and the stored value together.
                    if(startIcon.getTag().equals(DrawableRes.ic_filter_radio_on_btn)) {
                        startIcon.setTag(DrawableRes.ic_option_empty);
                        startIcon.setBackgroundResource(DrawableRes.ic_option_empty);
                        placeholderView.setTextColor(ContextCompat.getColor(context, ColorRes.black_80));
                        template.setData(String.valueOf(false));
                    } else {
                        startIcon.setTag(DrawableRes.ic_filter_radio_on_btn);
                        startIcon.setBackgroundResource(DrawableRes.ic_filter_radio_on_btn);
                        placeholderView.setTextColor(ContextCompat.getColor(context, ColorRes.black_80));
                        template.setData(String.valueOf(true));
                    }
                    break;
            }
        }
    }
}
