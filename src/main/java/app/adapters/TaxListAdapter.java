/*
 * Lists bill tax entries, drawing each row in one of two layouts inside the same item view.
 * bindItem picks the layout from the entry's heading and title flags, and every amount is prefixed
 * with the currency symbol.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.billbreakdown.TaxesData;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class TaxListAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's list, not a copy; each bind and getItemCount read it directly.
     */
    private ArrayList<TaxesData> taxes;
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;

    public TaxListAdapter(ArrayList<TaxesData> taxes)
    {
        this.taxes = taxes;
    }

    /**
     * Holds both layouts, so a single view type can switch between them through visibility.
     */
    public class TaxViewHolder extends RecyclerView.ViewHolder
    {
        private TextView name;
        private TextView value;
        private TextView titleName;
        private TextView titleValue;
        private RelativeLayout titleLayout;
        private RelativeLayout valueLayout;
        private View divider;

        public TaxViewHolder(View v)
        {
            super(v);
            titleLayout = (RelativeLayout) v.findViewById(app.resource.ViewIds.llTaxTitle);
            valueLayout = (RelativeLayout) v.findViewById(app.resource.ViewIds.llTaxValue);
            titleName = (TextView) v.findViewById(app.resource.ViewIds.tvTaxNameTitle);
            titleValue = (TextView) v.findViewById(app.resource.ViewIds.tvTaxValueTitle);
            name = (TextView) v.findViewById(app.resource.ViewIds.tvTaxName);
            value = (TextView) v.findViewById(app.resource.ViewIds.tvTaxValue);
            divider = v.findViewById(app.resource.ViewIds.viewTax);
        }
    }

    /**
     * Re-reads the holder's adapter position for each lookup, and the position argument is unused.
     * Every branch sets the visibility of both layouts and the divider, so a recycled view keeps
     * no layout state from its previous row.
     */
    public void bindItem(TaxViewHolder holder, int position)
    {
        // Checked before the heading-only case, so a row with both flags takes this branch and is
        // drawn in the value layout like a plain row, but with a divider.
        if (taxes.get(holder.getAdapterPosition()).isHeading() && taxes.get(holder.getAdapterPosition()).isTitle())
        {
            holder.valueLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.name.setText(taxes.get(holder.getAdapterPosition()).getTaxName());
            // The amount is the currency symbol followed by String.valueOf of the value, with no
            // further formatting.
            holder.value.setText(Utils.getCurrencySymbol() + String.valueOf(taxes.get(holder.getAdapterPosition()).getTaxValue()));
            // Heading rows show the divider unless they are at position 0, where it is hidden.
            if (holder.getAdapterPosition() != 0)
            {
                holder.divider.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.divider.setVisibility(View.GONE);
            }
        }
        else if (taxes.get(holder.getAdapterPosition()).isHeading())
        {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.titleName.setText(taxes.get(holder.getAdapterPosition()).getTaxName());
            holder.titleValue.setText(Utils.getCurrencySymbol() + String.valueOf(taxes.get(holder.getAdapterPosition()).getTaxValue()));
            // Follows the same rule as above: the divider is hidden only at position 0.
            if (holder.getAdapterPosition() != 0)
            {
                holder.divider.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.divider.setVisibility(View.GONE);
            }
        }
        else
        {
            // Rows that are not headings use the value layout and never show the divider.
            holder.titleLayout.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.VISIBLE);
            holder.name.setText(taxes.get(holder.getAdapterPosition()).getTaxName());
            holder.value.setText(Utils.getCurrencySymbol() + String.valueOf(taxes.get(holder.getAdapterPosition()).getTaxValue()));
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public TaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = null;
        // The parent's context supplies the inflater used below.
        context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(app.resource.LayoutRes.item_tax_list_text, parent, false);
        return new TaxViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return taxes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only returns TaxViewHolder.
        bindItem((TaxViewHolder) holder, position);
    }
}
