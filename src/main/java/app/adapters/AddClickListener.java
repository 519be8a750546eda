/*
 * Checks the cart before the adapter adds the tapped product. If product view is 0 and the first
 * cart entry has a different user id than the tapped item, an OptionsDialog asks for confirmation,
 * and ClearCartConfirmListener empties the cart and adds only when the user confirms. If the first
 * cart entry is a different product and the item's getMultipleProductInSingleCart returns 2, only
 * a message is shown. Otherwise the item's user id is stored and ProductListAdapter.onAddClicked
 * runs with the row's shared quantity array.
 */
package app.adapters;

import android.view.View;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.utility.Utils;

import app.dialog.OptionsDialog;
import app.resource.StringRes;

class AddClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final int position;
    /**
     * One-element array that the adapter also hands to the row's remove and single-select
     * handlers, so a count written by increaseQuantity is seen by all of them.
     */
    final int[] quantity;
    final ProductListAdapter.ItemViewHolder holder;

    AddClickListener(ProductListAdapter adapter, int position, int[] quantity, ProductListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.quantity = quantity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only the first cart entry is compared, so the check depends on every entry in the cart
        // sharing that user id.
        if (AppDataStore.getUserDataDatum().getProductView() == 0 &&
                Dependencies.getCartProducts().size() > 0 &&
                !Dependencies.getCartProducts().get(0).getUserId().equals(adapter.items.get(position).getUserId())) {
            new OptionsDialog.Builder(adapter.activity)
                    .withMessage(AppDataStore.getLocalizedString(adapter.activity,
                            StringRes.sure_to_select_this_product_will_delete_previous_data)
                            .replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct())
                            .replace("CART_CART", AppDataStore.getTerminology().getCart(false)))
                    .withListener(new ClearCartConfirmListener(this))
                    .create()
                    .showDialog();
        } else if (Dependencies.getCartProducts().size() > 0 &&
                !Dependencies.getCartProducts().get(0).getProductId().equals(adapter.items.get(position).getProductId()) &&
                adapter.items.get(position).getStorefrontData().getMultipleProductInSingleCart() == 2) {
            Utils.showMessage(adapter.activity, AppDataStore.getLocalizedString(adapter.activity, StringRes.can_avail_only_one_product_at_time).replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct(false)));
        } else {
            // The user id is recorded before the add so it matches the item entering the cart.
            AppDataStore.getUserDataDatum().setUserId(adapter.items.get(position).getUserId());
            adapter.onAddClicked(quantity, position, holder);
        }
    }
}
