/*
 * Lists products with a line saying whether each can still be ordered. bindProduct sets the name
 * and picks one of three messages from the enabled flag and the quantity, coloring the
 * available-quantity message black and the other two red. Rows inflate from the parent's context,
 * and the item count is the list's size.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.StringRes;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.UnavailableProductData.UnavailableProduct;

import java.util.List;

/**
 * <h1>UnavailableProductsAdapter</h1>
 * <p>UnavailableProductsAdapter is used to show availability of out of stock order</p>
 **/
public class UnavailableProductsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Each bind reads this list by position. It must not be null, since getItemCount calls size on
     * it directly.
     */
    private final List<UnavailableProduct> products;


    /**
     * <h2>UnavailableProductsAdapter</h2>
     * Constructor to use UnavailableProductsAdapter  class
     **/
    public UnavailableProductsAdapter(Activity activity, List<UnavailableProduct> items) {
        this.activity = activity;
        this.products = items;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView productName;
        TextView availabilityText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(app.resource.ViewIds.productNameTV);
            availabilityText = (TextView) itemView.findViewById(app.resource.ViewIds.availabilityTV);
        }
    }


    /**
     * Sets both the text and the color on every branch, so a recycled row never keeps an earlier
     * product's color.
     */
    public void bindProduct(final ProductViewHolder holder, int position) {
        holder.productName.setText(products.get(position).getProductName());
        // Enabled 1 with a quantity above 0 shows the limited-availability text. Enabled 1 with a
        // quantity of 0 or less shows out of stock, and any other enabled value shows not
        // available.
        if (products.get(position).getIsEnabled() == 1) {
            if (products.get(position).getQuantity() > 0) {
                // The token 123 in the localized text is replaced by the quantity, so a quantity
                // of 3 makes the text read 3 where 123 stood.
                holder.availabilityText.setText(AppDataStore.getLocalizedString(activity, StringRes.only_available_product).replace("123", products.get(position).getQuantity() + ""));
                holder.availabilityText.setTextColor(activity.getResources().getColor(ColorRes.black));
            } else {
                holder.availabilityText.setText(AppDataStore.getLocalizedString(activity, StringRes.out_of_stock));
                holder.availabilityText.setTextColor(activity.getResources().getColor(ColorRes.color_red));
            }
        } else {
            holder.availabilityText.setText(AppDataStore.getLocalizedString(activity, StringRes.not_available));
            holder.availabilityText.setTextColor(activity.getResources().getColor(ColorRes.color_red));

        }

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(app.resource.LayoutRes.layout_unavailable_products_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder.
        bindProduct((ProductViewHolder) holder, position);
    }
}
