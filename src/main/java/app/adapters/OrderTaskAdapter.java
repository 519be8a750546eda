/*
 * Shows one card per task group, reading only the first Data of each group: its status, order id,
 * date rows, price, ratings, and chat and reorder actions. onCreateViewHolder builds a
 * TaskViewHolder that sets the fixed localized labels once. onBindViewHolder hands the holder to
 * bindTask, which sets every per-order field and visibility so a recycled card keeps nothing from
 * its earlier order. Tapping the card opens the task details screen, the chat icon opens the order
 * chat, and the reorder text calls back into the hosting fragment when that fragment is an
 * AllTaskFragment.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogHelper;
import app.resource.DimenIds;
import app.resource.StringRes;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.models.alltaskdata.Data;
import com.mivalio.modules.recurring.fragments.AllTaskFragment;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * adapter class for list recycler
 *
 */
public class OrderTaskAdapter extends RecyclerView.Adapter {


    private Activity activity;

    /**
     * Each outer entry is one card. Only index 0 of the inner list is read, so each inner list
     * needs at least one Data.
     */
    private ArrayList<ArrayList<Data>> tasks;

    /**
     * Only the reorder tap uses this, and that tap does nothing unless the fragment is an
     * AllTaskFragment.
     */
    private Fragment fragment;

    public OrderTaskAdapter(Activity activity, ArrayList<ArrayList<Data>> tasks, Fragment fragment) {
        this.activity = activity;
        this.tasks = tasks;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards, so no card is bound against it.
        return (tasks != null ? tasks.size() : 0);
    }


