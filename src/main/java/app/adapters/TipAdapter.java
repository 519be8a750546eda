/*
 * Lists tip options as tappable chips that show a percentage when tipType is 1 and a currency
 * amount otherwise. selectedPosition holds the one chosen row, or -1 for none. A tap toggles that
 * row, reports the tip or null to the listener, and rebinds all rows so that only the selected one
 * is styled green. tipType and selectedPosition are public, and a change to either shows only
 * after a rebind.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.DrawableRes;
import resource.IdRes;
import app.resource.LayoutRes;

import com.mivalio.models.billbreakdown.TipModel;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class TipAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<TipModel> tips;
    /**
     * -1 means no tip is selected. Any other value is a row index compared against each bound
     * position.
     */
    public int tipType, selectedPosition = -1;
    private String currencySymbol;
    private TipSelectListener listener;

    public TipAdapter(Activity activity, ArrayList<TipModel> data, int tipType,String currencySymbol, TipSelectListener listener) {
        this.activity = activity;
        this.tips = data;
        this.tipType = tipType;
        this.listener = listener;
        // currencySymbol may be null, in which case the app-wide symbol from Utils is used in
        // bindTip.
        this.currencySymbol=currencySymbol;
    }

    @Override
    public int getItemCount() {
        return tips != null ? tips.size() : 0;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_tip, parent, false);
        return new TipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((TipViewHolder) holder, position);
    }

    /**
     * The row index comes from the holder's adapter position, and the click listener below
     * captures it.
     */
    public void bindTip(TipViewHolder holder, int bindPosition) {
        int position = holder.getAdapterPosition();

        // For example, a tip with value string 10 shows as "10%" when tipType is 1, and otherwise
        // as the currency symbol followed by 10, formatted by formatCurrency.
        if (tipType == 1) {
            holder.tipAmountView.setText(tips.get(position).getValueString() + "%");
        } else {
            holder.tipAmountView.setText(AppConfigUtils.formatCurrency(Utils.valueOrDefault(currencySymbol, Utils.getCurrencySymbol()) + tips.get(position).getValueString()));
        }
        // Both branches set the colour and background, so a recycled row loses any earlier
        // selection style.
        if (selectedPosition == position) {
            holder.tipAmountView.setTextColor(activity.getResources().getColor(ColorRes.colorNewTheme));
            holder.tipAmountView.setBackgroundResource(DrawableRes.boundary_green_tip_fill);
        } else {
            holder.tipAmountView.setTextColor(activity.getResources().getColor(ColorRes.color_tip_inactive));
            holder.tipAmountView.setBackgroundResource(DrawableRes.boundary_grey);
        }
        holder.tipAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected tip again clears the selection
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    listener.onTipSelected(null);
                } else {
                    selectedPosition = position;
                    listener.onTipSelected(tips.get(position));
                }
                // The whole list is rebound so that the row that was selected before is restyled
                // to grey.
                notifyDataSetChanged();
            }
        });
    }


    class TipViewHolder extends RecyclerView.ViewHolder {
        TextView tipAmountView;

        public TipViewHolder(View itemView) {
            super(itemView);

            tipAmountView = (TextView) itemView.findViewById(IdRes.tvTipAmount);
        }


    }


    /**
     * A null argument means the selection was cleared.
     */
    public interface TipSelectListener {
        void onTipSelected(TipModel selectedTip);
    }

}
