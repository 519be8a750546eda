/*
 * Lists promotions and promo codes, showing each code and, for promotions only, its description.
 * When the host is MakePaymentActivity, each row also shows a radio-style marker and acts as a
 * toggle. A tap applies the entry through the activity's applyPromo, or clears it if it is already
 * selected. Taps are refused with a localized error while the discount given to the constructor is
 * zero or less.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.MakePaymentActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.PromosModel;
import com.mivalio.utility.Utils;

import java.util.List;

public class PromosAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private double discount;
    private List<PromosModel> promos;

    public PromosAdapter(Activity activity, List<PromosModel> promos, double discount) {
        this.activity = activity;
        // Keeps the caller's list itself, so the item count follows that list's current size.
        this.promos = promos;
        this.discount = discount;
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    class PromoViewHolder extends RecyclerView.ViewHolder {

        private TextView selectedPromoText;
        private TextView descriptionText;
        private LinearLayout promoContainer;
        private TextView promoCodeText;

        PromoViewHolder(View v) {
            super(v);
            selectedPromoText = (TextView) v.findViewById(ViewIds.tvSelectedPromo);
            promoCodeText = (TextView) v.findViewById(ViewIds.tvPromoCode);
            descriptionText = (TextView) v.findViewById(ViewIds.tvPromoDescription);
            promoContainer = (LinearLayout) v.findViewById(ViewIds.llPromoCodeView);
        }
    }

    public void bindPromo(PromoViewHolder holder,  int pos) {
        int position = holder.getAdapterPosition();
        holder.promoCodeText.setText(promos.get(position).getPromoCode());
        // The description is shown only for entries flagged as promotions (isPromo 1); other
        // entries are plain codes.
        if (promos.get(position).getIsPromo() == 1) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(promos.get(position).getDescription());
        } else holder.descriptionText.setVisibility(View.GONE);

        // With any other host activity, rows are display only: no marker is set and no click
        // listener is attached.
        if (activity instanceof MakePaymentActivity) {
            if (promos.get(pos).isSelected()) {
                holder.selectedPromoText.setBackgroundResource(DrawableRes.ic_radio_button_filled);
            } else {
                holder.selectedPromoText.setBackgroundResource(DrawableRes.ic_radio_button_unfilled);
            }
            holder.promoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A discount of zero or below blocks every tap. For example, 0.0 shows the
                    // error and leaves the selection unchanged.
                    if (discount<=0) {
                        Utils.showMessage(activity,AppDataStore.getLocalizedString(activity,StringRes.discount_error));
                    }else {
                        // Promotions toggle by id. If the promotion is already selected, both
                        // selectedPromoId and the id passed to applyPromo become null, which
                        // removes it; otherwise both take the promo id. Plain codes always clear
                        // selectedPromoId and pass the code as text, or an empty string when
                        // already selected.
                        if (promos.get(position).getIsPromo() == 1) {
                            ((MakePaymentActivity) activity).selectedPromoId = promos.get(position).isSelected ? null : promos.get(position).getPromoId();
                            ((MakePaymentActivity) activity).applyPromo( !promos.get(position).isSelected ? promos.get(position).getPromoId() : null, "", "", false);
                        } else {
                            ((MakePaymentActivity) activity).selectedPromoId = null;
                            ((MakePaymentActivity) activity).applyPromo( null, promos.get(position).isSelected ? "" : promos.get(position).getPromoCode(), "", false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater rather than the parent's context.
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new PromoViewHolder(inflater.inflate(LayoutRes.list_item_promos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PromoViewHolder.
        bindPromo((PromoViewHolder) holder, position);
    }
}
