/*
 * Drives the app's account, support and rental flows under Robolectric against a test server whose
 * records tests read and change through server.state. Each test signs a user in, reaches a start
 * screen through the splash screen, and works views by id. It then checks shown text, toasts,
 * dialogs, intents that were started, and server records. Robolectric records started activities
 * without launching them, so the helpers build each next screen from its recorded intent. rows and
 * texts turn lists and view trees into plain text that assertions search.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.modules.reward.activity.RewardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.resource.ViewIds;

/**
 * The Robolectric runner supplies the Android framework inside the JVM, so activities, dialogs and
 * toasts work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /** The home screen with the given bottom tab (1 support, 2 account) selected. */
    private NavigationActivity homeAtTab(int tab) {
        // setup() takes the splash screen through create, start and resume. The home intent it
        // then starts is taken from the recorded intents once await yields it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = await(() -> shadowOf(splash).getNextStartedActivity());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        ((BottomNavigationView) activity.findViewById(ViewIds.bottonNavigationBar)).setSelectedItemId(tab);
        // Runs the work the tab switch posted to the main looper, so the tab's views exist before
        // a test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the view and starts the activity the app then opens, as Android would. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> expected) {
        view.performClick();
        Intent next = nextScreen(from);
        // Fails the test when the click opened some other screen than the one expected.
        assertEquals(new ComponentName(from, expected), next.getComponent());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next screen the activity started, past any permission request. */
    private static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips recorded intents without an explicit component, which the javadoc names as
        // permission requests. The result is null when no screen with a component was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** A user's tap, a moment after the last one (the app drops taps that come too fast). */
    private static void tap(View view) {
        // Moves the clock one second ahead, so the app treats the click as a new tap instead of
        // dropping it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rows(RecyclerView list) {
        // Measuring and laying out the list at 1000 by 5000 px makes the RecyclerView create child
        // views. Only rows that fit in that height appear in the text.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        StringBuilder out = new StringBuilder();
        // Gives one line per row, in child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i))).append('\n');
        }
        return out.toString();
    }

    private static String texts(View view) {
        // Any TextView ends the recursion with its text and a space; this includes subclasses such
        // as EditText and Button. ViewGroups are walked depth first, and other views add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void accountTabShowsTheUserAndEditingTheProfileSavesIt() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        assertEquals("Asha Rao", text(home, ViewIds.tvCustomerName));

        // The profile screen opens from the account tab's profile row.
        ProfileActivity profile = open(home, home.findViewById(ViewIds.llMyProfileLayout), ProfileActivity.class);
        LinearLayout form = profile.findViewById(ViewIds.llMain);
        // The form fields are found by position, first name and then email, so reordering the
        // form's children breaks this test.
        EditText name = (EditText) form.getChildAt(0), email = (EditText) form.getChildAt(1);
        assertEquals("Asha Rao", name.getText().toString());

        name.setText("Asha Verma");
        email.setText("not-an-email");
        profile.findViewById(ViewIds.btnSubmit).performClick();
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
        // An invalid email shows a toast and keeps the screen open without saving.
        assertFalse(profile.isFinishing());

        email.setText("asha.verma@example.com");
        profile.findViewById(ViewIds.btnSubmit).performClick();
        await(profile::isFinishing);
        // The record is found under the new email, so the email change is saved as the login. The
        // full name is split so that the last name becomes the second word.
        JsonObject saved = server.state.userByLogin("asha.verma@example.com");
        assertEquals("Verma", saved.get("last_name").getAsString());
        // The saved name is checked in three places: the server, the result handed back to the
        // caller, and the locally stored user data.
        assertEquals("Asha Verma", shadowOf(profile).getResultIntent().getStringExtra("name"));
        assertEquals("Verma", AppDataStore.getUserData().getData().getVendorDetails().getLastName());
    }

    @Test
    public void changingTheLanguageBringsItsStringsAndTerminology() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        Spinner languages = home.findViewById(ViewIds.spinnerChooseLanguage);
        // Choosing the second language starts the home screen again. The test builds that restart
        // from its intent.
        languages.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent restarted = await(() -> nextScreen(home));
        assertEquals("hi", AppDataStore.getLanguageCode2().getLanguageCode());
        // Switching language also loads that language's terminology, checked here through the
        // wallet term.
        assertEquals("बटुआ", AppDataStore.getTerminology().getWallet());
        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class, restarted).setup().get();
        ((BottomNavigationView) again.findViewById(ViewIds.bottonNavigationBar)).setSelectedItemId(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The account label on the restarted screen appears in the new language.
        assertEquals("खाता", text(again, ViewIds.tvAccountLabel));
    }

    @Test
    public void deletingTheAccountNeedsTheRightPassword() {
        signIn("ravi@example.com");
        NavigationActivity home = homeAtTab(2);
        home.findViewById(ViewIds.llDeleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the alert shows a password sheet; idling the looper lets it appear before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();

        ((EditText) sheet.findViewById(ViewIds.etEnterPassword)).setText("wrong");
        sheet.findViewById(ViewIds.btnOk).performClick();
        await(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the account on the server.
        assertNotNull(server.state.userByLogin("ravi@example.com"));

        ((EditText) sheet.findViewById(ViewIds.etEnterPassword)).setText("ravi-secret");
        sheet.findViewById(ViewIds.btnOk).performClick();
        await(() -> server.state.userByLogin("ravi@example.com") == null);
        // After deletion, the stored access token becomes empty.
        await(() -> Dependencies.getAccessToken(home).isEmpty());
    }

    @Test
    public void walletShowsBalanceAndAddedMoneyArrivesOnlyOncePaid() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        WalletDetailsActivity wallet = open(home, home.findViewById(ViewIds.llMyWallet), WalletDetailsActivity.class);
        // 250.00 is the balance seeded for this user.
        await(() -> text(wallet, ViewIds.tvWalletBalance).contains("250.00"));
        assertTrue(rows(wallet.findViewById(ViewIds.rvTransactions)).contains("Added to wallet"));

        wallet.findViewById(ViewIds.btnAddMoney).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(ViewIds.etEditText)).setText("100");
        amount.findViewById(ViewIds.btnOk).performClick();
        // Adding money creates one gateway payment and leaves the balance unchanged while it is
        // pending.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Payment pending"));
        assertEquals(1, server.state.gatewayPayments.size());
        assertTrue(text(wallet, ViewIds.tvWalletBalance).contains("250.00"));

        // Once the payment is marked paid, a fresh wallet screen shows 250 + 100 = 350.00.
        assertTrue(server.state.markPaymentPaid(server.state.gatewayPayments.keySet().iterator().next()));
        WalletDetailsActivity reopened = Robolectric.buildActivity(WalletDetailsActivity.class).setup().get();
        await(() -> text(reopened, ViewIds.tvWalletBalance).contains("350.00"));
    }

    @Test
    public void giftCardsAreRedeemedIntoTheWalletAndBoughtFromIt() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        GiftCardActivity giftCards = open(home, home.findViewById(ViewIds.llGiftCard), GiftCardActivity.class);
        await(() -> text(giftCards, ViewIds.tvWalletBalance).contains("250.00"));

        giftCards.findViewById(ViewIds.btnRedeemGiftCard).performClick();
        // The redeem screen is built from the recorded intent, and its result is later passed back
        // by hand through receiveResult.
        Intent redeemIntent = shadowOf(giftCards).getNextStartedActivity();
        RedeemGiftCardActivity redeem = Robolectric.buildActivity(RedeemGiftCardActivity.class, redeemIntent).setup().get();
        ((EditText) redeem.findViewById(ViewIds.etGiftCard)).setText("NOSUCHCODE");
        redeem.findViewById(ViewIds.btnRedeemGiftCard).performClick();
        // An unknown code gives an error toast and keeps the redeem screen open.
        await(() -> "Invalid or already redeemed gift card code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) redeem.findViewById(ViewIds.etGiftCard)).setText("WELCOME100");
        redeem.findViewById(ViewIds.btnRedeemGiftCard).performClick();
        await(redeem::isFinishing);
        shadowOf(giftCards).receiveResult(redeemIntent, Activity.RESULT_OK, shadowOf(redeem).getResultIntent());
        // Redeeming a 100 card raises 250.00 to 350.00.
        await(() -> text(giftCards, ViewIds.tvWalletBalance).contains("350.00"));
        await(() -> rows(giftCards.findViewById(ViewIds.rvTransactions)).contains("Received from: Mivalio Market"));

        ((EditText) giftCards.findViewById(ViewIds.etAmount)).setText("50");
        ((EditText) giftCards.findViewById(ViewIds.etEmail)).setText("ravi@example.com");
        ((EditText) giftCards.findViewById(ViewIds.etMessage)).setText("Happy birthday");
        giftCards.findViewById(ViewIds.btnBuyGiftCard).performClick();
        // Buying a 50 gift card from the wallet lowers 350.00 to 300.00 and records the recipient.
        await(() -> text(giftCards, ViewIds.tvWalletBalance).contains("300.00"));
        await(() -> rows(giftCards.findViewById(ViewIds.rvTransactions)).contains("Sent to: Ravi Kumar"));
        assertEquals("Gift card sent to ravi@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loyaltyPointsShowBalanceAndRulesAndRewardsAreListed() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        LoyalityPointsActivity loyalty = open(home, home.findViewById(ViewIds.llLoyaltyPoint), LoyalityPointsActivity.class);
        await(() -> text(loyalty, ViewIds.tvLoyaltyTotal).startsWith("120"));
        // The expiry line starts with the same 120 points as the total.
        assertTrue(text(loyalty, ViewIds.tvPointsExpiry).startsWith("120"));
        loyalty.findViewById(ViewIds.tvRewardConditions).performClick();
        // The conditions dialog includes a percentage rule.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.tvCondition5)).getText().toString().contains("20%"));

        // Rewards open from the home screen, which is still alive behind the loyalty screen.
        RewardsActivity rewards = open(home, home.findViewById(ViewIds.llRewardsLayout), RewardsActivity.class);
        await(() -> texts(rewards.getWindow().getDecorView()).contains("Free delivery"));
    }

    @Test
    public void referralCodeShowsCopiesAndIsShared() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(2);
        ReferActivity refer = open(home, home.findViewById(ViewIds.llReferalEarnLayout), ReferActivity.class);
        assertEquals("ASHA501", text(refer, ViewIds.tvReferalCode));

        // The tap copies the code to the clipboard, and the next tap shares it through an
        // ACTION_SEND intent.
        tap(refer.findViewById(ViewIds.tvReferalCode));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(refer.findViewById(ViewIds.ibMore));
        Intent share = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA501"));

        tap(refer.findViewById(ViewIds.rlBack));
        // The back control finishes the screen.
        assertTrue(refer.isFinishing());
    }

    @Test
    public void supportTabCallsAndMailsTheConfiguredContacts() {
        signIn("asha@example.com");
        NavigationActivity home = homeAtTab(1);
        home.findViewById(ViewIds.llCall).performClick();
        // The call row dials the configured number, and the mail row addresses the configured
        // support address.
        assertEquals("tel:18005550100", shadowOf(home).getNextStartedActivity().getData().toString());
        home.findViewById(ViewIds.llMail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("customercare@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rentalSearchTakesAnAddressAndOrderedDatesToTheHomesListedThere() {
        // The seed configuration changes before sign-in, so the app starts in the rental model
        // with its date filter.
        JsonObject configuration = server.state.seed.getAsJsonObject("configuration");
        configuration.addProperty("business_model_type", "Rental");
        configuration.addProperty("show_date_filter", 1);
        signIn("asha@example.com");
        placeDevice(28.6140, 77.2095);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent start = await(() -> shadowOf(splash).getNextStartedActivity());
        // In the rental model, the splash screen opens the rental home instead of the navigation
        // screen.
        assertEquals(new ComponentName(splash, RentalHomeActivity.class), start.getComponent());
        RentalHomeActivity rental = Robolectric.buildActivity(RentalHomeActivity.class, start).setup().get();

        tap(rental.findViewById(ViewIds.tvAddress));
        Intent picker = nextScreen(rental);
        assertEquals(new ComponentName(rental, FavLocationActivity.class), picker.getComponent());
        // The picker's result is handed back by hand with an address and coordinates.
        shadowOf(rental).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("address", "4 Marine Drive, Kochi").putExtra("latitude", 9.977).putExtra("longitude", 76.279));
        later(); // the device's location comes in again
        assertEquals("4 Marine Drive, Kochi", text(rental, ViewIds.tvAddress));

        tap(rental.findViewById(ViewIds.etCheckInDate));
        // onDateSet takes a zero-based month, so 1,1 is the first of February and 0,31 the last of
        // January. Check-out therefore falls before check-in.
        rental.onDateSet(null, 2027, 1, 1);
        tap(rental.findViewById(ViewIds.etCheckOutDate));
        rental.onDateSet(null, 2027, 0, 31);
        tap(rental.findViewById(ViewIds.btnFindHomes));
        assertEquals("Please select a date after the check-in date",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(resources.Ids.tvMessage)).getText().toString());
        // The date error shows a dialog and starts no search screen.
        assertNull(nextScreen(rental));

        tap(rental.findViewById(ViewIds.etCheckInDate));
        rental.onDateSet(null, 2027, 0, 31);
        tap(rental.findViewById(ViewIds.etCheckOutDate));
        rental.onDateSet(null, 2027, 1, 1);
        tap(rental.findViewById(ViewIds.btnFindHomes));
        Intent search = nextScreen(rental);
        assertEquals(new ComponentName(rental, NLevelWorkFlowActivity.class), search.getComponent());
        assertEquals("4 Marine Drive, Kochi", search.getStringExtra("pickup_address"));
        // The search sends dates as year-month-day with two-digit months and days.
        assertEquals("2027-01-31", search.getStringExtra("check_in_date"));
        assertEquals("2027-02-01", search.getStringExtra("check_out_date"));
        NLevelWorkFlowActivity homes = Robolectric.buildActivity(NLevelWorkFlowActivity.class, search).setup().get();
        RecyclerView list = homes.findViewById(ViewIds.rvProducts);
        // Waits until the list has an adapter, then reads its rows.
        String listed = await(() -> list.getAdapter() != null ? rows(list) : null);
        assertTrue(listed, listed.contains("Sea view studio") && listed.contains("Heritage home"));
        // Tapping the first listed home opens its product detail screen.
        open(homes, list.getChildAt(0).findViewById(ViewIds.llNLevelParent), ProductDetailPDPView2Activity.class);

        // At a place that no store serves, the search shows its no-products text.
        NLevelWorkFlowActivity nowhere = Robolectric.buildActivity(NLevelWorkFlowActivity.class,
                new Intent(search).putExtra("pickup_latitude", 13.08).putExtra("pickup_longitude", 80.27)).setup().get();
        // The same search moved to other coordinates lists no homes and shows the no-products
        // view.
        await(() -> nowhere.findViewById(ViewIds.llNoProductsFound).isShown());
    }

    @Test
    public void aRentalHostOpensTheCatalogueFromTheSideMenuAddsAProductAndSwitchesBackToGuest() {
        JsonObject configuration = server.state.seed.getAsJsonObject("configuration");
        configuration.addProperty("business_model_type", "Rental");
        // Enabling the landing page sends the splash screen to the hyperlocal landing screen.
        configuration.addProperty("is_landing_page_enable", 1);
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent start = await(() -> shadowOf(splash).getNextStartedActivity());
        HyperlocalLandingActivity home = Robolectric.buildActivity(HyperlocalLandingActivity.class, start).setup().get();
        assertEquals("Switch to host", text(home, ViewIds.tvToggleText));
        // The catalogue entry stays hidden while the user is in guest mode.
        assertEquals(View.GONE, home.findViewById(ViewIds.tvCatalog).getVisibility());
        // Choosing host changes the toggle text and makes the catalogue reachable.
        tap(home.findViewById(ViewIds.rbHost));
        assertEquals("Switch to guest", text(home, ViewIds.tvToggleText));
        Activity catalogue = open(home, home.findViewById(ViewIds.tvCatalog), CatalogueActivity.class);
        AddProductActivity add = open(catalogue, catalogue.findViewById(ViewIds.btnProductOnly), AddProductActivity.class);
        ((EditText) add.findViewById(ViewIds.etName)).setText("Lake cabin");
        ((EditText) add.findViewById(ViewIds.etDescription)).setText("Two rooms by the water");
        ((EditText) add.findViewById(ViewIds.etPrice)).setText("abc");
        add.findViewById(ViewIds.btnSubmit).performClick();
        // A price that is not a number is rejected with a toast.
        assertEquals("Amount required", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(ViewIds.etPrice)).setText("1200");
        add.findViewById(ViewIds.btnSubmit).performClick();
        // A valid product opens the listing screen, which shows the new product and hides the
        // product-only button.
        Intent next = await(() -> nextScreen(add));
        assertEquals(new ComponentName(add, ListingActivity.class), next.getComponent());
        ListingActivity listing = Robolectric.buildActivity(ListingActivity.class, next).setup().get();
        await(() -> rows(listing.findViewById(ViewIds.rvListing)).contains("Lake cabin"));
        assertEquals(View.GONE, listing.findViewById(ViewIds.btnProductOnly).getVisibility());

        // Choosing guest again restores the guest toggle text and hides the catalogue.
        tap(home.findViewById(ViewIds.rbGuest));
        assertEquals("Switch to host", text(home, ViewIds.tvToggleText));
        assertEquals(View.GONE, home.findViewById(ViewIds.tvCatalog).getVisibility());
    }
}
