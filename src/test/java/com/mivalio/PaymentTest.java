/*
 * Tests the payment flows under Robolectric: saved cards, paying a placed order online, promo
 * codes, tips, settling dues and clearing a cart whose gateway payment was later confirmed.
 * Robolectric's WebView fetches nothing, so browse plays the browser's part on a gateway page. It
 * posts a form to the page's URL on the test server and feeds the returned redirect_url to the
 * screen's WebViewClient. Screens started for a result get it back only through returnResult,
 * called once per screen in the order they close. Most tests start from payment, which uses
 * checkout to build a fixed cart and reach the payment screen. server.state.markPaymentPaid
 * settles a gateway payment on the server side.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import location.LocationHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTest {

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The finished screen must be finishing first. The call then consumes to's next
        // started-for-result intent, so calls in the wrong order would pair a result with another
        // screen's request.
        await(from::isFinishing);
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private JsonObject post(String url, RequestBody form) {
        // A synchronous OkHttp POST whose response is closed by try-with-resources; the body is
        // parsed into a JsonObject, and an IOException becomes an AssertionError so the test
        // fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What a browser does on the gateway's page the screen loaded (with the form the user fills
     * in): the page sends it on, and the screen's web client sees where to.
     */
    private void browse(Activity page, FormBody form) {
        WebView web = page.findViewById(R.id.wvWebsite);
        // The WebView shadow records the last URL the screen loaded without fetching it, so the
        // form is posted there directly.
        JsonObject reply = post(shadowOf(web).getLastLoadedUrl(), form);
        // The server's reply names where the gateway sends the browser; handing it to
        // shouldOverrideUrlLoading is how the screen's own URL handling sees that address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, reply.get("redirect_url").getAsString());
    }

    /** The payment screen as the checkout opens it (see checkout). */
    private MakePaymentActivity payment(String email) {
        return next(checkout(email), MakePaymentActivity.class);
    }

    /**
     * The customer with a cart of two of Green Basket's 402 (120.00, 5% GST) to pick up, at
     * checkout, who picks the first slot and proceeds.
     */
    private CheckOutActivity checkout(String email) {
        signIn(email);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
        // Saves the device location at the same coordinates as the pickup extras below.
        Location home = new Location("test");
        home.setLatitude(28.6129);
        home.setLongitude(77.2295);
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), home);
        JsonObject store = null;
        for (JsonElement element : server.state.seed.getAsJsonArray("stores")) {
            // Keeps the last seeded store with storefront user 201, or null when there is none.
            store = element.getAsJsonObject().get("storefront_user_id").getAsInt() == 201 ? element.getAsJsonObject() : store;
        }
        // The catalogue is fetched by a direct POST for user 201 and turned into product models
        // through BaseModel.toResponseModel.
        BaseModel catalogue = new Gson().fromJson(post(server.url() + "getProductCatalogue", new FormBody.Builder().add("user_id", "201").build()), BaseModel.class);
        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> cart = new ArrayList<>();
        for (com.mivalio.models.ProductCatalogueData.Datum product : catalogue.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class)) {
            // Only product 402 goes in, with a selected quantity of 2; setCartProducts makes it
            // the cart the checkout screen reads.
            if (product.getProductId() == 402) {
                product.setSelectedQuantity(2);
                cart.add(product);
            }
        }
        Dependencies.setCartProducts(cart);
        // The storefront JSON is converted into the storefront model passed as an extra, together
        // with the pickup address and coordinates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("storefront_data", new Gson().fromJson(store, Datum.class)).putExtra("pickup_address", "India Gate, New Delhi")
                .putExtra("pickup_latitude", 28.6129).putExtra("pickup_longitude", 77.2295);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        await(() -> checkout.findViewById(R.id.svCheckout).getVisibility() == View.VISIBLE);
        // Waits for the dialog that carries tvContinue, lets pending work run, then dismisses it
        // with its continue control before using the checkout screen.
        Dialog oftenBought = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue) != null ? ShadowDialog.getLatestDialog() : null);
        later();
        oftenBought.findViewById(R.id.tvContinue).performClick();
        tap(checkout, R.id.llSelfPickup);
        tap(checkout, R.id.tvProceedToPay);
        // Self pickup then proceed opens the slot picker, found by its fragment tag.
        DialogFragment slots = await(() -> (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("TimeSlotDialogFragment"));
        later();
        RecyclerView list = slots.getDialog().findViewById(R.id.rvTRimeSlots);
        // The slot list is measured and laid out by hand to 1000 × 2000 px; a RecyclerView creates
        // rows only during layout, so without this getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.tvTimeSlot).performClick();
        later();
        // Proceeding with the first slot starts the payment screen that payment picks up.
        slots.getDialog().findViewById(R.id.tvProceed).performClick();
        return checkout;
    }

    private static String total(Activity payment) {
        return ((TextView) payment.findViewById(R.id.tvTotalAmount)).getText().toString();
    }

    /** Picks the payment method shown under the label. */
    private static void choose(Activity payment, String label) {
        // Matches the label exactly and clicks the first such method; no match fails with an
        // AssertionError.
        RadioGroup methods = payment.findViewById(R.id.rgPaymentMethods);
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (((RadioButton) methods.getChildAt(i)).getText().toString().equals(label)) {
                methods.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no method " + label);
    }

    private JsonObject lastOrder() {
        // The last order in the server's list; tests also compare the list's size to see whether
        // an order was added.
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    private int lastPaymentReference() {
        // The highest key among gateway payments, used as the newest reference; get() throws when
        // there are none.
        return server.state.gatewayPayments.keySet().stream().max(Integer::compare).get();
    }

    @Test
    public void theUsersCardsAreListedAndOneIsAddedOnTheGatewaysPage() {
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, await(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).setSelectedItemId(2);
        // Waits until the digital payments row is visible on the selected tab, then lets pending
        // work run before clicking it.
        View payments = await(() -> home.findViewById(R.id.llDigitalPaymentLayout).getVisibility() == View.VISIBLE ? home.findViewById(R.id.llDigitalPaymentLayout) : null);
        later();
        payments.performClick();
        PaymentMethodActivity methods = next(home, PaymentMethodActivity.class);
        // A fresh login has no cards yet, so the empty message shows.
        await(() -> methods.findViewById(R.id.tvNoPaymentCardFound).getVisibility() == View.VISIBLE);

        tap(methods, R.id.ivAddPaymentOptions);
        Activity page = next(methods, WebViewActivityFACPay.class);
        // The card number goes to the gateway page's form; after the result comes back, the list
        // shows the card masked down to its last four digits.
        browse(page, new FormBody.Builder().add("card_number", "4242 4242 4242 4242").build());
        later();
        returnResult(page, methods);
        RecyclerView cards = methods.findViewById(R.id.rvPaymentCardList);
        await(() -> cards.getVisibility() == View.VISIBLE);
        // The card list is laid out by hand so its first row exists to read.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        assertEquals(" * * * * 4242", ((TextView) cards.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aPlacedOrderIsPaidOnTheGatewaysPageOnlyOnceThePaymentGoesThrough() {
        // The configuration flag is set in the seed before the flow starts, so the checkout sees
        // it.
        server.state.seed.getAsJsonObject("configuration").addProperty("post_payment_enable", 1);
        MakePaymentActivity payment = payment("asha@example.com");
        choose(payment, "Pay online (JusPay)");
        tap(payment, R.id.tvProceedToPay);
        Activity page = next(payment, WebViewActivityJusPay.class);
        // The order already exists on the server with payment_type 1024 before anything is paid.
        JsonObject order = lastOrder();
        assertEquals(1024, order.get("payment_type").getAsInt());

        // not paid: the gateway sends the browser to its error address
        browse(page, new FormBody.Builder().build());
        Dialog failed = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAction) != null ? ShadowDialog.getLatestDialog() : null);
        failed.findViewById(R.id.btnAction).performClick();
        returnResult(page, payment);
        assertEquals("Payment not received", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        assertEquals(0, order.get("overall_transaction_status").getAsInt());

        // Marks the newest gateway payment paid on the server; the retry then opens a fresh
        // gateway page.
        assertTrue(server.state.markPaymentPaid(lastPaymentReference()));
        tap(payment, R.id.tvProceedToPay);
        page = next(payment, WebViewActivityJusPay.class);
        browse(page, new FormBody.Builder().build());
        // Runs the main looper three seconds ahead, so work the page posted with a delay is done
        // before its result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        returnResult(page, payment);
        await(payment::isFinishing);
        // The result intent's success message names the order's job id, and
        // overall_transaction_status turns 1.
        assertEquals("Your order #" + order.get("job_id").getAsInt() + " is paid", shadowOf(payment).getResultIntent().getStringExtra("success_message"));
        assertEquals(1, order.get("overall_transaction_status").getAsInt());
    }

    @Test
    public void aPromoCodeLowersTheTotalAndUnknownOrExpiredCodesAreRefused() {
        MakePaymentActivity payment = payment("asha@example.com");
        // 126.00 is 120.00 plus 5% GST of 6.00; save10 takes off 10% of 120.00, 12.00, giving
        // 114.00.
        await(() -> total(payment).equals("Total amount ₹126.00"));
        ((TextView) payment.findViewById(R.id.etPromoCode)).setText("save10");
        tap(payment, R.id.tvApplyPromo);
        await(() -> total(payment).equals("Total amount ₹114.00"));

        // NOPE is unknown and SUMMER20 expired; after each refusal the total stays at 114.00, so
        // the earlier code remains applied.
        for (String code : new String[]{"NOPE", "SUMMER20"}) {
            ((TextView) payment.findViewById(R.id.etPromoCode)).setText(code);
            tap(payment, R.id.tvApplyPromo);
            await(() -> code.equals("NOPE") ? "Invalid promo code".equals(ShadowToast.getTextOfLatestToast())
                    : "The promo code SUMMER20 has expired".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Total amount ₹114.00", total(payment));
        }
        // Without an online method, proceeding finishes the screen and the order is saved with the
        // 12.00 discount and the 114.00 total.
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        assertEquals("12.00", lastOrder().get("coupon_discount").getAsString());
        assertEquals("114.00", lastOrder().get("total_amount").getAsString());
    }

    @Test
    public void aChosenTipIsAddedToTheTotal() {
        MakePaymentActivity payment = payment("asha@example.com");
        RecyclerView tips = payment.findViewById(R.id.rvTips);
        // Waits until the tip list has an adapter, then lays it out by hand so its first row
        // exists.
        await(() -> tips.getAdapter());
        tips.measure(0, 0);
        tips.layout(0, 0, 2000, 200);
        TextView tenPercent = tips.getChildAt(0).findViewById(R.id.tvTipAmount);
        assertEquals("10.00%", tenPercent.getText().toString());
        later();
        tenPercent.performClick();
        // 10% of 120.00 is a 12.00 tip, so 126.00 becomes 138.00, and the saved order's tip is
        // 12.00.
        await(() -> total(payment).equals("Total amount ₹138.00"));
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        assertEquals("12.00", lastOrder().get("tip").getAsString());
    }

    @Test
    public void aUserWithADebtSettlesItOnTheGatewaysPageBeforeOrdering() {
        MakePaymentActivity payment = payment("meera@example.com");
        int orders = server.state.orders.size();
        tap(payment, R.id.tvProceedToPay);
        // For this login the proceed step brings a dialog naming 150.00 of pending dues instead of
        // placing an order.
        Dialog debt = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAction) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Please clear your pending dues of ₹150.00 before placing an order", ((TextView) debt.findViewById(R.id.tvMessage)).getText().toString());
        debt.findViewById(R.id.btnAction).performClick();
        UserDebtActivity settle = next(payment, UserDebtActivity.class);
        // The dues dialog has not added any order.
        assertEquals(orders, server.state.orders.size());
        assertTrue(((TextView) ((android.view.ViewGroup) settle.findViewById(R.id.llMain)).getChildAt(0)).getText().toString().contains("150.00"));

        tap(settle, R.id.btnSubmit);
        Activity page = next(settle, WebViewActivityRazorPay.class);
        // The settling payment is marked paid before the page is browsed, so the redirect reports
        // success.
        assertTrue(server.state.markPaymentPaid(lastPaymentReference()));
        browse(page, new FormBody.Builder().build());
        // Results go back in the order the screens close: the gateway page to the dues screen,
        // then the dues screen to the payment screen.
        returnResult(page, settle);
        returnResult(settle, payment);
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        // With the dues settled, proceeding again adds exactly one order.
        assertEquals(orders + 1, server.state.orders.size());
    }

    @Test
    public void aSavedCartWithAPendingGatewayPaymentIsClearedOncePaid() {
        MakePaymentActivity payment = payment("asha@example.com");
        choose(payment, "Pay online (InstaPay)");
        int orders = server.state.orders.size();
        tap(payment, R.id.tvProceedToPay);
        Activity page = next(payment, WebViewActivityInstaPay.class);
        int reference = lastPaymentReference();
        // The reference of the pending gateway payment is kept in preferences under ref_id.
        assertEquals(reference, PreferenceStore.getInstance(payment).getInt("ref_id", 0));
        // the customer leaves the gateway's page unpaid: nothing is ordered, the cart is kept
        page.onBackPressed();
        returnResult(page, payment);
        assertEquals("Payment not received", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state.orders.size());
        assertFalse(Dependencies.getCartProducts().isEmpty());

        // Marking that payment paid makes the server add the order itself, without the app.
        assertTrue(server.state.markPaymentPaid(reference));
        assertEquals(orders + 1, server.state.orders.size());
        // Starting the app again reads the saved reference; the wait ends once the cart is
        // emptied, and ref_id is then reset to 0.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(NavigationActivity.class, await(() -> shadowOf(splash).getNextStartedActivity())).setup();
        await(() -> Dependencies.getCartProducts().isEmpty());
        assertEquals(0, PreferenceStore.getInstance(payment).getInt("ref_id", 0));
    }
}
