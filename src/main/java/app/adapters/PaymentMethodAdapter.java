/*
 * Renders saved payment methods as selectable rows with a radio button, and for some method types
 * a balance or "link" label. The four-argument constructor supplies an amount and a mode; the
 * two-argument one leaves amount at 0.00 and mode null. bindItem drives everything: it sets the
 * row text, chooses which of loading bar, amount and sub-heading show from the method type and
 * mode, and wires two click listeners. When the host is a GiftCardPaymentActivity, a row click
 * writes the selection into that activity's public fields. The selectedCard flags on the data
 * items are shared state that each rebind reads to draw the radio button.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.GiftCardPaymentActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.resource.DimenIds;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import payment.PaymentMethod2;
import paytm.PaytmHelper;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Raw list whose elements are cast to Datum at each use.
     */
    private List paymentMethods;
    private Double amount = 0.00;
    /**
     * Only 0 and 1 change behaviour for PAYTM rows; null, the two-argument default, matches
     * neither branch.
     */
    private Integer mode = null;

    public PaymentMethodAdapter(Activity activity, List<Datum> paymentMethods, Double amount, Integer mode) {
        this.activity = activity;
        this.paymentMethods = paymentMethods;
        this.amount = amount;
        this.mode = mode;
    }

    public PaymentMethodAdapter(Activity activity, List<Datum> paymentMethods) {
        this.activity = activity;
        this.paymentMethods = paymentMethods;
    }

    public void bindItem(PaymentMethodViewHolder holder, int position) {
        // Both listeners and every data read below use this position, taken from the holder during
        // binding.
        final int pos = holder.getAdapterPosition();
        holder.addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, the click only shows a localized alert and changes
                // no selection.
                if(!Utils.isNetworkAvailable(activity)){
                    new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity,StringRes.no_internet_try_again)).build().show();
                }
                else {
                    // The host is told of the click before its selectedPosition and selectedCardId
                    // are updated; for any other host activity the click has no effect.
                    if(activity instanceof GiftCardPaymentActivity){
                        ((GiftCardPaymentActivity)activity).onPaymentMethodClicked();
                        ((GiftCardPaymentActivity)activity).selectedPosition = pos;
                        ((GiftCardPaymentActivity)activity).selectedCardId = ((Datum)paymentMethods.get(pos)).getCardId();
                        // Marks only the clicked item selected and clears every other, so at most
                        // one radio button is filled after the rebind.
                        for(int i = 0 ; i<paymentMethods.size();i++){
                            if(pos == i)
                                ((Datum)paymentMethods.get(i)).selectedCard = true;
                            else
                                ((Datum)paymentMethods.get(i)).selectedCard = false;
                            notifyDataSetChanged();
                            ((GiftCardPaymentActivity)activity).paymentMethodSelected = true;
                        }
                    }
                }
            }
        });
        // For PAYTM rows, mode 0 starts account linking, and mode 1 with a payable amount above
        // the balance opens add-funds. Every other case replays a row click, so tapping the amount
        // selects the row.
        holder.amountText.setOnClickListener(view -> {
            if(((Datum)paymentMethods.get(pos)).getPaymentMethod() == PaymentMethod2.PAYTM.value&& mode != null && mode ==0) {
                PaytmHelper.linkAccount(activity);
            }else if(((Datum)paymentMethods.get(pos)).getPaymentMethod() == PaymentMethod2.PAYTM.value&& mode != null && mode ==1 && ((GiftCardPaymentActivity)activity).getPayableAmount() > amount) {
                // balance is lower than the payable amount
                ((GiftCardPaymentActivity)activity).addFunds();
            }else{
                holder.addCardLayout.performClick();
            }
        });

        // Methods in the direct-method id set get a " * * * * " prefix, so last digits "1234" show
        // as " * * * * 1234"; other methods show the digits alone.
        holder.nameText.setText((PaymentMethods.getDirectMethodIds().contains(((Datum)paymentMethods.get(pos)).getPaymentMethod()) ?
          " * * * * " : "") + ((Datum)paymentMethods.get(pos)).getLast4Digits());

        // Each row always shows the radio button and always hides the more button and card type
        // icon.
        holder.selectedCardButton.setVisibility(View.VISIBLE);
        holder.moreButton.setVisibility(View.GONE);

        holder.cardTypeIcon.setVisibility(View.GONE);

        // PAYTM rows start with the loading bar shown and the amount hidden; only modes 0 and 1
        // replace that below, so with a null mode the bar stays visible.
        if(((Datum)paymentMethods.get(pos)).getPaymentMethod()==PaymentMethod2.PAYTM.value) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.GONE);
        }

        if(((Datum)paymentMethods.get(pos)).getPaymentMethod()==PaymentMethod2.PAYTM.value&& mode != null && mode ==1) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setText(Utils.getCurrencySymbol()+ Utils.formatAmount(amount));
            if(activity instanceof GiftCardPaymentActivity){
                // Example: payable 500 with amount 320 shows the sub-heading; at payable 300 it is
                // hidden.
                if(mode != null && mode ==1 && Double.valueOf(((GiftCardPaymentActivity)activity).getPayableAmount()) > amount) {
                    holder.subHeadingText.setVisibility(View.VISIBLE);
                    // "$$$" in the localized text is replaced by the currency symbol plus the
                    // formatted shortfall, payable minus amount, which is 180 in the example
                    // above.
                    String replacedText = AppDataStore.getLocalizedString(activity,StringRes.low_balance_add_funds).replace("$$$",Utils.getCurrencySymbol() + Utils.formatAmount((Double.valueOf(((GiftCardPaymentActivity)activity).getPayableAmount())-amount)));
                    holder.subHeadingText.setText(replacedText);
                }else
                    holder.subHeadingText.setVisibility(View.GONE);
            }
        }else if(((Datum)paymentMethods.get(pos)).getPaymentMethod()==PaymentMethod2.PAYTM.value&& mode != null && mode ==0) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setText(AppDataStore.getLocalizedString(activity,StringRes.link));
            holder.subHeadingText.setVisibility(View.GONE);
        } else if (((Datum) paymentMethods.get(pos)).getPaymentMethod() == PaymentMethod2.INAPP_WALLET.value) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setText(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getWalletBalance()));
            holder.subHeadingText.setVisibility(View.GONE);
        }
        else {
            // The loading bar is hidden here for every method except PAYTM, leaving PAYTM rows
            // that match no mode with the bar showing.
            if(((Datum)paymentMethods.get(pos)).getPaymentMethod()!=PaymentMethod2.PAYTM.value)
                holder.loadingBar.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
            holder.subHeadingText.setVisibility(View.GONE);
        }
        // Drawn from the flag the selection loop sets, so after notifyDataSetChanged every row
        // reflects the current choice.
        if(((Datum)paymentMethods.get(pos)).selectedCard)
            holder.selectedCardButton.setImageResource(DrawableRes.ic_radio_button_filled);
        else
            holder.selectedCardButton.setImageResource(DrawableRes.ic_radio_button_unfilled);

        // PAYTM rows show a logo image in place of the name text; all other rows show the name and
        // hide the logo.
        if (((Datum) paymentMethods.get(pos)).getPaymentMethod() == PaymentMethod2.PAYTM.value) {
            holder.paymentLogo.setImageResource(DrawableRes.ic_paytm_logo_84_27);
            holder.paymentLogo.setVisibility(View.VISIBLE);
            // Width and height come from dimension resources in pixels. Editing the existing
            // LayoutParams fields does not trigger a layout pass, hence the requestLayout call.
            holder.paymentLogo.getLayoutParams().width = activity.getResources().getDimensionPixelSize(DimenIds.paytm_width);
            holder.paymentLogo.getLayoutParams().height = activity.getResources().getDimensionPixelSize(DimenIds.paytm_height);
            holder.paymentLogo.requestLayout();
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.paymentLogo.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

   @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through the host activity, so rows pick up that activity's theme.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(LayoutRes.list_item_payment_methods, parent, false);
            return new PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PaymentMethodViewHolder) holder, position);
    }

    /**
     * Looks up each child view once per inflated row so later rebinds reuse the references.
     */
    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout addCardLayout;
        private ImageView cardTypeIcon;
        private ImageView paymentLogo;
        private TextView nameText;
        private TextView amountText,subHeadingText;
        private ImageView  moreButton;
        ImageButton selectedCardButton;
        private ProgressBar loadingBar;

        PaymentMethodViewHolder(View itemView) {
            super(itemView);
            addCardLayout = itemView.findViewById(ViewIds.rlAddCard);
            cardTypeIcon = itemView.findViewById(ViewIds.ivCardType);
            paymentLogo = itemView.findViewById(ViewIds.ivPaymentMethod);
            nameText = itemView.findViewById(ViewIds.tvName);
            amountText = itemView.findViewById(ViewIds.tvAmount);
            subHeadingText = itemView.findViewById(ViewIds.tvSubHeadingText);
            selectedCardButton = itemView.findViewById(ViewIds.ivSelectedCard);
            moreButton = itemView.findViewById(ViewIds.ivMore);
            loadingBar = itemView.findViewById(ViewIds.pbLoading);
        }
    }


}
