/*
 * Shows a list of AllowValue options as single-choice rows, each with a label and a checked or
 * empty icon. bindOption builds the label, adding a formatted cost when the option has one. It
 * also wires a tap handler that flips the tapped option, clears the rest in the shared values list
 * and reports the row to the OnOptionSelectedListener. The checked flags live on the AllowValue
 * objects themselves, so the caller's list reflects the selection. When selectionLocked is true,
 * taps do nothing and rows only display state.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductFilters.AllowValue;
import com.mivalio.questionnaireTemplate.QuestionnaireTemplateActivity;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class RadioOptionAdapter extends RecyclerView.Adapter {

    private ArrayList<AllowValue> values;
    /**
     * When true, the click handler skips both the toggling and the listener call.
     */
    private boolean selectionLocked;
    private Activity context;
    /**
     * Defaults to empty; a non-empty value is placed before the unformatted amount instead of a
     * currency symbol.
     */
    private String costPrefix = "";
    /**
     * Read only when context is a QuestionnaireTemplateActivity, as the source of the currency
     * symbol.
     */
    private Datum product;
    /**
     * Called on every unlocked tap, so it must be set through setOnOptionSelectedListener before
     * rows are tapped.
     */
    OnOptionSelectedListener listener;

    public RadioOptionAdapter(ArrayList<AllowValue> values) {
        this.values = values;
    }

    public RadioOptionAdapter(ArrayList<AllowValue> values, boolean selectionLocked, Activity context) {
        this.values = values;
        this.selectionLocked = selectionLocked;
        this.context = context;
    }

    public RadioOptionAdapter(ArrayList<AllowValue> values, boolean selectionLocked, Activity context, String prefix) {
        this.values = values;
        this.selectionLocked = selectionLocked;
        this.context = context;
        this.costPrefix = prefix;
    }

    public RadioOptionAdapter(ArrayList<AllowValue> values, boolean selectionLocked, Activity context, Datum product) {
        this.values = values;
        this.selectionLocked = selectionLocked;
        this.context = context;
        this.product = product;
    }



    /**
     * The label picks its currency in a fixed order: first the product's payment settings, when
     * hosted by a QuestionnaireTemplateActivity with a product; else costPrefix if it is
     * non-empty; else the first cart product's payment settings. A cost of 0 shows the display
     * name alone; otherwise the text reads name, a dash, then symbol and amount.
     */
    public void bindOption(final RadioViewHolder holder, int i) {
        final int position = holder.getAdapterPosition();
        AllowValue allowedValue = values.get(position);
        if (allowedValue.getCost() != 0) {
            if (this.context instanceof QuestionnaireTemplateActivity && product != null) {
                String currencySymbol = "";
                if (product.getPaymentSettings() != null && product.getPaymentSettings().getSymbol() != null) {
                    currencySymbol = product.getPaymentSettings().getSymbol();
                }
                holder.label.setText(allowedValue.getDisplayName() + " - " + AppConfigUtils.formatCurrency(Utils.valueOrDefault(currencySymbol, Utils.getCurrencySymbol()) + Utils.formatAmount(allowedValue.getCost())));
            }else if (!costPrefix.isEmpty())
                holder.label.setText(allowedValue.getDisplayName() + " - " + costPrefix + Utils.formatAmount(allowedValue.getCost()));
            else {
                String currencySymbol = "";
                // Each step is guarded because the cart may be empty or its first product may lack
                // payment settings; the symbol then stays empty and is passed with
                // Utils.getCurrencySymbol() to Utils.valueOrDefault.
                if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getPaymentSettings() != null && Dependencies.getCartProducts().get(0).getPaymentSettings().getSymbol() != null) {
                    currencySymbol = Dependencies.getCartProducts().get(0).getPaymentSettings().getSymbol();
                }
                holder.label.setText(allowedValue.getDisplayName() + " - " + AppConfigUtils.formatCurrency(Utils.valueOrDefault(currencySymbol, Utils.getCurrencySymbol()) + Utils.formatAmount(allowedValue.getCost())));
            }
        }else
            holder.label.setText(allowedValue.getDisplayName());

        // Checked options get the filled radio icon and accent text; the rest get the empty icon
        // and black_80 text.
        holder.checkIcon.setImageResource(allowedValue.isChecked() ? DrawableRes.ic_filter_radio_on_btn : DrawableRes.ic_option_empty);
        holder.label.setTextColor(allowedValue.isChecked() ? context.getResources().getColor(ColorRes.colorAccent) : context.getResources().getColor(ColorRes.black_80));
        // The click handler reads this tag to learn which row was tapped.
        holder.itemView.setTag(i);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectionLocked) {
                    int position = (int) v.getTag();

                    // Toggle the tapped option and clear all others
                    for (int i = 0; i < values.size(); i++) {
                        // Tapping a checked option unchecks it, so none may end up selected: with
                        // A checked, a tap on B leaves only B checked, and a second tap on B
                        // leaves none.
                        if (i == position)
                            values.get(i).setChecked(!values.get(position).isChecked());
                        else
                            values.get(i).setChecked(false);
                    }
                    notifyItemChanged(position);
                    // A full refresh is needed because rows other than the tapped one may have
                    // lost their check.
                    notifyDataSetChanged();
                    listener.onOptionSelected(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return values != null ? values.size() : 0;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_radiobutton, parent, false);
        return new RadioViewHolder(v);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder viewHolder = (RadioViewHolder) holder;
        bindOption(viewHolder, position);
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView checkIcon;

        public RadioViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(ViewIds.tvItem);
            checkIcon = itemView.findViewById(ViewIds.ivSelectItem);
        }
    }

    public interface OnOptionSelectedListener {
        public void onOptionSelected(int position);
    }
}
