/*
 * Shows business categories as a list of name rows, with the selected category in the primary
 * color and the others in a secondary text color. The constructor marks the entry whose id matches
 * the given category id before copying the list, so the first highlight comes from the caller. A
 * tap on a row does one of two things. If the category has an external link, it opens a web view.
 * Otherwise it reports the category to the listener and, unless custom ordering is active for it,
 * moves the selection to that row and redraws every row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.WebViewActivity;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.utility.ActivityTransitions;

import java.util.ArrayList;

public class BusinessCategoriesAdapter extends RecyclerView.Adapter {


    private Activity activity;
    private ArrayList<Result> items = new ArrayList<>();
    private OnCategoryClickListener listener;

    public BusinessCategoriesAdapter(Activity activity, ArrayList<Result> items, Integer categoryId, OnCategoryClickListener listener) {
        // Only the first matching entry is marked, because the loop stops there. The flag is set
        // on the caller's Result objects, since the adapter's list holds the same references.
        for(Result category:items){
            if(category.getId()==categoryId){
                category.setSelected(true);
                break;
        }
    }
        // Copies the references into the adapter's own list, so later additions to or removals
        // from the caller's list do not change the item count.
        this.items.addAll(items);
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Clears the selected flag on every entry, so at most one row is highlighted after a tap marks
     * a new one.
     */
    private void clearSelection() {
        for (int i=0; i<items.size(); i++) {
            items.get(i).setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(ViewIds.tvCategoryName);
        }
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        // Picks the entry by the holder's current adapter position rather than the passed
        // position. The click handler below captures both this index and the entry.
        int adapterPosition = holder.getAdapterPosition();
        Result category = items.get(adapterPosition);
        holder.nameText.setText(category.getName());
        {
            if (category.isSelected()) {
                holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.colorPrimary));
            } else
            {
                holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.colorReferText));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps do nothing, including for categories with an
                    // external link.
                    if (listener != null) {
                        // A non-empty external link takes precedence. In that case the listener is
                        // not called and the highlighted row stays the same.
                        if(category.getExternalLink()!=null && !category.getExternalLink().isEmpty()){
                            Intent intent=new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url_webview",category.getExternalLink());
                            intent.putExtra("header_webview",category.getName());
                            activity.startActivity(intent);
                            // This cast requires the host activity to be a
                            // MerchantListingActivity.
                            ActivityTransitions.applyBackwardTransition((MerchantListingActivity)activity);
                        }else {
                            boolean isAllCat = false;
                            // Any nonzero value marks the all-categories entry, so for example 2
                            // gives true.
                            if (category.getIs_all_category() != 0)
                                isAllCat = true;
                            listener.onCategoryClick(adapterPosition, category, isAllCat);
                            // The selection moves only when custom ordering is inactive (value 0).
                            // notifyDataSetChanged rebinds all rows, so the previously highlighted
                            // row returns to the secondary color.
                            if(category.getIsCustomOrderActive()==0){
                                clearSelection();
                                items.get(adapterPosition).setSelected(true);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CategoryViewHolder(inflater.inflate(LayoutRes.item_view_business_categories_map_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
       bindCategory((BusinessCategoriesAdapter.CategoryViewHolder) holder, position);
    }

    /**
     * Receives the tapped position, the category, and whether it stands for all categories.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, Result category, boolean isAllCategories);
    }
}
