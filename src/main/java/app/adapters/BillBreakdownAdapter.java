/*
 * Shows the rows of a bill breakdown (title, optional subtitle and amount) in a RecyclerView, with
 * formatting that depends on which activity hosts the adapter. onCreateViewHolder picks a layout
 * by host type, and onBindViewHolder passes each holder to bindBreakdown. bindBreakdown sets the
 * title, then the amount, then the subtitle. For delivery-surge rows it rewrites the title a
 * second time, so the order of those steps matters. The host activity, the row list and the taxes
 * list for the total-tax dialog are all fixed at construction.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogHelper;
import app.dialog.TaxesDialog;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import com.mivalio.CheckOutActivity;
import com.mivalio.MakePaymentActivity;
import com.mivalio.TaskDetailsActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.billbreakdown.BillBreakdownData;
import com.mivalio.models.billbreakdown.TaxesData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BillBreakdownAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; a null list gives an item count of zero.
     */
    private ArrayList<BillBreakdownData> breakdownItems;
    /**
     * Set only by the third constructor and otherwise left null; it is handed to the taxes dialog
     * when a total-tax row's title is tapped.
     */
    private ArrayList<TaxesData> taxesData;
    /**
     * The runtime type of this activity selects the layout and nearly every formatting branch
     * below.
     */
    private Activity activity;
    private boolean taxInclusive;

    public BillBreakdownAdapter(Activity activity, ArrayList<BillBreakdownData> breakdownItems) {
        this.activity = activity;
        this.breakdownItems = breakdownItems;
        taxInclusive = false;
    }

    public BillBreakdownAdapter(Activity activity, ArrayList<BillBreakdownData> breakdownItems, boolean taxInclusive) {
        this.activity = activity;
        this.breakdownItems = breakdownItems;
        this.taxInclusive = taxInclusive;
    }

    public BillBreakdownAdapter(Activity activity, ArrayList<BillBreakdownData> breakdownItems, ArrayList<TaxesData> taxesData) {
        this.activity = activity;
        this.breakdownItems = breakdownItems;
        this.taxesData = taxesData;
        this.taxInclusive = false;
    }

    @Override
    public int getItemCount() {
        return breakdownItems != null ? breakdownItems.size() : 0;
    }

    /**
     * The row index comes from holder.getAdapterPosition() rather than the position parameter, and
     * the click listeners capture that index at bind time.
     */
    public void bindBreakdown(TaxViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // Appended after surge titles and surge subtitles; only the delivery-surge title colours
        // it red.
        String upArrowText = Character.toString((char) 8593);
        // On checkout, tax rows get an "inclusive" prefix when the first cart product's storefront
        // flag equals 1. For example, a row named VAT at 5 percent with tax type 0 reads as the
        // inclusive string, then "VAT @", the formatted 5 and "%". This branch reads the cart, so
        // it needs at least one cart product.
        if (activity instanceof CheckOutActivity) {
            if (Dependencies.getCartProducts().get(0).getStorefrontData().getShowTaxInclusivePricingMerchant() == 1 && breakdownItems.get(pos).isTax()) {
                holder.titleView.setText(String.valueOf(activity.getResources().getString(StringRes.inclusive) + " "
                        + breakdownItems.get(pos).getName() + (breakdownItems.get(pos).getTaxPercentage() > 0 && breakdownItems.get(pos).getTaxType() == 0
                        ? " @" + Utils.formatAmount(breakdownItems.get(pos).getTaxPercentage()) + "%"
                        : "")));
            } else {
                holder.titleView.setText(String.valueOf(breakdownItems.get(pos).getName() + (breakdownItems.get(pos).getTaxPercentage() > 0 && breakdownItems.get(pos).getTaxType() == 0
                        ? " @" + Utils.formatAmount(breakdownItems.get(pos).getTaxPercentage()) + "%"
                        : "")));
            }
        } else {
            // Every branch sets both the icon and the click listener because holders are recycled;
            // without the last branch, a plain row could keep the info icon and dialog of an
            // earlier row.
            if (breakdownItems.get(pos).getSubtotalDifference() > 0) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_info, 0);
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String applyTaxText;
                        if (breakdownItems.get(pos).isProductCharges()) {
                            applyTaxText = AppDataStore.getLocalizedString(activity, StringRes.product_charges);
                        } else {
                            applyTaxText = AppDataStore.getLocalizedString(activity, StringRes.tax_apply_text);
                        }
                        // The message joins the chosen lead-in text, the row's currency symbol and
                        // its formatted subtotal difference.
                        new AlertDialogHelper.AlertBuilder(activity).setMessage(String.valueOf(applyTaxText + breakdownItems.get(pos).getCurrencySymbol() + Utils.formatAmount(breakdownItems.get(pos).getSubtotalDifference()))).build().show();
                    }
                });
            } else if (breakdownItems.get(pos).isTotalTax()) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_info, 0);
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TaxesDialog.TaxesDialogBuilder(activity).withTaxes(taxesData).build().show();
                    }
                });
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.titleView.setOnClickListener(null);
            }
            // On other hosts the title has no inclusive prefix; only the percentage suffix is
            // added, under the same rule as above.
            holder.titleView.setText(String.valueOf(breakdownItems.get(pos).getName() + (breakdownItems.get(pos).getTaxPercentage() > 0 && breakdownItems.get(pos).getTaxType() == 0
                    ? " @" + Utils.formatAmount(breakdownItems.get(pos).getTaxPercentage()) + "%"
                    : "")));
        }
        if (activity instanceof TaskDetailsActivity) {
            // On task details, the currency symbol comes from the row, falling back to the first
            // cart product's payment settings. That result goes to Utils.valueOrDefault with the
            // global symbol as the default. Discount rows get a leading "- ".
            holder.valueView.setText((breakdownItems.get(pos).isDiscount() ? "- " : "") + AppConfigUtils.formatCurrency(Utils.valueOrDefault(breakdownItems.get(pos).getCurrencySymbol() != null ? breakdownItems.get(pos).getCurrencySymbol() : Dependencies.getCartProducts().get(0).getPaymentSettings().getSymbol(), Utils.getCurrencySymbol()) + Utils.formatAmount(breakdownItems.get(pos).getAmount())));
        } else {
            // When the global currency symbol is empty, the value text is not set at all, so a
            // recycled view keeps its earlier amount.
            if (!Utils.getCurrencySymbol().isEmpty()) {
                if (breakdownItems.get(pos).isTax()) {
                    // Tax rows show amount times quantity; for example, 2.50 with quantity 3 is
                    // formatted from 7.5.
                    holder.valueView.setText((breakdownItems.get(pos).isDiscount() ? "- " : "") + Utils.getCurrencySymbol() + Utils.formatAmount((breakdownItems.get(pos).getAmount().doubleValue() * breakdownItems.get(pos).getQuantity())));
                } else {
                    holder.valueView.setText((breakdownItems.get(pos).isDiscount() ? "- " : "") + Utils.getCurrencySymbol() + Utils.formatAmount(breakdownItems.get(pos).getAmount()));
                }
            }
        }
        // Applies on payment and task-details screens only, and only to a row whose surge value is
        // above zero and whose name equals the configured delivery-charge term. It replaces the
        // title set earlier.
        if ((activity instanceof MakePaymentActivity || activity instanceof TaskDetailsActivity) && breakdownItems.get(pos).getIsDeliverySurge() != null && breakdownItems.get(pos).getIsDeliverySurge().compareTo(BigDecimal.ZERO) > 0 && breakdownItems.get(pos).getName().equals(AppDataStore.getTerminology().getDeliveryCharge())) {
            String itemText = String.valueOf(breakdownItems.get(pos).getName() + (breakdownItems.get(pos).getTaxPercentage() > 0 && breakdownItems.get(pos).getTaxType() == 0
                    ? " @" + Utils.formatAmount(breakdownItems.get(pos).getTaxPercentage()) + "%"
                    : ""));
            SpannableString spannableString = new SpannableString(itemText + upArrowText);
            // The span covers only the appended arrow: for an itemText of "Delivery" (length 8),
            // it runs from index 8 to 9.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), itemText.length(), (itemText + upArrowText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannableString);
        }
        if(activity instanceof MakePaymentActivity || activity instanceof TaskDetailsActivity) {
            // The subtitle is hidden when the description is empty, and otherwise shown in
            // parentheses.
            holder.subTitleView.setVisibility(breakdownItems.get(pos).getDescription().isEmpty() ? View.GONE : View.VISIBLE);
            if(breakdownItems.get(pos).isSurge()) {
                // The text colour is set in both branches so that a recycled holder does not keep
                // the red surge colour.
                holder.subTitleView.setTextColor(activity.getResources().getColor(ColorRes.color_red));
                holder.subTitleView.setText("(" + breakdownItems.get(pos).getDescription() + ")" + upArrowText);
            } else {
                holder.subTitleView.setTextColor(activity.getResources().getColor(ColorRes.subtext_billbreakdown));
                holder.subTitleView.setText("(" + breakdownItems.get(pos).getDescription() + ")");
            }
        } else {
            // Other hosts never show a subtitle, and the view is hidden on every bind.
            holder.subTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public TaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Task details uses its own row layout; every other host shares the bill-breakdown layout.
        if (activity instanceof TaskDetailsActivity) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_taxes_orderdetails, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_billbreakdown_taxes, parent, false);
        }
        return new TaxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBreakdown((TaxViewHolder) holder, position);
    }

    /**
     * Looks up the title, subtitle and value views once per inflated row so that binding does not
     * repeat the lookups.
     */
    class TaxViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;
        TextView valueView;

        public TaxViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ViewIds.tvTaxTitle);
            subTitleView = (TextView) itemView.findViewById(ViewIds.tvTaxSubTitle);
            valueView = (TextView) itemView.findViewById(ViewIds.tvTaxValue);
        }
    }

}
