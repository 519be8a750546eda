/*
 * Lists recurring surge entries in a RecyclerView, one row per entry, showing day, occurrence
 * count, scheduled time and two currency amounts. The surge type passed to the constructor picks
 * both the row layout in onCreateViewHolder and which amount fills amountChargeTV in
 * onBindViewHolder. Rows alternate white and gray backgrounds by position. The entry list is held
 * by reference, and getItemCount follows its current size.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.RecurringSurgeListData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class RecurringSurgeAdapter extends RecyclerView.Adapter<RecurringSurgeAdapter.RecurringSurgeViewHolder>{

    /**
     * Not copied; the caller owns this list and must notify the adapter after changing it.
     */
    private ArrayList<RecurringSurgeListData> recurringSurges;
    private Activity activity;
    /**
     * Only the values 3 and 4 change behaviour; any other value uses the default layout, and every
     * value except 3 shows getAmount in the charge column.
     */
    private int surgeType;

    public class RecurringSurgeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each of the three row layouts must provide all five ids, since findViewById returns null
         * for a missing one and binding would then fail on it.
         */
        private TextView  dayTV, timeTV, occurrenceTV, amountChargeTV, amountTV;

        public RecurringSurgeViewHolder(View view) {
            super(view);
            amountTV = (TextView) view.findViewById(ViewIds.amountTV);
            occurrenceTV = (TextView) view.findViewById(ViewIds.occurrenceTV);
            amountChargeTV = (TextView) view.findViewById(ViewIds.amountChargeTV);
            timeTV = (TextView) view.findViewById(ViewIds.timeTV);
            dayTV = (TextView) view.findViewById(ViewIds.dayTV);

        }
    }

    public RecurringSurgeAdapter(Activity activity, ArrayList<RecurringSurgeListData> recurringSurges, int surgeType) {
        this.recurringSurges = recurringSurges;
        this.activity = activity;
        this.surgeType = surgeType;
    }

    /**
     * Maps 0 to Sunday through 5 to Friday; every other value, including 6, 7 and negatives, falls
     * through to Saturday, so an out-of-range day id still prints a day name.
     */
    private String getDayName(int dayId){
        String dayName;


        if(dayId == 0){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.sunday_text);
        }
        else if(dayId == 1){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.monday_text);
        }else if(dayId == 2){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.tuesday_text);
        }else if(dayId == 3){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.wednesday_text);
        }else if(dayId == 4){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.thursday_text);
        }else if(dayId == 5){
            dayName = AppDataStore.getLocalizedString(activity, StringRes.friday_text);
        }else{
            dayName = AppDataStore.getLocalizedString(activity, StringRes.saturday_text);
        }
        return dayName;
    }

    @Override
    public RecurringSurgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // surge types 3 and 4 use their own row layouts
if(surgeType == 3)
        itemView= LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.recuring_surge_details_three, parent, false);
        else if(surgeType == 4)
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.recuring_surge_details_four, parent, false);
else
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.recuring_surge_details, parent, false);


        // The same holder class serves all three layouts, which is why the layouts must share the
        // five view ids.
        return new RecurringSurgeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecurringSurgeViewHolder holder, final int position) {

        holder.dayTV.setText(getDayName(recurringSurges.get(position).getDayId()));
        // Appending "" hands setText a String, so the value is never taken as a resource id.
        holder.occurrenceTV.setText(recurringSurges.get(position).getOccurances()+"");
        // The stored schedule time is passed with the patterns hh:mm aa and HH:mm, the 12-hour and
        // 24-hour clock forms.
        holder.timeTV.setText(DateFormatter
                .getInstance().formatDate(recurringSurges.get(position).getScheduleTime(),
                        "hh:mm aa", "HH:mm"));

        // Surge type 3 shows delivery charges in the charge column; every other type shows the
        // plain amount there.
        if (surgeType == 3){
            // The currency symbol and the formatted amount are joined into one string before
            // formatCurrency sees it.
            holder.amountChargeTV.setText(AppConfigUtils.formatCurrency(Utils
                    .getCurrencySymbol() + Utils.formatAmount(
                    recurringSurges.get(position).getDeliveryCharges())));
        }else{
            holder.amountChargeTV.setText(AppConfigUtils.formatCurrency(Utils
                    .getCurrencySymbol() + Utils.formatAmount(
                    recurringSurges.get(position).getAmount())));
        }

        // The total column is filled the same way for every surge type.
        holder.amountTV.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(
                recurringSurges.get(position).getTotalAmount())));


        // alternate row background: even rows white, odd rows gray
        if(position/2 * 2 == position){
            // Both branches set all five backgrounds because holders are recycled, and a reused
            // row would otherwise keep its previous color; integer division makes position 4 give
            // 4/2*2 = 4 (white) and position 5 give 5/2*2 = 4 (gray).
            holder.amountTV.setBackgroundColor(activity.getResources().getColor(ColorRes.white));
            holder.occurrenceTV.setBackgroundColor(activity.getResources().getColor(ColorRes.white));
            holder.amountChargeTV.setBackgroundColor(activity.getResources().getColor(ColorRes.white));
            holder.timeTV.setBackgroundColor(activity.getResources().getColor(ColorRes.white));
            holder.dayTV.setBackgroundColor(activity.getResources().getColor(ColorRes.white));

        }else {
            holder.amountTV.setBackgroundColor(activity.getResources().getColor(ColorRes.gray_));
            holder.occurrenceTV.setBackgroundColor(activity.getResources().getColor(ColorRes.gray_));
            holder.amountChargeTV.setBackgroundColor(activity.getResources().getColor(ColorRes.gray_));
            holder.timeTV.setBackgroundColor(activity.getResources().getColor(ColorRes.gray_));
            holder.dayTV.setBackgroundColor(activity.getResources().getColor(ColorRes.gray_));

        }


    }

    @Override
    public int getItemCount() {
        return recurringSurges.size();
    }


}
