/*
 * Lists wallet transactions, each with its date and time, a description chosen by transaction
 * type, the closing balance and a signed amount. WalletTransactionType.fromCode maps each row's
 * type code to a label resource and a sign prefix. Localized labels may contain placeholder
 * tokens, which are replaced with order or gift-card terminology before display.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.WalletTransactionType;
import com.mivalio.models.WalletTransactionResponse.TxnHistory;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class WalletTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list gives an item count of zero.
     */
    private ArrayList<TxnHistory> transactions;
    private Activity activity;

    public WalletTransactionAdapter(Activity activity, ArrayList<TxnHistory> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String dateTime;
        int pos = holder.getAdapterPosition();
        // onCreateViewHolder only ever creates TransactionViewHolder, so this check always passes
        // for holders made by this adapter.
        if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
            // The stored timestamp is parsed with a UTC millisecond pattern and reformatted as
            // 12-hour time with AM/PM, then day, short month name and year.
            dateTime = DateFormatter.getInstance().formatDate(transactions.get(pos).getCreationDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm aa, dd MMM yyyy");
            // formatted with the app's time format; the result is not used
            DateFormatter.getInstance().formatDate(transactions.get(pos).getCreationDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getTimePattern());
            viewHolder.getDateTimeView().setText(dateTime);
            // Deduction labels carry an ORDER_ORDER token, which is replaced by the order label, "
            // #" and the job id; for job 1052, the token becomes the order label followed by
            // "#1052".
            if (transactions.get(pos).getType() == WalletTransactionType.DEDUCTION.code) {
                viewHolder.getDescriptionView().setText(AppDataStore.getLocalizedString(activity, WalletTransactionType.fromCode(transactions.get(pos).getType()).labelResource)
                        .replace("ORDER_ORDER", Utils.getOrderLabel(true, true) + " #" + transactions.get(pos).getJobId()));
            } else if (transactions.get(pos).getType() == WalletTransactionType.DEDUCTION_TO_BUY_REWARD.code) {
                // Reward purchases show the label plus the rewards term only when the job id is 0.
                // Otherwise the text is cleared so that a recycled row does not show the previous
                // transaction's description.
                if (transactions.get(pos).getJobId() == 0) {
                    viewHolder.getDescriptionView().setText(AppDataStore.getLocalizedString(activity, WalletTransactionType.fromCode(transactions.get(pos).getType()).labelResource) + " " + AppDataStore.getTerminology().getRewards());
                } else {
                    viewHolder.getDescriptionView().setText("");
                }
            } else if (transactions.get(pos).getType() == WalletTransactionType.CASHBACK_FOR_ORDER.code) {
                // Cashback rows append the order label and job id after the label; they do not
                // replace a token.
                viewHolder.getDescriptionView().setText(AppDataStore.getLocalizedString(activity, WalletTransactionType.fromCode(transactions.get(pos).getType()).labelResource) + " " + Utils.getOrderLabel(true, true) + " #" + transactions.get(pos).getJobId());
            } else {
                // All remaining types replace the GIFTCARD_GIFTCARD token with the gift-card term;
                // labels without the token pass through unchanged.
                viewHolder.getDescriptionView().setText(AppDataStore.getLocalizedString(activity, WalletTransactionType.fromCode(transactions.get(pos).getType()).labelResource).replace("GIFTCARD_GIFTCARD", AppDataStore.getTerminology().getGiftCard()));
            }
            // The localized "closing balance" text, then ": ", then the currency symbol and
            // formatted balance, passed together through formatCurrency.
            viewHolder.getClosingBalanceView().setText(AppDataStore.getLocalizedString(activity, StringRes.closing_balance) + ": " + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(transactions.get(pos).getWalletBalanceAfterTxn())));
            // The sign from the transaction type is placed before the formatted amount.
            viewHolder.getBalanceView().setText(WalletTransactionType.fromCode(transactions.get(pos).getType()).sign + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(transactions.get(pos).getTransactingAmount())));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the host activity's layout inflater service, not the parent's context,
        // so rows take the activity's theme.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.itemview_wallet_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;
        private TextView closingBalanceView;
        private TextView dateTimeView;
        private TextView balanceView;

        TransactionViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(ViewIds.tvTransactionDetailDesc);
            closingBalanceView = (TextView) itemView.findViewById(ViewIds.tvTransactionClosingBalance);
            dateTimeView = (TextView) itemView.findViewById(ViewIds.tvTransactionDateTime);
            balanceView = (TextView) itemView.findViewById(ViewIds.tvTransactionBalance);
        }

        TextView getDescriptionView() {
            return descriptionView;
        }

        TextView getClosingBalanceView() {
            return closingBalanceView;
        }

        TextView getDateTimeView() {
            return dateTimeView;
        }

        TextView getBalanceView() {
            return balanceView;
        }


    }

}
