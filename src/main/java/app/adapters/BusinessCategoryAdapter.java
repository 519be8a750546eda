/*
 * Shows business categories as icon-and-name tiles in one of three styles, chosen by an
 * adapter-wide viewType (0, 1 or any other value). Taps either open the category's external link
 * in WebViewActivity or are reported to an OnCategoryClickListener. The constructor marks the
 * initially selected category, and bindCategory loads the icon, colours the name by style and
 * selection, and installs the click handler. A qualifying tap moves the single selection and
 * rebinds every row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.resource.ColorRes;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;
import com.mivalio.WebViewActivity;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.ImageLoader;

import java.util.ArrayList;

public class BusinessCategoryAdapter extends RecyclerView.Adapter {

    private ArrayList<Result> categories = new ArrayList<>();
    private OnCategoryClickListener listener;
    private Activity activity;
    /**
     * One style for the whole adapter, not RecyclerView's per-item view type; onCreateViewHolder
     * ignores its own viewType argument and reads this field instead.
     */
    private int viewType;

    /**
     * The loop stops at the first category whose id equals selectedStoreId. It calls setSelected
     * on the caller's Result objects, because addAll copies the references into this adapter's own
     * list, not the objects.
     */
    public BusinessCategoryAdapter(Activity activity, ArrayList<Result> categories, Integer selectedStoreId, int viewType, OnCategoryClickListener listener) {
        for (Result cate : categories) {
            if (cate.getId() == selectedStoreId) {
                cate.setSelected(true);
                break;
            }
        }
        this.categories.addAll(categories);
        this.listener = listener;
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        Result category = categories.get(pos);
        if (viewType != 0) {
            // Non-zero styles crop icons to a circle; style 0 uses Glide's RoundedCorners with a
            // 50-pixel radius.
            new ImageLoader.ImageLoaderBuilder(holder.getIconView())
                    .source(category.getIcon())
                    .errorId(DrawableRes.ic_image_placeholder)
                    .placeholderId(DrawableRes.ic_image_placeholder)
                    .transformation(new CircleCrop())
                    .build();
        } else {
            new ImageLoader.ImageLoaderBuilder(holder.getIconView())
                    .source(category.getIcon())
                    .errorId(DrawableRes.ic_image_placeholder)
                    .placeholderId(DrawableRes.ic_image_placeholder)
                    .transformation(new RoundedCorners(50))
                    .build();
        }
        // Turns the two-character sequence backslash-n in the data into a real line break, so a
        // stored "Fast\nFood" shows on two lines.
        holder.getNameView().setText(category.getName().replace("\\n", "\n"));
        // Style 0 always uses white. Style 1 uses the primary colour for the selected category and
        // grey for the rest. Any other style is always grey.
        if (viewType == 0) {
            holder.getNameView().setTextColor(activity.getResources().getColor(ColorRes.white));
        } else if (viewType == 1) {
            if (category.isSelected()) {
                holder.getNameView().setTextColor(activity.getResources().getColor(ColorRes.colorPrimary));
            } else {
                holder.getNameView().setTextColor(activity.getResources().getColor(ColorRes.new_grey));
            }
        } else holder.getNameView().setTextColor(activity.getResources().getColor(ColorRes.new_grey));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing, including on categories that have
                // external links.
                if (listener != null) {
                    if (category.getExternalLink() != null && !category.getExternalLink().isEmpty()) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url_webview", category.getExternalLink());
                        intent.putExtra("header_webview", category.getName());
                        activity.startActivity(intent);
                        // The cast requires the host activity to be a NavigationActivity whenever
                        // an external link is tapped.
                        ActivityTransitions.applyBackwardTransition((NavigationActivity) activity);
                    } else {
                        // Any non-zero flag counts as the "all" category.
                        boolean isAll = category.getIs_all_category() == 0 ? false : true;
                        listener.onCategoryClick(pos, category, isAll);

                        // Selection moves only when custom order is inactive (flag 0). For
                        // example, tapping row 2 while row 0 is selected clears row 0, marks row
                        // 2, and then notifyDataSetChanged rebinds every row so the colours
                        // update.
                        if (category.getIsCustomOrderActive() == 0) {
                            deselectAll();
                            categories.get(pos).setSelected(true);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each style has its own row layout; values other than 0 and 1 share the parent-category
        // layout.
        if (this.viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_explore_business, parent, false);
        } else {
            if (this.viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_business_categories_adapter, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_parent_business_category, parent, false);

            }

        }
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(ViewIds.ivCategoryImage);
            nameView = (TextView) itemView.findViewById(ViewIds.tvCategoryName);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, Result category, boolean isAllCategory);
    }

    /**
     * Clears the flag on every category so that at most one stays selected after a tap.
     */
    private void deselectAll() {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setSelected(false);
        }
    }

}
