/*
 * Lists ongoing orders as rows showing the store name, a message, a circular store logo and a
 * fixed know-more label. Tapping a row opens the task details screen through ActivityNavigator,
 * with the order's job id in a bundle. onBindViewHolder reaches the holder's private views through
 * its static getters. The holder fixes which labels are visible when it is created.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.OnGoingOrdersData.OnGoingOrderData;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ImageLoader;

import java.util.ArrayList;

public class OngoingOrdersAdapter extends RecyclerView.Adapter<OngoingOrdersAdapter.OngoingOrderViewHolder> {
    private Activity activity;
    private ArrayList<OnGoingOrderData> orders;

    public OngoingOrdersAdapter(Activity activity, ArrayList<OnGoingOrderData> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public OngoingOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's LAYOUT_INFLATER_SERVICE. The parent is passed but the view
        // is not attached, since attachToRoot is false.
        View v = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.layout_ongoing_order_list,parent , false);
        return new OngoingOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OngoingOrderViewHolder holder, int position) {
        // Every lookup uses getAbsoluteAdapterPosition, so the data matches the row's current
        // place in the adapter at bind time.
        OngoingOrderViewHolder.getStoreNameText(holder).setText(orders.get(holder.getAbsoluteAdapterPosition()).getStoreName());
        OngoingOrderViewHolder.getViewAllText(holder).setText(AppDataStore.getLocalizedString(activity, StringRes.view_all_orders));
        OngoingOrderViewHolder.getKnowMoreText(holder).setText(AppDataStore.getLocalizedString(activity, StringRes.know_more));
        OngoingOrderViewHolder.getMessageText(holder).setText(orders.get(holder.getAbsoluteAdapterPosition()).getMessage());

        // The position is read again inside onClick, so a row that moved after binding still opens
        // the order it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The bundle always carries 1 under "from" and 0 under "form_id"; only the job id
                // varies by row.
                bundle.putInt("job_id", orders.get(holder.getAbsoluteAdapterPosition()).getJobId());
                bundle.putInt("from", 1);
                bundle.putInt("form_id", 0);
                ActivityNavigator.startActivityOptionalFinish(activity, ActivityNavigator.getTaskDetailsActivityClass(), bundle, false);
            }
        });
        
        // Configures the logo load with a placeholder drawable, center crop and Glide's
        // CircleCrop, so the logo appears round; build() finishes the builder.
        new ImageLoader.ImageLoaderBuilder(OngoingOrderViewHolder.getLogoView(holder))
                .placeholderId(DrawableRes.ic_plcaeholder_marketplace_new)
                .centerCrop(true)
                .source(orders.get(holder.getAbsoluteAdapterPosition()).getLogo())
                .transformation(new CircleCrop())
                .build();
    }

    @Override
    public int getItemCount() {
        // Assumes orders is non-null.
        return orders.size();
    }

    public class OngoingOrderViewHolder extends RecyclerView.ViewHolder {
        // order viewHolder
        private TextView merchantNameText, descriptionText, viewAllText , knowMoreText;
        private ImageView merchantImage;

        public OngoingOrderViewHolder(View itemView) {
            super(itemView);
            merchantNameText = itemView.findViewById(ViewIds.tvMerchantName);
            descriptionText = itemView.findViewById(ViewIds.tvOrderDescription);
            merchantImage = itemView.findViewById(ViewIds.ivMerchantImage);
            viewAllText = itemView.findViewById(ViewIds.tvViewAllOrder);
            // Visibility is fixed here once per holder: the view-all label stays hidden and
            // know-more stays shown, while binding only sets their text.
            viewAllText.setVisibility(View.GONE);
            knowMoreText = itemView.findViewById(ViewIds.tvKnowMore);
            knowMoreText.setVisibility(View.VISIBLE);
        }

        /**
         * The order message goes into the description view, and getStoreNameText below returns the
         * merchant name view.
         */
        static TextView getMessageText(OngoingOrderViewHolder h){
            return h.descriptionText;
        }

        static TextView getStoreNameText(OngoingOrderViewHolder h){
            return h.merchantNameText;
        }

        static TextView getViewAllText(OngoingOrderViewHolder h){
            return h.viewAllText;
        }
        static TextView getKnowMoreText(OngoingOrderViewHolder h){
            return h.knowMoreText;
        }
        static ImageView getLogoView(OngoingOrderViewHolder h){
            return h.merchantImage;
        }
    }
}
