/*
 * Drives the home screen end to end under Robolectric: each test signs a customer in, places the
 * device at a point and launches the splash screen, then follows the activity the splash starts to
 * the home or landing screen. start keeps the controller of the screen it builds in screen, so a
 * test can later drive that screen through pause, stop and destroy. texts, names and storesShown
 * read the feed list. storesShown returns only once the adapter count and the laid-out children
 * both match the expected store count, so assertions never run against a half-loaded list. The
 * tests then tap views, pass one picker result back by hand with receiveResult, and check toasts,
 * started intents and records in server.state.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.bottomNevigation.fragments.ProfileFragment;
import com.mivalio.bottomNevigation.fragments.SupportFragment;
import com.mivalio.modules.merchantCatalog.activities.MerchantKitchensActivity;
import com.mivalio.rating.activity.RatingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

/**
 * signIn, placeDevice, await, tap, next and server are used unqualified, so they come from
 * AppTest; every assertion on store names, addresses, banners and orders depends on what the
 * server's seed holds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** Starts the app from its launcher for a signed-in user whose device last stood at this point. */
    /** The home screen last started, to be closed. */
    private ActivityController<? extends Activity> screen;

    /**
     * Signing in first is what makes the splash route to NavigationActivity; the cast holds
     * because start has already asserted that the started component is NavigationActivity.
     */
    private NavigationActivity startHome(double latitude, double longitude) {
        signIn("asha@example.com");
        return (NavigationActivity) start(latitude, longitude, NavigationActivity.class);
    }

    /**
     * The device is placed before the splash is built, so the location is in place before any
     * screen starts. The splash gets an ACTION_MAIN intent, as a launcher start would, and its
     * next started intent is awaited rather than read at once, because it is produced after setup.
     * That same intent, with any extras the splash put on it, is then used to build the expected
     * screen.
     */
    private Activity start(double latitude, double longitude, Class<? extends Activity> home) {
        placeDevice(latitude, longitude);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(new ComponentName(splash, home), next.getComponent());
        // The controller is kept, not just the activity, so the caller can drive later lifecycle
        // steps on this screen.
        screen = Robolectric.buildActivity(home, next).setup().visible();
        return screen.get();
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A subtree that is GONE or INVISIBLE adds nothing, so the list holds only what the user
        // would see; text views with empty text are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, so the first entry of the feed list is
        // the first text on its first laid-out card; this is what indexOf(...) == 0 relies on.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The store names on the feed's list, once the list has loaded with this many stores. */
    private static List<String> storesShown(Activity home, int count) {
        // Three conditions must hold together: an adapter exists, it reports count items, and the
        // RecyclerView has count children attached. Checking the adapter alone could pass before
        // rows are bound. For count 2 the wait ends only when both store cards are attached, and
        // texts then returns every visible text on both cards, not only their names.
        RecyclerView list = home.findViewById(ViewIds.rvRestaurantsList);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return texts(list);
    }

    @Test
    public void homeShowsTheFeedForTheDeliveryLocationAndFollowsTheDeliveryMode() {
        NavigationActivity home = startHome(28.6140, 77.2095);
        // the saved Office address arrives on its own and reloads the feed there, nearest store first
        await(() -> "Office".contentEquals(((TextView) home.findViewById(ViewIds.addressTV)).getText()));
        await(() -> texts(home.findViewById(ViewIds.rvRestaurantsList)).indexOf("Spice Route Kitchen") == 0);

        // The waits above prove the reload to the Office address has happened; this call then
        // confirms the list has settled at exactly two cards.
        List<String> stores = storesShown(home, 2);
        assertTrue(stores.toString(), stores.contains("Green Basket"));
        assertTrue(stores.toString(), stores.contains("Spice Route Kitchen"));
        assertEquals("Office", ((TextView) home.findViewById(ViewIds.addressTV)).getText().toString());

        home.findViewById(ViewIds.llSelfPickup).performClick();
        // the delivery feed also has two stores: wait until the pickup feed has replaced it
        await(() -> texts(home.findViewById(ViewIds.rvRestaurantsList)).contains("Petal & Stem"));
        stores = storesShown(home, 2);
        assertTrue(stores.toString(), stores.contains("Petal & Stem"));
        assertFalse(stores.toString(), stores.contains("Spice Route Kitchen"));

        // Pick and drop shows a single store, so a count of 1 is also what tells the wait that
        // this feed has replaced the pickup feed.
        home.findViewById(ViewIds.llPickAndDrop).performClick();
        stores = storesShown(home, 1);
        assertTrue(stores.toString(), stores.contains("Spice Route Kitchen"));

        // the home screen follows the device's location until it is closed
        LocationManager locations = home.getSystemService(LocationManager.class);
        // A non-empty listener list proves the running screen registered for location updates.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // These lifecycle steps run on the controller that start kept; comparing with List.of()
        // fails if any listener is still registered after destroy.
        screen.pause().stop().destroy();
        assertEquals(List.of(), shadowOf(locations).getLocationUpdateListeners());
    }

    @Test
    public void aSavedAddressBecomesTheDeliveryLocationAndTheFeedReloadsThere() {
        NavigationActivity home = startHome(28.6140, 77.2095);
        // A location update is pushed at the same point used at start, and the two-store feed is
        // awaited, so the later drop to one store can only come from the address pick.
        Location device = new Location("gps");
        device.setLatitude(28.6140);
        device.setLongitude(77.2095);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(device);
        storesShown(home, 2);

        home.findViewById(ViewIds.addressTV).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The request code is checked as a fixed value; the same pick.intent is handed back to
        // receiveResult below, so the result is matched to this request.
        assertEquals(538, pick.requestCode);
        Activity addresses = Robolectric.buildActivity(FavLocationActivity.class, pick.intent).setup().get();
        // The picker's list has no id used here, so it is found by walking the window's view tree
        // until findList returns one.
        ListView list = await(() -> findList(addresses.getWindow().getDecorView()));
        await(() -> list.getCount() == 2);
        // The two saved addresses may come in either order, so the row is chosen by whether
        // adapter item 0 starts with Parents; otherwise row 1 is taken to be it.
        int parents = list.getAdapter().getItem(0).toString().startsWith("Parents") ? 0 : 1;
        shadowOf(list).performItemClick(parents);
        assertTrue(addresses.isFinishing());
        // The picker must finish on the item click; its result code and data are then delivered to
        // home explicitly, because Robolectric does not pass results between activities built
        // separately.
        shadowOf(home).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        // After the pick the feed reloads with a single card, Bandra Bakes, and the address bar
        // shows the picked label; names first waits for that one card.
        assertEquals(List.of("Bandra Bakes"), names(home, 1));
        assertEquals("Parents", ((TextView) home.findViewById(ViewIds.addressTV)).getText().toString());

        // A new address set from the picker stands where the device is, not at the address picked
        home.findViewById(ViewIds.addressTV).performClick();
        // The request code is not checked again; only the intent is reused to build a second
        // picker.
        Activity picker = Robolectric.buildActivity(FavLocationActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        tap(picker, ViewIds.btnAction);
        assertEquals("Add Address", ((TextView) picker.findViewById(ViewIds.btnAction)).getText().toString());
        AddFromMapActivity add = next(picker, AddFromMapActivity.class);
        // The first submit is made with the address field still empty. That field is reached as
        // the first child of llMain, by position, because it has no id here.
        tap(add, ViewIds.btnSubmit);
        assertEquals("Please enter delivery Address", ShadowToast.getTextOfLatestToast());
        ((TextView) ((ViewGroup) add.findViewById(ViewIds.llMain)).getChildAt(0)).setText("Block B, Connaught Place");
        tap(add, ViewIds.btnSubmit);
        // The returned latitude must equal the device's 28.6140 within 0.0001, not the Parents
        // address; the default of 0 makes a missing extra fail the check.
        assertEquals(28.6140, shadowOf(add).getResultIntent().getDoubleExtra("latitude", 0), 0.0001);
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree holds none
     * yet, so the caller's wait keeps trying.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names on the feed's store cards. */
    private static List<String> names(Activity home, int count) {
        RecyclerView list = home.findViewById(ViewIds.rvRestaurantsList);
        storesShown(home, count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.tvRestaurantName)).getText().toString());
        }
        return names;
    }

    @Test
    public void landingPageOpensTheMarketplaceAndAStoreLinkOpensTheStore() {
        // Turning on is_landing_page_enable in the seeded configuration before launch makes the
        // splash route to HyperlocalLandingActivity, which start asserts.
        server.state.seed.getAsJsonObject("configuration").addProperty("is_landing_page_enable", 1);
        signIn("asha@example.com");
        Activity landing = start(28.6140, 77.2095, HyperlocalLandingActivity.class);

        landing.findViewById(ViewIds.btnGoToMerchantList).performClick();
        assertEquals(new ComponentName(landing, NavigationActivity.class), shadowOf(landing).getNextStartedActivity().getComponent());

        // A store link opens the app: the start hands it on to the landing page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.local/store/202?merchant_id=202"));
        // A VIEW intent carrying a store link replaces ACTION_MAIN. The splash's next intent is
        // built into a landing screen, which must immediately start HomeActivity with MERCHANT_ID
        // 202, the id in the link, and finish itself. The default of 0 in getIntExtra makes a
        // missing extra fail the check.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        Activity linked = Robolectric.buildActivity(HyperlocalLandingActivity.class, next).setup().get();
        Intent store = shadowOf(linked).getNextStartedActivity();
        assertEquals(new ComponentName(linked, HomeActivity.class), store.getComponent());
        assertEquals(202, store.getIntExtra("MERCHANT_ID", 0));
        assertTrue(linked.isFinishing());
    }

    @Test
    public void aStoreOpensFromItsCardAndABannerOfAStoreThatCannotServeHereSaysSo() {
        NavigationActivity home = startHome(28.6140, 77.2095);
        RecyclerView list = home.findViewById(ViewIds.rvRestaurantsList);
        // The card to tap is found by Green Basket's index among the laid-out cards, because the
        // two stores may be in either order; the click goes to llParentView inside that card.
        int greenBasket = names(home, 2).indexOf("Green Basket");
        list.getChildAt(greenBasket).findViewById(ViewIds.llParentView).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, MerchantKitchensActivity.class), store.getComponent());
        assertEquals(201, store.getIntExtra("storeUserId", 0));

        // The banners for home delivery: Green Basket's, then Bandra Bakes' (a store in another city)
        ViewPager banners = home.findViewById(ViewIds.pagerBanner);
        // ViewPager keeps only pages near the current one attached, so waiting for two attached
        // children as well as an adapter count of 2 ensures both banners are laid out before child
        // 1 is tapped.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 && banners.getChildCount() == 2);
        banners.getChildAt(1).findViewById(ViewIds.imgSnapshot).performClick();
        await(() -> "Store cannot deliver to your location".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier getNextStartedActivity call consumed the store intent, so null here means
        // the banner tap started nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bottomTabsOpenTheirPagesSideMenuOpensItsScreensAndDoubleBackExits() {
        NavigationActivity home = startHome(28.6140, 77.2095);
        ViewPager pages = home.findViewById(ViewIds.pagerHome);
        BottomNavigationView tabs = home.findViewById(ViewIds.bottonNavigationBar);
        // The menu item ids are given directly as 2 and 1. Each check asks the pager's adapter
        // which fragment class sits at the current position, so it holds only if selecting a tab
        // moved the pager.
        tabs.setSelectedItemId(2);
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof ProfileFragment);
        tabs.setSelectedItemId(1);
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof SupportFragment);

        // The first back press only warns with a toast and keeps the screen open; the second
        // press, with no looper time passing between the two, finishes it.
        home.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // The flag is set in the middle of the test without signing in again, so the second start
        // reaches the landing screen; start also replaces screen with the landing controller.
        server.state.seed.getAsJsonObject("configuration").addProperty("is_landing_page_enable", 1);
        Activity landing = start(28.6140, 77.2095, HyperlocalLandingActivity.class);
        DrawerLayout menu = landing.findViewById(ViewIds.drawer_layout);
        List<Integer> menuStates = new ArrayList<>();
        // The listener records every drawer state change after the menu tap, so the assertion
        // below sees exactly the states the tap caused.
        menu.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                menuStates.add(state);
            }
        });
        landing.findViewById(ViewIds.rlMenu).performClick();
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), menuStates); // sliding open
        // Idling the main looper for two seconds lets the drawer finish opening before a menu
        // entry is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        landing.findViewById(ViewIds.tvAllOrders).performClick();
        assertEquals(new ComponentName(landing, TasksActivity.class), shadowOf(landing).getNextStartedActivity().getComponent());
    }

    @Test
    public void theLastDeliveredOrderIsRatedOrSkippedFromTheFeedCard() {
        NavigationActivity home = startHome(28.6140, 77.2095);
        ViewPager orders = home.findViewById(ViewIds.ongoing_order_pager);
        // Waits for two pages and for ivSkipRating to be present, which shows the rating card for
        // the delivered order is laid out.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2 && orders.findViewById(ViewIds.ivSkipRating) != null);
        assertTrue(texts(orders).contains("Green Basket"));

        ViewGroup stars = orders.findViewById(ViewIds.rbRate);
        // the rating screen starts once the order's details arrive: clear the starts made before the tap
        while (shadowOf(home).getNextStartedActivityForResult() != null) { }
        // Child 3 is the fourth star, which is why the RATINGS extra must be 4.
        stars.getChildAt(3).performClick();
        ShadowActivity.IntentForResult rate = await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertEquals(new ComponentName(home, RatingsActivity.class), rate.intent.getComponent());
        assertEquals(4f, rate.intent.getFloatExtra("RATINGS", 0), 0);

        // Skipping must shrink the pager to one page, mark order 9000 as skipped on the server,
        // and remove the Green Basket card text from the visible pages.
        orders.findViewById(ViewIds.ivSkipRating).performClick();
        await(() -> orders.getAdapter().getCount() == 1);
        assertTrue(server.state.order(9000).has("review_skipped"));
        assertFalse(texts(orders).contains("Green Basket"));
    }
}
