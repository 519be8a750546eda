/*
 * Binds catalogue items into product rows of a RecyclerView and keeps a running price total that
 * it reports to a TotalChangeListener. Each bound row gets a one-element quantity array shared by
 * its add, remove and single-select handlers. Add goes through AddClickListener to onAddClicked,
 * which opens customisation, starts a scheduling screen or date picker, or calls increaseQuantity;
 * remove calls decreaseQuantity. Both quantity methods store the item's selected quantity, move
 * total by one unit price, rebind the row and notify the listener. For the date path,
 * showDatePicker records pendingPosition, onDateSet keeps the date in selectedDate and opens the
 * time picker, and onTimeSet adds to the pending item.
 */
package app.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mivalio.DatesOnCalendarActivity;
import com.mivalio.NLevelWorkFlowActivity;
import com.mivalio.ProductCustomisationActivity;
import com.mivalio.ProductDetailPDPView2Activity;
import com.mivalio.ScheduleTimeActivity;
import com.mivalio.SearchProductActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.ButtonType;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ImageSize;
import com.mivalio.appdata.ProductLayout;
import com.mivalio.appdata.UnitType;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import app.dialog.MediaDialog;
import app.dialog.MessageDialog;
import app.resource.DrawableRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import datepicker.DatePickerFragment;
import com.sydedex.utils.TimePickerFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * This is the list adapter for product items shown on a RecyclerView.
 */
