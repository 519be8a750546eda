/*
 * Renders a template's allowed values as a labelled vertical list of checkboxes. The constructor
 * inflates and caches the views once. The two shorter render methods pass a null datum and an
 * empty delivery type down to renderFull, which picks the CheckboxAdapter constructor and returns
 * the same root view.
 */
package app.customfield;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.ProductCatalogueData.Datum;

import java.util.ArrayList;

import app.adapters.CheckboxAdapter;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class ChecklistFieldView {

    private Activity activity;

    private CheckboxAdapter adapter;
    private TextView labelView;
    private RecyclerView listView;
    private View rootView;
    private ArrayList items = new ArrayList();

    public ChecklistFieldView(Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(LayoutRes.layout_custom_field_checklist, null);

        labelView = rootView.findViewById(ViewIds.tvLabel);
        listView = rootView.findViewById(ViewIds.rvCheckList);

        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public View renderChecklist(Template template, boolean readOnly) {
        return renderWithDatum(template, readOnly, null);
    }

    public View renderWithDatum(Template template, boolean readOnly, Datum datum) {
        return renderFull(template, readOnly, datum, "");
    }

    public View renderFull(Template template, boolean readOnly, Datum datum, String deliveryAddressType) {
        labelView.setText(template.getDisplayName());

        // Unlike the single-select view, this one does not build the selection list; if the
        // template lacks it, the adapter is null.
        if (template.getAllowedValuesWithIsSelected() != null) {
            // A datum wins over a delivery type, and only a non-empty delivery type selects its
            // constructor.
            if (datum != null) {
                adapter=new CheckboxAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity, datum);
            }
            else {
                if (!deliveryAddressType.isEmpty())
                    adapter=new CheckboxAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity, deliveryAddressType);
                else
                    adapter=new CheckboxAdapter(template.getAllowedValuesWithIsSelected(), readOnly, activity);
            }

        }
        else adapter=null;
        // Setting a null adapter clears rows left from an earlier render.
        listView.setAdapter(adapter);

        // Required fields get an asterisk added by FieldTextFormatter.
        if (template.isRequired()) {
            labelView.setText(FieldTextFormatter.formatLabel(activity, template.getDisplayName(), "*"));
        }
        else {
            labelView.setText(template.getDisplayName());
        }

        return rootView;
    }

}
