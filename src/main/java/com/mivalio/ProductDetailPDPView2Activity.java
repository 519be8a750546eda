/*
 * Shows one catalogue product that arrives as Gson JSON in the launching intent, and lets the user
 * put it in the shared cart held by Dependencies. onCreate parses productData and the pickup
 * extras, then initViews binds the views and calls setupDescriptionTabs, setData and
 * updateReviewsSection in that order, so productData must be parsed before any view code runs. Add
 * clicks go through handleAddToCart, which opens customisation, a date then time picker, or a
 * scheduling screen, or else calls addToCart directly. Results from those screens come back in
 * onActivityResult, which refreshes the footer with updateCartSummary and copies cart state back
 * into productData with syncSelectedQuantities. The same mutable productData is edited by clicks
 * and results and is handed back to the caller in onBackPressed.
 */
package com.mivalio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.ButtonType;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.UnitType;
import com.mivalio.customviews.CustomFieldView2;
import com.mivalio.customviews.MultiSelectFieldView;
import com.mivalio.customviews.NonSwipeableViewPager;
import com.mivalio.models.ProductCatalogueData.CustomField;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.Logger;
import com.mivalio.utility.TypefaceStyleSpan;
import com.mivalio.utility.Utils;

import app.adapters.ReviewsAdapter;
import app.dialog.AlertDialogHelper;
import app.dialog.MediaDialog;
import app.dialog.OptionsDialog;
import datepicker.DatePickerFragment;
import com.sydedex.utils.TimePickerFragment;
import fragments.DescriptionFragment;
import app.ui.adapters.ProductImagePagerAdapter;
import app.ui.adapters.TabbedFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One onClick method serves every view registered in initViews, and the class also receives the
 * date and time picker callbacks that drive fixed-slot booking and the map-ready callback.
 */
public class ProductDetailPDPView2Activity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, OnMapReadyCallback {

    private LinearLayout linearLayoutQuantitySelector;
    private RelativeLayout rlAddItem;
    private RelativeLayout rlRemoveItem;
    private TextView tvTotalQuantity;
    private TextView tvViewProfile;
    private TextView tvProductName;
    private ImageView ivBack;
    private TextView textViewQuantity;
    private TextView tvProceed;
    private TextView tvPrice;

    private TextView tvSingleSelectionButton;
    private ImageView ivForwardArrowButton;

    /**
     * Assigned only in onMapReady, so it stays null until the map fragment delivers a map.
     */
    private GoogleMap googleMap;
    private TextView tvHeading;
    private TextView tvSubTotal;
    private TextView tvMerchantName;
    private TextView tvAddress;
    private TextView tvOutOfStockText;
    /**
     * Footer bar with the cart count and subtotal; updateCartSummary shows or hides it, and
     * onActivityResult taps it through performClick to jump to checkout.
     */
    public RelativeLayout rlTotalQuantity;
    private ViewPager vpProductImage;
    private LinearLayout llIndicators;
    private LinearLayout llPDPCustomFieldView;
    private LinearLayout llPDPCustomFieldsAmenities;
    private LinearLayout llPriceAddRemove;
    private LinearLayout llAdditionDetails;
    /**
     * The product being shown, and the one copy that add, remove, picker and result handlers all
     * change in place; onBackPressed returns it to the caller.
     */
    private Datum productData;
    private View rlPDPView2;
    private AppBarLayout appbarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView nsvScrollBar;
    private CoordinatorLayout clParentLayout;

    /**
     * Pickup coordinates and address are only forwarded to customisation and checkout;
     * Bundle.getDouble yields 0 when the launching intent omits the key.
     */
    private Double pickupLatitude = 0D;
    private Double pickupLongitude = 0D;
    private String pickupAddress = "";
    /**
     * Holds "year-month-day" from onDateSet; onTimeSet appends " hour:minute" before parsing it
     * with AppConstants.DATE_FORMAT.
     */
    private String selectedDate;

    /**
     * Snapshot of the product's selected quantity taken in setData and used for the first button
     * refresh.
     */
    private int cachedQuantity;
    /**
     * Index of the image page in view, kept by the page listener so the indicator dots and the
     * pager agree.
     */
    private int currentImageIndex = 0;

    private LinearLayout llRateReviewTopLayout;
    private TextView tvRatingsReviewsHeading;
    private LinearLayout llEditMerchantRatings;
    private TextView tvSelfRating;
    private LinearLayout llSelfRatingLayout;
    private TextView tvEditReview;
    private LinearLayout llAverageMerchantRatings;
    private LinearLayout llAverageRating;
    private LinearLayout llAverageRatingLayout;
    private LinearLayout llRateMerchantEmpty;
    private TextView tvAverageRating;
    private TextView tvTotalRateReviews;
    private TextView tvRateMerchantText;
    private RecyclerView rvReviewsList;
    private TextView tvSeeAllReviews;
    private ReviewsAdapter reviewsAdapter;
    /**
     * The adapter keeps this list object, so updateReviewsSection clears and refills it in place
     * instead of assigning a new list.
     */
    private ArrayList reviews;
    private LinearLayout llAverageRatingStar;
    private LinearLayout llGoToWriteReview;

    public TabLayout tabLayout;

    /**
     * Zoom level that onMapReady animates to after it centres on the product pin.
     */
    private final int zoomLevel = 15;
    private NonSwipeableViewPager pager;
    /**
     * Filled in the app bar's post callback once the bar has been measured; it stays 0 until then.
     */
    private int headerHeight = 0;

    /**
     * The reviews list must exist before initViews builds ReviewsAdapter around it.
     */
    public ProductDetailPDPView2Activity() {
        reviews = new ArrayList();
    }

