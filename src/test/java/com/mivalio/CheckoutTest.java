/*
 * Robolectric tests for the checkout flow. Each test builds a cart from seeded catalogue products,
 * opens CheckOutActivity as the catalogue would, walks through address confirmation, the time-slot
 * sheet and the payment screen, and then checks the order the server recorded. checkout() signs
 * in, passes the splash screen, saves the customer's location and stores the cart in Dependencies
 * before building the screen, then clicks through the often-bought dialog that shows first.
 * Robolectric only records screens started for a result, so confirmAddress, pay and returnResult
 * hand each finished screen's result code and intent back to the checkout themselves. Several
 * tests change server.state.seed before calling checkout() so that what the app loads on start
 * reflects the change.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.recurring.SubscriptionActivity;
import com.mivalio.utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.adapters.RecurringTaskAdapter;
import location.LocationHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTest {
    /** The customer's home, 2 km from Green Basket (201), which serves 8 km around it. */
    private static final double HOME_LAT = 28.6129, HOME_LNG = 77.2295;

    /**
     * Returns the element inside the seed array itself, so a test that adds properties to it
     * changes what the server serves afterwards; if no element has that id, an AssertionError is
     * thrown.
     */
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
        // The saved location is the customer's home, the point from which the distance to the
        // store is measured.
        Location home = new Location("test");
        home.setLatitude(HOME_LAT);
        home.setLongitude(HOME_LNG);
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), home);
        // The storefront extra is the seeded store JSON turned into the storefront Datum model.
        Datum store = new Gson().fromJson(seeded("stores", "storefront_user_id", storeId), Datum.class);
        ArrayList<com.mivalio.models.ProductCatalogueData.Datum> products = new ArrayList<>();
        // cart holds pairs, so (401, 2) means product 401 with quantity 2; an odd length reads
        // past the end and throws.
        for (int i = 0; i < cart.length; i += 2) {
            com.mivalio.models.ProductCatalogueData.Datum product = catalogueProduct(storeId, cart[i]);
            product.setSelectedQuantity(cart[i + 1]);
            products.add(product);
        }
        // The cart is set before the activity is built; a placed order empties this same list, as
        // the first test checks.
        Dependencies.setCartProducts(products);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("storefront_data", store).putExtra("pickup_address", "India Gate, New Delhi")
                .putExtra("pickup_latitude", HOME_LAT).putExtra("pickup_longitude", HOME_LNG);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
        // The checkout's scroll view becomes visible only once its content has loaded.
        await(() -> checkout.findViewById(R.id.svCheckout).getVisibility() == View.VISIBLE);
        // the store's often bought products are offered first; the customer goes on to checkout
        Dialog oftenBought = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue) != null ? ShadowDialog.getLatestDialog() : null);
        later();
        oftenBought.findViewById(R.id.tvContinue).performClick();
        return checkout;
    }

    /** The product as the store's catalogue on the stand-in lists it. */
    private com.mivalio.models.ProductCatalogueData.Datum catalogueProduct(int storeId, int productId) {
        // Fetches the store's catalogue straight from the server with OkHttp, outside the app,
        // posting user_id as a form field. It converts the reply's data into product models so the
        // cart holds the objects the catalogue screen would. An I/O error or an absent product id
        // fails the test.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "getProductCatalogue")
                .post(new FormBody.Builder().add("user_id", "" + storeId).build()).build()).execute()) {
            BaseModel reply = new Gson().fromJson(response.body().string(), BaseModel.class);
            for (com.mivalio.models.ProductCatalogueData.Datum product : reply.toResponseModel(com.mivalio.models.ProductCatalogueData.Datum[].class)) {
                if (product.getProductId() == productId) {
                    return product;
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no product " + productId);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The request intent is the target's next recorded start for result, so that record must
        // not have been consumed by an earlier call.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The address: proceeding first asks to confirm the delivery address, which the customer does. */
    private void confirmAddress(CheckOutActivity checkout) {
        tap(checkout, R.id.tvProceedToPay);
        // The checkout's record of starting the confirm screen for a result is read and dropped so
        // a later read gets the next start. The result is then handed back with a fresh intent
        // naming the confirm screen.
        ConfirmAddressActivity confirm = next(checkout, ConfirmAddressActivity.class);
        shadowOf(checkout).getNextStartedActivityForResult();
        tap(confirm, R.id.btnSubmit);
        await(confirm::isFinishing);
        shadowOf(checkout).receiveResult(new Intent(checkout, ConfirmAddressActivity.class), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
    }

    /** The time slot sheet the checkout opened, once shown. */
    private static DialogFragment slots(CheckOutActivity checkout) {
        // findFragmentByTag yields null until the sheet is added, and the cast keeps it null, so
        // await keeps waiting.
        return await(() -> (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("TimeSlotDialogFragment"));
    }

    /** Picks the first slot offered and proceeds; checkout then goes on by itself. */
    private static void pickFirstSlot(DialogFragment sheet) {
        // later() lets the sheet's list bind and then the selection settle before each click. The
        // slot row is made through row() rather than by laying out the list.
        later();
        row(sheet.getDialog().findViewById(R.id.rvTRimeSlots), 0).findViewById(R.id.tvTimeSlot).performClick();
        later();
        sheet.getDialog().findViewById(R.id.tvProceed).performClick();
    }

    /** The list's row at the position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position straight through the adapter, so the
        // row exists without layout and for any position. It is never attached to the list, but
        // clicks on it still reach the listeners the adapter bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Places the order on the payment screen the checkout opened (cash), and returns there. */
    private static Intent pay(CheckOutActivity checkout) {
        // Tapping proceed places the order and the payment screen finishes. Once its result is
        // handed back, the checkout finishes too, with the success message in its own result
        // intent.
        MakePaymentActivity payment = next(checkout, MakePaymentActivity.class);
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        shadowOf(checkout).receiveResult(new Intent(checkout, MakePaymentActivity.class), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertTrue(checkout.isFinishing());
        return shadowOf(checkout).getResultIntent();
    }

    private JsonObject lastOrder() {
        // The newest order the server holds; with no orders the index is -1 and this throws.
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    @Test
    public void aCartIsCheckedOutForHomeDeliveryAndTheOrderPlaced() {
        CheckOutActivity checkout = checkout(201, 401, 2);
        confirmAddress(checkout);
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        Intent result = pay(checkout);

        JsonObject order = lastOrder();
        assertEquals(501, order.get("vendor_id").getAsInt());
        assertEquals(201, order.get("storefront_user_id").getAsInt());
        assertEquals(2, order.get("delivery_method").getAsInt());
        // Two of product 401 make 360.00. delivery_method 2 is home delivery and payment_type 8
        // the cash payment pay() leaves selected.
        assertEquals("360.00", order.get("order_amount").getAsString());
        assertEquals("408.00", order.get("total_amount").getAsString()); // 5% GST 18.00 and delivery 30.00
        assertEquals(8, order.get("payment_type").getAsInt());
        assertEquals("Your order #" + order.get("job_id").getAsInt() + " is placed", result.getStringExtra("success_message"));
        // Placing the order empties the shared cart.
        assertTrue(Dependencies.getCartProducts().isEmpty());
    }

    @Test
    public void aRestaurantCartIsCheckedOutInAKitchenSlot() {
        // The kitchen sheet offers only today's slots from now on: the test's day is at 08:00.
        TimeZone zone = TimeZone.getDefault();
        // The offset makes the local time of day exactly 08:00 now. For example, at 30,000,000 ms
        // into the UTC day the offset is 28,800,000 − 30,000,000 = −1,200,000 ms, so local time
        // reads 08:00. The old default is restored in finally so later tests see the real zone.
        TimeZone.setDefault(new SimpleTimeZone((int) (8 * 3600000L - System.currentTimeMillis() % 86400000L), "early"));
        try {
            CheckOutActivity checkout = checkout(202, 411, 2);
            confirmAddress(checkout);
            tap(checkout, R.id.tvProceedToPay);
            pickFirstSlot(slots(checkout));
            pay(checkout);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(202, lastOrder().get("storefront_user_id").getAsInt());
    }

    @Test
    public void selfPickupNeedsNoAddressAndIsChargedNoDelivery() {
        CheckOutActivity checkout = checkout(201, 402, 2);
        // Self pickup fills the address with the store's own address, and no address confirmation
        // follows.
        tap(checkout, R.id.llSelfPickup);
        assertEquals("Block A, Connaught Place, New Delhi", ((TextView) checkout.findViewById(R.id.etAddress)).getText().toString());
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        pay(checkout);

        JsonObject order = lastOrder();
        assertEquals(4, order.get("delivery_method").getAsInt());
        // Two of product 402 make 120.00; 5% of that is 6.00, and delivery_method 4 marks self
        // pickup.
        assertEquals("126.00", order.get("total_amount").getAsString()); // 120.00, 5% GST, no delivery
    }

    @Test
    public void aSlotMustBeChosenAndOnlyStoreHoursAreOffered() {
        CheckOutActivity checkout = checkout(201, 401, 2);
        confirmAddress(checkout);
        tap(checkout, R.id.tvProceedToPay);
        DialogFragment sheet = slots(checkout);
        later();
        // Proceeding with no slot chosen shows a toast and keeps the sheet open.
        sheet.getDialog().findViewById(R.id.tvProceed).performClick();
        assertEquals("Select time slot", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.getDialog().isShowing());

        RecyclerView list = sheet.getDialog().findViewById(R.id.rvTRimeSlots);
        // Each slot's text starts with a two-digit hour that must be 09 to 20, so "20:30" passes
        // and "21:00" fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String time = ((TextView) row(list, i).findViewById(R.id.tvTimeSlot)).getText().toString();
            int hour = Integer.parseInt(time.substring(0, 2));
            assertTrue(time, hour >= 9 && hour < 21);
        }
    }

    @Test
    public void anAddressOutsideTheServingDistanceIsRefusedWithTheUnavailableProducts() {
        CheckOutActivity checkout = checkout(201, 401, 2);
        // The order count before the attempt shows afterwards that no order was added.
        int orders = server.state.orders.size();
        confirmAddress(checkout);
        // the customer picks an address in Mumbai, far outside the store's 8 km
        tap(checkout, R.id.etAddress);
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "Hill Road, Bandra West, Mumbai").putExtra("latitude", 19.0596).putExtra("longitude", 72.8295));
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));

        Dialog refused = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.productListRV) != null ? ShadowDialog.getLatestDialog() : null);
        // The refusal dialog's product list has five rows.
        assertEquals(5, ((RecyclerView) refused.findViewById(R.id.productListRV)).getAdapter().getItemCount());
        assertEquals("Green Basket does not deliver to this address", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state.orders.size());
    }

    /** The customer picks an address on the screen the address field opens. */
    private static void pickAddress(CheckOutActivity checkout, int field, String address, double latitude, double longitude) {
        // The tap is recorded both as a plain start and as a start for result. The plain record is
        // dropped here so later assertNull checks on started activities hold, and the for-result
        // record is answered with the given address and coordinates.
        tap(checkout, field);
        shadowOf(checkout).getNextStartedActivity();
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("latitude", latitude).putExtra("longitude", longitude));
    }

    @Test
    public void pickAndDropTakesTheOrderFromTheCustomersPickupPointToTheDropPoint() {
        JsonObject store = seeded("stores", "storefront_user_id", 201);
        // Switching the seeded store to pick-and-drop before checkout() makes the option appear on
        // the checkout screen.
        store.addProperty("is_pd_flow", true);
        store.addProperty("available_for_pick_and_drop", 1);
        CheckOutActivity checkout = checkout(201, 401, 2);
        confirmAddress(checkout);
        tap(checkout, R.id.llPickAndDrop);
        pickAddress(checkout, R.id.etPickupAddress, "India Gate, New Delhi", HOME_LAT, HOME_LNG);
        pickAddress(checkout, R.id.etDeliverAddress, "Janpath Lane, New Delhi", 28.625, 77.218);
        type(checkout, R.id.etDeliveryUserName, "Ravi Kumar");
        type(checkout, R.id.etDeliveryUserEmail, "ravi@example.com");
        type(checkout, R.id.etDeliveryUserPhoneNumber, "9876543210");
        // A bad pickup email is refused after the slot is picked, with a toast and no payment
        // screen. After the fix, the second proceed goes to payment without another slot pick.
        type(checkout, R.id.etPickupUserEmail, "ravi@");
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        type(checkout, R.id.etPickupUserEmail, "ravi@example.com");
        tap(checkout, R.id.tvProceedToPay);
        pay(checkout);

        JsonObject order = lastOrder();
        // Method 8 is pick and drop, job_address is the drop point, and the total matches home
        // delivery: 360.00 + 18.00 + 30.00.
        assertEquals(8, order.get("delivery_method").getAsInt());
        assertEquals("Janpath Lane, New Delhi", order.get("job_address").getAsString());
        assertEquals("408.00", order.get("total_amount").getAsString());
    }

    @Test
    public void aSideOrderAddedAtCheckoutJoinsTheCartAndTheTotal() {
        // side_order 1 in the configuration makes the checkout offer side orders.
        server.state.seed.getAsJsonObject("configuration").addProperty("side_order", 1);
        CheckOutActivity checkout = checkout(201, 401, 2);
        // Waits until the side-order list has items, then lays it out so its first row is a child
        // view.
        RecyclerView sides = await(() -> {
            RecyclerView list = checkout.findViewById(R.id.rvSideOrder);
            return list.getAdapter().getItemCount() > 0 ? laidOut(list) : null;
        });
        assertEquals("Milk 1 L", ((TextView) sides.getChildAt(0).findViewById(R.id.tvDescription1)).getText().toString());
        sides.getChildAt(0).findViewById(R.id.ivAddToCart).performClick();
        later();

        // Adding the side order makes the cart two products and raises the subtotal to 424.00.
        assertEquals(2, Dependencies.getCartProducts().size());
        assertEquals("₹424.00", ((TextView) checkout.findViewById(R.id.tvSubTotal)).getText().toString()); // 360.00 and 64.00
    }

    @Test
    public void thePaymentScreenBreaksTheBillDown() {
        // A 10% service charge for store 201 is added to the seeded taxes alongside the 5% GST.
        JsonObject service = new JsonObject();
        service.addProperty("storefront_user_id", 201);
        service.addProperty("name", "Service charge");
        service.addProperty("percentage", 10);
        server.state.seed.getAsJsonArray("taxes").add(service);
        CheckOutActivity checkout = checkout(201, 402, 2);
        tap(checkout, R.id.llSelfPickup);
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        MakePaymentActivity payment = next(checkout, MakePaymentActivity.class);
        RecyclerView bill = await(() -> {
            RecyclerView list = payment.findViewById(R.id.rvBillBreakdown);
            return list.getAdapter() != null ? laidOut(list) : null;
        });
        // Self pickup of two 402s is 120.00; tax is 6.00 + 12.00 = 18.00 with no delivery, so the
        // total is 138.00. Clicking the second row, the total tax, opens a dialog that lists each
        // tax.
        assertEquals("Subtotal ₹120.00\nTotal tax ₹18.00\nDelivery Charge ₹0.00\n", lines(bill, R.id.tvTaxTitle, R.id.tvTaxValue));
        assertEquals("Total amount ₹138.00", ((TextView) payment.findViewById(R.id.tvTotalAmount)).getText().toString());

        bill.getChildAt(1).findViewById(R.id.tvTaxTitle).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView taxes = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.rvTaxes));
        assertEquals("GST ₹6.0\nService charge ₹12.0\n", lines(taxes, R.id.tvTaxName, R.id.tvTaxValue));
    }

    /** Each row of the list as shown: its name and its value. */
    private static String lines(RecyclerView list, int name, int value) {
        // Reads only the laid-out children, so rows off screen are left out; each line is the
        // name, a space, the value and a newline.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.append(((TextView) list.getChildAt(i).findViewById(name)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(value)).getText()).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void theStoresCancellationPolicyIsShown() {
        CheckOutActivity checkout = checkout(201, 401, 2);
        // The rules list is found by walking the policy screen's views and is accepted once it
        // holds exactly two rules. It is then laid out at 1080 by 1920 so row 1 has a holder, and
        // that rule's longest text must mention 20.00.
        tap(checkout, R.id.tvCancellationPolicy);
        Activity policy = next(checkout, com.mivalio.cancellationPolicy.ViewCancellationPolicyActivity.class);
        RecyclerView rules = await(() -> {
            RecyclerView list = findList(policy.getWindow().getDecorView());
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list : null;
        });
        rules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rules.layout(0, 0, 1080, 1920);
        assertTrue(findText(rules.findViewHolderForAdapterPosition(1).itemView).getText().toString().contains("20.00"));
    }

    @Test
    public void subscribingOnTwoDaysPlacesARecurringOrderThatTheSubscriptionsTabLists() {
        // Turning off the marketplace's pickup-delivery choice and scheduled tasks, and the
        // store's start/end times and scheduling while keeping instant tasks, leaves the subscribe
        // option shown on checkout.
        JsonObject marketplace = server.state.seed.getAsJsonArray("form_settings").get(0).getAsJsonObject();
        marketplace.addProperty("pickup_delivery_flag", 0);
        marketplace.addProperty("scheduled_task", 0);
        JsonObject store = seeded("stores", "storefront_user_id", 201);
        store.addProperty("is_start_end_time_enable", 0);
        store.addProperty("instant_task", 1);
        store.addProperty("scheduled_task", 0);
        CheckOutActivity checkout = checkout(201, 401, 2);
        confirmAddress(checkout);
        assertTrue(checkout.findViewById(R.id.rbSubscribe).isShown());
        tap(checkout, R.id.rbSubscribe);
        // The first schedule screen is opened and left without choosing anything, and its result
        // is never handed back.
        next(checkout, SubscriptionActivity.class);
        // The customer leaves the schedule without choosing days: the checkout's own check refuses.
        tap(checkout, R.id.tvProceedToPay);
        pickFirstSlot(slots(checkout));
        // The refusal is a dialog with a message, dismissed before the retry.
        Dialog refused = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Please select the days and the start date of your subscription", ((TextView) refused.findViewById(R.id.tvMessage)).getText().toString());
        refused.dismiss();

        tap(checkout, R.id.rbSubscribe);
        SubscriptionActivity schedule = next(checkout, SubscriptionActivity.class);
        // The form is the first child of the first child of llMain. By index, its children include
        // day checkboxes (1 and 3) and the start date (7), time (8) and end date (9) fields.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) schedule.findViewById(R.id.llMain)).getChildAt(0)).getChildAt(0);
        ((CompoundButton) form.getChildAt(1)).setChecked(true); // Monday
        ((CompoundButton) form.getChildAt(3)).setChecked(true); // Wednesday
        ((TextView) form.getChildAt(7)).setText("2030-01-07");
        ((TextView) form.getChildAt(8)).setText("09:30");
        ((TextView) form.getChildAt(9)).setText("2030-02-07");
        tap(schedule, R.id.btnDone);
        returnResult(schedule, checkout);
        tap(checkout, R.id.tvProceedToPay);
        pay(checkout);

        // Monday and Wednesday are stored as day_array [1,3].
        assertEquals("[1,3]", server.state.recurringRules.get(0).get("day_array").toString());
        assertEquals("09:30", server.state.recurringRules.get(0).get("schedule_time").getAsString());
        // The orders screen's second tab lists recurring rules. The list inside flContainer is
        // accepted once it uses RecurringTaskAdapter and shows one row.
        TasksActivity orders = Robolectric.buildActivity(TasksActivity.class).setup().get();
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView rules = await(() -> {
            RecyclerView list = findList(orders.findViewById(R.id.flContainer));
            return list != null && list.getAdapter() instanceof RecurringTaskAdapter && list.getChildCount() == 1 ? list : null;
        });
        assertEquals("2030-01-07", ((TextView) rules.getChildAt(0).findViewById(R.id.tvStartDate)).getText().toString());
        assertEquals("2030-02-07", ((TextView) rules.getChildAt(0).findViewById(R.id.tvEndDate)).getText().toString());
        assertEquals("09:30", ((TextView) rules.getChildAt(0).findViewById(R.id.tvDeliveryTime)).getText().toString());
        assertEquals("Order id", ((TextView) rules.getChildAt(0).findViewById(R.id.textViewId)).getText().toString());
    }

    /**
     * Depth-first search that returns the first RecyclerView, counting the view itself, or null if
     * there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row's longest text: the rule as worded. */
    private static TextView findText(View view) {
        // Breadth-first walk of the whole subtree that keeps the TextView with the most
        // characters. On a tie the first one found stays, and with no TextView the result is null.
        TextView longest = null;
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View next = queue.poll();
            if (next instanceof TextView && (longest == null || ((TextView) next).length() > longest.length())) {
                longest = (TextView) next;
            }
            if (next instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) next).getChildAt(i));
                }
            }
        }
        return longest;
    }
}
