/*
 * Row count and row indexes come from the product's selected-lines list. Each row reads that list,
 * or the product itself, at bind time. The stepper edits the shared product in place: first the
 * total selected quantity, then the line's quantity. onQuantityChanged then saves the product to
 * the cart and redraws. It then either closes checkout on an empty cart or asks the parent adapter
 * for a new total. Binding the last row also refreshes that total, so every full rebind ends with
 * the parent's total in step.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.CheckOutActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.UnitType;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The lines of one cart product at checkout: one row per selected customisation, or a single row
 * for the product itself. A row shows the name, the customisation, the quantity with a stepper,
 * the unit price and the line total. A line is priced like CartCheckoutAdapter.updateTotal: a
 * calculated price when there is one, else the price times the service time factor (service
 * products) or the quantity factor (timed products), plus the customisation, times the quantity.
 * Quantity changes are written to the cart and the checkout total follows; an emptied cart closes
 * checkout.
 */
public class CheckoutItemAdapter extends RecyclerView.Adapter {
    /**
     * May be null; then neither quantity changes nor binding refresh the checkout total.
     */
    private final CartCheckoutAdapter checkoutAdapter;
    private final Activity activity;
    /**
     * The cart product edited in place; its quantities, lines and return flag change directly and
     * are saved through Dependencies.addCartItem.
     */
    private final Datum product;

    public CheckoutItemAdapter(CartCheckoutAdapter checkoutAdapter, Activity activity, Datum product) {
        this.checkoutAdapter = checkoutAdapter;
        this.activity = activity;
        this.product = product;
    }

    private boolean hasLines() {
        // A null or empty list means the product has no customisation lines, and a single row
        // stands for the product itself.
        return product.getItemSelectedList() != null && product.getItemSelectedList().size() > 0;
    }

    @Override
    public int getItemCount() {
        // For example, three customisation lines give three rows; none gives one row.
        return hasLines() ? product.getItemSelectedList().size() : 1;
    }

    /**
     * Price of one unit of the product before customisation, with its service time or quantity
     * factor applied.
     */
    private double getUnitPrice() {
        // A service product uses its service time factor and ignores the quantity factor. For
        // example, price 10 with a factor of 1.5 gives 15.
        if (product.getServiceTime() > 0) {
            return product.getPrice() * Dependencies.getServiceTimeFactor(product);
        }
        double factor = Dependencies.getQuantityFactor(product);
        // A quantity factor of 0 counts as 1 so the price is not zeroed. For example, price 10
        // gives 10 with factor 0 and 25 with factor 2.5.
        return product.getPrice() * (factor == 0 ? 1.0 : factor);
    }

    private double getLineTotal(int position) {
        if (hasLines()) {
            // A positive precomputed line price wins outright; zero or negative falls through to
            // the calculation.
            if (product.getItemSelectedList().get(position).getProductTotalCalculatedPrice() > 0) {
                return product.getItemSelectedList().get(position).getProductTotalCalculatedPrice();
            }
            // For example, unit price 10, customisation 2 and quantity 3 give (10 + 2) * 3 = 36.
            return (getUnitPrice() + product.getItemSelectedList().get(position).getCustomizationPrice())
                    * product.getItemSelectedList().get(position).getQuantity();
        }
        if (product.getProductTotalCalculatedPrice() > 0) {
            return product.getProductTotalCalculatedPrice();
        }
        // Product row: unit price times total selected quantity. For example, 10 * 4 = 40.
        return getUnitPrice() * product.getSelectedQuantity();
    }

    private String formatPrice(double amount) {
        // Uses the product's own payment settings for the symbol when it has them, else the
        // app-wide symbol.
        String symbol = product.getPaymentSettings() != null ? Utils.getCurrencySymbol(product.getPaymentSettings()) : Utils.getCurrencySymbol();
        return AppConfigUtils.formatCurrency(symbol + Utils.formatAmount(amount));
    }