public class ProductListAdapter extends RecyclerView.Adapter implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Package-visible so AddClickListener and ClearCartConfirmListener can use it. It is also cast
     * to FragmentActivity to show the pickers, so it must be one whenever a picker opens.
     */
    Activity activity;

    /**
     * Row positions index directly into this list. Items are changed in place: selected quantity,
     * and the start and end dates set by onTimeSet.
     */
    ArrayList<Datum> items;

    /**
     * Carries the row position from showDatePicker to onTimeSet, because the picker callbacks
     * receive no position. Only one date flow can be pending at a time.
     */
    private int pendingPosition = 0;
    /**
     * Starts at 0 unless setTotal seeds it. Each increaseQuantity call adds one getPrice and each
     * completed decreaseQuantity call subtracts one.
     */
    private double total = 0.0;
    private TotalChangeListener listener;
    private FragmentManager fragmentManager;
    /**
     * selectedDate holds "year-month-day" after onDateSet, and onTimeSet extends it with "
     * hour:minute".
     */
    private String selectedDate, categoryId;

    /**
     * Constructs item adapter.
     *
     * @param itemsActivity Activity responsible for holding adapter.
     * @param itemsList     List of data for rendering.
     * @param listener      listener
     */
    public ProductListAdapter(Activity itemsActivity, FragmentManager fragmentMg,
                              ArrayList<Datum> itemsList, TotalChangeListener listener) {
        this.activity = itemsActivity;
        this.items = itemsList;
        // Must be non-null, because both quantity methods call it without a check.
        this.listener = listener;
        this.fragmentManager = fragmentMg;
    }

    //To get the discount text.
    private String formatDiscount(float discountPercentage) {
        // Appends the localized percent-off suffix to the formatted percentage, so 15.0 becomes
        // Utils.formatAmount(15.0) followed by that string.
        return Utils.formatAmount(discountPercentage) +
                activity.getString(StringRes.discount_percent_off);
    }

    private int getLayoutType(int position) {
        // Every position gets the same view type, so onCreateViewHolder always inflates the layout
        // that resolveLayout returns for LIST_LAYOUT.
        return ProductLayout.LIST_LAYOUT.code;
    }

    //Function to decrease quantity.
    private void decreaseQuantity(final int[] quantity, final int position, final ItemViewHolder itemViewHolder) {
        if (quantity[0] <= 0) {
            items.get(position).setSelectedQuantity(0);
        } else {
            // When the minimum is above 1, a removal at or below the minimum is refused with an
            // error dialog and returns before the total changes. With a minimum of 3, quantity 3
            // shows the error and quantity 4 drops to 3.
            if (items.get(position).getMinProductquantity() > 1)
                if (quantity[0] <= items.get(position).getMinProductquantity()) {
                    String message = AppDataStore.getLocalizedString(activity, StringRes.text_quantity_cannot_be_less_than_for_product) + AppDataStore.getLocalizedString(activity, StringRes.text_move_to_cart_to_make_further_changes);
                    // NAME_NAME becomes the item name and the token 123 becomes the minimum
                    // quantity; the next line fills the product and cart terminology.
                    message = message.replace("NAME_NAME", items.get(position).getName()).replace("123", items.get(position).getMinProductquantity() + "");
                    message = message.replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct()).replace("CART_CART", AppDataStore.getTerminology().getCart());
                    Utils.showErrorDialog(activity, message);
                    return;
                } else {
                    items.get(position).setSelectedQuantity(quantity[0] - 1);
                }
            else {
                items.get(position).setSelectedQuantity(quantity[0] - 1);
            }
        }
        // Subtracts exactly one unit price, matching the single-step decrease above.
        total = total - items.get(position).getPrice();

        // quantity[0] itself is not decremented here; the rebind builds a fresh array from the
        // stored selected quantity, so the row's handlers pick up the new count.
        notifyItemChanged(position);
        listener.onTotalChanged(total);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutType(position);
    }

    public void onAddClicked(int[] quantity, int position, ItemViewHolder itemViewHolder) {
        // A maximum of 0 means no cap. With a maximum of 5, an add while 5 are selected shows the
        // message and changes nothing.
        if (items.get(position).getMaxProductquantity() != 0 && items.get(position).getSelectedQuantity() >= items.get(position).getMaxProductquantity()) {
            String message = AppDataStore.getLocalizedString(activity, StringRes.maximum_quantity_error);
            message = message.replace("NAME_NAME", items.get(position).getName()).replace("123", items.get(position).getMaxProductquantity() + "").replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct());
            Utils.showMessage(activity, message);
        } else if (items.get(position).getInventoryEnabled() != 0 && ((items.get(position).getSelectedQuantity() >= items.get(position).getAvailableQuantity() || items.get(position).getInventoryEnabled() != 1))) {
            Utils.showErrorDialog(activity, AppDataStore.getLocalizedString(activity, StringRes.order_quantity_limited));
        } else {
            // Items with customisation entries are not counted here; the add is handed to
            // ProductCustomisationActivity through openCustomisation.
            if (items.get(position).getCustomizeItem().size() > 0) {
                openCustomisation(position);
            } else {
                // the first selection of a business type 2 product asks for a date or schedule first
                if (quantity[0] == 0 && items.get(position).getStorefrontData().getBusinessType() == 2) {
                    // Only the first add (quantity 0) of a business type 2 item reaches this
                    // branch. A date and time picked in-app is used when getPdOrAppointment is 1,
                    // the unit type is FIXED and getEnableTookanAgent is 0.
                    if (items.get(position).getStorefrontData().getPdOrAppointment() == 1 && UnitType.fromCode(items.get(position).getUnitType()) == UnitType.FIXED && items.get(position).getEnableTookanAgent() == 0) {
                        showDatePicker(position);
                    } else if (items.get(position).getStorefrontData().getBusinessType() == 2 && UnitType.fromCode(items.get(position).getUnitType()) == UnitType.RENTAL && AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
                        Intent calendarIntent = new Intent(activity, DatesOnCalendarActivity.class);
                        calendarIntent.putExtra("item_position", position);
                        calendarIntent.putExtra("productCatalogueData", (Serializable) items.get(position));
                        calendarIntent.putExtra("is_scheduling_from_checkout", false);
                        calendarIntent.putExtra("is_start_time", true);
                        calendarIntent.putExtra("selectedDate", "");
                        // The quantity is not changed here. The position and the serialized item
                        // go along, and the outcome returns to the activity under request code
                        // 549, the same code as the schedule screen below.
                        activity.startActivityForResult(calendarIntent, 549);
                    } else {
                        Intent intent = new Intent(activity, ScheduleTimeActivity.class);
                        intent.putExtra("item_position", position);
                        intent.putExtra("productCatalogueData", (Serializable) items.get(position));
                        intent.putExtra("is_scheduling_from_checkout", false);
                        intent.putExtra("is_start_time", true);
                        intent.putExtra("selectedDate", "");
                        activity.startActivityForResult(intent, 549);
                    }
                } else {
                    // Every later add for a business type 2 item, and every add for other types,
                    // increments directly.
                    increaseQuantity(quantity, position);
                }
            }
        }
    }

    public void increaseQuantity(int[] quantity, int position) {
        // Jumps to the minimum on top of the current count while below it. With a minimum of 3, 0
        // becomes 3, 2 becomes 5 and 3 becomes 4. A minimum of 0 or 1 always steps by 1.
        if (items.get(position).getMinProductquantity() > 1 && quantity[0] < items.get(position).getMinProductquantity()) {
            quantity[0] += items.get(position).getMinProductquantity();
        } else {
            quantity[0] += 1;
        }
        // quantity[0] is changed in place, so the other handlers sharing the array see the new
        // count even before the rebind.
        items.get(position).setSelectedQuantity(quantity[0]);
        // The total moves by one getPrice per call, whatever the step size.
        total = total + items.get(position).getPrice();

        notifyItemChanged(position);
        listener.onTotalChanged(total);
    }

    /**
     * Returns true when the chosen moment is now or later. It also returns true when sdkVersion is
     * below LOLLIPOP. The string must match AppConstants.DATE_FORMAT_24H.
     */
    public boolean isValidDateTime(String selectedDate) {
        int sdkVersion = AppConfigUtils.sdkVersion;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP || sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Calendar calendar = Calendar.getInstance();
            Date date = DateFormatter.getInstance().parseDate(selectedDate, AppConstants.DATE_FORMAT_24H);
            // Both moments are compared in epoch milliseconds, and the current time is taken at
            // the moment of the call.
            long selectedTimeStamp = date.getTime();
            long currentTimeStamp = calendar.getTime().getTime();
            return !(selectedTimeStamp < currentTimeStamp);
        }
        return true;
    }

    public void showDatePicker(int position) {

        // Stored before the picker opens so onTimeSet knows which item to update.
        pendingPosition = position;
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setListener(this);
        // Passes the current time as the picker's minimum date.
        datePicker.setMinDate(System.currentTimeMillis());
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        datePicker.show(((FragmentActivity) activity).getSupportFragmentManager(), "Date Picker");
    }

    // Binding view holder with adapter.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Every lookup and every listener below captures this value rather than the position
        // argument.
        final int adapterPosition = viewHolder.getAdapterPosition();
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // Views are reset to hidden first because holders are recycled, and a previous item's
            // views must not leak into this row; each view is re-shown below only when its own
            // data calls for it.
            itemViewHolder.nLevelParent.setClickable(false);
            // hiding those areas which are not used by default
            Utils.setVisibility(View.GONE, itemViewHolder.description1, itemViewHolder.description2, itemViewHolder.description3);
            Utils.setVisibility(View.GONE, itemViewHolder.description3Extra, itemViewHolder.discount);
            Utils.setVisibility(View.GONE, itemViewHolder.singleSelectionButton, itemViewHolder.quantitySelectorLayout, itemViewHolder.forwardArrow);
            Utils.setVisibility(View.GONE, itemViewHolder.nLevelImageParent);

            // With veg info, both icons follow the app's veg label flag, and the drawable is veg
            // for 1 and non-veg for any other value.
            if (items.get(adapterPosition).getIsVeg() != null) {
                itemViewHolder.foodType.setVisibility(AppDataStore.getAppConfiguration().getEnableVegNonVegLabel() == 1 ? View.VISIBLE : View.GONE);
                itemViewHolder.noImageFoodType.setVisibility(AppDataStore.getAppConfiguration().getEnableVegNonVegLabel() == 1 ? View.VISIBLE : View.GONE);
                itemViewHolder.foodType.setImageResource(items.get(adapterPosition).getIsVeg() == 1 ? DrawableRes.veg : DrawableRes.nonveg);
                itemViewHolder.noImageFoodType.setImageResource(items.get(adapterPosition).getIsVeg() == 1 ? DrawableRes.veg : DrawableRes.nonveg);
            } else {
                itemViewHolder.foodType.setVisibility(View.GONE);

                // Without veg info, the icon is kept INVISIBLE (still taking space) in list layout
                // with the label flag on, so text stays aligned; otherwise it is removed.
                if (AppDataStore.getAppConfiguration().getEnableVegNonVegLabel() == 1 && items.get(adapterPosition).getStorefrontData().getProductLayoutType() == ProductLayout.LIST_LAYOUT.code) {
                    itemViewHolder.noImageFoodType.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.noImageFoodType.setVisibility(View.GONE);
                }
            }
            // Without layout data, the image, description lines and buttons all stay as reset
            // above.
            if (items.get(adapterPosition).getLayoutData() != null) {
                if (items.get(adapterPosition).getLayoutData().getImages().size() > 0) {
                    // The image area is shown only when the first image's size is not NONE.
                    if (items.get(adapterPosition).getLayoutData().getImages().get(0).getSize() != ImageSize.NONE.code) {
                        Utils.setVisibility(View.VISIBLE, itemViewHolder.nLevelImageParent);
                        try {
                            final Datum item = items.get(adapterPosition);
                            // post queues the load on the view's message queue, so it runs after
                            // the current pass. The item is captured in a final local for the
                            // Runnable.
                            itemViewHolder.nLevelImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty thumbnail URL shows the placeholder without a
                                    // request. Otherwise the full image loads with the thumbnail
                                    // first and 4-pixel rounded corners.
                                    if (item.getThumbUrl().isEmpty()) {
                                        itemViewHolder.nLevelImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_image_placeholder));
                                    } else {
                                        try {
                                            new ImageLoader.
                                                    ImageLoaderBuilder(itemViewHolder.nLevelImage)
                                                    .placeholderId(DrawableRes.ic_loading_image)
                                                    .errorId(DrawableRes.ic_image_placeholder)
                                                    .fallbackId(DrawableRes.ic_image_placeholder)
                                                    .source(item.getImageUrl())
                                                    .thumbnailSource(item.getThumbUrl())
                                                    .transformation(new RoundedCorners(4))
                                                    .centerCrop(true)
                                                    .build();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }
                }
                // Only the first three lines are used: index 0 is the bold title, 1 the subtitle,
                // 2 the price. Extra lines are ignored.
                for (int i = 0; i < items.get(adapterPosition).getLayoutData().getLines().size(); i++) {
                    switch (i) {
                        case 0:
                            if (items.get(adapterPosition).getLayoutData().getLines().get(i).getData().isEmpty()) {
                                Utils.setVisibility(View.GONE, itemViewHolder.description1);
                            } else {
                                Utils.setVisibility(View.VISIBLE, itemViewHolder.description1);
                            }
                            itemViewHolder.description1.setText(items.get(adapterPosition).getLayoutData().getLines().get(i).getData());
                            // Bold is applied on top of the current typeface on every bind.
                            itemViewHolder.description1.setTypeface(itemViewHolder.description1.getTypeface(), Typeface.BOLD);
                            break;
                        case 1:
                            if (items.get(adapterPosition).getLayoutData().getLines().get(i).getData().isEmpty()) {
                                Utils.setVisibility(View.GONE, itemViewHolder.description2);
                            } else {
                                Utils.setVisibility(View.VISIBLE, itemViewHolder.description2);
                            }
                            itemViewHolder.description2.setText(items.get(adapterPosition).getLayoutData().getLines().get(i).getData());
                            break;
                        case 2:
                            float discount = items.get(adapterPosition).getProductDiscount();
                            // The price line is hidden when it is empty, or when prices are not
                            // shown and the price is 0 or less. It is GONE with the details view
                            // on, otherwise INVISIBLE so the row keeps its height.
                            if (items.get(adapterPosition).getLayoutData().getLines().get(i).getData().isEmpty() || (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && items.get(adapterPosition).getPrice() <= 0)) {
                                Utils.setVisibility(AppDataStore.getUserDataDatum().getPdpView() == 1 ? View.GONE : View.INVISIBLE, itemViewHolder.description3);
                            } else {
                                Utils.setVisibility(View.VISIBLE, itemViewHolder.description3);
                                // The original price and the discount label appear only for a
                                // positive discount; the reset above hides them otherwise.
                                if (discount > 0) {
                                    Utils.setVisibility(View.VISIBLE, itemViewHolder.description3Extra);
                                    Utils.setVisibility(View.VISIBLE, itemViewHolder.discount);
                                    itemViewHolder.description3Extra.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(items.get(adapterPosition).getOriginalPrice())));
                                    itemViewHolder.discount.setText(formatDiscount(discount));
                                }
                                itemViewHolder.description3.setText(AppConfigUtils.formatCurrency(items.get(adapterPosition).getLayoutData().getLines().get(i).getData()));
                            }
                            break;
                    }
                }
                // In details-view mode the whole row is the tap target, and every selector control
                // stays hidden.
                if (AppDataStore.getUserDataDatum().getPdpView() == 1) {
                    //showing product details view
                    itemViewHolder.nLevelParent.setEnabled(true);
                    // hiding those areas which are not used after making product details visible
                    Utils.setVisibility(View.GONE, itemViewHolder.singleSelectionButton, itemViewHolder.quantitySelectorLayout, itemViewHolder.forwardArrow);
                } else {
                    //disabling product details view
                    itemViewHolder.nLevelParent.setEnabled(false);
                    // Only the first button is read; any later indices fall to default and do
                    // nothing.
                    for (int i = 0; i < items.get(adapterPosition).getLayoutData().getButtons().size(); i++) {
                        switch (i) {
                            case 0:
                                int buttonType = ButtonType.getButtonType(activity, items.get(adapterPosition).getLayoutData().getButtons().get(0).getType());
                                // A hidden button makes the whole row tappable. Add/remove and
                                // select-text disable the row and show their control. Next-arrow
                                // keeps the row tappable and shows the arrow. Each shown control
                                // is removed again when the item is out of stock (available 0 with
                                // inventory 1).
                                if (buttonType == ButtonType.HIDDEN_BUTTON.code) {
                                    itemViewHolder.nLevelParent.setEnabled(true);
                                } else if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                                    itemViewHolder.nLevelParent.setEnabled(false);
                                    Utils.setVisibility(View.VISIBLE, itemViewHolder.quantitySelectorLayout);
                                    itemViewHolder.quantitySelectorLayout.setVisibility((items.get(adapterPosition).getAvailableQuantity() == 0 && items.get(adapterPosition).getInventoryEnabled() == 1) ? View.GONE : View.VISIBLE);
                                } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                                    itemViewHolder.nLevelParent.setEnabled(false);
                                    Utils.setVisibility(View.VISIBLE, itemViewHolder.singleSelectionButton);
                                    itemViewHolder.singleSelectionButton.setVisibility((items.get(adapterPosition).getAvailableQuantity() == 0 && items.get(adapterPosition).getInventoryEnabled() == 1) ? View.GONE : View.VISIBLE);
                                } else if (buttonType == ButtonType.NEXT_ARROW_BUTTON.code) {
                                    itemViewHolder.nLevelParent.setEnabled(true);
                                    Utils.setVisibility(View.VISIBLE, itemViewHolder.forwardArrow);
                                    itemViewHolder.forwardArrow.setVisibility((items.get(adapterPosition).getAvailableQuantity() == 0 && items.get(adapterPosition).getInventoryEnabled() == 1) ? View.GONE : View.VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The media dialog opens only outside details-view mode and only when the item has
                // at least one image or video URL.
                if (AppDataStore.getUserDataDatum().getPdpView() != 1) {
                    itemViewHolder.nLevelImageParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (items.get(adapterPosition).getMultiImageUrl().size() > 0 || items.get(adapterPosition).getMultiVideoUrl().size() > 0) {
                                new MediaDialog(
                                        items.get(adapterPosition),
                                        activity
                                ).show(fragmentManager, "");
                            }
                        }
                    });
                }
            }
            // A fresh array per bind, seeded from the stored selected quantity, is shared by the
            // add, remove and single-select listeners set below.
            final int[] quantity = {items.get(adapterPosition).getSelectedQuantity()};

            // With a count above 0, add/remove rows show both buttons and the number, and
            // select-text rows label the button "remove".
            if (quantity[0] > 0) {
                itemViewHolder.quantityText.setText("" + quantity[0]);
                if (items.get(adapterPosition).getLayoutData() != null && items.get(adapterPosition).getLayoutData().getButtons().size() > 0) {
                    int buttonType = ButtonType.getButtonType(activity, items.get(adapterPosition).getLayoutData().getButtons().get(0).getType());
                    if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                        itemViewHolder.addItem.setVisibility(View.VISIBLE);
                        itemViewHolder.removeItem.setVisibility(View.VISIBLE);
                        itemViewHolder.quantityText.setVisibility(View.VISIBLE);
                    } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                        try {
                            itemViewHolder.singleSelectionButton.setText(AppDataStore.getLocalizedString(activity, StringRes.remove));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }
                }
            } else if (items.get(adapterPosition).getLayoutData() != null && items.get(adapterPosition).getLayoutData().getButtons().size() > 0) {
                int buttonType = ButtonType.getButtonType(activity, items.get(adapterPosition).getLayoutData().getButtons().get(0).getType());

                if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                    itemViewHolder.addItem.setVisibility(View.VISIBLE);
                    itemViewHolder.removeItem.setVisibility(View.GONE);
                    itemViewHolder.quantityText.setVisibility(View.GONE);
                } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                    try {
                        itemViewHolder.singleSelectionButton.setText(AppDataStore.getLocalizedString(activity, StringRes.add));
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
            }

            /* Plus button in every product.
             * @param itemViewHolder.addItem Plus button in every product.
             */
            itemViewHolder.addItem.setOnClickListener(new AddClickListener(this,
                    adapterPosition,
                    quantity,
                    itemViewHolder));


            /* Minus button in every product.
             * @param itemViewHolder.removeItem Minus button in every product.
             */
            itemViewHolder.removeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseQuantity(quantity, adapterPosition, itemViewHolder);
                }
            });

            // The single button reuses the other handlers: at 0 it runs the full add path with all
            // its checks, otherwise it removes one unit, so quantity 1 goes to 0.
            itemViewHolder.singleSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (quantity[0] == 0) {
                        itemViewHolder.addItem.performClick();
                    } else {
                        itemViewHolder.removeItem.performClick();
                    }
                }
            });

            // Opens the details screen with the item serialized to JSON and the row position.
            // Pickup coordinates and address are copied from either host activity type, and the
            // result returns under request code 557.
            itemViewHolder.nLevelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    String selectedProduct = new Gson().toJson(items.get(adapterPosition));
                    //start product details with the configured template
                    Intent productDetails;
                    if (AppDataStore.getUserDataDatum().getPdpViewTemplates() == 0) {
                        productDetails = new Intent(activity, ProductDetailPDPView2Activity.class);
                    } else {
                        productDetails = new Intent(activity, ProductDetailPDPView2Activity.class);
                    }
                    productDetails.putExtra("product_detail_data", selectedProduct);
                    bundle.putInt("item_position", adapterPosition);
                    if (activity instanceof NLevelWorkFlowActivity) {
                        bundle.putDouble("pickup_latitude", ((NLevelWorkFlowActivity) activity).pickupLatitude);
                        bundle.putDouble("pickup_longitude", ((NLevelWorkFlowActivity) activity).pickupLongitude);
                        bundle.putString("pickup_address", ((NLevelWorkFlowActivity) activity).pickupAddress);
                    } else if (activity instanceof SearchProductActivity) {
                        bundle.putDouble("pickup_latitude", ((SearchProductActivity) activity).pickupLatitude);
                        bundle.putDouble("pickup_longitude", ((SearchProductActivity) activity).pickupLongitude);
                        bundle.putString("pickup_address", ((SearchProductActivity) activity).pickupAddress);
                    }
                    if (AppConfigUtils.isBusinessCategoryEnabled()) {
                        // The category id goes along only when business categories are enabled.
                        bundle.putString("category_id", categoryId);
                    }
                    productDetails.putExtras(bundle);
                    activity.startActivityForResult(productDetails, 557);
                    ActivityTransitions.applyBackwardTransition(activity);
                }
            });

            // Uses the same out-of-stock test that removes the selector controls above.
            itemViewHolder.outOfStock.setVisibility(items.get(adapterPosition).getAvailableQuantity() == 0 && items.get(adapterPosition).getInventoryEnabled() == 1 ? View.VISIBLE : View.GONE);

            if (items.get(adapterPosition).getMinProductquantity() > 1) {
                itemViewHolder.minQuantity.setVisibility(View.VISIBLE);
                // The minimum is appended after the localized label, so a minimum of 3 shows the
                // label followed by "3".
                itemViewHolder.minQuantity.setText(AppDataStore.getLocalizedString(activity, StringRes.text_minimum_product_quantity) + items.get(adapterPosition).getMinProductquantity());
            } else {
                itemViewHolder.minQuantity.setVisibility(View.GONE);
            }

            // Product details icon in every product
            itemViewHolder.productDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description dialog opens only when a long description exists; otherwise
                    // the tap does nothing.
                    if (!items.get(adapterPosition).getLongDescription().isEmpty()) {
                        new MessageDialog.Builder(activity)
                                .withTitle(items.get(adapterPosition).getName())
                                .withMessage(items.get(adapterPosition).getLongDescription())
                                .withVegType(items.get(adapterPosition).getIsVeg())
                                .create().showDialog();
                    }
                }
            });

            itemViewHolder.parentName.setText(items.get(adapterPosition).getParentCategoryName());
            if (activity instanceof ProductCustomisationActivity) {
                // On the customisation screen, the parent name is hidden when the item's parent
                // category id equals its previous category id, and shown otherwise.
                if (items.get(adapterPosition).getParentCategoryId().intValue() == items.get(adapterPosition).getPreviousCategoryID()) {
                    itemViewHolder.parentName.setVisibility(View.GONE);
                } else {
                    itemViewHolder.parentName.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Using single layout for every product
        LayoutInflater layoutInflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // viewType comes from getItemViewType, and resolveLayout maps it to the layout resource to
        // inflate.
        View itemView = layoutInflater.inflate(ProductLayout.resolveLayout(activity, viewType), parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so the third
        // month is written as 3.
        selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        // The time picker opens only while the date picker view is on screen.
        if (view.isShown()) {
            showTimePicker();
        }
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
        // Appends hour and minute without padding, then parses the whole string with
        // DATE_FORMAT_24H. Start and end are set to the same moment, and the quantity grows from
        // the stored selection.
        if (isValidDateTime(selectedDate + " " + hourOfDay + ":" + minuteOfHour)) {
            selectedDate = selectedDate + " " + hourOfDay + ":" + minuteOfHour;
            Date selectedDateData = DateFormatter.getInstance().parseDate(selectedDate, AppConstants.DATE_FORMAT_24H);
            // Start and end are written to the item saved by showDatePicker, not to the row that
            // is currently bound.
            items.get(pendingPosition).setProductStartDate(selectedDateData);
            items.get(pendingPosition).setProductEndDate(selectedDateData);
            // No row array is available here, so a new one is seeded from the stored quantity;
            // increaseQuantity then rebinds the row.
            increaseQuantity(new int[]{items.get(pendingPosition).getSelectedQuantity()}, pendingPosition);
        } else {
            // A past moment leaves the item and its quantity unchanged and only shows a message.
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.invalid_selected_date));
        }
    }

    public void showTimePicker() {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        // Registering the adapter routes the chosen time to onTimeSet.
        timePickerFragment.setListener(this);
        timePickerFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "Time Picker");
    }

    public void openCustomisation(int position) {
        Intent intent = new Intent(activity, ProductCustomisationActivity.class);
        intent.putExtra("item_position", position);
        // Pickup coordinates are passed only when the host is one of these two activities; the
        // address is not included here.
        if (activity instanceof NLevelWorkFlowActivity) {
            intent.putExtra("pickup_latitude", ((NLevelWorkFlowActivity) activity).pickupLatitude);
            intent.putExtra("pickup_longitude", ((NLevelWorkFlowActivity) activity).pickupLongitude);
        } else if (activity instanceof SearchProductActivity) {
            intent.putExtra("pickup_latitude", ((SearchProductActivity) activity).pickupLatitude);
            intent.putExtra("pickup_longitude", ((SearchProductActivity) activity).pickupLongitude);
        }
        intent.putExtra("productCatalogueData", (Serializable) items.get(position));
        // The customisation result returns to the activity under request code 544.
        activity.startActivityForResult(intent, 544);
    }

    public void setTotal(double total) {
        // Replaces the running total; later adds and removes adjust from this value.
        this.total = total;
    }

    /**
     * Called after every completed add or remove with the new running total.
     */
    public interface TotalChangeListener {
        /**
         * Is called when total value changes.
         *
         * @param total total Total amount.
         */
        void onTotalChanged(final double total);
    }

    /**
     * Looks up each view by id once per inflated row, and onBindViewHolder then reuses them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout nLevelParent;
        private RelativeLayout nLevelImageParent;
        private RelativeLayout productDetails;
        private ImageView nLevelImage;
        private ImageView foodType;
        private TextView parentName;
        private TextView description1;
        private TextView description2;
        private TextView description3;
        private TextView description3Extra;
        private TextView discount;
        private TextView minQuantity;
        private LinearLayout quantitySelectorLayout;
        private RelativeLayout addItem;
        private RelativeLayout removeItem;
        private TextView quantityText;
        private RelativeLayout quantitySelector;
        private TextView outOfStock;
        private TextView singleSelectionButton;
        private ImageView forwardArrow;
        private ImageView noImageFoodType;
        private TextView averageRatingImage;
        private LinearLayout ratingImageLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            nLevelParent = itemView.findViewById(ViewIds.llNLevelParent);
            nLevelImageParent = itemView.findViewById(ViewIds.rlNLevelImageParent);
            productDetails = itemView.findViewById(ViewIds.layoutProductDetails);
            nLevelImage = itemView.findViewById(ViewIds.ivNLevelImage);
            noImageFoodType = itemView.findViewById(ViewIds.ivFoodTypeNoImage);
            foodType = itemView.findViewById(ViewIds.ivFoodType);
            parentName = itemView.findViewById(ViewIds.parentNameTV);
            description1 = itemView.findViewById(ViewIds.tvDescription1);
            description2 = itemView.findViewById(ViewIds.tvDescription2);
            description3 = itemView.findViewById(ViewIds.tvDescription3);
            description3Extra = itemView.findViewById(ViewIds.tvDescription3_);
            discount = itemView.findViewById(ViewIds.tvDescriptionDiscount);
            minQuantity = itemView.findViewById(ViewIds.tvMinProductQuan);
            quantitySelector = itemView.findViewById(ViewIds.rlQuantitySelector);
            quantitySelectorLayout = itemView.findViewById(ViewIds.linearLayoutQuantitySelector);
            removeItem = itemView.findViewById(ViewIds.rlRemoveItem);
            addItem = itemView.findViewById(ViewIds.rlAddItem);
            outOfStock = itemView.findViewById(ViewIds.tvOutOfStockText);
            // Out-of-stock text and the single-selection button start hidden; onBindViewHolder
            // decides later whether each one is shown.
            outOfStock.setVisibility(View.GONE);
            outOfStock.setText(AppDataStore.getTerminology().getOutOfStock());
            singleSelectionButton = itemView.findViewById(ViewIds.tvSingleSelectionButton);
            singleSelectionButton.setVisibility(View.GONE);
            quantityText = itemView.findViewById(ViewIds.textViewQuantity);
            forwardArrow = itemView.findViewById(ViewIds.ivForwardArrowButton);
            ratingImageLayout = itemView.findViewById(ViewIds.llRatingImageLayout);
            averageRatingImage = itemView.findViewById(ViewIds.tvAverageRatingImage);
        }
    }
}
