/*
 * Shows cancellation rules in a RecyclerView as numbered rows, each a sentence built from
 * localized strings, or a single no-result row when the rule list is null. getItemViewType and
 * getItemCount both key off that null check: a non-null list gives type 1 rows sized to the list,
 * and a null list gives exactly one type 0 row. onCreateViewHolder picks the layout from that
 * type, and onBindViewHolder routes by holder class to bindPolicy or bindNoResult. An empty,
 * non-null list therefore shows no rows at all.
 */
package app.cancellation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.OrderStatus;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.cancellationPolicy.model.CancellationRules;
import com.mivalio.utility.Utils;
import com.mivalio.utility.AppConfigUtils;

import java.util.ArrayList;

import app.resource.ViewIds;
import app.resource.LayoutRes;
import app.resource.StringRes;

public class CancellationPolicyAdapter extends RecyclerView.Adapter{
    /**
     * Raw list whose elements are cast to CancellationRules when bound; a null value switches the
     * adapter to its no-result row.
     */
    private ArrayList cancellationRules;
    /**
     * Read only for an ordered-status rule with zero days, hours and minutes, where a value above
     * 1 selects the after-the-above-mentioned-time wording instead of the full after-confirmed
     * clause.
     */
    private int ruleCount;

    public CancellationPolicyAdapter(ArrayList<CancellationRules> cancellationRules, int ruleCount) {
        this.cancellationRules = cancellationRules;
        this.ruleCount = ruleCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType whenever the list is non-null; any other type falls
        // through to the no-result layout.
        if (viewType==1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_cancellation_policy_adapter, parent, false);
            return new PolicyViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_no_result_found, parent, false);
            return new NoResultViewHolder(view);
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (cancellationRules != null) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than view type, so each holder reaches the bind method
        // that matches the layout it was created with.
        if (holder instanceof PolicyViewHolder) {
            bindPolicy(((PolicyViewHolder) holder), position);
        } else {
            bindNoResult(((NoResultViewHolder) holder), position);
        }
    }

    /**
     * Falls back to 1 so the no-result row gets a slot when there is no list.
     */
    @Override
    public int getItemCount() {
        return cancellationRules != null ? cancellationRules.size() : 1;
    }
    /**
     * The position is ignored; the row only shows the localized no-result text.
     */
    private void bindNoResult(NoResultViewHolder holder, int position) {
        holder.noResultText.setText(AppDataStore.getLocalizedString(holder.noResultText.getContext(), StringRes.no_result_found));
    }
    /**
     * Builds the rule sentence in two parts and sets the whole string on policyText: first a
     * timing clause chosen by the rule's status, then a charge clause chosen by which of the fixed
     * and percentage charges are non-zero.
     */
    private void bindPolicy(PolicyViewHolder holder, int position) {
        // Row number and rule both come from the holder's adapter position, not the position
        // argument; pos + 1 is added as an int before the strings, so position 0 is labelled 1
        // followed by the full-stop and space strings.
        int pos = holder.getAdapterPosition();
        holder.serialNoText.setText(pos+1+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.full_stop)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space));
        CancellationRules cancellationRules = (CancellationRules) this.cancellationRules.get(pos);
        // Stays empty when the status matches none of pending, ordered or dispatched, so such a
        // rule shows only its charge clause.
        String firstFormat = "";
        // Pending: the before-confirmation text, then the merchant value, then a hyphen that
        // separates it from the charge clause.
        if (cancellationRules.getStatus() == OrderStatus.PENDING_STATUS.code) {
            firstFormat = AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.beforeConfirmationFromThe) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + (cancellationRules.getMerchant() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) +AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.hiphen));
        } else if (cancellationRules.getStatus() == OrderStatus.ORDERED.code) {
            // An all-zero duration gives no time window, so the clause is worded relative to
            // confirmation instead of listing units.
            if (cancellationRules.getDays() == 0 && cancellationRules.getHours() == 0 && cancellationRules.getMinutes() == 0) {
                if (ruleCount > 1) {
                    firstFormat = AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.afterTheAboveMentionedTime) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space);
                } else {
                    firstFormat = AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_after) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) +AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_the) +
                            AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space)+cancellationRules.getOrder() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.is_confirmed) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) +AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.hiphen);
                }
            } else {
                // Starts with the up-to text and appends only non-zero units, each as number,
                // space, unit label, space; for 2 days, 0 hours and 30 minutes this yields the
                // up-to text, then 2 days, then 30 minutes, with the hours part skipped.
                firstFormat = AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.upto) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space);
                if (cancellationRules.getDays() != 0) {
                    firstFormat = firstFormat+(cancellationRules.getDays() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.dayss)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space));
                }
                if (cancellationRules.getHours() != 0) {
                    firstFormat = firstFormat+ (cancellationRules.getHours() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space)+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.hours)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space));
                }
                if (cancellationRules.getMinutes() != 0) {
                    firstFormat = firstFormat+(cancellationRules.getMinutes() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space)+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.minutes)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space));
                }
                // Closes the time window with the before-the text, the rule's order and dispatched
                // values, and a hyphen.
                firstFormat = firstFormat+(AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.beforeThe) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getOrder() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getDispatched() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space)+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.hiphen));
            }
        } else if (cancellationRules.getStatus() == OrderStatus.DISPATCHED.code) {
            // Dispatched: the after text, then the order and dispatched values, with no space
            // before the hyphen.
            firstFormat = AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_after)+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getOrder() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getDispatched() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.hiphen);
        }


        // Both charges set: the percentage of the order amount or the fixed amount, joined by the
        // whichever-is-higher text and ended with a full stop; the fixed amount gets the currency
        // symbol prefixed before currency formatting.
        if (cancellationRules.getFixedCharge()!= 0 && cancellationRules.getPercentageCharge() != 0) {
            firstFormat = firstFormat+( Utils.formatAmount(cancellationRules.getPercentageCharge()) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.percentage) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_of_the) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getOrder()+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.amount) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_or) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(cancellationRules.getFixedCharge())) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.comma) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) +AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.whichever_is_higher)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.full_stop));
        } else if (cancellationRules.getFixedCharge() != 0) {
            // Fixed charge only: the currency-formatted amount and a full stop.
            firstFormat = firstFormat+(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(cancellationRules.getFixedCharge()))+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.full_stop));
        } else if (cancellationRules.getPercentageCharge() != 0) {
            // Percentage charge only: the formatted percentage of the order amount.
            firstFormat = firstFormat+(Utils.formatAmount(cancellationRules.getPercentageCharge()) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.percentage) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.text_of_the) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + cancellationRules.getOrder() + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.empty_space) + AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.amount)+AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.full_stop));
        } else {
            // Neither charge is set, so the no-deduction text is appended.
            firstFormat = firstFormat+( AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.no_amount_will_be_deducted)+ AppDataStore.getLocalizedString(holder.policyText.getContext(), StringRes.full_stop));
        }
        holder.policyText.setText(firstFormat);
    }

    /**
     * Holds the rule-sentence view and the serial-number view of the policy layout.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        private TextView policyText,serialNoText;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            policyText = itemView.findViewById(ViewIds.tvPolicy);
            serialNoText = itemView.findViewById(ViewIds.tvSerialNo);
        }
    }

    public class NoResultViewHolder extends RecyclerView.ViewHolder {
        private TextView noResultText;

        public NoResultViewHolder(View itemView) {
            super(itemView);
            noResultText = itemView.findViewById(ViewIds.tvNoResultFound);
        }
    }
}
