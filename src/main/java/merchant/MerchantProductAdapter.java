/*
 * Shows products grouped by store, one row per MerchantProduct. onCreateViewHolder builds each row
 * in code: a vertical LinearLayout with a bold store-name TextView above a nested RecyclerView.
 * onBindViewHolder gives each row a new ProductListAdapter for that store's products, and tapping
 * the name reports the store through Listener.onStorefrontClick. When a product list reports a
 * total change, its products' selected quantities are copied into the shared cart that
 * Dependencies holds, emptying that cart first if the product comes from another store, and then
 * Listener.onCartUpdated is called.
 */
package merchant;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantlisting.model.MerchantProduct;

import java.util.ArrayList;

import app.adapters.ProductListAdapter;

/**
 * Products of a parent category grouped by store: each group shows the store's name, which opens
 * the store, and its products, whose quantity changes go to the cart.
 */
public class MerchantProductAdapter extends RecyclerView.Adapter<MerchantProductAdapter.GroupViewHolder> {
    /**
     * Must also be a FragmentActivity, because onBindViewHolder casts it to get the fragment
     * manager for each product list.
     */
    private final Activity activity;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private final ArrayList<MerchantProduct> merchantProducts;
    private final Listener listener;

    /**
     * onCartUpdated runs once after each total change of any row's product list, after the cart
     * sync. onStorefrontClick gets the row's position at click time and its store.
     */
    public interface Listener {
        void onCartUpdated();

        void onStorefrontClick(int position, Datum storefrontData);
    }

    public MerchantProductAdapter(Activity activity, ArrayList<MerchantProduct> merchantProducts, Listener listener) {
        this.activity = activity;
        this.merchantProducts = merchantProducts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels with the screen density, for example 12 px at density 1.0 or 36
        // px at 3.0. The name gets half of this as its bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        TextView storeName = new TextView(activity);
        storeName.setPadding(padding, padding, padding, padding / 2);
        storeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        storeName.setTypeface(storeName.getTypeface(), Typeface.BOLD);
        group.addView(storeName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView products = new RecyclerView(activity);
        products.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the inner list does not scroll by itself, so the outer list
        // handles scrolling.
        products.setNestedScrollingEnabled(false);
        group.addView(products, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupViewHolder(group, storeName, products);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final MerchantProduct merchantProduct = merchantProducts.get(position);
        final Datum storefront = merchantProduct.getStorefrontData();
        // A row without a store shows an empty name, and its click does nothing.
        holder.storeName.setText(storefront != null ? storefront.getStoreName() : "");
        holder.storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storefront != null) {
                    // The position is read when the click happens, so it matches the row's current
                    // place even if rows moved after binding.
                    listener.onStorefrontClick(holder.getAdapterPosition(), storefront);
                }
            }
        });
        // A null product list counts as empty for this bind only. The empty list is not stored
        // back in the MerchantProduct.
        final ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = merchantProduct.getProducts() != null
                ? merchantProduct.getProducts() : new ArrayList<com.mivalio.models.ProductCatalogueData.Datum>();
        for (com.mivalio.models.ProductCatalogueData.Datum product : products) {
            // Products with no store take the row's store, so the cart check below can compare
            // stores. Products that already carry a store keep it.
            if (product.getStorefrontData() == null) {
                product.setStorefrontData(storefront);
            }
        }
        ProductListAdapter productsAdapter = new ProductListAdapter(activity, ((FragmentActivity) activity).getSupportFragmentManager(), products, new ProductListAdapter.TotalChangeListener() {
            @Override
            public void onTotalChanged(double total) {
                // The total argument is not used. For each product, the quantity in the cart is
                // found by product id, with the last match winning and 0 if there is none. Only
                // products whose selected quantity differs are passed to addCartItem. For example,
                // selected 2 with 1 in the cart is sent, while 0 with no cart entry is skipped.
                for (com.mivalio.models.ProductCatalogueData.Datum product : products) {
                    int inCart = 0;
                    for (com.mivalio.models.ProductCatalogueData.Datum cartProduct : Dependencies.getCartProducts()) {
                        if (cartProduct.getProductId() != null && cartProduct.getProductId().equals(product.getProductId())) {
                            inCart = cartProduct.getSelectedQuantity();
                        }
                    }
                    if (inCart != product.getSelectedQuantity()) {
                        // One order holds the products of one store.
                        if (product.getSelectedQuantity() > 0 && !Dependencies.getCartProducts().isEmpty()
                                && Dependencies.getCartProducts().get(0).getStorefrontData() != null && storefront != null
                                && !storefront.getStorefrontUserId().equals(Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId())) {
                            // Clears only when the product is selected, the cart is not empty,
                            // both stores are known, and the store user ids differ. Only the first
                            // cart item is compared.
                            Dependencies.clearCart();
                        }
                        Dependencies.addCartItem(activity, product);
                    }
                }
                listener.onCartUpdated();
            }
        });
        // The new list starts from the current cart subtotal, not from this row's products alone.
        productsAdapter.setTotal(Dependencies.getCartSubtotal());
        // A new adapter is set on every bind, so a recycled row drops the previous store's
        // products.
        holder.products.setAdapter(productsAdapter);
    }

    @Override
    public int getItemCount() {
        return merchantProducts == null ? 0 : merchantProducts.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView storeName;
        final RecyclerView products;

        GroupViewHolder(View itemView, TextView storeName, RecyclerView products) {
            super(itemView);
            this.storeName = storeName;
            this.products = products;
        }
    }
}
