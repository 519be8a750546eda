/*
 * Shows a list of filter allow-values as checkbox rows in a RecyclerView, each labelled with its
 * display name and, when it has a nonzero cost, a price. bindItem fills a row from the shared
 * allowValues list and sets a click handler that, unless readOnly is set, flips that entry's
 * checked flag in place and redraws the list, so the caller's list holds the selection. The
 * constructor used decides where the price symbol comes from: a catalogue item inside
 * QuestionnaireTemplateActivity, an explicit currencySymbol, or the first cart product.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductFilters.AllowValue;
import com.mivalio.questionnaireTemplate.QuestionnaireTemplateActivity;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class CheckboxAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: row clicks toggle checked on these same objects, so whoever
     * passed the list reads the selections from it.
     */
    private ArrayList<AllowValue> allowValues;
    private boolean readOnly;
    /**
     * Empty by default, so in bindItem the isEmpty check sends every constructor that sets no
     * symbol to the cart-based branch.
     */
    private String currencySymbol = "";
    private Activity activity;
    /**
     * Only read when activity is a QuestionnaireTemplateActivity; only the catalogue-item
     * constructor sets it, and while it is null bindItem skips that branch.
     */
    private Datum catalogueItem;

    public CheckboxAdapter(ArrayList<AllowValue> allowValues, Activity activity) {
        this.allowValues = allowValues;
        this.activity = activity;
    }

    public CheckboxAdapter(ArrayList<AllowValue> allowValues, boolean readOnly, Activity activity) {
        this.allowValues = allowValues;
        this.readOnly = readOnly;
        this.activity = activity;
    }

    public CheckboxAdapter(ArrayList<AllowValue> allowValues, boolean readOnly,
                           Activity activity, Datum catalogueItem) {
        this.allowValues = allowValues;
        this.readOnly = readOnly;
        this.activity = activity;
        this.catalogueItem = catalogueItem;
    }

    public CheckboxAdapter(ArrayList<AllowValue> allowValues, boolean readOnly,
                           Activity activity, String currencySymbol) {
        this.allowValues = allowValues;
        this.readOnly = readOnly;
        this.activity = activity;
        this.currencySymbol = currencySymbol;
    }

    public void bindItem(CheckboxViewHolder holder, int pos) {

        // The entry shown comes from the holder's current adapter position, while the pos argument
        // is only stored as the click tag.
        final int position = holder.getAdapterPosition();
        AllowValue allowValue = allowValues.get(position);
        // Exact comparison: any nonzero cost, negative too, gets a price suffix, and a cost of
        // exactly 0.0 shows the bare name.
        if (allowValue.getCost() != 0.0) {
            if (activity instanceof QuestionnaireTemplateActivity && catalogueItem != null) {
                // The symbol comes from the catalogue item's payment settings when both are
                // non-null, else an empty string; either goes to Utils.valueOrDefault with
                // Utils.getCurrencySymbol() as the second argument, is joined with the formatted
                // amount, then passed through formatCurrency.
                holder.label.setText(allowValue.getDisplayName() + " - " +
                        com.mivalio.utility.AppConfigUtils.formatCurrency(new StringBuilder((catalogueItem.getPaymentSettings() != null && catalogueItem.getPaymentSettings().getSymbol() != null ? Utils.valueOrDefault(catalogueItem.getPaymentSettings().getSymbol(), Utils.getCurrencySymbol()) : Utils.valueOrDefault("", Utils.getCurrencySymbol())) + Utils.formatAmount(allowValue.getCost())).toString()));
            } else if (!currencySymbol.isEmpty()) {
                // For example, name Large with symbol € gives Large - € followed by
                // Utils.formatAmount's text for the cost; this branch skips formatCurrency.
                holder.label.setText(allowValue.getDisplayName() + " - " + currencySymbol + Utils.formatAmount(allowValue.getCost()));
            } else {
                // Same as the catalogue branch, but the symbol is read from the first product in
                // Dependencies.getCartProducts(), and only when that list is non-empty.
                holder.label.setText(allowValue.getDisplayName() + " - " + com.mivalio.utility.AppConfigUtils.formatCurrency(new StringBuilder((Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getPaymentSettings() != null && Dependencies.getCartProducts().get(0).getPaymentSettings().getSymbol() != null ? Utils.valueOrDefault(Dependencies.getCartProducts().get(0).getPaymentSettings().getSymbol(), Utils.getCurrencySymbol()) : Utils.valueOrDefault("", Utils.getCurrencySymbol())) + Utils.formatAmount(allowValue.getCost())).toString()));
            }
        } else {
            holder.label.setText(allowValue.getDisplayName());
        }
        holder.icon.setImageResource(allowValue.isChecked() ? app.resource.DrawableRes.ic_icon_checkbox_ticked_accent : app.resource.DrawableRes.ic_icon_checkbox_unticked);
        holder.label.setTextColor(allowValue.isChecked() ? activity.getResources().getColor(app.resource.ColorRes.colorAccent) : activity.getResources().getColor(app.resource.ColorRes.black_80));
        // The listener reads the entry back through this tag, so the index it toggles is the one
        // given when the row was last bound.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!readOnly) {
                    int index = ((int) view.getTag());
                    allowValues.get(index).setChecked(!allowValues.get(index).isChecked());
                    // notifyDataSetChanged rebinds every row, so each checkbox icon and text
                    // colour is redrawn from the updated flags.
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return allowValues != null ? allowValues.size() : 0;
    }

    @Override
    public CheckboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(app.resource.LayoutRes.itemview_checkbox, parent, false);
        CheckboxViewHolder checkboxViewHolder = new CheckboxViewHolder(view);
        return checkboxViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckboxViewHolder) holder, position);
    }

    class CheckboxViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView icon;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(app.resource.ViewIds.tvItem);
            icon = (ImageView) itemView.findViewById(app.resource.ViewIds.ivSelectItem);
        }
    }
}
