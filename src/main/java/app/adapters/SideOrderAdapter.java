/*
 * Renders a list of product records as side-order rows in a RecyclerView and turns taps on a row
 * into cart changes, dialogs or a product detail screen. Each bind reads the item and the global
 * user settings from AppDataStore to decide which price, discount, image, food-type and button
 * views appear. Adding a product changes the shared items list in place, adds to a running total
 * and reports the item through SideOrderListener. A separate date-then-time picker flow stores a
 * chosen timestamp on one item. onDateSet must run first, because onTimeSet appends the time to
 * the date string it left in selectedDateTime.
 */
package app.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.mivalio.NLevelWorkFlowActivity;
import com.mivalio.ProductDetailPDPView2Activity;
import com.mivalio.SearchProductActivity;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.ButtonType;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.ImageSize;
import com.mivalio.appdata.ProductLayout;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.userdata.PaymentSettings;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import app.dialog.MediaDialog;
import app.dialog.MessageDialog;
import com.sydedex.utils.TimePickerFragment;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The adapter is its own date and time picker listener, so the pickers it opens report straight
 * back into onDateSet and onTimeSet.
 */
public class SideOrderAdapter extends RecyclerView.Adapter implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Host screen, used for resources, localized strings, dialogs and launching the detail
     * activity; its concrete type decides which pickup extras are sent.
     */
    private Activity activity;
    /**
     * Stored as passed, not copied, so quantity and date changes made here are seen by whoever
     * else holds the same list.
     */
    private ArrayList<Datum> items;
    private SideOrderAdapter.SideOrderListener listener;
    /**
     * Running sum of unit prices added through the add button; nothing in this class subtracts
     * from it.
     */
    private double totalPrice = 0;
    /**
     * Index of the item whose start and end dates onTimeSet overwrites; it starts at 0.
     */
    private int selectedPosition = 0;
    /**
     * Date part built by onDateSet, later extended with the time by onTimeSet; null until a date
     * is picked.
     */
    private String selectedDateTime;
    private FragmentManager fragmentManager;
    /**
     * Sent to the detail screen as category_id only when business categories are enabled.
     */
    private String categoryId;


    public SideOrderAdapter(Activity activity, FragmentManager fragmentManager, ArrayList<Datum> items, SideOrderListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Every position maps to the list layout code, so onCreateViewHolder only ever sees one view
     * type.
     */
    private int getViewTypeFor(int position) {
        return ProductLayout.LIST_LAYOUT.code;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeFor(position);
    }

    /**
     * Returns false only when the parsed time lies strictly before now; a time equal to the
     * current millisecond still passes. When AppConfigUtils.sdkVersion is below 21 the string is
     * not parsed at all and the result is true.
     */
    public boolean isDateValid(String formatedTime) {
        boolean validTime = true;

        if (AppConfigUtils.sdkVersion >= 21 || AppConfigUtils.sdkVersion >= 22) {
            Calendar cal1 = Calendar.getInstance();

            Date date1 = DateFormatter.getInstance().parseDate(formatedTime, AppConstants.DATE_FORMAT);

            // Milliseconds from now to the chosen time; for example a time one minute ahead gives
            // 60000 and passes, one minute behind gives -60000 and fails.
            long diff = date1.getTime() - cal1.getTime().getTime();

            if (diff < 0) {
                validTime = false;
            }

        }
        return validTime;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position1) {
        // One-element arrays let the click listeners created below read and change these values,
        // since anonymous classes can only capture effectively final locals.
        final int[] position = {position1};
        // The passed position is replaced by the holder's current adapter position, and every
        // lookup and listener below uses this value as it was at bind time.
        position[0] = holder1.getAdapterPosition();
        if (holder1 instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) holder1;
            // The listeners share this copy: the add button increases it and the select button
            // reads it to choose between adding and removing.
            final int[] quantity = {items.get(position[0]).getSelectedQuantity()};

            // Rows whose item already has a selected quantity are hidden, though the rest of the
            // binding still runs for them.
            if (items.get(position[0]).getSelectedQuantity() > 0) {
                holder.parentLayout.setVisibility(View.GONE);
            } else {
                holder.parentLayout.setVisibility(View.VISIBLE);
            }
            // Android's setOnClickListener, called later in this method, marks the view clickable
            // again, so this setting only lasts until then.
            holder.parentLayout.setClickable(false);

            // Optional views start hidden so a recycled holder does not keep views shown for a
            // previous item; later steps show only what this item needs.
            Utils.setVisibility(View.GONE, holder.description1, holder.description2, holder.description3);
            Utils.setVisibility(View.GONE, holder.singleSelectionButton, holder.quantitySelectorLayout, holder.forwardArrow);
            Utils.setVisibility(View.GONE, holder.imageParent, holder.description3Alt, holder.discountView);

            // With a veg flag present, the icon shows only if veg/non-veg labels are enabled in
            // user data; flag 1 selects the veg drawable and any other value selects non-veg.
            if (items.get(position[0]).getIsVeg() != null) {
                holder.foodTypeIcon.setVisibility(AppDataStore.getUserDataDatum().getEnableVegNonVegLabel() == 1 ? View.VISIBLE : View.GONE);
                holder.noImageFoodType.setVisibility(View.GONE);
                holder.foodTypeIcon.setImageResource(items.get(position[0]).getIsVeg() == 1 ? DrawableRes.veg : DrawableRes.nonveg);
                holder.noImageFoodType.setImageResource(items.get(position[0]).getIsVeg() == 1 ? DrawableRes.veg : DrawableRes.nonveg);
            } else {
                // Without a veg flag both food-type icons stay hidden.
                holder.foodTypeIcon.setVisibility(View.GONE);
                if (AppDataStore.getUserDataDatum().getEnableVegNonVegLabel() == 1) {
                    if (items.get(position[0]).getLayoutType() != ProductLayout.LIST_LAYOUT.code) {
                    }
                }
                holder.noImageFoodType.setVisibility(View.GONE);
            }

            if (items.get(position[0]).getLayoutData() != null) {

                // The image area appears only when a first image exists and its size code is not
                // ImageSize.NONE; otherwise it keeps the hidden state set above.
                if (items.get(position[0]).getLayoutData().getImages().size() > 0
                        && items.get(position[0]).getLayoutData().getImages().get(0).getSize() != ImageSize.NONE.code) {
                    Utils.setVisibility(View.VISIBLE, holder.imageParent);
                    try {
                        // Posted to the view's message queue, so loading starts after the current
                        // layout pass rather than during binding. The item is read now, so a list
                        // that changes before the load runs cannot be read out of range.
                        final Datum item = items.get(position[0]);
                        holder.productImage.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty thumbnail URL shows the static placeholder directly
                                // instead of starting a load.
                                if (item.getThumbUrl().isEmpty()) {
                                    holder.productImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_image_placeholder));
                                } else {
                                    try {
                                        // Loads the full image with the thumbnail URL as an early
                                        // preview, a loading placeholder, an error and fallback
                                        // drawable, 4-pixel rounded corners and center crop.
                                        ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(holder.productImage)
                                                .placeholderId(DrawableRes.ic_loading_image)
                                                .errorId(DrawableRes.ic_image_placeholder)
                                                .fallbackId(DrawableRes.ic_image_placeholder)
                                                .source(item.getImageUrl())
                                                .thumbnailSource(item.getThumbUrl())
                                                .transformation(new RoundedCorners(4))
                                                .centerCrop(true);
                                        // Exceptions from building the request are caught so they
                                        // do not escape the posted task.
                                        builder.build();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }

                // Only the first three text lines are mapped, to description1, description2 and
                // the price row; the switch has no case for any further lines.
                for (int a = 0; a < items.get(position[0]).getLayoutData().getLines().size(); a++) {
                    switch (a) {
                        case 0:
                            // Empty text hides the line, but the text is assigned either way.
                            if (!items.get(position[0]).getLayoutData().getLines().get(a).getData().isEmpty()) {
                                Utils.setVisibility(View.VISIBLE, holder.description1);
                            } else {
                                Utils.setVisibility(View.GONE, holder.description1);
                            }
                            holder.description1.setText(items.get(position[0]).getLayoutData().getLines().get(a).getData());
                            // The first line is always bold, keeping the current typeface family.
                            holder.description1.setTypeface(holder.description1.getTypeface(), Typeface.BOLD);
                            break;

                        case 1:
                            if (!items.get(position[0]).getLayoutData().getLines().get(a).getData().isEmpty()) {
                                Utils.setVisibility(View.VISIBLE, holder.description2);
                            } else {
                                Utils.setVisibility(View.GONE, holder.description2);
                            }
                            holder.description2.setText(items.get(position[0]).getLayoutData().getLines().get(a).getData());

                            break;

                        case 2:
                            float discountPercent = items.get(position[0]).getProductDiscount();
                            // The price row is hidden when its line is empty, or when prices are
                            // switched off in user data and the item price is zero or less. With
                            // pdpView 1 it is removed from the layout; otherwise INVISIBLE keeps
                            // its space.
                            if (items.get(position[0]).getLayoutData().getLines().get(a).getData().isEmpty() || (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && items.get(position[0]).getPrice() <= 0)) {
                                Utils.setVisibility(AppDataStore.getUserDataDatum().getPdpView() == 1 ?
                                        View.GONE : View.INVISIBLE, holder.description3);
                            } else {
                                Utils.setVisibility(View.VISIBLE, holder.description3);
                                // A positive discount shows the original price in description3Alt
                                // next to the current price, plus a discount label.
                                if (discountPercent > 0) {
                                    Utils.setVisibility(View.VISIBLE, holder.description3Alt);
                                    Utils.setVisibility(View.VISIBLE, holder.discountView);
                                    holder.description3Alt.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(items.get(position[0]).getStorefrontData().getPaymentSettings()) + Utils.formatAmount(items.get(position[0]).getOriginalPrice())));
                                    holder.discountView.setText(discountText(discountPercent));
                                    // When a cap is set, the plain percent label is replaced by
                                    // one that appends the localized upto text, the currency
                                    // symbol and the formatted cap.
                                    if (items.get(position[0]).getMaxDiscountAmount() > 0) {
                                        holder.discountView.setText(maxDiscountText(discountPercent, items.get(position[0]).getMaxDiscountAmount(), items.get(position[0]).getStorefrontData().getPaymentSettings()));
                                    }
                                }
                                // The currency symbol comes from the item's storefront payment
                                // settings and is prefixed to the formatted price before
                                // AppConfigUtils formats the whole string.
                                holder.description3.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol(items.get(position[0]).getStorefrontData().getPaymentSettings()) + Utils.formatAmount(items.get(position[0]).getPrice())));
                            }
                            break;
                    }
                }

                // In pdpView mode 1 the row itself is the only control: it stays enabled for
                // opening details and every button view is hidden.
                if (AppDataStore.getUserDataDatum().getPdpView() == 1) {
                    holder.parentLayout.setEnabled(true);
                    Utils.setVisibility(View.GONE, holder.singleSelectionButton, holder.quantitySelectorLayout, holder.forwardArrow);

                } else {
                    holder.parentLayout.setEnabled(false);
                    // Only the first button of the layout data is read; later iterations of the
                    // loop do nothing.
                    for (int a = 0; a < items.get(position[0]).getLayoutData().getButtons().size(); a++) {
                        if (a == 0) {
                            int buttonType = ButtonType.getButtonType(activity, items.get(position[0]).getLayoutData().getButtons().get(0).getType());
                            // Hidden and next-arrow buttons leave the row tappable; add/remove and
                            // select-text buttons disable the row and show their own control
                            // instead.
                            if (buttonType == ButtonType.HIDDEN_BUTTON.code) {

                                holder.parentLayout.setEnabled(true);

                            } else if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {

                                holder.parentLayout.setEnabled(false);
                                Utils.setVisibility(View.VISIBLE, holder.quantitySelectorLayout);
                                // An out-of-stock item, meaning zero available with inventory
                                // tracking on, hides the control again right after it was shown.
                                holder.quantitySelectorLayout.setVisibility(items.get(position[0]).getAvailableQuantity() == 0 && items.get(position[0]).getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                                holder.parentLayout.setEnabled(false);
                                Utils.setVisibility(View.VISIBLE, holder.singleSelectionButton);
                                holder.singleSelectionButton.setVisibility(items.get(position[0]).getAvailableQuantity() == 0 && items.get(position[0]).getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            } else if (buttonType == ButtonType.NEXT_ARROW_BUTTON.code) {

                                holder.parentLayout.setEnabled(true);
                                Utils.setVisibility(View.VISIBLE, holder.forwardArrow);
                                holder.forwardArrow.setVisibility(items.get(position[0]).getAvailableQuantity() == 0 && items.get(position[0]).getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }

                // The image opens a media dialog only outside pdpView mode 1 and only when the
                // item has at least one image or video URL.
                if (AppDataStore.getUserDataDatum().getPdpView() != 1) {
                    holder.imageParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (items.get(position[0]).getMultiImageUrl().size() > 0 || items.get(position[0]).getMultiVideoUrl().size() > 0) {
                                MediaDialog itemDetailsDialog = new MediaDialog(items.get(position[0]), activity);
                                itemDetailsDialog.show(fragmentManager, "");
                            }
                        }
                    });

                }


            }

            // For a selected item the quantity is shown, with both add and remove visible for
            // add/remove buttons, or the select button labeled with the storefront remove name.
            if (quantity[0] > 0) {
                holder.quantityText.setText(quantity[0] + "");

                if (items.get(position[0]).getLayoutData() != null && items.get(position[0]).getLayoutData().getButtons().size() > 0) {
                    int buttonType = ButtonType.getButtonType(activity, items.get(position[0]).getLayoutData().getButtons().get(0).getType());
                    if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                        holder.addItemLayout.setVisibility(View.VISIBLE);
                        holder.removeItemLayout.setVisibility(View.VISIBLE);
                        holder.quantityText.setVisibility(View.VISIBLE);
                    } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                        try {
                            // A missing link in the storefront button-name chain throws; the
                            // exception is logged and the button keeps its previous text.
                            holder.singleSelectionButton.setText(items.get(position[0]).getStorefrontData().getButtons().getButtonNames().getRemove());
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }
                }

            } else {

                // With nothing selected, only the add control stays visible, and the select button
                // takes the storefront add name.
                if (items.get(position[0]).getLayoutData() != null && items.get(position[0]).getLayoutData().getButtons().size() > 0) {
                    int buttonType = ButtonType.getButtonType(activity, items.get(position[0]).getLayoutData().getButtons().get(0).getType());
                    if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                        holder.addItemLayout.setVisibility(View.VISIBLE);
                        holder.removeItemLayout.setVisibility(View.GONE);
                        holder.quantityText.setVisibility(View.GONE);
                    } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                        try {
                            holder.singleSelectionButton.setText(items.get(position[0]).getStorefrontData().getButtons().getButtonNames().getAdd());
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }
                }

            }


            // Routes the single select button through the add or remove layouts, chosen by the
            // shared quantity, so one button toggles between the two actions.
            holder.singleSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity 0 means the item is not yet added, so the tap triggers the add
                    // listener below.
                    if (quantity[0] == 0) {
                        holder.addToCartLayout.performClick();
                    } else holder.removeItemLayout.performClick();
                }
            });
            // Opens the detail screen with the whole item serialized to JSON by Gson and its list
            // position in the extras.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle b = new Bundle();

                    String s = new Gson().toJson(items.get(position[0]));


                    Class<?> detailPageClass;
                    // Both detail-page templates open the same product detail screen.
                    if (AppDataStore.getUserDataDatum().getPdpViewTemplates() == 0) {
                        detailPageClass = ProductDetailPDPView2Activity.class;
                    } else
                        detailPageClass = ProductDetailPDPView2Activity.class;

                    Intent intent = new Intent(activity, detailPageClass);
                    intent.putExtra("product_detail_data", s);
                    b.putInt("item_position", position[0]);

                    // Pickup coordinates and address are copied from the host only for these two
                    // activity types; other hosts send none.
                    if (activity instanceof NLevelWorkFlowActivity) {
                        b.putDouble("pickup_latitude", ((NLevelWorkFlowActivity) activity).pickupLatitude);
                        b.putDouble("pickup_longitude", ((NLevelWorkFlowActivity) activity).pickupLongitude);
                        b.putString("pickup_address", ((NLevelWorkFlowActivity) activity).pickupAddress);
                    } else if (activity instanceof SearchProductActivity) {
                        b.putDouble("pickup_latitude", ((SearchProductActivity) activity).pickupLatitude);
                        b.putDouble("pickup_longitude", ((SearchProductActivity) activity).pickupLongitude);
                        b.putString("pickup_address", ((SearchProductActivity) activity).pickupAddress);
                    }

                    if (AppConfigUtils.isBusinessCategoryEnabled()) {
                        b.putString("category_id", categoryId);
                    }
                    intent.putExtras(b);
                    // Request code 557 identifies this launch when the host's onActivityResult
                    // receives the detail screen's result.
                    activity.startActivityForResult(intent, 557);
                    ActivityTransitions.applyBackwardTransition(activity);
                }
            });
            // Out of stock means zero available while inventory tracking is on (flag 1).
            holder.outOfStockText.setVisibility(items.get(position[0]).getAvailableQuantity() == 0 && items.get(position[0]).getInventoryEnabled() == 1 ? View.VISIBLE : View.GONE);

            // The label appears only for a minimum above 1 and shows the localized prefix followed
            // by the number, for example the prefix then 3.
            if (items.get(position[0]).getMinProductquantity() > 1) {
                holder.minQuantityView.setVisibility(View.VISIBLE);
                holder.minQuantityView.setText(AppDataStore.getLocalizedString(activity, StringRes.text_minimum_product_quantity) + items.get(position[0]).getMinProductquantity());
            } else {
                holder.minQuantityView.setVisibility(View.GONE);
            }
            holder.productDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the long description is empty, the tap does nothing.
                    if(!items.get(position[0]).getLongDescription().isEmpty()) {
                        new MessageDialog.Builder(activity)
                                .withTitle(items.get(position[0]).getName())
                                .withMessage(items.get(position[0]).getLongDescription())
                                .withVegType(items.get(position[0]).getIsVeg())
                                .create().showDialog();
                    }
                }
            });
            holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below the minimum quantity, the minimum is added in one step
                    if (items.get(position[0]).getMinProductquantity() > 1 && quantity[0] < items.get(position[0]).getMinProductquantity()) {
                        // Example: with a minimum of 3, quantity 0 becomes 3 in one tap, and from
                        // 3 upward each tap adds 1. The step adds the minimum to the current count
                        // rather than setting the count to it.
                        quantity[0] += items.get(position[0]).getMinProductquantity();
                    } else
                        ++quantity[0];
                    // The new count is written back to the shared item before notifyItemChanged
                    // rebinds the row and the listener is told about the added product.
                    items.get(position[0]).setSelectedQuantity(quantity[0]);
                    // Adds one unit price per tap, even when the minimum step added several units.
                    totalPrice += items.get(position[0]).getPrice();
                    notifyItemChanged(position[0]);
                    listener.onProductAdded(items.get(position[0]));
                }
            });
        }
    }

    /**
     * The formatted percent followed by the resource-based off text.
     */
    private String discountText(float discountPercent) {
        return Utils.formatAmount(discountPercent) + activity.getString(StringRes.discount_percent_off);
    }

    /**
     * Same percent text as discountText, but the off text comes from the localized store, followed
     * by the localized upto word, the currency symbol and the formatted cap, separated by spaces.
     */
    private String maxDiscountText(float discountPercent, float maxDiscount, PaymentSettings paymentSettings) {
        return Utils.formatAmount(discountPercent) + AppDataStore.getLocalizedString(activity, StringRes.discount_percent_off) + " "
                + AppDataStore.getLocalizedString(activity, StringRes.upto) + " " + Utils.getCurrencySymbol(paymentSettings)
                + Utils.formatAmount(maxDiscount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.list_item_side_order, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Called once per add tap with the item, after its selected quantity has been updated.
     */
    public interface SideOrderListener {
        void onProductAdded(Datum product);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so month + 1 stores the calendar month; values are not
        // zero-padded, so month 0 with day 5 ends in 1-5.
        selectedDateTime = year + "-" + (month + 1) + "-" + dayOfMonth;
        // The time picker follows only when the date picker is still on screen.
        if (datePicker.isShown()) {
            showTimePicker();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Hour and minute are appended unpadded (9 and 5 give 9:5), and the combined string must
        // parse with AppConstants.DATE_FORMAT and not lie in the past.
        if (isDateValid(selectedDateTime + " " + hour + ":" + minute)) {
            selectedDateTime = selectedDateTime + " " + hour + ":" + minute;
            Date timeStamp = DateFormatter.getInstance().parseDate(selectedDateTime, AppConstants.DATE_FORMAT);
            // The same instant is stored as both the start and end date of the item at
            // selectedPosition.
            items.get(selectedPosition).setProductStartDate(timeStamp);
            items.get(selectedPosition).setProductEndDate(timeStamp);
            int quantity = items.get(selectedPosition).getSelectedQuantity();


        } else {
            // A rejected time leaves both selectedDateTime and the item unchanged.
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, StringRes.invalid_selected_date));
        }
    }

    /**
     * The host activity must be a FragmentActivity, since the cast fails for any other Activity.
     */
    public void showTimePicker() {
        TimePickerFragment mTimePicker = new TimePickerFragment();
        mTimePicker.setListener(this);
        mTimePicker.show(((FragmentActivity) activity).getSupportFragmentManager(), "Time Picker");
    }

    /**
     * Finds every row view once at creation so that binding can reuse the references.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView description1;
        private TextView description2;
        private TextView description3;
        private TextView description3Alt;
        private TextView discountView;
        private TextView minQuantityView;
        private LinearLayout parentLayout;
        private RelativeLayout imageParent;
        private RelativeLayout productDetailsLayout;
        private ImageView productImage;
        private ImageView noImageFoodType;
        private ImageView foodTypeIcon;
        private RelativeLayout quantitySelector;
        private LinearLayout quantitySelectorLayout;
        private RelativeLayout addItemLayout;
        private RelativeLayout removeItemLayout;
        private TextView quantityText;
        private TextView outOfStockText;
        private LinearLayout ratingImageLayout;
        private TextView ratingText;
        private LinearLayout addToCartLayout;
        private TextView singleSelectionButton;
        private ImageView forwardArrow;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(ViewIds.llNLevelParent);
            imageParent = itemView.findViewById(ViewIds.rlNLevelImageParent);
            productDetailsLayout = itemView.findViewById(ViewIds.layoutProductDetails);
            productImage = itemView.findViewById(ViewIds.ivNLevelImage);
            noImageFoodType = itemView.findViewById(ViewIds.ivFoodTypeNoImage);
            foodTypeIcon = itemView.findViewById(ViewIds.ivFoodType);
            addToCartLayout = itemView.findViewById(ViewIds.ivAddToCart);
            description1 = itemView.findViewById(ViewIds.tvDescription1);
            description2 = itemView.findViewById(ViewIds.tvDescription2);
            description3 = itemView.findViewById(ViewIds.tvDescription3);
            description3Alt = itemView.findViewById(ViewIds.tvDescription3_);
            discountView = itemView.findViewById(ViewIds.tvDescriptionDiscount);
            minQuantityView = itemView.findViewById(ViewIds.tvMinProductQuan);
            quantitySelector = itemView.findViewById(ViewIds.rlQuantitySelector);
            quantitySelectorLayout = itemView.findViewById(ViewIds.linearLayoutQuantitySelector);
            addItemLayout = itemView.findViewById(ViewIds.rlAddItem);
            removeItemLayout = itemView.findViewById(ViewIds.rlRemoveItem);
            outOfStockText = itemView.findViewById(ViewIds.tvOutOfStockText);
            // The out-of-stock text and the select button start hidden; the out-of-stock label
            // text is set once here from the app terminology, not on each bind.
            outOfStockText.setVisibility(View.GONE);
            outOfStockText.setText(AppDataStore.getTerminology().getOutOfStock());
            singleSelectionButton = itemView.findViewById(ViewIds.tvSingleSelectionButton);
            singleSelectionButton.setVisibility(View.GONE);
            quantityText = itemView.findViewById(ViewIds.textViewQuantity);
            forwardArrow = itemView.findViewById(ViewIds.ivForwardArrowButton);
            ratingImageLayout = itemView.findViewById(ViewIds.llRatingImageLayout);
            ratingText = itemView.findViewById(ViewIds.tvAverageRatingImage);

        }
    }
}
