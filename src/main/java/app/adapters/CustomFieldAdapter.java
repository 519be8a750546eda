/*
 * Shows custom fields in a RecyclerView, one text row per field. onCreateViewHolder inflates a
 * single-TextView row, and onBindViewHolder casts the holder and passes it to bindCustomField,
 * which writes the field's value, a space, then its label.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.ProductCatalogueData.CustomField;

import java.util.List;

import app.resource.LayoutRes;
import app.resource.ViewIds;

public class CustomFieldAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List customFields;

    public CustomFieldAdapter(Activity activity, List<CustomField> customFields) {
        this.activity = activity;
        this.customFields = customFields;
    }

    @Override
    public CustomFieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_textview, parent, false);
        CustomFieldHolder viewHolder = new CustomFieldHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        CustomFieldHolder holder = (CustomFieldHolder) vholder;
        bindCustomField(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return customFields != null ? customFields.size() : 0;
    }

    public void bindCustomField(CustomFieldHolder holder, int position) {
        // The passed position is replaced by the holder's current adapter position before the list
        // is read.
        position = holder.getAdapterPosition();
        // A value of 3 with the label kg shows as "3 kg".
        holder.valueText.setText(((CustomField) customFields.get(position)).getValue().toString() + " " + ((CustomField) customFields.get(position)).getLabel());
    }

    class CustomFieldHolder extends RecyclerView.ViewHolder {

        TextView valueText;

        public CustomFieldHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per inflated row, so each bind reuses the same
            // reference.
            valueText = itemView.findViewById(ViewIds.tvCustomField);
        }
    }
}
