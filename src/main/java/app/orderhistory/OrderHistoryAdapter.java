/*
 * Binds grouped orders into order-history rows and opens a per-order tracking dialog.
 * onBindViewHolder passes each OrderViewHolder to bindOrder, which reads the group's first Data
 * and sets the status, reorder or edit button, order id, merchant, address, pickup time, price,
 * chat link and tracking link. Taps go four ways: chat to Utils.openOrderChat, the details area to
 * the task-details activity, the button to a hosting OrderHistoryFragment, and the tracking link
 * to showTrackingDialog, which lists the order's history through MilestoneAdapter.
 */
package app.orderhistory;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.fragments.OrderHistoryFragment;
import com.mivalio.models.alltaskdata.Data;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class OrderHistoryAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Each outer entry is one row; only the first Data of each inner list is read, so every inner
     * list must hold at least one element.
     */
    private ArrayList<ArrayList<Data>> orders;
    /**
     * Holds the tracking dialog most recently opened; the close icon dismisses whatever this
     * points to, and each showTrackingDialog call replaces it.
     */
    private Dialog dialog;

    public OrderHistoryAdapter(Activity activity, ArrayList<ArrayList<Data>> orders, final Fragment fragment) {
        this.activity = activity;
        this.orders = orders;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    /**
     * The row index comes from holder.getAdapterPosition rather than the argument; the listeners
     * below capture that value or store it as a view tag.
     */
    public void bindOrder(OrderViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final Data order = orders.get(adapterPosition).get(0);
        holder.chatView.setText(AppDataStore.getLocalizedString(activity, StringRes.chat));
        // Status text shows only when showStatus is 1; its label and colour both come from the
        // OrderStatus mapping of the job status code.
        holder.statusView.setVisibility(order.getShowStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.statusView.setText(OrderStatus.fromCode(order.getJobStatus()).getLabel(activity));
        holder.statusView.setTextColor(ContextCompat.getColor(activity, OrderStatus.getColorRes(order.getJobStatus())));

        // Only these seven statuses can show the button; any other status reaches the final else
        // and hides it.
        if (order.getJobStatus() == OrderStatus.CANCELLED.code ||
                order.getJobStatus() == OrderStatus.REJECTED.code ||
                order.getJobStatus() == OrderStatus.SUCCESSFUL.code ||
                order.getJobStatus() == OrderStatus.FAILED.code ||
                ((order.getJobStatus() == OrderStatus.PENDING_STATUS.code) ||
                        order.getJobStatus() == OrderStatus.DECLINED.code) ||
                order.getJobStatus() == OrderStatus.DELIVERED.code) {

            // The button requires business type 1, a non-custom order, the menu flag at 0, and
            // a user who is not a guest. Failing any of these hides it, whatever the status.
            if (order.getBusinessType() != 1 || order.getIsCustomOrder() != 0 || order.getIsMenuEnabled() != 0 || Dependencies.isGuestMode()) {
                holder.reorderButton.setVisibility(View.GONE);
            } else if (order.getJobStatus() == OrderStatus.PENDING_STATUS.code && order.getEditJobStatus() == 1) {
                holder.reorderButton.setText(AppDataStore.getTerminology().getEditOrder());
                holder.reorderButton.setVisibility(View.VISIBLE);
            } else if (order.getJobStatus() != OrderStatus.PENDING_STATUS.code) {
                holder.reorderButton.setText(AppDataStore.getTerminology().getReorder());
                holder.reorderButton.setVisibility(View.VISIBLE);
            } else {
                holder.reorderButton.setVisibility(View.GONE);
            }
        } else {
            holder.reorderButton.setVisibility(View.GONE);
        }
        // The localized order-id label plus colon has its ORDER_ORDER placeholder replaced by the
        // order label, then " #" and the job id are appended, so job 42 ends in " #42".
        holder.orderIdView.setText((AppDataStore.getLocalizedString(activity, StringRes.orderId) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)) + " #" + order.getJobId());
        holder.merchantNameView.setText(order.getMerchantName());
        holder.addressView.setText(order.getJobAddress().toString().trim().replaceFirst("^\\s*", ""));
        holder.timeView.setText(DateFormatter.getInstance().formatDate(order.getJobPickupDatetime(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat()));
        // Price is hidden only when the first form setting disables product prices and the total
        // is zero or below; otherwise the currency symbol joined to the amount is passed through
        // formatCurrency.
        if (AppDataStore.getUserData().getData().getFormSettings().get(0).getShowProductPrice() == 0
                && (Double.valueOf(order.getTotalAmount()) <= 0)) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + order.getTotalAmount()));
        }
        holder.chatView.setVisibility(AppConfigUtils.isFuguChatEnabled() ? View.VISIBLE : View.GONE);
        // The tag carries the bound position into the click handler, which reads the chat
        // transaction id, merchant name, job id, custom flag and grouping tags from that row's
        // first Data.
        holder.chatView.setTag(adapterPosition);
        holder.chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mPosition = (Integer) v.getTag();
                Utils.openOrderChat(orders.get(mPosition).get(0).getHippoTransectionId(),
                        orders.get(mPosition).get(0).getMerchantName(), orders.get(mPosition).get(0).getJobId(),
                        orders.get(mPosition).get(0).getIsCustomOrder(),
                        orders.get(mPosition).get(0).getGroupingTags(), activity);
            }
        });
        holder.detailsLayout.setTag(adapterPosition);
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((Integer) v.getTag()).intValue();
                    // The details screen receives the job id, a from value of 1 and the form id;
                    // any exception while building the bundle or starting the activity is logged
                    // and the tap does nothing more.
                    Bundle bundle = new Bundle();
                    List<Data> orderData = orders.get(adapterPosition);
                    bundle.putInt("job_id", orderData.get(0).getJobId());
                    bundle.putInt("from", 1);
                    bundle.putInt("form_id", orderData.get(0).getFormId());

                    ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);

                } catch (Exception e) {
                    Utils.logException(e);
                }
            }
        });
        holder.reorderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps reach the fragment only when it is an OrderHistoryFragment; the last
                // argument repeats the condition that chose the edit-order label.
                if (fragment instanceof OrderHistoryFragment) {
                    ((OrderHistoryFragment) fragment).onReorderClick(adapterPosition, order,
                            order.getJobStatus() == OrderStatus.PENDING_STATUS.code && order.getEditJobStatus() == 1);
                }
            }
        });

        // The prompt has ORDER_ORDER replaced by the configured order term, then a black
        // underlined click-here span is appended; a failure while building it is logged and leaves
        // the view's earlier text.
        try {
            final Spannable spanText = new SpannableString(BaseActivity.getStrings(activity, StringRes.click_here));
            spanText.setSpan(new ForegroundColorSpan(
                            Color.BLACK), 0,
                    spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(BaseActivity.getStrings(activity,
                    StringRes.to_view_order_history_please)
                    .replace("ORDER_ORDER", AppDataStore
                            .getTerminology().getOrder()) + " ");
            builder.append(spanText);
            holder.trackOrderView.setText(builder);
        } catch (Exception ex) {
            Utils.logException(ex);
        }
        // The link shows only when the order has a non-empty history, the list the dialog
        // displays.
        if (order.getOrderHistory() != null && !order.getOrderHistory().isEmpty()) {
            holder.trackOrderView.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.trackOrderView.setVisibility(android.view.View.GONE);
        }
        // Each bind installs a new listener capturing this row's order, so a recycled view opens
        // the history of the order it now shows.
        holder.trackOrderView.setOnClickListener(v -> onTrackOrderClick(order, v));
    }

    private void onTrackOrderClick(Data order, View view) {
        showTrackingDialog(order);
    }

    private void onCloseDialogClick(View view) {
        dialog.dismiss();
    }

    /**
     * Builds a new untitled dialog on each call, sets its header to the same order-id text as the
     * row, and lists the history entries with a MilestoneAdapter in a vertical
     * LinearLayoutManager. The window is set to full width and wrapped height just before show;
     * tapping outside or the close icon dismisses it.
     */
    private void showTrackingDialog(final Data data) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes.dialog_order_tracking);
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(ViewIds.ivCloseDialog)).setOnClickListener(v -> onCloseDialogClick(v));
        ((TextView) dialog.findViewById(ViewIds.tvorderId)).setText((AppDataStore.getLocalizedString(activity, StringRes.orderId)
                + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)) + " #" + data.getJobId());
        RecyclerView mList = (RecyclerView) dialog.findViewById(ViewIds.milestones_list);
        mList.setLayoutManager(new LinearLayoutManager(activity));
        mList.setAdapter(new MilestoneAdapter(activity, data.getOrderHistory()));
        mList.setHasFixedSize(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layout_order_history, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }



    /**
     * Looks up each row view once per inflated layout; detailsLayout, the tappable details area,
     * is declared after the constructor and assigned in it.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView orderIdView, merchantNameView, addressView, timeView, priceView, chatView, reorderButton, trackOrderView;
        private final TextView statusView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            detailsLayout = itemView.findViewById(ViewIds.llOrderDetailsLayout);
            reorderButton = itemView.findViewById(ViewIds.tvReOrder);
            chatView = itemView.findViewById(ViewIds.tvChat);
            orderIdView = itemView.findViewById(ViewIds.tvOrderId);
            statusView = itemView.findViewById(ViewIds.tvOrderStatus);
            timeView = itemView.findViewById(ViewIds.tvOrderTime);
            priceView = itemView.findViewById(ViewIds.tvOrderPrice);
            merchantNameView = itemView.findViewById(ViewIds.tvMerchantName);
            addressView = itemView.findViewById(ViewIds.tvMerchantAddress);
            trackOrderView = itemView.findViewById(ViewIds.tv_trackOrder);
        }

        private RelativeLayout detailsLayout;

    }
}
