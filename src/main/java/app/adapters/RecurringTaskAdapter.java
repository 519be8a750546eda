/*
 * Shows recurring-order rules as list rows with a status label and colour, the rule id, a start
 * date, either an end date or an occurrence count, a delivery time and a price. Labels that are
 * the same on every row are filled once when a view holder is created, and only the per-rule
 * values are written on each bind. Binding and clicks both take the row index from the holder's
 * current adapter position. A tap opens the details screen for that rule when the network is
 * available, and otherwise shows a no-internet dialog.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogHelper;
import resource.IdRes;
import app.resource.LayoutRes;
import app.resource.StringRes;

import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.BaseActivity;
import com.mivalio.models.allrecurringdata.Result;
import com.mivalio.modules.recurring.RecurringTaskDetailsActivity;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class RecurringTaskAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the inflater, resources and localized strings, and starts the details screen.
     */
    private Activity activity;
    /**
     * Kept as the reference passed in. A null list gives zero rows.
     */
    private ArrayList<Result> results;

    public RecurringTaskAdapter(Activity activity, ArrayList<Result> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing and never indexes into
        // it.
        return results != null ? results.size() : 0;
    }

    @Override
    public RecurringTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the row's layout params are resolved against it.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = layoutInflater.inflate(LayoutRes.item_view_all_ruccring_task, parent, false);
        return new RecurringTaskViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        bindRecurringTask((RecurringTaskViewHolder) recyclerViewHolder, position);
    }

    /**
     * The row index comes from getAdapterPosition rather than bindPosition, so the value is
     * whatever the adapter reports for this holder when it is bound.
     */
    public void bindRecurringTask(RecurringTaskViewHolder holder, int bindPosition) {
        int position = holder.getAdapterPosition();
        Result result = results.get(position);
        // The label and colour both come from the status value, so an unknown status depends on
        // what OrderStatus returns for it.
        holder.tvOrderStatus.setText(OrderStatus.fromCode(result.getStatus()).getLabel(activity));
        holder.tvOrderStatus.setTextColor(activity.getResources().getColor(OrderStatus.getColorRes(result.getStatus())));
        // Appending an empty string turns the numeric rule id into text for setText.
        holder.tvOrderId.setText(result.getRuleId() + "");
        // The input and output patterns are the same, so the stored start date is reparsed and
        // written back in that same form.
        holder.tvStartDate.setText(DateFormatter.getInstance().formatDate(result.getStartSchedule(), AppConstants.DATE_PATTERN, AppConstants.DATE_PATTERN));
        // Schedule type 2 shows the occurrence count, and any other value shows the end date. Both
        // containers are set on every bind because a recycled holder may still show the other
        // layout.
        if (result.getScheduleType() == 2) {
            holder.rlEndDate.setVisibility(View.GONE);
            holder.rlEndOccurrence.setVisibility(View.VISIBLE);
            holder.tvEndOccurrence.setText(result.getOccurenceCount() + "");
        } else {
            holder.rlEndDate.setVisibility(View.VISIBLE);
            holder.rlEndOccurrence.setVisibility(View.GONE);
            holder.tvEndDate.setText(DateFormatter.getInstance().formatDate(result.getEndSchedule(), AppConstants.DATE_PATTERN, AppConstants.DATE_PATTERN));
        }

        // The stored time is read as 24-hour HH:mm and written in the app's configured time
        // pattern.
        holder.tvDeliveryTime.setText(DateFormatter.getInstance().formatDate(result.getScheduleTime(), "HH:mm", AppConfigUtils.getTimePattern()));
        // Without its own currency symbol the order shows the marketplace's. The amount is
        // appended the same way in both cases.
        if (result.getOrderCurrencySymbol() != null) {
            holder.tvOrderPrice.setText(Utils.valueOrDefault(result.getOrderCurrencySymbol(), Utils.getCurrencySymbol()) + result.getAmount());
        } else {
            holder.tvOrderPrice.setText(Utils.getCurrencySymbol() + result.getAmount());
        }

    }


    /**
     * The whole row container is the click target, and the holder itself is the listener.
     */
    class RecurringTaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llParentView, rlStatusLayout, rlEndDate, rlEndOccurrence, rlPrice;
        TextView textViewStatus, tvOrderStatus, textViewId, tvOrderId, tvStartDate, tvEndDate, tvDeliveryTime, tvEndOccurrence, tvPrice, tvDeliveryDate, tvStartDateLabel, tvEndDateLabel, tvEndOccurrenceLabel, tvDeliveryTimeLabel, tvOrderPrice;

        /**
         * Labels that do not vary per row are read once here from the app's strings.
         */
        RecurringTaskViewHolder(View convertView) {
            super(convertView);
            llParentView = convertView.findViewById(IdRes.llParentView);
            llParentView.setOnClickListener(this);
            rlStatusLayout = convertView.findViewById(IdRes.rlStatusLayout);

            textViewStatus = convertView.findViewById(IdRes.textViewStatus);
            textViewStatus.setText(AppDataStore.getLocalizedString(activity, StringRes.status_semicolon));

            tvOrderStatus = convertView.findViewById(IdRes.tvOrderStatus);
            textViewId = convertView.findViewById(IdRes.textViewId);
            textViewId.setText(Utils.getOrderLabel(true, true) + " " + AppDataStore.getLocalizedString(activity, StringRes.order_id));
            tvOrderId = convertView.findViewById(IdRes.tvOrderId);
            tvStartDateLabel = convertView.findViewById(IdRes.tvStartDateLabel);
            tvStartDateLabel.setText(BaseActivity.getStrings(activity, StringRes.start_date));
            tvStartDate = convertView.findViewById(IdRes.tvStartDate);
            tvEndDateLabel = convertView.findViewById(IdRes.tvEndDateLabel);
            tvEndDateLabel.setText(BaseActivity.getStrings(activity, StringRes.end_date));
            tvDeliveryDate = convertView.findViewById(IdRes.tvDeliveryDate);
            tvEndDate = convertView.findViewById(IdRes.tvEndDate);
            tvEndOccurrenceLabel = convertView.findViewById(IdRes.tvEndOccurrenceLabel);
            tvEndOccurrenceLabel.setText(BaseActivity.getStrings(activity, StringRes.occurrences));
            tvEndOccurrence = convertView.findViewById(IdRes.tvEndOccurrence);
            tvDeliveryTimeLabel = convertView.findViewById(IdRes.tvDeliveryTimeLabel);
            // The placeholder token DELIVERY_DELIVERY in the string is replaced with the
            // configured terminology's delivery word, so the label follows the app's wording.
            tvDeliveryTimeLabel.setText(BaseActivity.getStrings(activity, StringRes.delivery_time).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery(true)));
            tvDeliveryTime = convertView.findViewById(IdRes.tvDeliveryTime);
            rlEndDate = convertView.findViewById(IdRes.rlEndDate);
            rlEndOccurrence = convertView.findViewById(IdRes.rlEndOccurrence);
            rlPrice = convertView.findViewById(IdRes.rlPrice);
            tvPrice = convertView.findViewById(IdRes.tvPrice);
            tvPrice.setText(Utils.getOrderLabel(true, true) + " " + AppDataStore.getLocalizedString(activity, StringRes.order_amount));
            tvOrderPrice = convertView.findViewById(IdRes.tvOrderPrice);
        }

        @Override
        public void onClick(View view) {
            // When Utils.isClickAllowed reports false, the tap does nothing.
            if (!Utils.isClickAllowed()) {
                return;
            }
            // Connectivity is checked before the position, so an offline tap always shows the
            // dialog, even for a row that is being removed.
            if (Utils.isNetworkAvailable(activity)) {
                Intent intent = new Intent(activity, RecurringTaskDetailsActivity.class);
                int adapterPosition = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example during a
                // removal, so there is no rule to open.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the rule id is passed, under the key "rule_id".
                intent.putExtra("rule_id", results.get(adapterPosition).getRuleId());
                activity.startActivity(intent);
            } else {
                new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
            }
        }
    }
}
