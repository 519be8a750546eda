/*
 * Shows the cart line items of one product as a list and lets the user change their quantities.
 * There is one row per selected item entry, or one row for the whole product when that list is
 * empty, and every row is drawn from the product object. Add, remove, single-selection and
 * typed-quantity actions change the product's selected count, the row's item quantity, or both.
 * Each change then saves the product through Dependencies.addCartItem, asks the checkout adapter
 * to recompute its total and redraws this list. When the cart ends up empty, the host activity,
 * which must be a CheckOutActivity, is backed out of.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OptionsDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivalio.CheckOutActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.ButtonType;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.UnitType;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductCatalogueData.ItemSelected;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.TypefaceStyleSpan;
import com.mivalio.utility.Utils;

import java.util.Calendar;

/**
 * Keeps no row list of its own. The item count and every row come from the product passed in, so
 * changes to that object appear after the next notifyDataSetChanged.
 */
public class CartItemAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private Datum product;
    /**
     * May be null. Every use is guarded, and with null the checkout list is neither totalled nor
     * redrawn.
     */
    private CartCheckoutOldAdapter checkoutAdapter;

    public CartItemAdapter(CartCheckoutOldAdapter checkoutAdapter, Activity activity, Datum
            product) {
        this.checkoutAdapter = checkoutAdapter;
        this.activity = activity;
        this.product = product;
    }

    /**
     * Lowers the row's item quantity by one, but never below zero: 1 becomes 0 and 0 stays 0. It
     * leaves the product-wide count alone, so callers set that first. It then runs the steps every
     * change shares: redraw, save, total and parent redraw. Finally it leaves the screen if the
     * cart is empty.
     */
    private void decrementItemQuantity(int adapterPosition) {
        // With no item entries there is nothing to index. Only the product count, already set by
        // the caller, changes.
        if (product.getItemSelectedList().size() > 0) {
            if (product.getItemSelectedList().get(adapterPosition).getQuantity() <= 0) {
                product.getItemSelectedList().get(adapterPosition).setQuantity(0);
            } else {
                product.getItemSelectedList().get(adapterPosition).setQuantity(product
                        .getItemSelectedList().get(adapterPosition).getQuantity() - 1);
            }
        }
        notifyDataSetChanged();
        // Saves the product only after its quantities are final, so the stored cart matches what
        // the rows show.
        Dependencies.addCartItem(activity, product);
        notifyCartChanged();
        // Redraws the parent checkout list so its view of this product reflects the new counts.
        if (checkoutAdapter != null) {
            checkoutAdapter.notifyDataSetChanged();
        }
        // Once the last product has left the cart, the checkout screen is closed. The cast throws
        // if the host is any other activity.
        if (Dependencies.getCartProducts().size() == 0) {
            ((CheckOutActivity) activity).onBackPressed();
        }
    }

    /**
     * Opens a bottom sheet where the user types a quantity for one row. The product argument is
     * the same object as the field, passed through from bindItem, and textViewQuantity is the
     * tapped row's label.
     */
    private void showQuantityDialog(TextView textViewQuantity, CartItemViewHolder holder, int
            adapterPosition, Datum product) {
        final View sheetView = activity.getLayoutInflater().inflate(app.resource.LayoutRes.addremove_bottom_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, app.resource.StyleRes.DialogStyle);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The zero-delay post runs the expansion after the show callback returns. By then
                // the sheet's frame exists, and forcing it expanded shows the whole form instead
                // of a partly collapsed sheet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The material library wraps dialog content in a frame with this id, and
                        // BottomSheetBehavior is read from that frame.
                        FrameLayout bottomSheet = (FrameLayout)
                                ((BottomSheetDialog) dialogInterface).findViewById
                                        (material.MaterialViewIds.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 0);
            }
        });
        dialog.setContentView(sheetView);
        dialog.show();

        // These lookups come after setContentView and show, so the sheet's views are present in
        // the dialog.
        TextView tvEditQuantity = dialog.findViewById(app.resource.ViewIds.tvEditQuantity);
        tvEditQuantity.setText(AppDataStore.getLocalizedString(activity,
                app.resource.StringRes.edit_quantity));
        Button button = dialog.findViewById(app.resource.ViewIds.btnContinue);
        final EditText etQuantity = dialog.findViewById(app.resource.ViewIds.etQuantity);
        // Puts the cursor after any preset text in the field.
        etQuantity.setSelection(etQuantity.getText().length());
        button.setText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.save));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text, anything but a whole number, and zero are rejected. Accepted input
                // updates the row label, the line item, the product count and the cart.
                if (etQuantity.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter a valid " +
                            "quantity.", Toast.LENGTH_SHORT).show();
                } else if (!etQuantity.getText().toString().trim().matches("[0-9]{1,9}")
                        || Integer.parseInt(etQuantity.getText().toString().trim()) == 0) {
                    Toast.makeText(activity, "Please enter a valid " +
                            "quantity.", Toast.LENGTH_SHORT).show();
                } else {
                    textViewQuantity.setText(etQuantity.getText().toString());
                    int newQuantity = Integer.parseInt(etQuantity.getText().toString().trim());
                    if (product.getItemSelectedList().size() > 0) {
                        ItemSelected item = product.getItemSelectedList().get(adapterPosition);
                        // Adjusts the product count by the difference for this row. With a product
                        // count of 5, a row quantity of 2 and a new value of 4, the count becomes
                        // 5 - 2 + 4 = 7.
                        product.setSelectedQuantity(product.getSelectedQuantity()
                                - item.getQuantity() + newQuantity);
                        item.setQuantity(newQuantity);
                    } else {
                        // Without item entries the product has a single row, so the typed value
                        // replaces the count outright.
                        product.setSelectedQuantity(newQuantity);
                    }
                    Dependencies.addCartItem(activity, product);
                    notifyCartChanged();
                    notifyDataSetChanged();
                    // The sheet closes only on accepted input. Rejected input shows a toast and
                    // keeps the sheet open for another try.
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Caches the row's views once, so binding a recycled row does no lookups.
     */
    class CartItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCartName;
        private TextView tvCartDesc;
        private TextView textViewQuantity;
        private TextView tvInitialPrice;
        private TextView tvTotalPrice;
        private TextView tvSingleSelectionButton;
        private LinearLayout linearLayoutQuantitySelector;
        private LinearLayout llMultiSelectLayout;
        private RelativeLayout rlRemoveItem;
        private RelativeLayout rlAddItem;
        private CheckBox rbtnReturn;
        private TextView tvMinProductQuan;
        private LinearLayout llProductTiming;
        private TextView tvProductStartTime;
        private TextView tvSingleSelectionBtnCheckout;

        /**
         * The ids belong to list_item_cart, the layout inflated in onCreateViewHolder.
         */
        CartItemViewHolder(final View view) {
            super(view);
            tvSingleSelectionButton = view.findViewById(app.resource.ViewIds.tvSingleSelectionButton);
            tvSingleSelectionBtnCheckout = view.findViewById(app.resource.ViewIds.tvSingleSelectionBtnCheckout);
            linearLayoutQuantitySelector = view.findViewById(app.resource.ViewIds.linearLayoutQuantitySelector);
            llMultiSelectLayout = view.findViewById(app.resource.ViewIds.llMultiSelectLayout);
            tvCartName = view.findViewById(app.resource.ViewIds.tvCartName);
            tvCartDesc = view.findViewById(app.resource.ViewIds.tvCartDesc);
            textViewQuantity = view.findViewById(app.resource.ViewIds.textViewQuantity);
            tvInitialPrice = view.findViewById(app.resource.ViewIds.tvInitialPrice);
            tvTotalPrice = view.findViewById(app.resource.ViewIds.tvTotalPrice);
            rlRemoveItem = view.findViewById(app.resource.ViewIds.rlRemoveItem);
            rlAddItem = view.findViewById(app.resource.ViewIds.rlAddItem);
            rbtnReturn = view.findViewById(app.resource.ViewIds.rbtnReturn);
            tvMinProductQuan = view.findViewById(app.resource.ViewIds.tvMinProductQuan);
            llProductTiming = view.findViewById(app.resource.ViewIds.llProductTiming);
            tvProductStartTime = view.findViewById(app.resource.ViewIds.tvProductStartTime);
        }
    }

    /**
     * With three item entries there are three rows. With none there is still one row, standing for
     * the product as a whole, which is why bindItem branches on the list size.
     */
    @Override
    public int getItemCount() {
        if (product.getItemSelectedList().size() > 0) {
            return product.getItemSelectedList().size();
        } else
            return 1;
    }

    /**
     * Fills one row and sets up its listeners. The holder's adapter position, not the position
     * argument, indexes the item list and is captured by every listener set here.
     */
    public void bindItem(final CartItemViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // The type of the product's first layout button picks the row mode. Any type other than
        // add-and-remove shows the single toggle button and hides the plus and minus controls.
        if (product.getLayoutData().getButtons().get(0).getType().intValue() !=
                ButtonType.ADD_AND_REMOVE_BUTTON.code) {
            holder.tvSingleSelectionBtnCheckout.setVisibility(View.VISIBLE);
            // The toggle reads "remove" once the product count is above zero and "add" otherwise.
            // If button names are missing, the exception is logged and the label is left as it
            // was.
            try {
                if (product.getSelectedQuantity() > 0) {
                    holder.tvSingleSelectionBtnCheckout.setText(product.getStorefrontData().getButtons().getButtonNames().getRemove());
                } else {
                    holder.tvSingleSelectionBtnCheckout.setText(product.getStorefrontData().getButtons().getButtonNames().getAdd());
                }
            } catch (Exception e) {
                Utils.logException(e);
            }
            holder.llMultiSelectLayout.setVisibility(View.GONE);
        } else {
            holder.tvSingleSelectionBtnCheckout.setVisibility(View.GONE);
            holder.llMultiSelectLayout.setVisibility(View.VISIBLE);
        }
        holder.tvCartName.setText(product.getName());

        // Business type 2 is the only case that shows the timing row.
        if (product.getStorefrontData().getBusinessType().equals(2)) {
            holder.llProductTiming.setVisibility(View.VISIBLE);
        } else {
            holder.llProductTiming.setVisibility(View.GONE);
        }

        // The two calendars serve only to check whether start and end fall on the same year, month
        // and day.
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarStart.setTime(product.getProductStartDate());
        calendarEnd.setTime(product.getProductEndDate());

        // For this combination of business type, appointment flag, fixed unit type and a zero
        // agent flag, the row shows just the start time, with no duration label and no end.
        if ((product.getStorefrontData().getBusinessType().equals(2)) &&
                (product.getStorefrontData().getPdOrAppointment() == 1) &&
                UnitType.fromCode(product.getUnitType()) == UnitType.FIXED && product.getEnableTookanAgent() == 0) {

            holder.tvProductStartTime.setText(AppDataStore.getTerminology().getStartTime(true) + ": " +
                    DateFormatter.getInstance().formatDate(product.getProductStartDate(), AppConfigUtils
                            .getDisplayDateFormat()));
        } else {
            String formattedString;
            // For the "Rental" model, a single-day booking shows only the start date in the output
            // format. A longer booking puts the start and end dates on separate lines.
            if (AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
                if (calendarStart.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR) &&
                        calendarStart.get(Calendar.MONTH) == calendarEnd.get(Calendar.MONTH) &&
                        calendarStart.get(Calendar.DAY_OF_MONTH) == calendarEnd.get(Calendar.DAY_OF_MONTH)) {
                    formattedString = AppDataStore.getLocalizedString(activity, app.resource.StringRes.duration) + ": " + DateFormatter
                            .getInstance().formatDate(product.getProductStartDate(), AppConstants.OUTPUT_DATE_FORMAT);
                } else {
                    formattedString = AppDataStore.getLocalizedString(activity, app.resource.StringRes.duration) + ":\n" + DateFormatter
                            .getInstance().formatDate(product.getProductStartDate(), AppConstants.OUTPUT_DATE_FORMAT) + " -\n" +
                            DateFormatter.getInstance().formatDate(product.getProductEndDate(), AppConstants
                                    .OUTPUT_DATE_FORMAT);
                }
            } else if (calendarStart.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR) &&
                    calendarStart.get(Calendar.MONTH) == calendarEnd.get(Calendar.MONTH) &&
                    calendarStart.get(Calendar.DAY_OF_MONTH) == calendarEnd.get(Calendar.DAY_OF_MONTH)) {
                formattedString = "" + AppDataStore.getLocalizedString(activity, app.resource.StringRes.duration) + ": "
                        + DateFormatter.getInstance().formatDate(product.getProductStartDate(),
                        AppConfigUtils.getDisplayDateFormat()) + " - " +
                        DateFormatter.getInstance().formatDate(product.getProductEndDate(),
                                AppConfigUtils.getTimePattern());
            } else {
                formattedString = AppDataStore.getLocalizedString(activity, app.resource.StringRes.duration) + ":\n" + DateFormatter
                        .getInstance().formatDate(product
                        .getProductStartDate(), AppConfigUtils.getDisplayDateFormat()) + " -\n" + DateFormatter.getInstance
                        ().formatDate(product.getProductEndDate(), AppConfigUtils.getDisplayDateFormat());
            }
            // Every branch begins the string with the duration label, so indexOf returns 0. The
            // spans therefore cover exactly the label: a label of 8 characters gets characters 0
            // to 8 in bold and grey, and the dates stay plain.
            Spannable spannable = new SpannableString(formattedString);
            spannable.setSpan(new TypefaceStyleSpan("", Fonts.getBold(activity)),
                    formattedString.indexOf(AppDataStore.getLocalizedString(activity
                            , app.resource.StringRes.duration)),
                    AppDataStore.getLocalizedString(activity,
                            app.resource.StringRes.duration).length(), 33);

            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(app.resource.ColorRes.medium_grey)),
                    formattedString.indexOf(AppDataStore.getLocalizedString(activity
                            , app.resource.StringRes.duration)),
                    AppDataStore.getLocalizedString(activity,
                            app.resource.StringRes.duration).length(), 33);
            holder.tvProductStartTime.setText(spannable);
        }
        try {
            if (product.getItemSelectedList().size() > 0) {
                // In this branch the text, quantity and prices all come from this row's item
                // entry, not from the product.
                holder.tvCartDesc.setText(product.getItemSelectedList().get(adapterPosition)
                        .getCustomizeText(product));
                // An empty customization text hides the description so no blank gap is left.
                holder.tvCartDesc.setVisibility(holder.tvCartDesc.getText().toString().isEmpty() ? View.GONE :
                        View.VISIBLE);
                holder.textViewQuantity.setText("" + product.getItemSelectedList().get(adapterPosition)
                        .getQuantity());
                holder.tvInitialPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount
                        (product.getItemSelectedList().get(adapterPosition)
                                .getTotalPrice().doubleValue())));
                // The price is hidden only when the user's show-price setting is 0 and the amount
                // is zero or less. In every other case it is shown, zero included.
                if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 &&
                        product.getItemSelectedList().get(adapterPosition)
                                .getTotalPrice() <= 0) {
                    holder.tvInitialPrice.setVisibility(View.GONE);
                } else {
                    holder.tvInitialPrice.setVisibility(View.VISIBLE);
                }

                // For business type 2 with a unit type other than fixed, the total gets a per-unit
                // suffix. The token UNITTYPE_UNITTYPE in the localized text is replaced by the
                // unit label.
                if (product.getStorefrontData().getBusinessType().intValue() == 2
                        && UnitType.fromCode(product
                        .getUnitType()) != UnitType.FIXED) {
                    holder.tvTotalPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product
                            .getItemSelectedList().get(adapterPosition).getTotalPriceWithQuantity()
                            .doubleValue())) + " " + AppDataStore.getLocalizedString(activity, app.resource.StringRes.per_unitType).replace("UNITTYPE_UNITTYPE", UnitType.getUnitLabel(activity,
                            product.getUnit(), product.getUnitType(), false)));

                } else {
                    holder.tvTotalPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product
                            .getItemSelectedList().get(adapterPosition).getTotalPriceWithQuantity()
                            .doubleValue())));
                }
                if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 &&
                        product.getItemSelectedList().get(adapterPosition).getTotalPriceWithQuantity() <= 0) {
                    holder.tvTotalPrice.setVisibility(View.GONE);
                } else {
                    holder.tvTotalPrice.setVisibility(View.VISIBLE);
                }
            } else {
                // For the whole-product row, the total is computed here as price times count: 150
                // × 3 gives 450.
                holder.tvCartDesc.setVisibility(View.GONE);
                holder.textViewQuantity.setText("" + product.getSelectedQuantity());
                holder.tvInitialPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product.getPrice())));

                if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 &&
                        product.getPrice() <= 0) {
                    holder.tvInitialPrice.setVisibility(View.GONE);
                } else {
                    holder.tvInitialPrice.setVisibility(View.VISIBLE);
                }
                if (product.getStorefrontData().getBusinessType().intValue() == 2
                        && UnitType.fromCode(product
                        .getUnitType()) != UnitType.FIXED) {
                    holder.tvTotalPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product
                            .getPrice() * product.getSelectedQuantity())) + " " + AppDataStore
                            .getLocalizedString(activity, app.resource.StringRes
                                    .per_unitType)
                            .replace("UNITTYPE_UNITTYPE", UnitType.getUnitLabel(activity,
                                    product.getUnit(), product.getUnitType(), false)));
                } else {
                    holder.tvTotalPrice.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(product
                            .getPrice() * product.getSelectedQuantity())));
                }
                if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 &&
                        product.getPrice() * product.getSelectedQuantity() <= 0) {
                    holder.tvTotalPrice.setVisibility(View.GONE);
                } else {
                    holder.tvTotalPrice.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Utils.logException(e);
            // A line that cannot be priced shows no price rather than a recycled row's.
            Utils.setVisibility(View.GONE, holder.tvInitialPrice, holder.tvTotalPrice);
        }
        // This is a snapshot of the product-wide count taken at bind time, and all listeners below
        // read it. Each change must therefore be followed by notifyDataSetChanged, since every row
        // of the product reads it, before the next tap sees the new count.
        final int selectedQuantity = product.getSelectedQuantity();
        // Runs on every bind, so the checkout total is recalculated whenever any row is drawn.
        notifyCartChanged();
        // Changes counts only when the first layout button is add-and-remove. The checks below run
        // in order, and the first one that blocks shows a message and changes nothing.
        holder.rlAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product.getLayoutData().getButtons().get(0).getType().intValue() == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                    // A maximum of 0 means no limit. With a maximum of 5 and a count of 5, the
                    // message is shown with NAME_NAME, 123 and PRODUCT_PRODUCT replaced by the
                    // name, the limit and the product term.
                    if (product.getMaxProductquantity() != 0
                            && product.getSelectedQuantity() >= product.getMaxProductquantity()) {
                        String message = AppDataStore.getLocalizedString(activity, app.resource.StringRes.maximum_quantity_error).replace("NAME_NAME", product.getName());
                        message = message.replace("123", "" + product.getMaxProductquantity());
                        message = message.replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct());
                        Utils.showMessage(activity, message);
                    } else if ((product.getInventoryEnabled() != 0 && (product.getSelectedQuantity() >= product.getAvailableQuantity() ||
                            product.getInventoryEnabled() != 1))) {
                        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, app.resource.StringRes.order_quantity_limited));
                    } else {
                        // Builds on the current product count: a count of 2 gives 3. The matching
                        // line item is raised by one as well, so both counts move together.
                        product.setSelectedQuantity(product.getSelectedQuantity() + 1);
                        if (product.getItemSelectedList().size() > 0) {
                            product.getItemSelectedList().get(adapterPosition)
                                    .setQuantity(product.getItemSelectedList().get(adapterPosition).getQuantity() + 1);
                        }
                        Dependencies.addCartItem(activity, product);
                        notifyCartChanged();
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // The remove listener gets the count snapshot taken at bind time and this row's position.
        holder.rlRemoveItem.setOnClickListener(new QuantityClickListener(this,
                selectedQuantity, adapterPosition));
        // The toggle picks a side from the bind-time snapshot, 0 meaning add and anything else
        // remove. It works by clicking the add or remove control, so the same checks apply.
        holder.tvSingleSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedQuantity == 0) {
                    holder.rlAddItem.performClick();
                } else {
                    holder.rlRemoveItem.performClick();
                }
            }
        });
        holder.tvSingleSelectionBtnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedQuantity == 0) {
                    holder.rlAddItem.performClick();
                } else {
                    holder.rlRemoveItem.performClick();
                }
            }
        });
        // Tapping the number opens the typed-quantity sheet for this row.
        holder.textViewQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuantityDialog(holder.textViewQuantity, holder, adapterPosition, product);
            }
        });

        // The return checkbox appears only for business type 2 with returns enabled on the
        // product.
        if (product.getStorefrontData().getBusinessType().intValue() == 2 && product
                .getReturn_enabled() == 1) {
            holder.rbtnReturn.setVisibility(View.VISIBLE);
        } else
            holder.rbtnReturn.setVisibility(View.GONE);
        // The listener is set before setChecked. Restoring the state can fire it, but that only
        // writes the product's own return value back to it, and a recycled row's old listener is
        // replaced first.
        holder.rbtnReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                product.setIsReturn(isChecked ? 1 : 0);
            }
        });
        holder.rbtnReturn.setChecked(product.getIsReturn() == 1);
        // The note is added only when the minimum is above 1. It is the localized label followed
        // directly by the number.
        if (product.getMinProductquantity() > 1) {
            holder.tvMinProductQuan.setVisibility(View.VISIBLE);
            holder.tvMinProductQuan.setText(AppDataStore.getLocalizedString(
                    activity,
                    app.resource.StringRes.text_minimum_product_quantity)
                    + product.getMinProductquantity()
            );

        } else {
            holder.tvMinProductQuan.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the minus tap for one row. It decides from the bind-time count snapshot and the
     * product minimum, and may ask for confirmation before removing. The actual decrement, saving
     * and redraw go through decrementItemQuantity.
     */
    class QuantityClickListener implements View.OnClickListener {
        final CartItemAdapter adapter;
        final int selectedQuantity;
        final int position;

        QuantityClickListener(CartItemAdapter adapter, int selectedQuantity, int position) {
            this.adapter = adapter;
            this.selectedQuantity = selectedQuantity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With a snapshot of zero or less, the product count is pinned at 0. The row's item
            // quantity still drops by one, but never below zero.
            if (selectedQuantity <= 0) {
                product.setSelectedQuantity(0);
                decrementItemQuantity(position);
            } else if (product.getMinProductquantity() < 1) {
                product.setSelectedQuantity(selectedQuantity - 1);
                decrementItemQuantity(position);
            } else if (product.getMinProductquantity() >= 1) {
                String message = AppDataStore.getLocalizedString(activity, app.resource.StringRes.text_quantity_cannot_be_less_than_for_product)
                        + AppDataStore.getLocalizedString(activity, app.resource.StringRes.text_remove_product_from_cart);
                message = message.replace("NAME_NAME", product.getName());
                message = message.replace("123", "" + product.getMinProductquantity());
                message = message.replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct());
                message = message.replace("CART_CART", AppDataStore.getTerminology().getCart());
                // Going below the minimum quantity asks whether to remove the product instead
                if (product.getItemSelectedList().size() > 0 &&
                        product.getItemSelectedList().get(position).getQuantity() <= product
                                .getMinProductquantity()) {
                    new OptionsDialog.Builder(activity).withMessage(message)
                            .withPositiveText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.remove))
                            .withNegativeText(AppDataStore.getLocalizedString(activity, app.resource.StringRes
                                    .retain))
                            .withListener(new RemoveItemConfirmListener(this))
                            .create().showDialog();
                } else if (product.getSelectedQuantity() <= product.getMinProductquantity() &&
                        product.getMinProductquantity() != 1) {
                    new OptionsDialog.Builder(activity).withMessage(message)
                            .withPositiveText(AppDataStore.getLocalizedString(activity, app.resource.StringRes.remove))
                            .withNegativeText(AppDataStore.getLocalizedString(activity, app.resource.StringRes
                                    .retain))
                            .withListener(new ResetQuantityConfirmListener(this))
                            .create().showDialog();
                } else {
                    // Above the minimum the count drops by one: a snapshot of 4 with a minimum of
                    // 2 gives 3.
                    product.setSelectedQuantity(selectedQuantity - 1);
                    decrementItemQuantity(position);
                }
            }
        }

        /**
         * Confirmation for resetting the whole product. Choosing to remove sets the count to 0 and
         * runs the shared post-change steps. Retaining leaves every quantity as it was.
         */
        class ResetQuantityConfirmListener implements OptionsDialog.ActionListener {

            final QuantityClickListener quantityListener;

            ResetQuantityConfirmListener(QuantityClickListener quantityListener) {
                this.quantityListener = quantityListener;
            }

            @Override
            public void performPositiveAction(int requestcode, Bundle data) {
                product.setSelectedQuantity(0);
                decrementItemQuantity(quantityListener.position);
            }

            @Override
            public void performNegativeAction(int requestcode, Bundle data) {
            }
        }

        /**
         * Confirmation for removing one row. Choosing to retain leaves the quantities untouched.
         */
        class RemoveItemConfirmListener implements OptionsDialog.ActionListener {
            final QuantityClickListener quantityListener;

            RemoveItemConfirmListener(QuantityClickListener quantityListener) {
                this.quantityListener = quantityListener;
            }

            @Override
            public void performPositiveAction(int requestcode, Bundle data) {
                // The subtraction must read the row quantity before it is zeroed on the next line;
                // otherwise it would subtract 0. A product count of 7 with a row quantity of 3
                // gives 4.
                product.setSelectedQuantity(product.getSelectedQuantity()
                        - product.getItemSelectedList().get(quantityListener.position).getQuantity());
                product.getItemSelectedList().get(quantityListener.position).setQuantity(0);
                // The row quantity is already 0 here, so the clamp keeps it at 0 and only the
                // save, total and redraw steps take effect.
                decrementItemQuantity(quantityListener.position);
            }

            @Override
            public void performNegativeAction(int requestcode, Bundle data) {
            }
        }
    }

    /**
     * There is a single row type, so viewType is not consulted. Passing the parent with
     * attachToRoot false applies the RecyclerView's layout params and leaves attaching to the
     * RecyclerView.
     */
    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(app.resource.LayoutRes.list_item_cart, parent, false);
        return new CartItemViewHolder(view);
    }

    /**
     * Does nothing without a checkout adapter. Otherwise that adapter recomputes the cart total.
     */
    public void notifyCartChanged() {
        if (checkoutAdapter != null) {
            checkoutAdapter.updateTotal();
        }
    }

    /**
     * The cast holds because onCreateViewHolder creates only CartItemViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CartItemViewHolder) holder, position);
    }
}
