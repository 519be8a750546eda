/*
 * Lists notifications. Each row shows the title, body and formatted creation date, and for some
 * notifications an order id line. A row's tag stores the position it was bound at, and a click
 * reads that tag back and passes it to onNotificationClicked when the host is a
 * NotificationActivity. Rows whose read flag is 1 get a white background; all others get a
 * translucent light gray.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.NotificationActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.NotificationsModelResponse.Datum;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter {

    private ArrayList<Datum> notifications;
    private Activity activity;

    public NotificationsAdapter(Activity activity, ArrayList<Datum> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // The tag holds the position argument, while the row's data comes from the adapter
        // position; the click handler reports the tag value, not a list item.
        holder.layout.setTag(position);
        /*
            Open the notification on clicking on it
         */
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Other hosts ignore the click, so the adapter works without a
                // NotificationActivity.
                if (activity instanceof NotificationActivity) {
                    ((NotificationActivity) activity).onNotificationClicked(position);
                }
            }
        });

        /*
                    Order id is hidden for order push types and when there is no job id
               */
        if (!isOrderPushType(notifications.get(pos).getPushType())) {
            // A job id counts as present only when it is above zero; for example, 0 or -1 hides
            // the line.
            if (notifications.get(pos).getJobId() > 0) {
                holder.orderIdText.setVisibility(View.VISIBLE);
            } else {
                holder.orderIdText.setVisibility(View.GONE);
            }
        } else {
            holder.orderIdText.setVisibility(View.GONE);
        }

        // The text is set even when the line is hidden. The localized label's "ORDER_ORDER"
        // placeholder is replaced with the text from Utils.getOrderLabel.
        holder.orderIdText.setText((AppDataStore.getLocalizedString(activity, StringRes.orderId) + AppDataStore.getLocalizedString(activity, StringRes.colon)).replace("ORDER_ORDER", Utils.getOrderLabel(true,true)) +
                " " + notifications.get(pos).getJobId());

        /*
            Sets the notification's header text
         */
        holder.headerText.setText(notifications.get(pos).getTitle());
        /*
            Sets the notification's body text
         */
        holder.bodyText.setText(notifications.get(pos).getBody());

        /*
            Sets the notification's creation date
         */
        holder.dateText.setText(DateFormatter.getInstance().toDisplayString(notifications.get(pos).getCreationDatetime()));
        /*
            Set notification background color on the basis of read or unread status
         */
        if (notifications.get(pos).getIsRead() == 1) {
            // Only an isRead value of exactly 1 counts as read; 0 or any other value takes the
            // unread style.
            holder.layout.setBackgroundColor(activity.getResources().getColor(ColorRes.white));
        } else {
            // Light gray at half its alpha, so the row background is partly see-through rather
            // than solid.
            int color = Utils.adjustAlpha(Color.LTGRAY,0.5f);
            holder.layout.setBackgroundColor(color);
        }

    }

    /**
     * Returns true only for the four push type codes listed below; every other code, including
     * unknown ones, is treated as non-order.
     */
    boolean isOrderPushType(int pushType) {
        switch (pushType) {
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Holds the row views, looked up once at creation; bindNotification fills them on each bind.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText, headerText, bodyText, dateText;
        LinearLayout layout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.llNotificationsLayout);
            orderIdText =  itemView.findViewById(ViewIds.tvOrderId);
            headerText = itemView.findViewById(ViewIds.tvHeaderNotification);
            bodyText = itemView.findViewById(ViewIds.tvBodyNotification);
            dateText = itemView.findViewById(ViewIds.tvDateNotification);
        }

    }
}
