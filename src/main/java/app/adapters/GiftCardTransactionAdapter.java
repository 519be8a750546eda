/*
 * Lists gift card transactions, one row per entry, showing the creation time, a line naming the
 * other party, the message and the amount. onCreateViewHolder inflates the row layout, and
 * TransactionViewHolder looks up its five views once. onBindViewHolder then fills them from the
 * entry at the holder's adapter position. The counterparty wording depends on how the entry's
 * sender and receiver vendor ids compare with the vendor id in the stored user data. Tapping a row
 * opens a dialog holding that entry's message.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.customfield.FieldTextFormatter;
import app.dialog.AlertDialogHelper;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.giftCardTransactionResponse.TxnHistory;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class GiftCardTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed to the constructor; a null list is treated as empty by getItemCount.
     */
    private ArrayList<TxnHistory> transactions;
    private Activity activity;

    public GiftCardTransactionAdapter(Activity activity, ArrayList<TxnHistory> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument. The click listener
        // below captures this value, so its dialog shows the message of the row as it was bound.
        int pos = holder.getAdapterPosition();
        if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            // Parses the timestamp with a literal 'Z' suffix and re-renders it as 12-hour time
            // with an AM/PM marker, followed by day, short month name and year.
            String dateTime= DateFormatter.getInstance().formatDate(transactions.get(pos).getCreationDatetime(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "hh:mm aa, dd MMM yyyy");
            DateFormatter.getInstance().formatDate(transactions.get(pos).getCreationDatetime(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    AppConfigUtils.getTimePattern());
            transactionHolder.getDateTimeView().setText(dateTime);
            Spannable namePartial = null;
            // There are three cases. If the stored vendor is both sender and receiver, the row
            // shows the self-redeemed label. If it is only the sender, the row names the receiver.
            // Otherwise it names the sender as the source.
            if (transactions.get(pos).getSenderVendorId() == AppDataStore.getUserData().getData().getVendorDetails().getVendorId() && transactions.get(pos).getReceiverVendorId() == AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                transactionHolder.getNameView().setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.self_redeemed));
            else if (transactions.get(pos).getSenderVendorId() == AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                if (transactions.get(pos).getIsRedeemed() == 1) {
                    // Passes the whole label plus the receiver name, which is the part to
                    // highlight within it; the result is a Spannable.
                    namePartial = FieldTextFormatter.highlightText(activity,
                            AppDataStore.getLocalizedString(activity, app.resource.StringRes.redeemed_by) + ": " + transactions.get(pos).getReceiverName(),
                            transactions.get(pos).getReceiverName());
                    transactionHolder.getNameView().setText(namePartial == null ? "" : namePartial);
                } else {
                    namePartial = FieldTextFormatter.highlightText(activity,
                            AppDataStore.getLocalizedString(activity, app.resource.StringRes.sent_to) + ": " + transactions.get(pos).getReceiverName(),
                            transactions.get(pos).getReceiverName());
                    transactionHolder.getNameView().setText(namePartial);
                }
            else {
                // In this case the current vendor is not the sender, so the row shows the sender's
                // name instead of the receiver's.
                namePartial = FieldTextFormatter.highlightText(activity,
                        AppDataStore.getLocalizedString(activity, app.resource.StringRes.received_from) + ": " + transactions.get(pos).getSenderName(),
                        transactions.get(pos).getSenderName());
                transactionHolder.getNameView().setText(namePartial);
            }

            transactionHolder.getMessageView().setText(transactions.get(pos).getMessage());
            // The amount is converted to a Double and formatted, then prefixed with the currency
            // symbol, and the whole string goes through formatCurrency.
            transactionHolder.getBalanceView().setText(AppConfigUtils.
                    formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(Double.valueOf(transactions.get(pos).getAmount()))));
            // A new listener is set on every bind, replacing the one a recycled holder carried for
            // an earlier row.
            transactionHolder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogHelper.AlertBuilder(activity).setTitle(AppDataStore.getLocalizedString(activity, app.resource.StringRes.message))
                            .setMessage(transactions.get(pos).getMessage())
                            .setButtonText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.close))
                            .build().show();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the activity's system service, so rows are inflated with the
        // activity's context.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(app.resource.LayoutRes.itemview_giftcard_transaction, parent, false);
        TransactionViewHolder trHolder = new TransactionViewHolder(v);
        return trHolder;
    }

    /**
     * Caches the row's views so each bind skips the findViewById lookups.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, messageText, dateTimeText, balanceText;
        private LinearLayout container;

        TransactionViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(app.resource.ViewIds.llGiftTransaction);
            nameText = (TextView) v.findViewById(app.resource.ViewIds.tvTransactionDetailName);
            messageText = (TextView) v.findViewById(app.resource.ViewIds.tvTransactionMessage);
            dateTimeText = (TextView) v.findViewById(app.resource.ViewIds.tvTransactionDateTime);
            balanceText = (TextView) v.findViewById(app.resource.ViewIds.tvTransactionBalance);
        }

        public LinearLayout getContainer() {
            return container;
        }

        public TextView getBalanceView() {
            return balanceText;
        }

        public TextView getDateTimeView() {
            return dateTimeText;
        }

        public TextView getNameView() {
            return nameText;
        }

        public TextView getMessageView() {
            return messageText;
        }


    }
}
