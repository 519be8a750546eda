/*
 * Lists an order's OrderDetails entries, binding each row from the entry's Product. The order's
 * TaskData is read only for its custom-order flag. The price-visibility check runs on every bind,
 * so a changed store setting shows on the next redraw.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.alltaskdata.OrderDetails;
import com.mivalio.models.alltaskdata.Product;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.ViewIds;

/**
 * The products of one order on its details screen, one row each: quantity and name, and the
 * line's price (quantity times unit price). Prices are left out for custom orders and when the
 * marketplace hides product prices.
 */
public class OrderProductAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private TaskData taskData;
    /**
     * May be null, which counts as zero rows.
     */
    private ArrayList<OrderDetails> orderDetails;

    public OrderProductAdapter(Activity activity, TaskData taskData, ArrayList<OrderDetails> orderDetails) {
        this.activity = activity;
        this.taskData = taskData;
        this.orderDetails = orderDetails;
    }

    @Override
    public int getItemCount() {
        return orderDetails != null ? orderDetails.size() : 0;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.list_item_order_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder) holder, position);
    }

    private void bindProduct(ProductViewHolder holder, int position) {
        // The entry is looked up by the holder's adapter position rather than the position
        // argument.
        Product product = orderDetails.get(holder.getAdapterPosition()).getProduct();
        // For example, quantity 2 and name "Soap" give "2 x Soap"; a null name goes through
        // toNonNullString.
        holder.nameText.setText(product.getQuantity() + " x " + Utils.toNonNullString(product.getProductName()));
        // Any nonzero custom-order flag, or a store setting of 0, hides the price.
        if (taskData.getIsCustomOrder() != 0 || AppDataStore.getUserDataDatum().getShowProductPrice() == 0) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            // For example, unit price 4.5 and quantity 2 give 9.0, formatted with the app's
            // currency symbol.
            holder.priceText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product.getUnitPrice() * product.getQuantity())));
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText;

        ProductViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tvOrderItemName);
            priceText = itemView.findViewById(ViewIds.tvOrderItemPrice);
        }
    }
}
