/*
 * Drives the store catalogue screens end to end under Robolectric against the local server that
 * AppTest starts, with the app's static session cleared before each test. Each test signs a
 * customer in and runs the launcher so configuration loads, then opens a store's details page and
 * moves between screens by reading the intent each activity started and building that screen from
 * it. Results that screens hand back (filters, customisation, reviews) are passed to the caller by
 * hand with receiveResult. Lookups walk the shown view tree and scroll every visible RecyclerView
 * row by row, so text anywhere in a list can be found.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontNavigator;
import com.mivalio.customviews.customRangeBar.widgets.CrystalRangeSeekbar;
import com.mivalio.utility.CustomRatingBar;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.modules.merchantCatalog.activities.MerchantKitchensActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.resource.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {

    /** A signed-in customer past the launcher: configuration and strings loaded from the stand-in. */
    private void startApp() {
        // The session must exist before the launcher runs. Awaiting its next started activity
        // means it has finished its startup work and moved on; that next screen itself is not
        // kept.
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** The store's details page (as the app opens it by id) and from there its catalogue. */
    private Activity openStore(int storeId) {
        // The catalogue is reached through the details page's button, so it opens with the intent
        // the app itself builds.
        Activity details = storePage(storeId);
        details.findViewById(R.id.btnViewCatalogue).performClick();
        return next(details, MerchantCatalogActivity.class);
    }

    private Activity storePage(int storeId) {
        // MERCHANT_ID picks the store; the pickup point and address are fixed, so every test opens
        // from the same place.
        Intent intent = new Intent().putExtra("MERCHANT_ID", storeId)
                .putExtra("pickup_latitude", 28.62).putExtra("pickup_longitude", 77.21).putExtra("pickup_address", "Connaught Place");
        Activity details = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The store name fills in only once the server's reply is handled on the main looper, so
        // non-empty text marks the page as loaded.
        await(() -> ((TextView) details.findViewById(R.id.tvStoreName)).getText().length() > 0);
        return details;
    }

    /** Lets the main looper's clock run on, so layout passes and posted work happen. */
    private static void frames() {
        // A short step, far under later()'s two seconds, so layout and posted work run without
        // waiting out the tap debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown text view with exactly this text, scrolling the lists through to find it, or null. */
    private static TextView text(Activity activity, String text) {
        // The whole window is searched first. Lists are scrolled only if that fails, because a
        // RecyclerView binds just the rows near its visible area.
        frames();
        View root = activity.getWindow().getDecorView();
        TextView found = find(root, text);
        // Lists are collected once, before any scrolling, so a list that appears later is not
        // searched. Each position is scrolled to in turn and the tree searched again, stopping at
        // the first match or the adapter's end; a list without an adapter is skipped.
        for (RecyclerView list : lists(root, new java.util.ArrayList<>())) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                frames();
                found = find(root, text);
            }
        }
        return found;
    }

    private static java.util.List<RecyclerView> lists(View view, java.util.List<RecyclerView> found) {
        // Only shown lists are kept, so lists on hidden pages are not scrolled; the walk still
        // goes into every child, so nested lists are found.
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView find(View view, String text) {
        // The text must match exactly and the view must be shown, so hidden views with the same
        // text never count. The search is depth first and returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void tap(View view) {
        View start = view;
        // Climbs through the parents until one has a click listener, so a label inside a clickable
        // row taps the row. Reaching a parent that is not a View fails the test instead of tapping
        // nothing.
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing takes a tap on " + start);
            }
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work the click posted run before the caller checks the screen.
        frames();
    }

    /** The list row that shows this text. */
    private static View row(Activity activity, String text) {
        // Waits until the text shows, then climbs to the ancestor whose parent is the
        // RecyclerView, which is the row's item view, so its buttons can be found by id.
        View view = await(() -> text(activity, text));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the storefront model from the server's seed record whose storefront_user_id matches,
     * so the navigator can be called directly with it.
     */
    private Datum store(int storeId) {
        for (JsonElement store : server.state.seed.getAsJsonArray("stores")) {
            if (store.getAsJsonObject().get("storefront_user_id").getAsInt() == storeId) {
                return new Gson().fromJson(store, Datum.class);
            }
        }
        throw new AssertionError("no store " + storeId);
    }

    @Test
    public void aStoreShowsItsCategoriesAndACategoryItsProducts() {
        startApp();
        Activity store = openStore(201);
        // Tapping the Dairy category opens a further catalogue screen, whose list holds Dairy's
        // products and not another category's.
        assertNotNull(await(() -> text(store, "Fruits & Vegetables")));
        tap(text(store, "Dairy"));

        Activity dairy = next(store, MerchantCatalogActivity.class);
        assertNotNull(await(() -> text(dairy, "Paneer 200 g")));
        assertNotNull(text(dairy, "Milk 1 L"));
        assertNull(text(dairy, "Apples 1 kg"));
    }

    @Test
    public void aClosedStoreShowsItIsClosedInItsPreorderNote() {
        startApp();
        Activity store = openStore(203);
        // Store 203 is expected to be closed, so the preorder note is shown and reads Closed.
        assertEquals(View.VISIBLE, store.findViewById(ViewIds.rlPreorder).getVisibility());
        assertEquals("Closed", shown(store, ViewIds.tvPreorderText));
    }

    @Test
    public void aStoresKitchensOpenTheirOwnProducts() {
        startApp();
        // A bare activity serves as the caller, so the intent the navigator starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator picks the screen from the store record; for store 202 the test expects the
        // kitchens list rather than a catalogue.
        StorefrontNavigator.launchStorefrontOrKitchen(host, "", "", 28.62, 77.21, "Connaught Place", store(202), "", "", null, false, 0, true, false);
        Activity kitchens = next(host, MerchantKitchensActivity.class);
        // Only the kitchens the list should hold appear; choosing Dinner then shows Dinner's
        // dishes and not Breakfast's.
        assertNotNull(await(() -> text(kitchens, "Breakfast")));
        assertNull(text(kitchens, "Festive specials"));
        tap(text(kitchens, "Dinner"));

        Activity dinner = next(kitchens, MerchantCatalogActivity.class);
        assertNotNull(await(() -> text(dinner, "Butter Chicken")));
        assertNull(text(dinner, "Masala Dosa"));
    }

    @Test
    public void aPriceRangeAndACheckedFilterNarrowTheProductsAndClearBringsThemBack() {
        startApp();
        Activity kitchen = openStore(202);
        assertNotNull(await(() -> text(kitchen, "Idli (2 pcs)")));
        // With Veg checked and the range 100 to 1000, Masala Dosa alone remains: Butter Chicken
        // leaves for not being Veg (as the Veg-only run below shows), and Idli and Butter Naan
        // (₹50.00 in the cart test) fall below the range.
        FiltersActivity filters = filter(kitchen);
        tap(await(() -> text(filters, "Veg")));
        ((CrystalRangeSeekbar) filters.findViewById(ViewIds.rangeSeekbar1)).setMinStartValue(100).setMaxStartValue(1000).apply();
        apply(kitchen, filters);
        // each category page reloads on its own: wait for both the Mains and the Breads page
        await(() -> text(kitchen, "Idli (2 pcs)") == null && text(kitchen, "Butter Naan") == null);
        assertNotNull(text(kitchen, "Masala Dosa"));
        assertNull(text(kitchen, "Butter Chicken"));
        assertNull(text(kitchen, "Butter Naan"));

        FiltersActivity again = filter(kitchen);
        // The header option clears the choices; its dialog must have closed before Apply, or the
        // cleared state would not be what is sent back.
        again.findViewById(ViewIds.tvHeaderOption).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        apply(kitchen, again);
        await(() -> text(kitchen, "Idli (2 pcs)") != null && text(kitchen, "Butter Naan") != null);
        assertNotNull(text(kitchen, "Butter Chicken"));
        assertNotNull(text(kitchen, "Butter Naan"));

        // Veg alone keeps every price; a range from the lowest price, 0, up to 100 then drops the dearer dish
        FiltersActivity veg = filter(kitchen);
        tap(await(() -> text(veg, "Veg")));
        apply(kitchen, veg);
        // Veg alone drops only Butter Chicken; Masala Dosa stays, showing the earlier range, not
        // Veg, removed it.
        await(() -> text(kitchen, "Butter Chicken") == null);
        assertNotNull(text(kitchen, "Masala Dosa"));
        FiltersActivity cheap = filter(kitchen);
        ((CrystalRangeSeekbar) cheap.findViewById(ViewIds.rangeSeekbar1)).setMinStartValue(0).setMaxStartValue(100).apply();
        apply(kitchen, cheap);
        await(() -> text(kitchen, "Masala Dosa") == null);
        assertNotNull(text(kitchen, "Idli (2 pcs)"));
    }

    private FiltersActivity filter(Activity catalogue) {
        // AppTest's tap runs the clock two seconds first, so a tap soon after another is not
        // swallowed by the debounce.
        tap(catalogue, ViewIds.filterIV);
        return next(catalogue, FiltersActivity.class);
    }

    private static void apply(Activity catalogue, Activity filters) {
        // Apply only sets the screen's result. It does not reach the caller on its own here, so
        // the request intent the catalogue started for a result and the filters' result intent are
        // handed to the catalogue with RESULT_OK.
        filters.findViewById(ViewIds.btnApply).performClick();
        shadowOf(catalogue).receiveResult(shadowOf(catalogue).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
    }

    @Test
    public void theCartBarCountsAndTotalsAndAnotherStoreAsksToClearTheCart() {
        startApp();
        Activity store = openStore(201);
        tap(await(() -> text(store, "Dairy")));
        Activity dairy = next(store, MerchantCatalogActivity.class);
        View milk = row(dairy, "Milk 1 L");
        // Two taps on add make the bar read 2 items at ₹128.00, that is ₹64.00 each; one removal
        // leaves 1 item at ₹64.00, with the bar still shown and the singular item used.
        tap(milk.findViewById(ViewIds.rlAddItem));
        tap(milk.findViewById(ViewIds.rlAddItem));
        assertEquals("Checkout (2 items)", shown(dairy, ViewIds.tvTotalQuantity));
        assertEquals("₹128.00", shown(dairy, ViewIds.tvSubTotal));
        tap(milk.findViewById(ViewIds.rlRemoveItem));
        assertEquals(View.VISIBLE, dairy.findViewById(ViewIds.rlTotalQuantity).getVisibility());
        assertEquals("Checkout (1 item)", shown(dairy, ViewIds.tvTotalQuantity));
        assertEquals("₹64.00", shown(dairy, ViewIds.tvSubTotal));

        Activity kitchen = openStore(202);
        View naan = row(kitchen, "Butter Naan");
        // With store 201's Milk still in the cart, adding store 202's Butter Naan asks first and
        // leaves the cart at one item until OK is tapped.
        tap(naan.findViewById(ViewIds.rlAddItem));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(1, Dependencies.getCartQuantity());
        // Confirming replaces the cart with the Naan alone, so the subtotal becomes its ₹50.00.
        ask.findViewById(app.resource.R.id.btnOk).performClick();
        frames();
        assertEquals(1, Dependencies.getCartProducts().size());
        assertEquals("Butter Naan", Dependencies.getCartProducts().get(0).getName());
        assertEquals("₹50.00", shown(kitchen, ViewIds.tvSubTotal));
    }

    @Test
    public void theProductPageShowsImagesAndDescriptionAndAddsACustomisedProduct() {
        startApp();
        Activity kitchen = openStore(202);
        // Tapping inside the row's llNLevelParent opens the product page; two images in the pager
        // and the description are expected there.
        tap(row(kitchen, "Butter Chicken").findViewById(ViewIds.llNLevelParent));
        Activity page = next(kitchen, ProductDetailPDPView2Activity.class);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vpProductImage)).getAdapter().getCount());
        assertNotNull(text(page, "Chicken in a creamy tomato gravy"));
        // For this product, add opens the customisation screen rather than adding straight to the
        // cart.
        page.findViewById(R.id.rlAddItem).performClick();

        Activity customise = next(page, ProductCustomisationActivity.class);
        ((CompoundButton) text(customise, "Hot")).setChecked(true);
        ((CompoundButton) text(customise, "Extra butter (+₹30.00)")).setChecked(true);
        customise.findViewById(ViewIds.btnSubmit).performClick();
        // Submit finishes the screen; once its result reaches the product page, the cart holds one
        // product at ₹350.00, a total that takes in the ₹30.00 extra.
        assertTrue(customise.isFinishing());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(customise).getResultIntent());
        assertEquals(1, Dependencies.getCartQuantity());
        assertEquals(350.0, Dependencies.getCartSubtotal(), 0.001);
        assertEquals("₹350.00", shown(page, R.id.tvSubTotal));
    }

    @Test
    public void aProductBookedForADayAsksForTheDateFirst() {
        startApp();
        Activity bakery = openStore(204);
        tap(await(() -> text(bakery, "Cakes")));
        Activity cakes = next(bakery, MerchantCatalogActivity.class);
        // For the birthday cake, add shows a DatePickerDialog and the cart stays at 0, so the date
        // is asked before anything is added.
        tap(row(cakes, "Custom birthday cake").findViewById(ViewIds.llNLevelParent));
        Activity page = next(cakes, ProductDetailPDPView2Activity.class);
        page.findViewById(R.id.rlAddItem).performClick();
        frames();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertEquals(0, Dependencies.getCartQuantity());
    }

    @Test
    public void readAndWriteAStoresReviewsAndTheAverageChanges() {
        startApp();
        Activity details = storePage(201);
        details.findViewById(R.id.tvStoreReviews).performClick();
        Activity reviews = next(details, MerchantReviewsActivity.class);
        // The average starts at 4.0 and a 2-star review makes it 3.5; with a plain mean that fits
        // three earlier reviews summing 12, since (12 + 2) / 4 = 3.5.
        assertEquals("4.0", shown(reviews, ViewIds.tvAverageRating));
        assertNotNull(await(() -> text(reviews, "Good range of vegetables")));

        reviews.findViewById(ViewIds.btnWriteReview).performClick();
        Activity write = next(reviews, MerchantAddRateReviewActivity.class);
        ((CustomRatingBar) write.findViewById(ViewIds.rbRate)).setScore(2f);
        ((TextView) write.findViewById(ViewIds.etFeedback)).setText("Bruised apples this time");
        write.findViewById(ViewIds.btnSubmit).performClick();
        // The writer finishes only after the server's reply is handled, so finishing is awaited
        // before its result is passed back to the reviews screen.
        await(write::isFinishing);
        shadowOf(reviews).receiveResult(shadowOf(reviews).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());

        assertEquals("3.5", shown(reviews, ViewIds.tvAverageRating));
        assertNotNull(await(() -> text(reviews, "Bruised apples this time")));
    }

    @Test
    public void aProductsReviewsShowOnItsPageAndAReviewWithoutARatingIsRefused() {
        startApp();
        Activity store = openStore(201);
        tap(await(() -> text(store, "Dairy")));
        Activity dairy = next(store, MerchantCatalogActivity.class);
        tap(row(dairy, "Paneer 200 g").findViewById(ViewIds.llNLevelParent));
        Activity page = next(dairy, ProductDetailPDPView2Activity.class);
        assertNotNull(text(page, "Very soft"));

        ((ViewGroup) page.findViewById(R.id.llRateMerchantEmpty)).getChildAt(0).performClick();
        Activity write = next(page, MerchantAddRateReviewActivity.class);
        ((CustomRatingBar) write.findViewById(ViewIds.rbRate)).setScore(0f);
        write.findViewById(ViewIds.btnSubmit).performClick();
        frames();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please rate before proceeding"));
        assertFalse(write.isFinishing());
        assertEquals(1, reviewsIn(server.state.seed.getAsJsonArray("reviews"), "product_id", 405));
    }

    /**
     * Counts records whose key is present and equals the id; records without the key are skipped,
     * and an empty array gives 0.
     */
    private static int reviewsIn(JsonArray reviews, String key, int id) {
        int count = 0;
        for (JsonElement review : reviews) {
            JsonObject record = review.getAsJsonObject();
            if (record.has(key) && record.get(key).getAsInt() == id) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aSingleStoresPageOpensAsHtml() {
        // The seed configuration is changed before startApp so the launcher loads it: only store
        // 201 enabled and dynamic pages on.
        JsonObject configuration = server.state.seed.getAsJsonObject("configuration");
        JsonArray only = new JsonArray();
        only.add(201);
        configuration.add("enabled_marketplace_storefront", only);
        configuration.addProperty("is_dynamic_pages_active", 1);
        startApp();
        Activity store = openStore(201);
        assertNull(text(store, "Old offers"));
        // Tapping the Returns page opens WebViewActivity with that heading, and its body reaches
        // the web view through loadDataWithBaseURL, read back from the shadow.
        tap(await(() -> text(store, "Returns")));

        Activity page = next(store, WebViewActivity.class);
        assertEquals("Returns", shown(page, ViewIds.tvHeading));
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(ViewIds.wvWebsite));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Return any item within a day of delivery."));
    }
}