    /**
     * Blocks a second write-review launch from the empty star row while that screen is open;
     * onActivityResult sets it true again for every returning request.
     */
    boolean reviewClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_view_2);
        mActivity = ProductDetailPDPView2Activity.this;
        // The product comes in as a JSON string under "product_detail_data" and is turned into a
        // Datum with Gson; all later code reads productData.
        productData = new Gson().fromJson(getIntent().getStringExtra("product_detail_data"), Datum.class);
        Bundle bundle = getIntent().getExtras();
        pickupLatitude = bundle.getDouble("pickup_latitude");
        pickupLongitude = bundle.getDouble("pickup_longitude");
        pickupAddress = bundle.getString("pickup_address");
        // The caller's list position is not used here except to be sent back unchanged in
        // onBackPressed.
        itemPosition = bundle.getInt("item_position");
        initViews();
    }

    private int itemPosition = 0;

    /**
     * Copies quantity, start and end dates, surge amount and the selection list from the cart
     * entry whose product id matches this product. When the cart is empty the quantity is reset to
     * 0 and the list emptied, so a cart cleared elsewhere clears this screen too.
     */
    private void syncSelectedQuantities() {
        if (productData != null) {
            if (Dependencies.getCartProducts().size() == 0) {
                productData.setSelectedQuantity(0);
                productData.setItemSelectedList(new ArrayList());
            }
            // Loops over every cart entry; if several entries had the same product id, the last
            // match would win.
            for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                if (productData.getProductId().equals(Dependencies.getCartProducts().get(i).getProductId())) {
                    productData.setSelectedQuantity(Dependencies.getCartProducts().get(i).getSelectedQuantity());
                    productData.setProductStartDate(Dependencies.getCartProducts().get(i).getProductStartDate());
                    productData.setSurgeAmount(Dependencies.getCartProducts().get(i).getSurgeAmount());
                    productData.setProductEndDate(Dependencies.getCartProducts().get(i).getProductEndDate());
                    productData.setItemSelectedList(Dependencies.getCartProducts().get(i).getItemSelectedList());
                    // Drops selection entries whose quantity is 0; the j-- keeps the index on the
                    // entry that slid into the removed slot. Example: quantities [2,0,0,1] shrink
                    // to [2,1].
                    for (int j = 0; j < productData.getItemSelectedList().size(); j++) {
                        if (productData.getItemSelectedList().get(j).getQuantity() == 0) {
                            productData.getItemSelectedList().remove(j);
                            j--;
                        }
                    }
                }
            }
            // Buttons are refreshed even when no cart entry matched, so they always reflect the
            // synced quantity.
            updateQuantityButtons(productData.getSelectedQuantity());
        }
    }

    /**
     * The parameter is the current selected quantity, not a new one. Checks run in order: maximum
     * per-order quantity, then inventory, then customisation, then booking flow, and only at the
     * end a plain addToCart.
     */
    private void handleAddToCart(int selectedQuantity) {
        // A maximum of 0 means no limit. Example: max 3 and selected 3 blocks the add with the
        // maximum-quantity error.
        if (productData.getMaxProductquantity() != 0 && productData.getSelectedQuantity() >= productData.getMaxProductquantity()) {
            // The localized message carries the placeholders NAME_NAME, 123 and PRODUCT_PRODUCT,
            // which are replaced with the product name, the maximum and the product term.
            Utils.showErrorDialog(this, AppDataStore.getLocalizedString(this, R.string.maximum_quantity_error).replace("NAME_NAME", productData.getName()).replace("123",
                    productData.getMaxProductquantity() + "").replace("PRODUCT_PRODUCT", AppDataStore.getTerminology().getProduct()));
        } else if (productData.getInventoryEnabled() != 0 && ((productData.getSelectedQuantity() >= productData.getAvailableQuantity() || productData.getInventoryEnabled() != 1))) {
            Utils.showErrorDialog(this, getStrings(R.string.order_quantity_limited));
        } else {
            // Products with customisation options always go through ProductCustomisationActivity;
            // the cart is updated when that screen returns (request 544).
            if (productData.getCustomizeItem().size() > 0) {
                openCustomisation();
            } else {
                // The booking flow runs only for the first unit (quantity 0) and business type 2;
                // later adds go straight to addToCart.
                if ((selectedQuantity == 0) && (productData.getStorefrontData().getBusinessType() == 2)) {
                    // Fixed-unit appointment products with the agent flag at 0 book a slot with
                    // the date and time pickers; onTimeSet then calls addToCart.
                    if ((productData.getStorefrontData().getPdOrAppointment() == 1) && (UnitType.fromCode(productData.getUnitType()) == UnitType.FIXED) && (productData.getEnableTookanAgent() == 0)) {
                        showDatePicker();
                    } else if ((productData.getStorefrontData().getBusinessType() == 2) && (UnitType.fromCode(productData.getUnitType()) == UnitType.RENTAL) && AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
                        Intent i = new Intent(mActivity, DatesOnCalendarActivity.class);
                        i.putExtra("item_position", 0);
                        i.putExtra("productCatalogueData", productData);
                        i.putExtra("is_scheduling_from_checkout", false);
                        i.putExtra("is_start_time", true);
                        i.putExtra("selectedDate", "");
                        startActivityForResult(i, 549);
                    } else {
                        Intent i = new Intent(mActivity, ScheduleTimeActivity.class);
                        i.putExtra("item_position", 0);
                        i.putExtra("productCatalogueData", productData);
                        i.putExtra("is_scheduling_from_checkout", false);
                        i.putExtra("is_start_time", true);
                        i.putExtra("selectedDate", "");
                        startActivityForResult(i, 549);
                    }
                } else {
                    addToCart(selectedQuantity);
                }
            }
        }
    }

    /**
     * Raises the quantity by one on productData itself, then passes that object to the cart and
     * refreshes the footer.
     */
    private void addToCart(int selectedQuantity) {
        productData.setSelectedQuantity(selectedQuantity + 1);
        Dependencies.addCartItem(mActivity, productData);
        updateCartSummary(true);
        // In single-product-cart mode (value 2), checkout opens at once when the subtotal reaches
        // the merchant minimum. Example: minimum 100 and subtotal 120 navigates; minimum 150 stays
        // here.
        if (productData.getStorefrontData().getMultipleProductInSingleCart() == 2 && productData.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
            Bundle extras = new Bundle();
            extras.putSerializable("storefront_data", productData.getStorefrontData());
            ActivityNavigator.goToCheckout(mActivity, extras);
        }
    }

    /**
     * Rebuilds one 8dp dot per image each time it is called, filling the dot at selectedPosition.
     * With zero or one image the row is hidden.
     */
    private void updateImageIndicators(int selectedPosition, LinearLayout llIndicators) {
        if (productData.getMultiImageUrl().size() <= 1) {
            llIndicators.setVisibility(View.GONE);
        } else {
            llIndicators.setVisibility(View.VISIBLE);
            llIndicators.removeAllViews();
            int size = Utils.dpToPx(mActivity, 8f);
            // All dots share one LayoutParams object, since every dot has the same size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            for (int i = 0; i < productData.getMultiImageUrl().size(); i++) {
                View view = new View(mActivity);
                view.setLayoutParams(params);
                if (i == selectedPosition) {
                    view.setBackgroundResource(R.drawable.switcher_filled);
                } else {
                    view.setBackgroundResource(R.drawable.switcher);
                }
                llIndicators.addView(view);
            }
        }
    }

    /**
     * Returns false when the parsed time is earlier than now, so a time already past on today's
     * date is rejected. When the SDK test fails the value is accepted without parsing.
     */
    private boolean isValidDateTime(String orderDate) {
        if ((AppConfigUtils.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) || (AppConfigUtils.sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1)) {
            Calendar c = Calendar.getInstance();
            if (DateFormatter.getInstance().parseDate(orderDate, AppConstants.DATE_FORMAT).getTime() < c.getTime().getTime()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The date picker's minimum is now, so earlier days cannot be picked; the time of day is
     * checked afterwards in onTimeSet.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        date.setListener(this);
        date.setMinDate(System.currentTimeMillis());
        date.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Both containers are emptied first so that repeat calls don't stack duplicate views. Fields
     * of type "Multi-Select" are gathered into one MultiSelectFieldView; each other field gets its
     * own CustomFieldView2.
     */
    private void populateCustomFields() {

        llPDPCustomFieldsAmenities.removeAllViews();
        llPDPCustomFieldView.removeAllViews();

        // With no custom fields the method returns after clearing, and the additional-details
        // section keeps whatever visibility it already had.
        if (productData.getCustomFields() == null) return;
        ArrayList<CustomField> selectList = new ArrayList<>();
        ArrayList<CustomField> rest = new ArrayList<>();
        for (int i = 0; i < productData.getCustomFields().size(); i++) {
            if (productData.getCustomFields().get(i).getDataType().equals("Multi-Select"))
                selectList.add(productData.getCustomFields().get(i));
            else rest.add(productData.getCustomFields().get(i));
        }

        if (selectList.size() > 0) {
            View view = new MultiSelectFieldView(this).bind(selectList);
            if (view != null) {
                llPDPCustomFieldsAmenities.addView(view);
            }
        }

        // The additional-details heading is shown only when at least one field is not
        // Multi-Select.
        if (rest.size() > 0) {
            llAdditionDetails.setVisibility(View.VISIBLE);
            for (CustomField customField : rest) {
                View view;
                switch (customField.getDataType()) {
                    case "Multi-Select":
                        view = null;
                        break;
                    case "TextArea":
                        view = new CustomFieldView2(this, customField.getDataType())
                                .bind(mActivity, customField);
                        break;
                    case "Number":
                        view = new CustomFieldView2(this, customField.getDataType())
                                .bind(mActivity, customField);
                        break;
                    default:
                        view = new CustomFieldView2(this, customField.getDataType())
                                .bind(mActivity, customField);
                        break;
                }
                if (view != null) {
                    llPDPCustomFieldView.addView(view);
                }
            }
        } else {
            llAdditionDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the product and pickup point to customisation under request 544; onActivityResult then
     * syncs the cart and may jump to checkout.
     */
    private void openCustomisation() {
        Intent intent = new Intent(mActivity, ProductCustomisationActivity.class);
        intent.putExtra("pickup_latitude", pickupLatitude);
        intent.putExtra("pickup_longitude", pickupLongitude);
        intent.putExtra("item_position", 0);
        intent.putExtra("productCatalogueData", productData);
        startActivityForResult(intent, 544);
    }

    /**
     * Builds a single tab holding the product description; the pager is non-swipeable and the
     * TabLayout is linked to it.
     */
    private void setupDescriptionTabs() {
        rlPDPView2.setVisibility(View.VISIBLE);
        pager = (NonSwipeableViewPager) rlPDPView2.findViewById(R.id.pager);
        final TabbedFragmentPagerAdapter adapter = new TabbedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DescriptionFragment(productData.getDescription().toString()), getStrings(R.string.description));
        pager.setAdapter(adapter);
        tabLayout = (TabLayout) rlPDPView2.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Only the first layout button's type is read. At a quantity above 0 the add/remove type shows
     * add, remove and the count, and the text type reads "remove". At 0 only add is shown, or the
     * text reads "add". Other types leave the views as they are.
     */
    private void updateQuantityButtons(int selectedQuantity) {
        if (selectedQuantity > 0) {
            // The count text is set even when there is no layout data to choose a button type.
            textViewQuantity.setText("" + selectedQuantity);
            if (productData.getLayoutData() != null && productData.getLayoutData().getButtons().size() > 0) {
                int buttonType = ButtonType.getButtonType(mActivity, productData.getLayoutData().getButtons().get(0).getType());
                if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                    rlAddItem.setVisibility(View.VISIBLE);
                    rlRemoveItem.setVisibility(View.VISIBLE);
                    textViewQuantity.setVisibility(View.VISIBLE);
                } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                    try {
                        tvSingleSelectionButton.setText(AppDataStore.getLocalizedString(this, R.string.remove));
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
            }
        } else {
            if (productData.getLayoutData() != null && productData.getLayoutData().getButtons().size() > 0) {
                int buttonType = ButtonType.getButtonType(mActivity, productData.getLayoutData().getButtons().get(0).getType());
                if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                    rlAddItem.setVisibility(View.VISIBLE);
                    rlRemoveItem.setVisibility(View.GONE);
                    textViewQuantity.setVisibility(View.GONE);
                } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                    try {
                        tvSingleSelectionButton.setText(AppDataStore.getLocalizedString(this, R.string.add));
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Every lookup is scoped to rlPDPView2. Texts come from getStrings, so labels follow the app's
     * localized strings rather than the layout.
     */
    private void initViews() {
        rlPDPView2 = findViewById(R.id.rlPDPView2);

        TextView tvProductDetails = (TextView) rlPDPView2.findViewById(R.id.tvProductDetails);
        tvProductDetails.setText(getStrings(R.string.product_detail));

        TextView _tvCall = (TextView) rlPDPView2.findViewById(R.id.tvCall);
        _tvCall.setText(getStrings(R.string.call));

        TextView _tvLocate = (TextView) rlPDPView2.findViewById(R.id.tvLocate);
        _tvLocate.setText(getStrings(R.string.locate));

        TextView _tvChat = (TextView) rlPDPView2.findViewById(R.id.tvChat);
        _tvChat.setText(getStrings(R.string.chat));

        TextView _tvAdditionalDetails = (TextView) rlPDPView2.findViewById(R.id.tvAdditionalDetails);
        _tvAdditionalDetails.setText(getStrings(R.string.additional_detail));

        TextView _tvProceed = (TextView) rlPDPView2.findViewById(R.id.tvProceed);
        _tvProceed.setText(getStrings(R.string.price_text));

        linearLayoutQuantitySelector = (LinearLayout) rlPDPView2.findViewById(R.id.linearLayoutQuantitySelector);
        tvSingleSelectionButton = (TextView) rlPDPView2.findViewById(R.id.tvSingleSelectionButton);
        ivForwardArrowButton = (ImageView) rlPDPView2.findViewById(R.id.ivForwardArrowButton);
        textViewQuantity = (TextView) rlPDPView2.findViewById(R.id.textViewQuantity);
        rlAddItem = (RelativeLayout) rlPDPView2.findViewById(R.id.rlAddItem);
        rlRemoveItem = (RelativeLayout) rlPDPView2.findViewById(R.id.rlRemoveItem);
        rlTotalQuantity = (RelativeLayout) rlPDPView2.findViewById(R.id.rlTotalQuantity);
        tvTotalQuantity = (TextView) rlPDPView2.findViewById(R.id.tvTotalQuantity);
        tvSubTotal = (TextView) rlPDPView2.findViewById(R.id.tvSubTotal);
        tvMinOrderAmount = (TextView) rlPDPView2.findViewById(R.id.tvMinOrderAmount);
        tvProductName = (TextView) rlPDPView2.findViewById(R.id.tvProductName);
        ivBack = (ImageView) rlPDPView2.findViewById(R.id.ivBack);
        tvHeading = (TextView) rlPDPView2.findViewById(R.id.tvHeading);
        tvSubTotal = (TextView) rlPDPView2.findViewById(R.id.tvSubTotal);
        tvMerchantName = (TextView) rlPDPView2.findViewById(R.id.tvMerchantName);
        tvAddress = (TextView) rlPDPView2.findViewById(R.id.tvAddress);
        tvOutOfStockText = (TextView) rlPDPView2.findViewById(R.id.tvOutOfStockText);
        rlTotalQuantity = (RelativeLayout) rlPDPView2.findViewById(R.id.rlTotalQuantity);
        vpProductImage = (ViewPager) rlPDPView2.findViewById(R.id.vpProductImage);
        llIndicators = (LinearLayout) rlPDPView2.findViewById(R.id.llIndicators);

        appbarLayout = (AppBarLayout) rlPDPView2.findViewById(R.id.appbarLayout);
        collapsingToolbar = (CollapsingToolbarLayout) rlPDPView2.findViewById(R.id.collapsingToolbar);
        nsvScrollBar = (NestedScrollView) rlPDPView2.findViewById(R.id.nsvScrollBar);
        clParentLayout = (CoordinatorLayout) rlPDPView2.findViewById(R.id.clParentLayout);
        tvViewProfile = (TextView) rlPDPView2.findViewById(R.id.tvViewProfile);
        tvViewProfile.setText(getStrings(R.string.view_profile));
        tvProceed = (TextView) rlPDPView2.findViewById(R.id.tvProceed);
        tvPrice = (TextView) rlPDPView2.findViewById(R.id.tvPrice);

        llPDPCustomFieldView = (LinearLayout) rlPDPView2.findViewById(R.id.llPDPCustomFieldView);
        llPDPCustomFieldsAmenities = (LinearLayout) rlPDPView2.findViewById(R.id.llPDPCustomFieldsAmenities);
        llPriceAddRemove = (LinearLayout) rlPDPView2.findViewById(R.id.llPriceAddRemove);
        llAdditionDetails = (LinearLayout) rlPDPView2.findViewById(R.id.llAdditionDetails);
        llPriceAddRemove.setVisibility(View.GONE);

        llRateReviewTopLayout = (LinearLayout) rlPDPView2.findViewById(R.id.llRateReviewTopLayout);
        tvRatingsReviewsHeading = (TextView) rlPDPView2.findViewById(R.id.tvRatingsReviewsHeading);
        tvRatingsReviewsHeading.setText(getStrings(R.string.reviews_ratings));
        llEditMerchantRatings = (LinearLayout) rlPDPView2.findViewById(R.id.llEditMerchantRatings);
        TextView tvReviewedThisPlace = (TextView) rlPDPView2.findViewById(R.id.tvReviewedThisPlace);
        tvReviewedThisPlace.setText(getStrings(R.string.you_reviewed_this_place));
        tvSelfRating = (TextView) rlPDPView2.findViewById(R.id.tvSelfRating);
        llSelfRatingLayout = (LinearLayout) rlPDPView2.findViewById(R.id.llSelfRatingLayout);
        tvEditReview = (TextView) rlPDPView2.findViewById(R.id.tvEditReview);
        tvEditReview.setText(getStrings(R.string.edit_review));
        llAverageMerchantRatings = (LinearLayout) rlPDPView2.findViewById(R.id.llAverageMerchantRatings);
        llAverageRating = (LinearLayout) rlPDPView2.findViewById(R.id.llAverageRating);
        llAverageRatingStar = (LinearLayout) rlPDPView2.findViewById(R.id.llAverageRatingStar);
        llAverageRatingLayout = (LinearLayout) rlPDPView2.findViewById(R.id.llAverageRatingLayout);
        tvAverageRating = (TextView) rlPDPView2.findViewById(R.id.tvAverageRating);
        tvTotalRateReviews = (TextView) rlPDPView2.findViewById(R.id.tvTotalRateReviews);
        tvRateMerchantText = (TextView) rlPDPView2.findViewById(R.id.tvRateMerchantText);
        llRateMerchantEmpty = (LinearLayout) rlPDPView2.findViewById(R.id.llRateMerchantEmpty);
        llGoToWriteReview = (LinearLayout) rlPDPView2.findViewById(R.id.llGoToWriteReview);
        tvSeeAllReviews = (TextView) rlPDPView2.findViewById(R.id.tvSeeAllReviews);
        tvSeeAllReviews.setText(getStrings(R.string.see_all_reviews));
        rvReviewsList = (RecyclerView) rlPDPView2.findViewById(R.id.rvReviewsList);
        rvReviewsList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvReviewsList.setNestedScrollingEnabled(false);
        reviewsAdapter = new ReviewsAdapter(mActivity, reviews);
        rvReviewsList.setAdapter(reviewsAdapter);

        // Registers the shared onClick handler. setData later sets its own listeners on rlAddItem,
        // rlRemoveItem and tvSingleSelectionButton, and since a View keeps a single click
        // listener, those replace this one.
        Utils.setOnClickListener(this, rlTotalQuantity, rlPDPView2.findViewById(R.id.rlBack), rlAddItem, rlRemoveItem, tvSingleSelectionButton, tvProceed, tvPrice,
                rlPDPView2.findViewById(R.id.llCall), rlPDPView2.findViewById(R.id.llLocateUs2), rlPDPView2.findViewById(R.id.llContactUs2), tvViewProfile,
                tvEditReview, tvSeeAllReviews);
        // The purchase controls start hidden; setData shows only the one that matches the first
        // button type.
        Utils.setVisibility(View.GONE, tvSingleSelectionButton, linearLayoutQuantitySelector, ivForwardArrowButton, rlTotalQuantity);
        Utils.setVisibility(View.GONE, rlTotalQuantity);

        // Posted so that it runs after layout, when the measured height is known. The app bar is
        // then pinned to that height before the scroll flags are applied.
        appbarLayout.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = appbarLayout.getMeasuredHeight();
                if (appbarLayout.getMeasuredHeight() > 0 && clParentLayout.getMeasuredHeight() > 0) {
                    Logger.logDebug("IS_FIRST_SETTED", "true");
                }
                appbarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(appbarLayout.getMeasuredWidth(), headerHeight));
                // scroll | exitUntilCollapsed
                ((AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams()).setScrollFlags(3);
            }
        });
        // Fades the image pager and swaps the toolbar look between the collapsed state (title,
        // dark back icon, white scrim) and the expanded state (no title, white back icon,
        // transparent scrim).
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isCollapsed = false;
            // Cached from the first callback with a non-zero range and reused for the collapse
            // tests. The alpha calculation below reads the live range instead.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is 0 before the first layout, so the cached value is taken
                // again until it becomes positive.
                if (totalScrollRange <= 0) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // getY is negative while the bar scrolls up. Example: range 300 and y -150 give v
                // -0.5, and the pager alpha is 1 - 0.5 = 0.5.
                float v = appBarLayout.getTotalScrollRange() > 0 ? (appBarLayout.getY() / appBarLayout.getTotalScrollRange()) : 0f;
                vpProductImage.setAlpha((float) (1 - (v * -1)));
                // Fully collapsed when the offset equals minus the range, e.g. offset -300 with
                // range 300.
                if (totalScrollRange > 0 && totalScrollRange + verticalOffset == 0) {
                    isCollapsed = true;
                    tvHeading.setText(productData.getName());
                    ivBack.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_back, getTheme()));
                    collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white));
                } else if (verticalOffset + totalScrollRange == totalScrollRange) {
                    isCollapsed = false;
                    tvHeading.setText("");
                    ivBack.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_back_white, getTheme()));
                    collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.transparent));

                } else {
                    // Between the two ends the expanded look is restored once after a collapse, so
                    // the views aren't reset on every scroll step.
                    if (isCollapsed) {
                        isCollapsed = false;
                        tvHeading.setText("");
                        ivBack.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.ic_back_white, getTheme()));
                        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        });
        // The order matters: tabs and data use the views found above, and the reviews section
        // reads the same productData.
        setupDescriptionTabs();
        setData();
        updateReviewsSection();
    }

    /**
     * Binds name, merchant, address, price, the purchase control, images and custom fields from
     * productData. Nearly everything is skipped when productData is null, and the header and price
     * when it has no layout data.
     */
    private void setData() {
        tvViewProfile.setVisibility(View.GONE);
        if (productData != null) {
            if (productData.getLayoutData() != null) {
                // When merchant profiles are on, the store name becomes a link appended after
                // "hosted by" that opens OwnerProfileActivity; otherwise it is plain text.
                if (AppConfigUtils.getMerchantViewProfile() != 0) {
                    tvMerchantName.setText(getStrings(R.string.hosted_by));
                    tvMerchantName.append(" ");
                    SpannableString string = new SpannableString(productData.getStoreName());
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // Returns early when Utils.isClickAllowed reports false, so that rapid
                            // taps don't open the profile several times.
                            if (!Utils.isClickAllowed()) {
                                return;
                            }
                            Intent intent = new Intent(ProductDetailPDPView2Activity.this.mActivity, OwnerProfileActivity.class);
                            intent.putExtra("user_id", productData.getUserId());
                            ProductDetailPDPView2Activity.this.startActivity(intent);
                            ActivityTransitions.applyBackwardTransition(ProductDetailPDPView2Activity.this.mActivity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the link in the button colour without an underline.
                            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_normal_bg_color));
                            ds.setUnderlineText(false);
                        }
                    };
                    // The span covers the whole store name, so a tap anywhere on it opens the
                    // profile.
                    string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMerchantName.append(string);
                    // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
                    tvMerchantName.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvMerchantName.setText(getStrings(R.string.hosted_by) + " " + productData.getStoreName());
                }
                tvProductName.setText(productData.getName());
                if (productData.getDisplayAddress().isEmpty()) {
                    tvAddress.setVisibility(View.GONE);
                } else {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(productData.getDisplayAddress());
                }
                // Business type 2 with a non-fixed unit appends "per" and the unit label to the
                // price; all other cases show only the currency symbol and the amount.
                if (productData.getStorefrontData().getBusinessType() == 2 && UnitType.fromCode(productData.getUnitType()) != UnitType.FIXED) {
                    tvPrice.setText(Utils.getCurrencySymbol() + Utils.formatAmount(productData.getPrice()) + " " + getStrings(R.string.per) + " " + UnitType.getUnitLabel(mActivity, productData.getUnit(), productData.getUnitType(), false));
                } else {
                    tvPrice.setText(Utils.getCurrencySymbol() + Utils.formatAmount(productData.getPrice()));
                }
                // A pdpView value of 1 hides the whole price and add/remove row, and no purchase
                // control is shown.
                if (AppDataStore.getUserDataDatum().getPdpView() == 1) {
                    Utils.setVisibility(View.GONE, llPriceAddRemove);
                } else {
                    Utils.setVisibility(View.VISIBLE, llPriceAddRemove);
                    // Only index 0 does anything, so a single button type decides the control. The
                    // hidden type leaves every control hidden.
                    for (int i = 0; i < productData.getLayoutData().getButtons().size(); i++) {
                        if (i == 0) {
                            int buttonType = ButtonType.getButtonType(mActivity, productData.getLayoutData().getButtons().get(0).getType());
                            if (buttonType == ButtonType.HIDDEN_BUTTON.code) {
                            } else if (buttonType == ButtonType.ADD_AND_REMOVE_BUTTON.code) {
                                Utils.setVisibility(View.VISIBLE, linearLayoutQuantitySelector);
                                // Each control stays hidden when inventory is on (1) and the
                                // available quantity is 0, the same case that shows the
                                // out-of-stock text.
                                linearLayoutQuantitySelector.setVisibility(productData.getAvailableQuantity() == 0 && productData.getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            } else if (buttonType == ButtonType.SELECT_TEXT_BUTTON.code) {
                                Utils.setVisibility(View.VISIBLE, tvSingleSelectionButton);
                                tvSingleSelectionButton.setVisibility(productData.getAvailableQuantity() == 0 && productData.getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            } else if (buttonType == ButtonType.NEXT_ARROW_BUTTON.code) {
                                Utils.setVisibility(View.VISIBLE, ivForwardArrowButton);
                                ivForwardArrowButton.setVisibility(productData.getAvailableQuantity() == 0 && productData.getInventoryEnabled() == 1 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
            this.cachedQuantity = productData.getSelectedQuantity();
            updateQuantityButtons(this.cachedQuantity);
            // Add button: when the cart already holds another owner's items and productView is 0,
            // the user must confirm clearing the cart first. In single-product mode (2) a
            // different product already in the cart is refused.
            rlAddItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The owner is compared against the first cart item only, on the assumption
                    // that every item in the cart shares one owner.
                    if (AppDataStore.getUserDataDatum().getProductView() == 0 && Dependencies.getCartProducts().size() > 0 && !Dependencies.getCartProducts().get(0).getUserId().equals(productData.getUserId())) {

                        String message = getStrings(R.string.sure_to_select_this_offering_will_delete_previous_data).replace(getStrings(R.string.product), AppDataStore.getTerminology().getProduct()).replace(getStrings(R.string.cart), AppDataStore.getTerminology().getCart(false));
                        new OptionsDialog.Builder(mActivity).withMessage(message).withListener(new OptionsDialog.ActionListener() {
                            @Override
                            public void performPositiveAction(int requestCode, Bundle bundle) {
                                // After confirmation the cart is replaced with an empty list and
                                // then the add runs.
                                Dependencies.setCartProducts(new ArrayList<>());
                                handleAddToCart(productData.getSelectedQuantity());
                            }

                            @Override
                            public void performNegativeAction(int requestCode, Bundle bundle) {
                            }

                        }).create().showDialog();
                    } else if (Dependencies.getCartProducts().size() > 0 && !Dependencies.getCartProducts().get(0).getProductId().equals(productData.getProductId()) && productData.getStorefrontData().getMultipleProductInSingleCart() == 2) {
                        Utils.showErrorDialog(mActivity, getStrings(R.string.can_avail_only_one_product).replace(getStrings(R.string.product), AppDataStore.getTerminology().getProduct(false)));
                    } else {
                        // Stores this product's owner id on the user data before adding.
                        AppDataStore.getUserDataDatum().setUserId(productData.getUserId());
                        handleAddToCart(productData.getSelectedQuantity());
                    }
                    // Runs right after the click, before any dialog is answered, so it shows the
                    // quantity as it stands at that moment.
                    updateQuantityButtons(productData.getSelectedQuantity());
                }
            });
            // Remove button: refused when the product has more than one selection entry, because
            // those must be removed from checkout one by one.
            rlRemoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productData.getItemSelectedList().size() > 1) {
                        Utils.showErrorDialog(mActivity, getStrings(R.string.please_remove_items_from_checkout).replace(getStrings(R.string.item), AppDataStore.getTerminology().getItem(false)).replace(getStrings(R.string.checkout), AppDataStore.getTerminology().getCheckout(false)).replace(getStrings(R.string.cart), AppDataStore.getTerminology().getCart(false)));
                    } else {
                        // The quantity never goes below 0.
                        if (productData.getSelectedQuantity() <= 0) {
                            productData.setSelectedQuantity(0);
                        } else {
                            productData.setSelectedQuantity(productData.getSelectedQuantity() - 1);
                        }
                        // A single selection entry mirrors the new quantity and is removed when
                        // the quantity reaches 0, so that syncSelectedQuantities won't meet a
                        // stale entry.
                        if (productData.getItemSelectedList().size() == 1) {
                            productData.getItemSelectedList().get(0).setQuantity(productData.getSelectedQuantity());
                            if (productData.getSelectedQuantity() == 0) {
                                productData.getItemSelectedList().remove(0);
                            }
                        }
                        updateQuantityButtons(productData.getSelectedQuantity());
                        // The changed product goes back into the cart through the same addCartItem
                        // call used for adds.
                        Dependencies.addCartItem(mActivity, productData);
                        updateCartSummary(true);
                    }

                }
            });
            // The single text button acts as a toggle, firing the add listener at quantity 0 and
            // the remove listener otherwise.
            tvSingleSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productData.getSelectedQuantity() == 0) {
                        rlAddItem.performClick();
                    } else {
                        rlRemoveItem.performClick();
                    }
                }
            });
            tvOutOfStockText.setVisibility(productData.getAvailableQuantity() == 0 && productData.getInventoryEnabled() == 1 ? View.VISIBLE : View.GONE);
            // Indicators are drawn before the empty-string page below is added, so a product with
            // no images shows no dots.
            updateImageIndicators(currentImageIndex, llIndicators);
            // An empty URL is added so the pager always has one page; this also changes the
            // product's own image list.
            if (productData.getMultiImageUrl().size() == 0) {
                productData.getMultiImageUrl().add("");
            }
            vpProductImage.setAdapter(new ProductImagePagerAdapter(this, productData.getMultiImageUrl()));
            vpProductImage.setCurrentItem(currentImageIndex);
            // Keeps the dots and currentImageIndex in step with swipes.
            vpProductImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateImageIndicators(position, llIndicators);
                    currentImageIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            populateCustomFields();
        }
    }

    /**
     * Opened from onDateSet after a date is picked; the time is checked in onTimeSet.
     */
    public void showTimePicker() {
        TimePickerFragment time = new TimePickerFragment();
        time.setListener(this);
        time.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "Time Picker");
    }

    /**
     * Shared click handler for the views registered in initViews, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vpProductImage) {
            new MediaDialog(productData, mActivity).show(getSupportFragmentManager(), "");
        } else if (id == R.id.tvProceed || id == R.id.tvPrice) {
            if (productData.getCustomizeItem().size() > 0) {
                Intent intent = new Intent(mActivity, ProductCustomisationActivity.class);
                intent.putExtra("item_position", 0);
                intent.putExtra("pickup_latitude", pickupLatitude);
                intent.putExtra("pickup_longitude", pickupLongitude);
                intent.putExtra("productCatalogueData", productData);
                startActivityForResult(intent, 544);
            } else {
                if ((productData.getStorefrontData().getPdOrAppointment() == 1) && (UnitType.fromCode(productData.getUnitType()) == UnitType.FIXED) && (productData.getEnableTookanAgent() == 0)) {
                    showDatePicker();
                } else if ((productData.getStorefrontData().getBusinessType() == 2) && (UnitType.fromCode(productData.getUnitType()) == UnitType.RENTAL) && AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Rental")) {
                    Intent i = new Intent(mActivity, DatesOnCalendarActivity.class);
                    i.putExtra("item_position", 0);
                    i.putExtra("productCatalogueData", productData);
                    i.putExtra("is_scheduling_from_checkout", false);
                    i.putExtra("is_start_time", true);
                    i.putExtra("selectedDate", "");
                    startActivityForResult(i, 549);
                } else {
                    Intent i = new Intent(mActivity, ScheduleTimeActivity.class);
                    i.putExtra("item_position", 0);
                    i.putExtra("productCatalogueData", productData);
                    i.putExtra("is_scheduling_from_checkout", false);
                    i.putExtra("is_start_time", true);
                    i.putExtra("selectedDate", "");
                    startActivityForResult(i, 549);
                }
            }
        } else if (id == R.id.rlBack) {
            onBackPressed();
        } else if (id == R.id.rlTotalQuantity) {
            if (Dependencies.getCartProducts().size() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData() != null) {
                if (Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                    Utils.showErrorDialog(mActivity, getStrings(R.string.minimum) + " " + Utils.getOrderLabel(true, false) + " " + getStrings(R.string.minimum_order_amount_is) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartProducts().get(0).getStorefrontData().getMerchantMinimumOrder()));
                    return;
                }
            } else if (productData.getStorefrontData().getMerchantMinimumOrder() > Dependencies.getCartSubtotal()) {
                Utils.showErrorDialog(mActivity, getStrings(R.string.minimum) + " " + Utils.getOrderLabel(true, false) + " " + getStrings(R.string.minimum_order_amount_is) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(productData.getStorefrontData().getMerchantMinimumOrder()));
                return;
            }
            // Checkout also needs stored user data, a network connection and at least one cart
            // item with a quantity above 0.
            if (AppDataStore.getUserData() != null) {
                if (!Utils.isNetworkAvailable(mActivity)) {
                    new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(R.string.no_internet_try_again)).build().show();
                    return;
                }
                // The loop keeps going after a match; it only records whether any quantity is
                // positive.
                Boolean dataSelected = false;
                for (int i = 0; i < Dependencies.getCartProducts().size(); i++) {
                    if (Dependencies.getCartProducts().get(i).getSelectedQuantity() > 0) {
                        dataSelected = true;
                    }
                }
                if (!dataSelected) {
                    String message = getStrings(R.string.choose_products_for_proceeding).replace(getStrings(R.string.product), AppDataStore.getTerminology().getProduct());
                    new AlertDialogHelper.AlertBuilder(mActivity).setMessage(message).build().show();
                    return;
                }
                // Checkout gets the user data, the storefront and the pickup point that this
                // screen was opened with.
                Bundle extras = new Bundle();
                extras.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                extras.putSerializable("storefront_data", productData.getStorefrontData());
                extras.putDouble("pickup_latitude", pickupLatitude);
                extras.putDouble("pickup_longitude", pickupLongitude);
                extras.putString("pickup_address", pickupAddress);
                ActivityNavigator.goToCheckout(mActivity, extras);
            }
        } else if (id == R.id.llCall) {
            Utils.dialNumber(mActivity, productData.getPhone());
        } else if (id == R.id.llContactUs2) {
        } else if (id == R.id.llLocateUs2) {
            // Opens the full map at the product's own coordinates, not at the pickup point.
            Intent intent = new Intent(mActivity, ShowProductOnMapActivity.class);
            intent.putExtra("pickup_latitude", productData.getLatitude());
            intent.putExtra("pickup_longitude", productData.getLongitude());
            startActivityForResult(intent, 558);
        } else if (id == R.id.tvViewProfile) {
            Intent intent = new Intent(mActivity, OwnerProfileActivity.class);
            intent.putExtra("user_id", productData.getUserId());
            startActivity(intent);
        } else if (id == R.id.tvEditReview) {
            Intent intent = new Intent(mActivity, MerchantAddRateReviewActivity.class);
            intent.putExtra("rate_stars", productData.getMyRating());
            intent.putExtra("product_data", productData);
            startActivityForResult(intent, 553);
        } else if (id == R.id.tvSeeAllReviews) {
            // The list of all reviews returns under 554 and is handled like an edit.
            Intent intent = new Intent(mActivity, MerchantReviewsActivity.class);
            intent.putExtra("product_data", productData);
            startActivityForResult(intent, 554);
        }
    }

    private TextView tvMinOrderAmount;

    /**
     * Shown only when reviews are enabled (1) and either the user holds a non-empty access token
     * or the product has a rating above 0. Users with their own rating see the edit card; everyone
     * else sees the average, the counts and a clickable empty star row.
     */
    public void updateReviewsSection() {
        if (productData.getStorefrontData().getIsReviewRatingEnabled() == 1) {
            if ((Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) || (productData.getProductRating() > 0)) {
                llRateReviewTopLayout.setVisibility(View.VISIBLE);
                if (productData.getProductRating() <= 0) {
                    llAverageRatingLayout.setVisibility(View.GONE);
                } else {
                    llAverageRatingLayout.setVisibility(View.VISIBLE);
                    Utils.setRatingStars(mActivity, llAverageRatingLayout, productData.getProductRating(), R.dimen._17dp);
                }
                // A positive own rating swaps the average card for the user's own stars and value.
                if (productData.getMyRating().intValue() > 0) {
                    llAverageMerchantRatings.setVisibility(View.GONE);
                    llEditMerchantRatings.setVisibility(View.VISIBLE);
                    tvSelfRating.setText("" + productData.getMyRating().floatValue());
                    Utils.setRatingStars(mActivity, llSelfRatingLayout, productData.getMyRating(), R.dimen._15dp);
                } else {
                    // The invite-to-rate card needs a logged-in user, shown by a non-empty access
                    // token.
                    if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
                        llAverageMerchantRatings.setVisibility(View.VISIBLE);
                    } else {
                        llAverageMerchantRatings.setVisibility(View.GONE);
                    }
                    llEditMerchantRatings.setVisibility(View.GONE);
                    llAverageRating.setVisibility(View.VISIBLE);
                    Utils.setRatingStars(mActivity, llAverageRatingStar, productData.getProductRating(), R.dimen._20dp);
                    tvAverageRating.setText("" + productData.getProductRating().floatValue());
                    // Count text combines whichever totals are positive. Example: 4 ratings and 2
                    // reviews give "4 ratings and 2 reviews"; 4 and 0 give "4 ratings"; 0 and 0
                    // show the be-first text and hide the average row.
                    if (productData.getTotalRatingsCount() > 0 && productData.getTotalReviewCount() > 0) {
                        tvTotalRateReviews.setText(productData.getTotalRatingsCount() + " " + getStrings(R.string.ratings_text) + " " + getStrings(R.string.and) + " " + productData.getTotalReviewCount() + " " + getStrings(R.string.reviews_text));
                    } else if (productData.getTotalRatingsCount() > 0) {
                        tvTotalRateReviews.setText(productData.getTotalRatingsCount() + " " + getStrings(R.string.ratings_text));
                    } else if (productData.getTotalReviewCount() > 0) {
                        tvTotalRateReviews.setText(productData.getTotalReviewCount() + " " + getStrings(R.string.reviews_text));
                    } else {
                        tvTotalRateReviews.setText(getStrings(R.string.no_rate_reviews_be_first_one));
                        llAverageRating.setVisibility(View.GONE);
                    }
                    tvRateMerchantText.setText(getStrings(R.string.rate_storename).replace("NAME_NAME", productData.getName()));
                    // Draws five empty stars; each star child gets a listener that opens the
                    // review editor preset to 5 stars.
                    Utils.setRatingStars(mActivity, llRateMerchantEmpty, 0.0, R.dimen._20dp);
                    for (int i = 0; i < llRateMerchantEmpty.getChildCount(); i++) {
                        llRateMerchantEmpty.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.logDebug("llrateMErchantempty", "<<" + v.getId());
                                // The flag blocks repeat launches until onActivityResult sets it
                                // back to true.
                                if (reviewClickable) {
                                    reviewClickable = false;
                                    Intent intent = new Intent(mActivity, MerchantAddRateReviewActivity.class);
                                    intent.putExtra("rate_stars", 5.0f);
                                    intent.putExtra("product_data", productData);
                                    startActivityForResult(intent, 553);
                                }
                            }
                        });
                    }
                }
                // Latest reviews fill the shared list; the see-all link adds the total count in
                // brackets when that count is positive.
                if (productData.getLastReviewRating().size() > 0) {
                    rvReviewsList.setVisibility(View.VISIBLE);
                    if (productData.getTotalReviewCount() > 0) {
                        tvSeeAllReviews.setVisibility(View.VISIBLE);
                        tvSeeAllReviews.setText(getStrings(R.string.see_all_reviews) + " (" + productData.getTotalReviewCount() + ")");
                    } else {
                        tvSeeAllReviews.setVisibility(View.GONE);
                    }
                    reviews.clear();
                    reviews.addAll(productData.getLastReviewRating());
                    reviewsAdapter.notifyDataSetChanged();
                } else {
                    rvReviewsList.setVisibility(View.GONE);
                    tvSeeAllReviews.setVisibility(View.GONE);
                }
            } else {
                llRateReviewTopLayout.setVisibility(View.GONE);
                llAverageRatingLayout.setVisibility(View.GONE);
            }
        } else {
            llRateReviewTopLayout.setVisibility(View.GONE);
            llAverageRatingLayout.setVisibility(View.GONE);
        }
        // Posted so the scroll runs after the list lays out; otherwise the growing list could
        // leave the page scrolled down.
        rvReviewsList.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.nsvScrollBar).scrollTo(0, 0);
            }
        });
        // The write-review entry is shown only to users with a non-empty access token, whatever
        // the enable flag says.
        if (Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) {
            llGoToWriteReview.setVisibility(View.VISIBLE);
        } else {
            llGoToWriteReview.setVisibility(View.GONE);
        }
    }

    /**
     * Used for updating the cart summary.
     *
     * @param isFooterVisible The flag which denotes whether the footer is visible or not
     */
    public void updateCartSummary(boolean isFooterVisible) {
        // The footer is shown only when the flag is set, the cart holds at least one unit and the
        // first cart item's storefront is in mode 1. In mode 2 addToCart and the result handlers
        // go to checkout instead.
        if (isFooterVisible && Dependencies.getCartQuantity() > 0 && Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 1) {
            rlTotalQuantity.setVisibility(View.VISIBLE);
        } else {
            rlTotalQuantity.setVisibility(View.GONE);
        }

        // Builds the label from the view-cart text, the count and the singular or plural word.
        // Example: a quantity of 1 uses the "item" string and 3 uses "items".
        String cartLabel = getStrings(R.string.view_cart) + " (" + Dependencies.getCartQuantity() + " ";
        cartLabel += getStrings(Dependencies.getCartQuantity() > 1 ? R.string.items : R.string.item);
        cartLabel += ")";
        Spannable spannableCartLabel = new SpannableString(cartLabel);

        // The label starts with the view-cart text, so indexOf gives 0 and the semi-bold span
        // covers exactly that prefix.
        spannableCartLabel.setSpan(new TypefaceStyleSpan("", Fonts.getSemiBold(this)), cartLabel.indexOf(getStrings(R.string.view_cart)), getStrings(R.string.view_cart).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalQuantity.setText(spannableCartLabel);
        // The subtotal is the whole cart's, not this product's.
        tvSubTotal.setText(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getCartSubtotal()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return re-enables the empty-star review launch.
        reviewClickable = true;
        Utils.hideKeyboard(this, tvSubTotal);
        // On success the cart and quantities are refreshed. If any success, failure or neutral
        // message came back, that result is passed up unchanged and this screen closes.
        if ((requestCode == 540) || (requestCode == 546)) {
            if (resultCode == Activity.RESULT_OK) {
                updateCartSummary(true);
                syncSelectedQuantities();
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras().getString("success_message") != null || data.getExtras().getString("failure_message") != null || data.getExtras().getString("neutral_message") != null) {
                    setResult(Activity.RESULT_OK, data);
                    ActivityNavigator.finishWithBackTransition(mActivity);
                }
            }
        } else if (requestCode == 550) {
            if (resultCode == Activity.RESULT_OK) {
                ActivityNavigator.goToCheckout(mActivity, data.getExtras());
            } else {
                if (Dependencies.getCartProducts().size() > 0) {
                    if (Dependencies.getCartProducts().get(0).getStorefrontData().getMultipleProductInSingleCart() == 2) {
                        Dependencies.clearCart();
                        productData.setSelectedQuantity(0);
                        updateCartSummary(true);
                        productData.setItemSelectedList(new ArrayList());
                    }
                }
            }
        } else if (requestCode == 544) {
            if (resultCode == Activity.RESULT_OK) {
                Datum productCatalogueData = null;
                if (data.hasExtra("productCatalogueData")) {
                    productCatalogueData = (Datum) (data.getSerializableExtra("productCatalogueData"));
                }
                if (data.hasExtra("item_position")) {
                    int itemPosition = data.getIntExtra("item_position", 0);
                }
                updateCartSummary(true);
                syncSelectedQuantities();
                if (productCatalogueData.getStorefrontData().getMultipleProductInSingleCart() == 2 && productCatalogueData.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
                    rlTotalQuantity.performClick();
                }
            }
        } else if (requestCode == 549) {
            if (resultCode == Activity.RESULT_OK) {
                Datum productCatalogueData = null;
                if (data.hasExtra("productCatalogueData")) {
                    productCatalogueData = (Datum) (data.getSerializableExtra("productCatalogueData"));
                    productCatalogueData.setSelectedQuantity(productCatalogueData.getSelectedQuantity() + 1);
                    Dependencies.addCartItem(mActivity, productCatalogueData);
                }
                if (data.hasExtra("item_position")) {
                    int itemPosition = data.getIntExtra("item_position", 0);
                }
                updateCartSummary(true);
                syncSelectedQuantities();
                if (productCatalogueData.getStorefrontData().getMultipleProductInSingleCart() == 2 && productCatalogueData.getStorefrontData().getMerchantMinimumOrder() <= Dependencies.getCartSubtotal()) {
                    rlTotalQuantity.performClick();
                }
            }
        } else if ((requestCode == 553) || (requestCode == 554)) {
            if (resultCode == Activity.RESULT_OK) {
                productData = (Datum) data.getExtras().getSerializable("product_data");
            }
            updateReviewsSection();
        }
    }

    /**
     * Always returns RESULT_OK with the possibly changed product, the user data and the original
     * item position, so the caller can update that entry; the activity finishes without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        Bundle extras = new Bundle();
        extras.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
        extras.putSerializable("product_data", productData);
        extras.putSerializable("item_position", itemPosition);
        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * The cart may change on other screens, so the footer is rebuilt every time this screen comes
     * back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCartSummary(true);
    }

    /**
     * DatePicker months start at 0, hence month + 1. Parts are not zero-padded before being joined
     * with "-".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day_of_moth) {
        selectedDate = year + "-" + (month + 1) + "-" + day_of_moth;
        // The time picker opens only while the date picker view is still shown.
        if (view.isShown()) {
            showTimePicker();
        }
    }

    /**
     * Appends the time to the stored date, checks it against now, and on success uses the same
     * moment as both start and end of the booking before adding one unit.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour_of_day, int minute) {
        if (isValidDateTime(selectedDate + " " + hour_of_day + ":" + minute)) {
            // selectedDate is changed only after validation, so a rejected time leaves the date
            // ready to be tried again.
            selectedDate = selectedDate + " " + hour_of_day + ":" + minute;
            Date date = DateFormatter.getInstance().parseDate(selectedDate, AppConstants.DATE_FORMAT);
            productData.setProductStartDate(date);
            productData.setProductEndDate(date);
            addToCart(productData.getSelectedQuantity());
        } else {
            Utils.showErrorDialog(mActivity, getStrings(R.string.invalid_selected_date));
        }
    }

    /**
     * Makes the map a static preview: gestures and controls are turned off and a light style is
     * applied. A tap opens the full map screen instead.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_light));
        googleMap.clear();
        // The pin and camera move happen only when both coordinates are present; otherwise the map
        // keeps its default view.
        if ((productData.getLatitude() != null) && (productData.getLongitude() != null)) {
            LatLng latLng = new LatLng(productData.getLatitude(), productData.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmap(mActivity, R.drawable.ic_icon_pin_location))));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Moves to the pin first, then animates to the zoom level over 1000 ms.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 1000, null);
        }
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(mActivity, ShowProductOnMapActivity.class);
                intent.putExtra("pickup_latitude", productData.getLatitude());
                intent.putExtra("pickup_longitude", productData.getLongitude());
                startActivityForResult(intent, 558);
            }
        });
    }

}
