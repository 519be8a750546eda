/*
 * Shows the cart as one row per product, each row a nested vertical list filled by a
 * CartItemAdapter built from that product and this adapter. updateTotal totals the cart for the
 * host CheckOutActivity. For products with selected items, it reads each item's precomputed total
 * price and applies no service-time or quantity factors.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.CheckOutActivity;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.Utils;

import java.util.List;

public class CartCheckoutOldAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Datum> products;

    public CartCheckoutOldAdapter(Activity activity, List<Datum> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public CartCheckoutOldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_cart_checkout, parent, false);
        return new CartCheckoutOldHolder(view);
    }

    /**
     * Takes the row index from the holder's adapter position, not the position argument, and
     * attaches a new CartItemAdapter each time the row is bound.
     */
    public void bindCartItem(CartCheckoutOldHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        CartItemAdapter cartItemAdapter = new CartItemAdapter(this,activity, products.get(pos));
        holder.cartList.setAdapter(cartItemAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((CartCheckoutOldHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return products != null ? products.size() : 0 ;
    }



    // Sums the cart total and passes it to the checkout screen
    public void updateTotal() {
        // Products with selected items add each item's total price with quantity. Others add
        // selected quantity times price; for example, 3 at 2.5 adds 7.5. Each term goes through
        // Utils.formatAmount before it is summed. The host activity must be a
        // CheckOutActivity, or the cast throws.
        double total = 0;
        // Walks every product, so the products list must be non-null whenever the total is
        // recomputed.
        for (int i =0 ; i< products.size(); i++){
            if (products.get(i).getItemSelectedList().size()>0){
                for (int j = 0 ; j< products.get(i).getItemSelectedList().size();j++){
                    total += Double.valueOf(Utils.formatAmount(products.get(i).getItemSelectedList().get(j).getTotalPriceWithQuantity()));
                }
            }else {
                total += Double.valueOf(Utils.formatAmount(products.get(i).getSelectedQuantity()*products.get(i).getPrice()));
            }
        }

        ((CheckOutActivity)activity).setCartTotal(total);
    }

    class CartCheckoutOldHolder extends RecyclerView.ViewHolder {
        RecyclerView cartList;

        /**
         * Sets the nested list's vertical layout manager once per holder, with the outer adapter's
         * activity as context, since the holder is reused across binds.
         */
        public CartCheckoutOldHolder(View itemView) {
            super(itemView);
            cartList = itemView.findViewById(ViewIds.rvCartList);
            cartList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }


    }
}
