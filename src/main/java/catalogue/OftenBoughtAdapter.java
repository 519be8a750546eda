/*
 * Reuses ProductListAdapter's product rows and hooks into its total-change callback. On each
 * change, with updateCart set, every listed product's selected quantity is compared with the
 * cart's quantity for the same product id, and any product whose quantity differs goes to
 * Dependencies.addCartItem. The listener then runs if notifyListener is set. The starting total is
 * taken from the cart subtotal.
 */
package catalogue;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.Datum;

import java.util.ArrayList;

import app.adapters.ProductListAdapter;

/**
 * Products often bought with the cart, shown with the usual product rows. With updateCart each
 * quantity change is written to the cart at once; with notifyListener the listener hears of every
 * change.
 */
public class OftenBoughtAdapter extends ProductListAdapter {

    public interface OnActionListener {
        void onActionComplete();
    }

    public OftenBoughtAdapter(final Activity activity, FragmentManager fragmentManager, final ArrayList<Datum> products,
                              final boolean updateCart, final boolean notifyListener, final OnActionListener listener) {
        super(activity, fragmentManager, products, new TotalChangeListener() {
            @Override
            public void onTotalChanged(double total) {
                if (updateCart) {
                    for (Datum product : products) {
                        // inCart stays 0 when the product is not in the cart. For example,
                        // selected 2 with cart 1 calls addCartItem, and selected 0 with no cart
                        // entry does not. If the cart holds the same id twice, the last match
                        // wins.
                        int inCart = 0;
                        for (Datum cartProduct : Dependencies.getCartProducts()) {
                            if (cartProduct.getProductId() != null && cartProduct.getProductId().equals(product.getProductId())) {
                                inCart = cartProduct.getSelectedQuantity();
                            }
                        }
                        if (inCart != product.getSelectedQuantity()) {
                            Dependencies.addCartItem(activity, product);
                        }
                    }
                }
                if (notifyListener && listener != null) {
                    listener.onActionComplete();
                }
            }
        });
        // This runs after super has stored the products, so the adapter starts from the cart's
        // current subtotal rather than from the listed products alone.
        setTotal(Dependencies.getCartSubtotal());
    }
}