    private void bindItem(final CheckoutItemViewHolder holder) {
        // bindItem receives only the holder, so the line index is the holder's adapter position.
        final int position = holder.getAdapterPosition();
        holder.tvCartName.setText(product.getName());
        // Both single-selection buttons are always hidden and the stepper layout is always shown
        // in checkout rows.
        holder.tvSingleSelectionButton.setVisibility(View.GONE);
        holder.tvSingleSelectionBtnCheckout.setVisibility(View.GONE);
        holder.llMultiSelectLayout.setVisibility(View.VISIBLE);

        if (hasLines()) {
            String customizeText = product.getItemSelectedList().get(position).getCustomizeText(product);
            holder.tvCartDesc.setText(customizeText);
            holder.tvCartDesc.setVisibility(customizeText == null || customizeText.isEmpty() ? View.GONE : View.VISIBLE);
            holder.textViewQuantity.setText(String.valueOf(product.getItemSelectedList().get(position).getQuantity()));
            // The unit price shown here includes the line's customisation, while the total uses
            // the precomputed price when there is one.
            holder.tvInitialPrice.setText(formatPrice(getUnitPrice() + product.getItemSelectedList().get(position).getCustomizationPrice()));
        } else {
            holder.tvCartDesc.setVisibility(View.GONE);
            holder.textViewQuantity.setText(String.valueOf(product.getSelectedQuantity()));
            holder.tvInitialPrice.setText(formatPrice(getUnitPrice()));
        }
        double lineTotal = getLineTotal(position);
        holder.tvTotalPrice.setText(formatPrice(lineTotal));
        // A store that hides prices shows none for free lines.
        boolean hidePrice = AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && lineTotal <= 0;
        // A line with a positive total keeps both prices visible even when the store hides prices.
        // Only a zero-or-less total under showProductPrice 0 hides them.
        holder.tvInitialPrice.setVisibility(hidePrice ? View.GONE : View.VISIBLE);
        holder.tvTotalPrice.setVisibility(hidePrice ? View.GONE : View.VISIBLE);

        // Booked products show their period.
        if (product.getStorefrontData() != null && Integer.valueOf(2).equals(product.getStorefrontData().getBusinessType())
                && product.getProductStartDate() != null && product.getProductEndDate() != null) {
            holder.llProductTiming.setVisibility(View.VISIBLE);
            String text = AppDataStore.getLocalizedString(activity, StringRes.duration) + ": "
                    + DateFormatter.getInstance().formatDate(product.getProductStartDate(), AppConfigUtils.getDisplayDateFormat());
            // For example, a FIXED unit with service time 0 shows only the start date. Any other
            // unit, or a positive service time, shows "start - end".
            if (UnitType.fromCode(product.getUnitType()) != UnitType.FIXED || product.getServiceTime() > 0) {
                text += " - " + DateFormatter.getInstance().formatDate(product.getProductEndDate(), AppConfigUtils.getDisplayDateFormat());
            }
            holder.tvProductStartTime.setText(text);
        } else {
            holder.llProductTiming.setVisibility(View.GONE);
        }

        // A minimum of 0 or 1 shows no label.
        if (product.getMinProductquantity() > 1) {
            holder.tvMinProductQuan.setVisibility(View.VISIBLE);
            holder.tvMinProductQuan.setText(AppDataStore.getLocalizedString(activity, StringRes.text_minimum_product_quantity) + product.getMinProductquantity());
        } else {
            holder.tvMinProductQuan.setVisibility(View.GONE);
        }

        if (product.getStorefrontData() != null && Integer.valueOf(2).equals(product.getStorefrontData().getBusinessType()) && product.getReturn_enabled() == 1) {
            holder.rbtnReturn.setVisibility(View.VISIBLE);
        } else {
            holder.rbtnReturn.setVisibility(View.GONE);
        }
        // Clearing the listener before setChecked keeps a recycled holder's old listener from
        // firing on the restored state and rewriting the cart.
        holder.rbtnReturn.setOnCheckedChangeListener(null);
        holder.rbtnReturn.setChecked(product.getIsReturn() == 1);
        holder.rbtnReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                product.setIsReturn(isChecked ? 1 : 0);
                // The return choice is saved to the cart at once, apart from quantity changes.
                Dependencies.addCartItem(activity, product);
            }
        });

        holder.rlAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when clicked; it is -1 if the holder is detached, which the
                // quantity methods ignore.
                increaseQuantity(holder.getAdapterPosition());
            }
        });
        holder.rlRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseQuantity(holder.getAdapterPosition());
            }
        });
    }

    private void increaseQuantity(int position) {
        // Guards against NO_POSITION (-1) from a detached holder.
        if (position < 0) {
            return;
        }
        // A maximum of 0 means no limit.
        if (product.getMaxProductquantity() != 0 && product.getSelectedQuantity() >= product.getMaxProductquantity()) {
            // The message's NAME_NAME, 123 and PRODUCT_PRODUCT placeholders become the product
            // name, the maximum and the marketplace's word for product.
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.maximum_quantity_error)
                    .replace("NAME_NAME", product.getName())
                    .replace("123", String.valueOf(product.getMaxProductquantity()))
                    .replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct()));
            return;
        }
        // Both limits compare the product's total selected quantity, so they cap all its lines
        // together. For example, with a maximum of 5 and 5 selected, any line's plus button only
        // shows the message.
        if (product.getInventoryEnabled() == 1 && product.getSelectedQuantity() >= product.getAvailableQuantity()) {
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.order_quantity_limited));
            return;
        }
        // The total and the line are incremented together so the two counts stay in step.
        product.setSelectedQuantity(product.getSelectedQuantity() + 1);
        if (hasLines()) {
            product.getItemSelectedList().get(position).setQuantity(product.getItemSelectedList().get(position).getQuantity() + 1);
        }
        onQuantityChanged();
    }

    private void decreaseQuantity(int position) {
        if (position < 0) {
            return;
        }
        // The quantity this row shows: the line's for customised products, the product's
        // otherwise.
        int lineQuantity = hasLines() ? product.getItemSelectedList().get(position).getQuantity() : product.getSelectedQuantity();
        // Below the minimum quantity the product (or the line) leaves the cart altogether.
        int removed = lineQuantity - 1 < product.getMinProductquantity() ? lineQuantity : 1;
        // For example, with a minimum of 3, a line of 3 loses all 3 (2 < 3), while a line of 5
        // drops to 4. Math.max keeps the total at or above zero.
        product.setSelectedQuantity(Math.max(0, product.getSelectedQuantity() - removed));
        if (hasLines()) {
            if (lineQuantity - removed <= 0) {
                // A line reaching zero is removed, so after the redraw the row count falls by one.
                product.getItemSelectedList().remove(position);
            } else {
                product.getItemSelectedList().get(position).setQuantity(lineQuantity - removed);
            }
        }
        onQuantityChanged();
    }

    private void onQuantityChanged() {
        // Saving comes first so the emptiness check below reads the cart after this change.
        Dependencies.addCartItem(activity, product);
        notifyDataSetChanged();
        if (Dependencies.getCartProducts().size() == 0) {
            // On an empty cart the total is not recomputed; checkout is closed through back
            // navigation when the host is CheckOutActivity.
            if (activity instanceof CheckOutActivity) {
                ((CheckOutActivity) activity).onBackPressed();
            }
            return;
        }
        if (checkoutAdapter != null) {
            checkoutAdapter.updateTotal();
        }
    }

    @Override
    public CheckoutItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.list_item_cart, parent, false);
        return new CheckoutItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckoutItemViewHolder) holder);
        // Only the last row's bind triggers the refresh, which includes the rebind caused by
        // notifyDataSetChanged.
        if (position == getItemCount() - 1 && checkoutAdapter != null) {
            checkoutAdapter.updateTotal();
        }
    }

    class CheckoutItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCartName, tvCartDesc, textViewQuantity, tvInitialPrice, tvTotalPrice;
        private final TextView tvSingleSelectionButton, tvSingleSelectionBtnCheckout, tvMinProductQuan, tvProductStartTime;
        private final LinearLayout llMultiSelectLayout, llProductTiming;
        private final RelativeLayout rlRemoveItem, rlAddItem;
        private final CheckBox rbtnReturn;

        CheckoutItemViewHolder(View view) {
            super(view);
            tvSingleSelectionButton = view.findViewById(ViewIds.tvSingleSelectionButton);
            tvSingleSelectionBtnCheckout = view.findViewById(ViewIds.tvSingleSelectionBtnCheckout);
            llMultiSelectLayout = view.findViewById(ViewIds.llMultiSelectLayout);
            tvCartName = view.findViewById(ViewIds.tvCartName);
            tvCartDesc = view.findViewById(ViewIds.tvCartDesc);
            textViewQuantity = view.findViewById(ViewIds.textViewQuantity);
            tvInitialPrice = view.findViewById(ViewIds.tvInitialPrice);
            tvTotalPrice = view.findViewById(ViewIds.tvTotalPrice);
            rlRemoveItem = view.findViewById(ViewIds.rlRemoveItem);
            rlAddItem = view.findViewById(ViewIds.rlAddItem);
            rbtnReturn = view.findViewById(ViewIds.rbtnReturn);
            tvMinProductQuan = view.findViewById(ViewIds.tvMinProductQuan);
            llProductTiming = view.findViewById(ViewIds.llProductTiming);
            tvProductStartTime = view.findViewById(ViewIds.tvProductStartTime);
        }
    }
}
