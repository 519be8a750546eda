package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import location.LocationHelper;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTest {
    /** The customer's home, 2 km from Green Basket (201), which serves 8 km around it. */
    private static final double HOME_LAT = 28.6129, HOME_LNG = 77.2295;

    /** Taps are debounced by the clock; each test starts with a fresh one. */
    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private JsonObject seeded(String key, String idKey, int id) {
        for (JsonElement element : server.state.seed.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get(idKey).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    /**
     * A signed-in customer past the launcher, at home, with a cart of the store's products
     * (product id, quantity pairs) as the catalogue leaves it; then the checkout screen as the
     * catalogue opens it, once its content shows.
     */
    private CheckOutActivity checkout(int storeId, int... cart) {
        signIn("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
        Location home = new Location("test");
        home.setLatitude(HOME_LAT);
        home.setLongitude(HOME_LNG);
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), home);
        Datum store = new Gson().fromJson(seeded("stores", "storefront_user_id", storeId), Datum.class);
        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = new ArrayList<>();
        for (int i = 0; i < cart.length; i += 2) {
            com.mivalio.models.ProductCatalogueData.Datum product = new Gson().fromJson(seeded("products", "product_id", cart[i]),
                    com.mivalio.models.ProductCatalogueData.Datum.class);
            product.setStorefrontData(store);
            product.setSelectedQuantity(cart[i + 1]);
            products.add(product);
        }
        Dependencies.setCartProducts(products);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("storefront_data", store).putExtra("pickup_address", "India Gate, New Delhi")
                .putExtra("pickup_latitude", HOME_LAT).putExtra("pickup_longitude", HOME_LNG);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        await(() -> checkout.findViewById(R.id.svCheckout).getVisibility() == View.VISIBLE);
        return checkout;
    }

    /** Lets the clock run on (taps are debounced) and the main looper do its work. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(Activity activity, int id) {
        later();
        activity.findViewById(id).performClick();
    }

    /** The screen the activity started, built from the intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The address: proceeding first asks to confirm the delivery address, which the customer does. */
    private void confirmAddress(CheckOutActivity checkout) {
        tap(checkout, R.id.tvProceedToPay);
        ConfirmAddressActivity confirm = next(checkout, ConfirmAddressActivity.class);
        shadowOf(checkout).getNextStartedActivityForResult();
        tap(confirm, R.id.btnSubmit);
        await(confirm::isFinishing);
        shadowOf(checkout).receiveResult(new Intent(checkout, ConfirmAddressActivity.class), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
    }

    /** The time slot sheet the checkout opened, once shown. */
    private static DialogFragment slots(CheckOutActivity checkout) {
        return await(() -> (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("TimeSlotDialogFragment"));
    }

    /** Picks the first slot offered and proceeds; checkout then goes on by itself. */
    private static void pickFirstSlot(DialogFragment sheet) {
        later();
        RecyclerView list = sheet.getDialog().findViewById(R.id.rvTRimeSlots);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTimeSlot).performClick();
        later();
        sheet.getDialog().findViewById(R.id.tvProceed).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Places the order on the payment screen the checkout opened (cash), and returns there. */
    private static Intent pay(CheckOutActivity checkout) {
        MakePaymentActivity payment = next(checkout, MakePaymentActivity.class);
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        shadowOf(checkout).receiveResult(new Intent(checkout, MakePaymentActivity.class), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertTrue(checkout.isFinishing());
        return shadowOf(checkout).getResultIntent();
    }

    @Test
    public void aCartIsCheckedOutForHomeDeliveryAndTheOrderPlaced() {
        CheckOutActivity checkout = checkout(201, 401, 2);
        confirmAddress(checkout);
        type(checkout, R.id.etUserName, "Asha Rao");
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        Intent result = pay(checkout);

        JsonObject order = server.state.orders.get(0);
        assertEquals(501, order.get("vendor_id").getAsInt());
        assertEquals(201, order.get("storefront_user_id").getAsInt());
        assertEquals(2, order.get("delivery_method").getAsInt());
        assertEquals("360.00", order.get("order_amount").getAsString());
        assertEquals("408.00", order.get("total_amount").getAsString()); // 5% GST 18.00 and delivery 30.00
        assertEquals(8, order.get("payment_type").getAsInt());
        assertEquals("Your order #" + order.get("job_id").getAsInt() + " is placed", result.getStringExtra("success_message"));
        assertTrue(Dependencies.getCartProducts().isEmpty());
    }
}
