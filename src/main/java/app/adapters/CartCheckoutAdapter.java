/*
 * Shows the cart on the checkout screen as one row per product. Each row holds a nested vertical
 * list, filled by a CheckoutItemAdapter built from that product and this adapter. The same
 * products list drives both the row count and the total that updateTotal computes and hands to the
 * host CheckOutActivity. Rows are bound through bindCartItem, which also remembers the holder it
 * bound last.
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
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.Utils;

import java.util.List;

public class CartCheckoutAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Datum> products;
    /**
     * Overwritten on every bind, so it refers to whichever holder was bound most recently, not to
     * any particular product.
     */
    private CartCheckoutHolder cartListHolder;

    public CartCheckoutAdapter(Activity activity, List<Datum> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public CartCheckoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemview_cart_checkout, parent, false);
        return new CartCheckoutHolder(view);
    }

    /**
     * Takes the row index from the holder's adapter position rather than the position argument. It
     * attaches a fresh CheckoutItemAdapter to the nested list on every bind, so a recycled row
     * never keeps the previous product's items.
     */
    public void bindCartItem(CartCheckoutHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        cartListHolder = holder;
        CheckoutItemAdapter cartItemAdapter = new CheckoutItemAdapter(this,activity, products.get(pos));
        cartListHolder.cartList.setAdapter(cartItemAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((CartCheckoutHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return products != null ? products.size() : 0 ;
    }



    // Sums the cart total and passes it to the checkout screen
    public void updateTotal() {
        // Each selected item adds the first price that applies. That is its own calculated total
        // if above zero; otherwise, for a product with service time, price times the service time
        // factor plus customization, times quantity; otherwise price times the quantity factor (or
        // times 1 when that factor is 0) plus customization, times quantity. For example, price
        // 10, factor 0, customization 2 and quantity 3 add (10 + 2) * 3 = 36. The host must be a
        // CheckOutActivity for the final cast.
        double total = 0;
        for (int i =0 ; i< products.size(); i++){
            if (products.get(i).getItemSelectedList().size()>0){
                for (int j = 0 ; j< products.get(i).getItemSelectedList().size();j++){
                    total += products.get(i).getItemSelectedList().get(j).getProductTotalCalculatedPrice() > 0? Double.valueOf(Utils.formatAmount(products.get(i).getItemSelectedList().get(j).getProductTotalCalculatedPrice() )):
                                    products.get(i).getServiceTime() > 0 ?
                                                Double.valueOf(Utils.formatAmount(((  products.get(i).getPrice() * Dependencies.getServiceTimeFactor(products.get(i))  ) + products.get(i).getItemSelectedList().get(j).getCustomizationPrice() )* products.get(i).getItemSelectedList().get(j).getQuantity())) :
                                                Dependencies.getQuantityFactor(products.get(i)) == 0? Double.valueOf(Utils.formatAmount(( (products.get(i).getPrice() * 1.0) +products.get(i).getItemSelectedList().get(j).getCustomizationPrice() )* products.get(i).getItemSelectedList().get(j).getQuantity())) :
                                                        Double.valueOf(Utils.formatAmount(( ( (products.get(i).getPrice() * Dependencies.getQuantityFactor(products.get(i)) )) +products.get(i).getItemSelectedList().get(j).getCustomizationPrice()  )* products.get(i).getItemSelectedList().get(j).getQuantity()));
                }
            }else {
                // Without selected items there is no customization, and a product-level calculated
                // price is added without Utils.formatAmount.
                total += products.get(i).getProductTotalCalculatedPrice() > 0? products.get(i).getProductTotalCalculatedPrice() :
                             products.get(i).getServiceTime() > 0 ? Double.valueOf(Utils.formatAmount(products.get(i).getPrice() * Dependencies.getServiceTimeFactor(products.get(i)) * products.get(i).getSelectedQuantity())):
                                Dependencies.getQuantityFactor(products.get(i)) == 0? Double.valueOf(Utils.formatAmount(products.get(i).getPrice() * 1.0 * products.get(i).getSelectedQuantity())) :
                                Double.valueOf(Utils.formatAmount(products.get(i).getPrice() * Dependencies.getQuantityFactor(products.get(i)) * products.get(i).getSelectedQuantity()));
            }
        }

        ((CheckOutActivity)activity).setCartTotal(total);
    }

    class CartCheckoutHolder extends RecyclerView.ViewHolder {
        RecyclerView cartList;

        /**
         * Runs once per created holder, so the nested list gets its vertical layout manager only
         * here, with the outer adapter's activity as context; binding only swaps the adapter.
         */
        public CartCheckoutHolder(View itemView) {
            super(itemView);
            cartList = itemView.findViewById(ViewIds.rvCartList);
            cartList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }


    }
}
