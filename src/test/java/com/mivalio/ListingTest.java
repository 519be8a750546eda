/*
 * Exercises store and product listings, search, the admin category tree, the wishlist and the QR
 * scanner; every test first passes through the splash screen as a signed-in customer. Screens are
 * built directly with Robolectric from intents that at() stamps with one fixed pickup point and
 * address. rows waits, idling the main looper 100 ms on each poll, until a RecyclerView's adapter
 * count and attached children both equal the expected count. rowShowing searches the whole window
 * for the innermost visible list row that shows a text. Taps go through tap, which climbs to the
 * nearest clickable ancestor. Outcomes are read from screen texts, toasts, started intents, the
 * shared cart in Dependencies and the server's seeded state.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.StoreSearchActivity;
import com.mivalio.filter.FilterActivity;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantlisting.MerchantListingActivity;
import com.mivalio.utility.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

/**
 * Tests that change server.state.seed do so before startApp, so the splash loads the changed
 * configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingTest extends AppTest {
    /**
     * Passed by at() as pickup_latitude and pickup_longitude, so every screen in these tests asks
     * for stores around the same point.
     */
    private static final double LATITUDE = 28.6139, LONGITUDE = 77.2090;

    /** A signed-in customer past the launcher: configuration and strings loaded from the stand-in. */
    private void startApp() {
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next screen the splash starts is awaited but never built; the tests then build the
        // screens they need themselves.
        await(() -> shadowOf(splash).getNextStartedActivity());
    }

    private static Intent at(Intent intent) {
        // putExtra returns the same Intent, so the three pickup extras are added in place and the
        // call chains.
        return intent.putExtra("pickup_latitude", LATITUDE).putExtra("pickup_longitude", LONGITUDE).putExtra("pickup_address", "Connaught Place");
    }

    /** The store list of a business category, as the home feed opens it for home delivery. */
    private MerchantListingActivity category(int categoryId, String name) {
        Intent intent = at(new Intent().putExtra("businessCategoryId", categoryId).putExtra("businessCategoryName", name)
                .putExtra("isAllBusinessCategory", false).putExtra("selectedPickupMode", 1));
        // The activity is returned right after setup; its list is read later through rows, which
        // waits for loading.
        return Robolectric.buildActivity(MerchantListingActivity.class, intent).setup().visible().get();
    }

    /**
     * Class names are compared instead of a ComponentName, so no context is needed; the awaited
     * intent is reused to build the next screen with whatever extras the previous screen set.
     */
    private <T extends Activity> T nextShown(Activity from, Class<T> screen) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static void frames() {
        // Advances the main looper by 100 ms, running posted work and animations due in that time;
        // rows and rowShowing call this inside each poll so layout and delayed posts keep moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Any view not VISIBLE stops the walk, so a GONE or INVISIBLE panel adds nothing even when
        // its own children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The rows of a list once it shows this many. */
    private static List<View> rows(RecyclerView list, int count) {
        // The looper is advanced on every poll, because with a paused looper the adapter and
        // layout would not progress while waiting.
        await(() -> {
            frames();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        List<View> rows = new ArrayList<>();
        // Exactly count children are known to be attached once the wait ends, so children 0 to
        // count minus 1 are every row.
        for (int i = 0; i < count; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(RecyclerView list, int count) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list, count)) {
            // Each row must contain tvRestaurantName, so this is used on store lists only.
            names.add(((TextView) row.findViewById(ViewIds.tvRestaurantName)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int count, String text) {
        for (View row : rows(list, count)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // Throwing rather than returning null makes a missing store fail with its name in the
        // message; rows has already waited for count rows.
        throw new AssertionError("no row " + text);
    }

    /** Opens the store filters from the listing, ticks exactly these values and applies them. */
    private void filterBy(MerchantListingActivity listing, String... values) {
        await(() -> listing.appliedFilters != null);
        listing.findViewById(ViewIds.filterIV).performClick();
        // The started intent is read at once, without waiting, so the filter tap must start
        // FilterActivity synchronously.
        Intent opened = shadowOf(listing).getNextStartedActivity();
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, opened).setup().get();
        List<CheckBox> boxes = new ArrayList<>();
        collect(filters.getWindow().getDecorView(), boxes);
        // Every checkbox is set, not only the named ones: those whose text is in values are ticked
        // and all others unticked, so a later call replaces the earlier selection. For example,
        // filterBy(listing, "Vegan") after "Vegetarian" unticks Vegetarian and ticks Vegan.
        for (CheckBox box : boxes) {
            box.setChecked(java.util.Arrays.asList(values).contains(box.getText().toString()));
        }
        filters.findViewById(ViewIds.btnApply).performClick();
        assertTrue(filters.isFinishing());
        // RESULT_OK is given explicitly, while the data is the filter screen's own result intent;
        // passing opened ties the result to that request.
        shadowOf(listing).receiveResult(opened, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
    }

    /**
     * Depth-first; a CheckBox's own children are not searched, and boxes are appended in tree
     * order.
     */
    private static void collect(View view, List<CheckBox> boxes) {
        if (view instanceof CheckBox) {
            boxes.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }

    private JsonArray wishlist() {
        // The wishlist under key 501 in the seed; a missing key yields an empty array, so size
        // checks work before anything is saved.
        JsonArray list = server.state.seed.getAsJsonObject("wishlists").getAsJsonArray("501");
        return list == null ? new JsonArray() : list;
    }

    @Test
    public void aCategoryListsItsStoresAsFilteredAndSaysWhenNoneAreLeft() {
        startApp();
        MerchantListingActivity listing = category(10, "Food");
        RecyclerView list = listing.findViewById(ViewIds.rvRestaurantsList);
        // Category 10 must list both food stores, in any order.
        List<String> stores = names(list, 2);
        assertTrue(stores.toString(), stores.contains("Green Basket") && stores.contains("Spice Route Kitchen"));

        // Ticking only Vegetarian leaves Green Basket; names waits for exactly one row.
        filterBy(listing, "Vegetarian");
        assertEquals(java.util.Collections.singletonList("Green Basket"), names(list, 1));

        // Vegan alone replaces Vegetarian and matches no store, so llNoStoresAvailable must
        // appear, and its message points to self pickup because the listing was opened in mode 1.
        filterBy(listing, "Vegan");
        View noStores = listing.findViewById(ViewIds.llNoStoresAvailable);
        await(() -> noStores.getVisibility() == View.VISIBLE);
        assertEquals("Change to Self Pickup or change your location", ((TextView) listing.findViewById(ViewIds.tvNoStorefrontFound)).getText().toString());
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void tap(View view) {
        // Climbs parents until one has a click listener, so the caller can pass an inner view of a
        // row; frames() after the click lets posted work run before the caller checks results.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        frames();
    }

    /** The list row, in any list on screen, that shows this text. */
    private static View rowShowing(Activity activity, String text) {
        // Each poll advances the looper first and then searches the whole decor view, so rows in
        // lists that appear later are also found.
        return await(() -> {
            frames();
            return find(activity.getWindow().getDecorView(), text);
        });
    }

    /** The innermost list row under view that shows the text. */
    private static View find(View view, String text) {
        // Children are searched before the view itself, so a row in a nested RecyclerView is
        // returned rather than the outer row that contains it; a match needs a RecyclerView
        // parent, isShown, and the text among its visible texts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.getParent() instanceof RecyclerView && view.isShown() && texts(view).contains(text) ? view : null;
    }

    @Test
    public void aParentCategoryListsItsProductsByStoreAndAddsThemToTheCart() {
        startApp();
        Intent intent = at(new Intent().putExtra("isParentBusinessCategory", true).putExtra("parentBusinessCategoryId", 10)
                .putExtra("businessCategoryName", "Food").putExtra("selectedPickupMode", 1));
        MerchantListingActivity listing = Robolectric.buildActivity(MerchantListingActivity.class, intent).setup().visible().get();
        // The Milk 1 L row sits in a nested product list; two getParent steps reach the store
        // section around it, whose texts must include the store name and that store's other
        // products.
        List<String> shown = texts((View) rowShowing(listing, "Milk 1 L").getParent().getParent());
        assertTrue(shown.toString(), shown.contains("Green Basket") && shown.contains("Apples 1 kg"));
        shown = texts((View) rowShowing(listing, "Masala Dosa").getParent().getParent());
        assertTrue(shown.toString(), shown.contains("Spice Route Kitchen"));

        // Adding through rlAddItem must put one item in the shared cart, tied to store user id 201
        // (Green Basket), and show the saved-cart bar.
        tap(rowShowing(listing, "Milk 1 L").findViewById(ViewIds.rlAddItem));
        assertEquals(1, Dependencies.getCartQuantity());
        assertEquals("Milk 1 L", Dependencies.getCartProducts().get(0).getName());
        assertEquals(201, Dependencies.getCartProducts().get(0).getStorefrontData().getStorefrontUserId().intValue());
        assertEquals(View.VISIBLE, listing.findViewById(ViewIds.rlSavedCart).getVisibility());
    }

    @Test
    public void searchFindsProductsAndStoresFromThreeLettersAndItsCartBarLeadsToCheckout() {
        // Custom orders are switched on in the seed before startApp, so the cleared search can
        // offer llPlaceCustomOrder.
        server.state.seed.getAsJsonObject("configuration").addProperty("is_custom_order_active", 1);
        startApp();
        Intent intent = at(new Intent()).putExtra("selectedPickupMode", 1).putExtra("businessCategoryId", 0);
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().visible().get();
        EditText field = search.findViewById(ViewIds.etSearch);
        // Two letters stay below the search threshold, so after one frame the results pager is
        // still GONE.
        field.setText("bu");
        frames();
        assertEquals(View.GONE, search.findViewById(ViewIds.viewPager).getVisibility());

        field.setText("dosa");
        rowShowing(search, "Masala Dosa");
        // cleared, the search offers a custom order, and a new search puts its results back in place
        field.setText("");
        assertEquals(View.VISIBLE, search.findViewById(ViewIds.llPlaceCustomOrder).getVisibility());
        field.setText("dosa");
        View dosa = rowShowing(search, "Masala Dosa");
        assertEquals(View.GONE, search.findViewById(ViewIds.llPlaceCustomOrder).getVisibility());
        tap(dosa.findViewById(ViewIds.rlAddItem));
        assertEquals(1, Dependencies.getCartQuantity());
        View cartBar = search.findViewById(ViewIds.rlTotalQuantity);
        assertEquals(View.VISIBLE, cartBar.getVisibility());

        // btnRestaurants switches to the store results, where Spice Route Kitchen must be shown.
        search.findViewById(ViewIds.btnRestaurants).performClick();
        assertTrue(rowShowing(search, "Spice Route Kitchen").isShown());

        // With one item in the cart, tapping the bar only raises a toast starting with Minimum and
        // starts no activity; after a second add it starts CheckOutActivity for storefront 202.
        cartBar.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Minimum"));
        assertNull(shadowOf(search).getNextStartedActivity());
        search.findViewById(ViewIds.btnDishes).performClick();
        tap(rowShowing(search, "Masala Dosa").findViewById(ViewIds.rlAddItem));
        assertEquals(2, Dependencies.getCartQuantity());
        cartBar.performClick();
        Intent checkout = await(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(202, ((Datum) checkout.getSerializableExtra("storefront_data")).getStorefrontUserId().intValue());
    }

    @Test
    public void searchStillFindsProductsAndStoresOnceTheScreenIsRecreated() {
        startApp();
        Intent intent = at(new Intent()).putExtra("selectedPickupMode", 1).putExtra("businessCategoryId", 0);
        ActivityController<StoreSearchActivity> controller = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().visible();
        ((EditText) controller.get().findViewById(ViewIds.etSearch)).setText("dosa");
        rowShowing(controller.get(), "Masala Dosa");
        // recreate() rebuilds the activity through the same controller; the search text is entered
        // again and the new instance's results are checked.
        StoreSearchActivity search = controller.recreate().get();
        ((EditText) search.findViewById(ViewIds.etSearch)).setText("dosa");
        tap(rowShowing(search, "Masala Dosa").findViewById(ViewIds.rlAddItem));
        assertEquals(View.VISIBLE, search.findViewById(ViewIds.rlTotalQuantity).getVisibility());
        search.findViewById(ViewIds.btnRestaurants).performClick();
        assertTrue(rowShowing(search, "Spice Route Kitchen").isShown());
    }

    @Test
    public void theAdminCategoryTreeLeadsDownToAStoresProducts() {
        // product_view is set to 1 on the first form_settings entry before startApp; with it, the
        // tree here ends in NLevelWorkFlowActivity.
        server.state.seed.getAsJsonArray("form_settings").get(0).getAsJsonObject().addProperty("product_view", 1);
        startApp();
        AdminCategoryActivity top = Robolectric.buildActivity(AdminCategoryActivity.class, at(new Intent())).setup().visible().get();
        assertTrue(rowShowing(top, "Meals").isShown());
        // Tapping a category starts another AdminCategoryActivity one level down, whose heading
        // must be the tapped name.
        tap(rowShowing(top, "Fresh produce").findViewById(ViewIds.rlCategoryParent));
        AdminCategoryActivity produce = nextShown(top, AdminCategoryActivity.class);
        assertEquals("Fresh produce", ((TextView) produce.findViewById(ViewIds.tvHeading)).getText().toString());
        assertTrue(rowShowing(produce, "Vegetables").isShown());
        tap(rowShowing(produce, "Fruits").findViewById(ViewIds.rlCategoryParent));

        // The leaf category opens the product screen, and adding from it puts Apples 1 kg from
        // Green Basket in the cart.
        NLevelWorkFlowActivity fruits = nextShown(produce, NLevelWorkFlowActivity.class);
        tap(rowShowing(fruits, "Apples 1 kg").findViewById(ViewIds.rlAddItem));
        assertEquals("Apples 1 kg", Dependencies.getCartProducts().get(0).getName());
        assertEquals("Green Basket", Dependencies.getCartProducts().get(0).getStorefrontData().getStoreName());
    }

    @Test
    public void aStoreWishlistedFromItsCardIsOnTheWishlistUntilTakenOff() {
        startApp();
        MerchantListingActivity listing = category(10, "Food");
        View greenBasket = row(listing.findViewById(ViewIds.rvRestaurantsList), 2, "Green Basket");
        // The unselected heart is shown for a store that is not yet saved; tapping it must add
        // store id 201 to the seeded wishlist, polled until it has one entry.
        View heart = greenBasket.findViewById(ViewIds.iv_wishlist_unselected);
        assertTrue(heart.isShown());
        heart.performClick();
        await(() -> wishlist().size() == 1);
        assertEquals(201, wishlist().get(0).getAsInt());

        WishListActivity wishlist = Robolectric.buildActivity(WishListActivity.class, at(new Intent())).setup().visible().get();
        // The saved list is reached by position, as the second child of llMain.
        RecyclerView saved = (RecyclerView) ((ViewGroup) wishlist.findViewById(ViewIds.llMain)).getChildAt(1);
        View card = row(saved, 1, "Green Basket");
        // Tapping the selected heart must empty both the server's list and the adapter, and each
        // is awaited on its own.
        card.findViewById(ViewIds.iv_wishlist_selected).performClick();
        await(() -> wishlist().size() == 0);
        await(() -> saved.getAdapter().getItemCount() == 0);
    }

    @Test
    public void scanningAStoreCodeOpensTheStoreAndOtherCodesSaySo() {
        startApp();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, at(new Intent())).setup().get();
        // The QR result is fed straight to handleResult, so no camera is involved; a link with
        // StoreId=202 must open that storefront and finish the scanner.
        scanner.handleResult(new Result("https://market.local/store?StoreId=202", null, null, BarcodeFormat.QR_CODE));
        Intent store = await(() -> shadowOf(scanner).getNextStartedActivity());
        assertEquals(202, ((Datum) store.getSerializableExtra("storefront_data")).getStorefrontUserId().intValue());
        assertTrue(scanner.isFinishing());

        // A fresh scanner checks two failures: merchant_id 999 gives No such store after a wait,
        // hello is rejected at once as an invalid code, and the scanner stays open.
        ScannerActivity again = Robolectric.buildActivity(ScannerActivity.class, at(new Intent())).setup().get();
        again.handleResult(new Result("https://market.local/store?merchant_id=999", null, null, BarcodeFormat.QR_CODE));
        await(() -> "No such store".equals(ShadowToast.getTextOfLatestToast()));
        again.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals("This QR Code is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertNotNull(shadowOf(again));
    }
}