    /**
     * Fills one card from the first Data of the group at the holder's adapter position. Each part
     * below sets both its shown and hidden states, so a recycled card holds nothing from an
     * earlier order.
     */
    public void bindTask(TaskViewHolder holder, int position) {

        int adapterPosition = holder.getAdapterPosition();
        final Data data = tasks.get(adapterPosition).get(0);

        // The status row is hidden when business type is 2 with pd_or_appointment 2, when
        // showStatus isn't 1, or when the job status is -1. Otherwise both its label and its color
        // come from OrderStatus for the job status code.
        if ((data.getBusinessType() == 2 && data.getPd_or_appointment() == 2) || data.getShowStatus() != 1 || data.getJobStatus() == -1) {
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.orderStatusText.setText(OrderStatus.fromCode(data.getJobStatus()).getLabel(activity));
            holder.orderStatusText.setTextColor(activity.getResources().getColor(OrderStatus.getColorRes(data.getJobStatus())));
        }

        holder.chatIcon.setVisibility(AppConfigUtils.isFuguChatEnabled() ? View.VISIBLE : View.GONE);
        // The bound position is stored as the tag and read back on tap, so the click handler looks
        // the group up again rather than using the data captured for this bind.
        holder.chatIcon.setTag(position);
        holder.chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Utils.openOrderChat(tasks.get(position).get(0).getHippoTransectionId(), tasks.get(position).get(0).getMerchantName(), tasks.get(position).get(0).getJobId(), tasks.get(position).get(0).getIsCustomOrder(), tasks.get(position).get(0).getGroupingTags(), activity);
            }
        });

        // Reorder is offered only for the six listed statuses. Even then it needs business type 1,
        // a non-custom order, a menu flag of 0 and a user not in guest mode; for example, a
        // DELIVERED custom order shows no reorder.
        if (data.getJobStatus() == OrderStatus.CANCELLED.code || data.getJobStatus() == OrderStatus.REJECTED.code || data.getJobStatus() == OrderStatus.SUCCESSFUL.code || data.getJobStatus() == OrderStatus.FAILED.code ||
                data.getJobStatus() == OrderStatus.DECLINED.code || data.getJobStatus() == OrderStatus.DELIVERED.code) {
            if (data.getBusinessType() == 1 && data.getIsCustomOrder() == 0 && data.getIsMenuEnabled() == 0 && !Dependencies.isGuestMode()) {
                holder.reorderText.setVisibility(View.VISIBLE);
            } else {
                holder.reorderText.setVisibility(View.GONE);
            }
        } else {
            holder.reorderText.setVisibility(View.GONE);
        }
        holder.reorderText.setText(AppDataStore.getTerminology().getReorder());
        holder.reorderText.setTag(position);
        holder.reorderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The tag position goes to reorderTask together with the Data captured at bind
                // time.
                if (fragment instanceof AllTaskFragment) {
                    ((AllTaskFragment) fragment).reorderTask(position, data);
                }
            }
        });

        // Concatenating with an empty string turns the numeric job id into text.
        holder.orderIdText.setText("" + data.getJobId());
        if (data.getBusinessType() == 1) {
            // Start/end mode shows both rows, labelled with the start and end time terminology. It
            // converts the pickup and delivery datetimes from the ISO-style UTC pattern to the
            // configured display format.
            if (data.getIsStartEndTimeEnable().equals(1)) {
                Utils.setVisibility(View.VISIBLE, holder.pickupLayout, holder.deliveryLayout);
                holder.pickupDetails.setText(AppDataStore.getTerminology().getStartTime(true) + ":");
                holder.deliveryDetails.setText(AppDataStore.getTerminology().getEndTime(true) + ":");
                String date = DateFormatter.getInstance().formatDate(data.getJobPickupDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                holder.pickupDate.setText(date);
                date = DateFormatter.getInstance().formatDate(data.getJobDeliveryDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                holder.deliveryDate.setText(date);
            } else {
                Utils.setVisibility(View.VISIBLE, holder.pickupLayout);
                // The localized label holds the token ORDER_ORDER, which is replaced by the order
                // label. The creation time goes through toDisplayString rather than the explicit
                // pattern.
                holder.pickupDetails.setText((AppDataStore.getLocalizedString(activity, StringRes.order_time) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
                String date = DateFormatter.getInstance().toDisplayString(data.getCreationDatetime());
                holder.pickupDate.setText(date);
                // For non-custom orders the second row depends on task type: 0 shows scheduled
                // time with the delivery datetime, 1 shows pickup time with the pickup datetime,
                // and any other value shows delivery time with the delivery datetime. Custom
                // orders hide the row.
                if (data.getIsCustomOrder() == 0) {
                    Utils.setVisibility(View.VISIBLE, holder.deliveryLayout);
                    if (data.getTaskType() == 0) {
                        holder.deliveryDetails.setText(AppDataStore.getLocalizedString(activity, StringRes.scheduled_time) + AppDataStore.getLocalizedString(activity, StringRes.colon));
                        date = DateFormatter.getInstance().formatDate(data.getJobDeliveryDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                        holder.deliveryDate.setText(date);
                    } else if (data.getTaskType() == 1) {
                        // PICKUP_PICKUP in the localized string is replaced by the pickup
                        // terminology, just as DELIVERY_DELIVERY is replaced by the delivery
                        // terminology below.
                        holder.deliveryDetails.setText((AppDataStore.getLocalizedString(activity, StringRes.pickup_time) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup()));
                        date = DateFormatter.getInstance().formatDate(data.getJobPickupDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                        holder.deliveryDate.setText(date);
                    } else {
                        holder.deliveryDetails.setText((AppDataStore.getLocalizedString(activity, StringRes.delivery_time) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("DELIVERY_DELIVERY", AppDataStore.getTerminology().getDelivery()));
                        date = DateFormatter.getInstance().formatDate(data.getJobDeliveryDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                        holder.deliveryDate.setText(date);
                    }
                } else {
                    Utils.setVisibility(View.GONE, holder.deliveryLayout);
                }
            }
        } else {
            // For any business type other than 1, the first row always shows the creation time.
            // The second row appears only when pd_or_appointment is 3, and then shows the delivery
            // datetime as the scheduled time.
            Utils.setVisibility(View.VISIBLE, holder.pickupLayout);
            if (data.getPd_or_appointment() == 3) {
                Utils.setVisibility(View.VISIBLE, holder.deliveryLayout);
                holder.deliveryDetails.setText(AppDataStore.getLocalizedString(activity, StringRes.scheduled_time) + AppDataStore.getLocalizedString(activity, StringRes.colon));
                String date = DateFormatter.getInstance().formatDate(data.getJobDeliveryDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat());
                holder.deliveryDate.setText(date);
            } else {
                Utils.setVisibility(View.GONE, holder.deliveryLayout);
            }
            holder.pickupDetails.setText((AppDataStore.getLocalizedString(activity, StringRes.order_created_at) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
            String date = DateFormatter.getInstance().toDisplayString(data.getCreationDatetime());
            holder.pickupDate.setText(date);
        }
        // The price row is hidden only when both hold: the first form setting turns product price
        // off, and the total amount is zero or less. With the && the amount is parsed only when
        // price display is off. The setting is the first form setting's, else the app configuration's.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 &&
                (Double.valueOf(data.getTotalAmount()) <= 0)) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            // The symbol is the order's own when it has one, else the app's. Symbol and amount are
            // joined before formatting, so "$" and "12.5" give formatCurrency("$12.5").
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (data.getOrderCurrencySymbol() != null)
                holder.orderPrice.setText(AppConfigUtils.formatCurrency(Utils.valueOrDefault(data.getOrderCurrencySymbol(), Utils.getCurrencySymbol()) + data.getTotalAmount()));
            else
                holder.orderPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + data.getTotalAmount()));
        }

        // When the order allows ratings, the stars are rebuilt into the container on each bind
        // using the _15dp dimension; otherwise the row is hidden.
        if(data.showRatings()){
            holder.ratingsLayout.setVisibility(View.VISIBLE);
            Utils.setRatingStars(activity, holder.ratingsContainer, data.getCustomerRating(), DimenIds._15dp);
        }else{
            holder.ratingsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same layout, and viewType is ignored.
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(app.resource.LayoutRes.item_view_all_tasks, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning a TaskViewHolder.
        bindTask((TaskViewHolder) holder, position);
    }

    /**
     * Finds all card views once and sets the labels that never change per order. The card itself
     * is the only view wired to this holder's onClick.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardParent;

        RelativeLayout statusLayout;

        TextView reorderText;

        ImageView chatIcon;

        TextView statusText, orderStatusText;

        TextView orderIdLabel, orderIdText;

        RelativeLayout pickupLayout;

        TextView pickupDetails, pickupDate;

        RelativeLayout deliveryLayout;

        TextView deliveryDetails, deliveryDate;

        RelativeLayout priceLayout;

        TextView priceLabel, orderPrice;

        RelativeLayout ratingsLayout;

        TextView ratingsLabel;

        LinearLayout ratingsContainer;

        TaskViewHolder(View itemView) {
            super(itemView);
            cardParent = itemView.findViewById(app.resource.ViewIds.cvParent);
            chatIcon = itemView.findViewById(app.resource.ViewIds.chatIV);
            reorderText = itemView.findViewById(app.resource.ViewIds.tvreorder);
            cardParent.setOnClickListener(this);

            statusLayout = itemView.findViewById(app.resource.ViewIds.rlStatusLayout);
            statusText = itemView.findViewById(app.resource.ViewIds.textViewStatus);
            statusText.setText(AppDataStore.getLocalizedString(activity, StringRes.status_semicolon));
            orderStatusText = itemView.findViewById(app.resource.ViewIds.tvOrderStatus);

            orderIdLabel = itemView.findViewById(app.resource.ViewIds.textViewId);
            // The order id label, like the amount label, swaps ORDER_ORDER in the localized text
            // for the order label once per holder.
            orderIdLabel.setText((AppDataStore.getLocalizedString(activity, StringRes.orderId) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
            orderIdText = itemView.findViewById(app.resource.ViewIds.tvOrderId);

            pickupLayout = itemView.findViewById(app.resource.ViewIds.rlPickupTask);
            pickupDetails = itemView.findViewById(app.resource.ViewIds.tvPickupDetails);
            pickupDate = itemView.findViewById(app.resource.ViewIds.tvPickupDate);

            deliveryLayout = itemView.findViewById(app.resource.ViewIds.rlDeliveryTask);
            deliveryDetails = itemView.findViewById(app.resource.ViewIds.tvDeliveryDetails);
            // bindTask overwrites this default label whenever it shows the delivery row.
            deliveryDetails.setText(AppDataStore.getLocalizedString(activity, StringRes.delivery_details_semicolon));
            deliveryDate = itemView.findViewById(app.resource.ViewIds.tvDeliveryDate);

            priceLayout = itemView.findViewById(app.resource.ViewIds.rlPrice);
            priceLabel = itemView.findViewById(app.resource.ViewIds.tvPrice);
            priceLabel.setText((AppDataStore.getLocalizedString(activity, StringRes.orderAmount) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));
            orderPrice = itemView.findViewById(app.resource.ViewIds.tvOrderPrice);

            ratingsLayout = itemView.findViewById(app.resource.ViewIds.rlRatings);
            ratingsLabel = itemView.findViewById(app.resource.ViewIds.tvRatings);
            ratingsLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.rating_semicolon));
            ratingsContainer = itemView.findViewById(app.resource.ViewIds.llShowRatings);
        }

        @Override
        public void onClick(View view) {
            // Taps are first throttled by isClickAllowed, and then blocked with an alert when the
            // device is offline.
            if (!Utils.isClickAllowed())
                return;

            if (!Utils.isNetworkAvailable(activity)) {
                new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                return;
            }
            Bundle bundle = new Bundle();
            int adapterPosition = getAdapterPosition();
            // A holder that is being removed reports NO_POSITION, and returning here avoids
            // indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            ArrayList<Data> task = tasks.get(adapterPosition);

            // The details screen receives the first Data's job id and form id, a tracking link
            // only when one is present, and from set to 1.
            bundle.putInt("job_id", task.get(0).getJobId());
            if (task.get(0).getTrackingLink() != null) {
                bundle.putString("TRACKING_LINK", task.get(0).getTrackingLink());
            }
            bundle.putInt("from", 1);
            bundle.putInt("form_id", task.get(0).getFormId());

            ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
        }
    }

}
