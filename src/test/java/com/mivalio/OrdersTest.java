/*
 * Drives the customer's order screens under Robolectric against the server data held in
 * server.state. The screens covered are the order list and its recurring tab, one order's details,
 * cancelling, rating and reordering a delivered order, the notifications list and a push message.
 * Each test first calls startSignedIn, which sets the customer that placeOrder needs. It then
 * seeds orders through placeOrder, which moves each one on by calling advanceOrder a chosen number
 * of times. The tests build the real activities, wait with await until lists, dialogs or texts
 * settle, and check both what the screen shows and what the server's order record holds.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivalio.appdata.Dependencies;
import com.mivalio.fcm.FCMMessagingService;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.rating.activity.RatingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.RecurringTaskAdapter;
import app.resource.ViewIds;
import resource.IdRes;

/** A tall screen, so that every row of a short list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {
    /**
     * Set by startSignedIn from the server's record for the signed-in login; placeOrder and
     * addRecurringRule pass it on, so startSignedIn has to run first or they receive null.
     */
    private JsonObject customer;

    /** The app started for a signed-in customer, as far as its home screen. */
    private void startSignedIn() {
        signIn("ravi@example.com");
        customer = server.state.userByLogin("ravi@example.com");
        // Building the splash screen and waiting for the activity it starts next means the app's
        // start-up work is done before a test goes on; the started intent itself is not used.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
    }

    /**
     * An order placed through the stand-in's checkout state at Green Basket: 2 kg apples at
     * 180.00, 36.00 tax and 30.00 delivery, to be paid online; moved on by the store the given
     * number of steps (accepted, on its way, delivered).
     */
    private int placeOrder(int steps) {
        // Scans the seeded stores for storefront user 201; when several match, the last one wins,
        // and when none does, store stays null and is passed to placeOrder as it is.
        JsonObject store = null;
        for (JsonElement element : server.state.seed.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("storefront_user_id").getAsInt() == 201) {
                store = element.getAsJsonObject();
            }
        }
        // Gson's JsonParser reads leniently, which is why the unquoted keys and single-quoted
        // strings here parse.
        JsonArray items = JsonParser.parseString("[{product_id: 401, product_name: 'Apples 1 kg', unit_price: 180.0, quantity: 2}]").getAsJsonArray();
        // The figures add up: order_amount is 2 × 180.00 = 360.00, and 360.00 + 36.00 GST + 30.00
        // delivery gives the 426.00 total that the list and details screens later show.
        JsonObject details = JsonParser.parseString("{order_amount: '360.00', delivery_charge: '30.00', user_taxes: [{name: 'GST', amount: 36.0}],"
                + " total_amount: '426.00', payment_type: 2, delivery_method: 2}").getAsJsonObject();
        // The job_id the server returns is the key every later step uses: advanceOrder, the
        // details intent, the status lookups and the notification checks.
        int jobId = server.state.placeOrder(customer, store, items, details).get("job_id").getAsInt();
        // These steps run right after placing, before any screen is open, so a screen opened later
        // sees only the final state; tests that need a change while a screen is up call
        // advanceOrder themselves.
        for (int i = 0; i < steps; i++) {
            server.state.advanceOrder(jobId);
        }
        return jobId;
    }

    private Activity orderDetails(int jobId) {
        // Opens the details screen the way callers do, with the job id as an int extra and a from
        // extra of 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("job_id", jobId).putExtra("from", 1);
        Activity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        // Waits until the order-details block is shown, so the texts the tests read afterwards
        // belong to a loaded screen.
        await(() -> details.findViewById(ViewIds.llOrderDetails).getVisibility() == View.VISIBLE);
        return details;
    }

    private static Dialog cancelDialog() {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is showing and holds the reason group, so another dialog
            // shown last is not taken for the cancel dialog; returning null keeps await waiting.
            return dialog != null && dialog.isShowing() && dialog.findViewById(ViewIds.rgCancelReasons) != null ? dialog : null;
        });
    }

    /**
     * Waits for the first RecyclerView under root to hold exactly rows children; with no list yet,
     * or a different count, the supplier returns null and the wait goes on, so a list still
     * loading is never returned.
     */
    private static RecyclerView listIn(View root, int rows) {
        return await(() -> {
            RecyclerView list = find(root, RecyclerView.class);
            return list != null && list.getChildCount() == rows ? list : null;
        });
    }

    /**
     * Depth-first search in child order: returns root itself when it already has the type,
     * otherwise the first match among its descendants, or null when none has it.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view with that id has to be a TextView under root; an id that is missing there fails
     * with a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads job_status from the server's own record of the order rather than from any screen.
     */
    private int status(int jobId) {
        return server.state.order(jobId).get("job_status").getAsInt();
    }

    @Test
    public void myOrdersListsPlacedOrdersNewestFirstAndTheSubscriptionsTabTheRecurringOnes() {
        startSignedIn();
        // first gets no steps and stays pending; second is placed later and accepted with one
        // step.
        int first = placeOrder(0);
        int second = placeOrder(1);
        server.state.addRecurringRule(customer, JsonParser.parseString("{start_schedule: '2030-01-06', end_schedule: '2030-02-06', schedule_type: 1,"
                + " schedule_time: '09:30', amount: '426.00'}").getAsJsonObject());

        TasksActivity orders = Robolectric.buildActivity(TasksActivity.class).setup().get();
        // Two rows are awaited, one per placed order; the recurring rule does not show on this
        // tab.
        RecyclerView rows = listIn(orders.findViewById(ViewIds.flContainer), 2);
        // The later order sits in row 0 and the earlier one in row 1, which is how newest-first is
        // checked; ids are compared as strings.
        assertEquals("" + second, text(rows.getChildAt(0), ViewIds.tvOrderId));
        assertEquals("Ordered", text(rows.getChildAt(0), ViewIds.tvOrderStatus));
        assertEquals("" + first, text(rows.getChildAt(1), ViewIds.tvOrderId));
        assertEquals("Pending", text(rows.getChildAt(1), ViewIds.tvOrderStatus));
        // The row price is the order total, 360.00 + 36.00 + 30.00.
        assertEquals("₹426.00", text(rows.getChildAt(1), ViewIds.tvOrderPrice));

        ((TabLayout) orders.findViewById(ViewIds.tabLayout)).getTabAt(1).select();
        // Besides a single row, the wait requires a RecurringTaskAdapter on the list, so no other
        // one-row list under the container can pass for the rule list.
        RecyclerView rules = await(() -> {
            RecyclerView list = listIn(orders.findViewById(ViewIds.flContainer), 1);
            return list.getAdapter() instanceof RecurringTaskAdapter ? list : null;
        });
        // The row shows the start_schedule and amount given to addRecurringRule; these ids come
        // from IdRes, not ViewIds.
        assertEquals("2030-01-06", text(rules.getChildAt(0), IdRes.tvStartDate));
        assertEquals("₹426.00", text(rules.getChildAt(0), IdRes.tvOrderPrice));
    }

    @Test
    public void orderDetailsShowStatusItemsBillAndPaymentAndTrackingOnceOnItsWay() {
        startSignedIn();
        int jobId = placeOrder(0);
        Activity details = orderDetails(jobId);

        // With no steps taken the order reads Pending.
        assertEquals("Pending", text(details, ViewIds.tvTaskStatus));
        // The quantity shown is the 2 of the single item line, not a count of lines.
        assertEquals("2", text(details, ViewIds.tvItemsQuantityVal));
        assertEquals("2 x Apples 1 kg", text(listIn(details.findViewById(ViewIds.rvOrderProducts), 1).getChildAt(0), ViewIds.tvOrderItemName));
        // The bill list must hold three rows before reading; the third carries the name from
        // user_taxes.
        RecyclerView bill = listIn(details.findViewById(ViewIds.rvTaxesList), 3);
        assertEquals("GST", text(bill.getChildAt(2), ViewIds.tvTaxTitle));
        assertEquals("₹426.00", text(details, ViewIds.tvTotal));
        assertEquals("Unpaid", text(details, ViewIds.tvPaymentStatus));
        // Tracking stays hidden while the order is pending.
        assertEquals(View.GONE, details.findViewById(ViewIds.btnTrack).getVisibility());

        // The store sends the order on its way; its push makes the open screen refresh.
        server.state.advanceOrder(jobId);
        // Together with the call above, these two steps take the order to on its way while the
        // details screen is open; the screen learns of it only through the broadcast below.
        server.state.advanceOrder(jobId);
        // Sends the refresh local broadcast with the job id as a String extra named jobId, which
        // makes the open screen reload the order.
        LocalBroadcastManager.getInstance(details).sendBroadcast(new Intent("refresh").putExtra("jobId", "" + jobId));
        // The track button turning visible marks the reloaded state; only after it does the status
        // read Dispatched.
        await(() -> details.findViewById(ViewIds.btnTrack).getVisibility() == View.VISIBLE);
        assertEquals("Dispatched", text(details, ViewIds.tvTaskStatus));

        details.findViewById(ViewIds.btnTrack).performClick();
        // Robolectric records the started intent instead of opening the screen, so the test checks
        // its target and extras.
        Intent tracking = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tracking.getComponent().getClassName());
        // The tracking address is server.url() followed by trackOrder and the job id as a query.
        assertEquals(server.url() + "trackOrder?job_id=" + jobId, tracking.getStringExtra("url_webview"));
    }

    @Test
    public void cancellingWithAReasonShowsThePolicyChargeAndCancelsTheOrder() {
        startSignedIn();
        // One step leaves the order accepted, the case the charge comment below works through.
        int jobId = placeOrder(1);
        Activity details = orderDetails(jobId);

        details.findViewById(ViewIds.btnCancelOrder).performClick();
        Dialog dialog = cancelDialog();
        // Accepted within the hour: the higher of 20.00 and 10% of 360.00; nothing paid, nothing refunded.
        assertEquals("Cancellation charges: ₹36.00", text(dialog.getWindow().getDecorView(), ViewIds.tvCancellationCharges));
        assertEquals("Refund amount: ₹0.00", text(dialog.getWindow().getDecorView(), ViewIds.tvCancelRefundAmount));
        // The reasons are the group's RadioButton children in order; the first one's text is what
        // the server must store after confirming.
        RadioGroup reasons = dialog.findViewById(ViewIds.rgCancelReasons);
        assertEquals("Ordered by mistake", ((RadioButton) reasons.getChildAt(0)).getText().toString());
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        dialog.findViewById(ViewIds.btnConfirmCancel).performClick();

        // Waits for the refreshed status text; the server record then holds job_status 9 and the
        // chosen reason, and the cancel button is hidden.
        await(() -> "Cancelled".equals(text(details, ViewIds.tvTaskStatus)));
        assertEquals(9, status(jobId));
        assertEquals("Ordered by mistake", server.state.order(jobId).get("cancellation_reason").getAsString());
        assertEquals(View.GONE, details.findViewById(ViewIds.btnCancelOrder).getVisibility());
    }

    @Test
    public void anOrderThatWentOnItsWayMeanwhileCannotBeCancelled() {
        startSignedIn();
        // The dialog is opened while the order is still pending.
        int jobId = placeOrder(0);
        Activity details = orderDetails(jobId);
        details.findViewById(ViewIds.btnCancelOrder).performClick();
        Dialog dialog = cancelDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(ViewIds.rgCancelReasons)).getChildAt(1)).setChecked(true);

        // Two steps while the dialog is open, so the screen's view of the order is out of date
        // when confirm is pressed.
        server.state.advanceOrder(jobId);
        server.state.advanceOrder(jobId);
        dialog.findViewById(ViewIds.btnConfirmCancel).performClick();

        // The app refuses with this toast; the dialog stays open and the server status stays at 4,
        // where the two steps left it.
        await(() -> "This order can no longer be cancelled.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(4, status(jobId));
    }

    @Test
    public void aDeliveredOrderIsRatedWithStarsAndTextAndReorderedIntoTheCart() {
        startSignedIn();
        // Three steps leave the order delivered, so cancelling is no longer offered.
        int jobId = placeOrder(3);
        Activity details = orderDetails(jobId);
        assertEquals(View.GONE, details.findViewById(ViewIds.btnCancelOrder).getVisibility());

        details.findViewById(ViewIds.btnSubmitRate).performClick();
        // The rate button starts the ratings screen for a result; the test takes that recorded
        // intent and builds the screen from it.
        Intent rate = shadowOf(details).getNextStartedActivityForResult().intent;
        Activity ratings = Robolectric.buildActivity(RatingsActivity.class, rate).setup().get();
        // Both inputs are found by type under llMain: the first RatingBar and the first EditText.
        find(ratings.findViewById(ViewIds.llMain), RatingBar.class).setRating(4);
        find(ratings.findViewById(ViewIds.llMain), EditText.class).setText("Fresh and on time");
        ratings.findViewById(ViewIds.btnSubmitRate).performClick();
        // Once the ratings screen finishes after submit, the server record holds the rating of 4.
        await(ratings::isFinishing);
        assertEquals(4, server.state.order(jobId).get("customer_rating").getAsInt());
        // Robolectric does not deliver results on its own, so the ratings screen's result code and
        // intent are handed to the details screen with the same request intent; only then does it
        // show the comment and hide the rate button.
        shadowOf(details).receiveResult(rate, shadowOf(ratings).getResultCode(), shadowOf(ratings).getResultIntent());
        assertEquals("Fresh and on time", text(details, ViewIds.tvOrderComments));
        assertEquals(View.GONE, details.findViewById(ViewIds.btnSubmitRate).getVisibility());

        // A fresh order list holds one row, the delivered order.
        TasksActivity orders = Robolectric.buildActivity(TasksActivity.class).setup().get();
        View row = listIn(orders.findViewById(ViewIds.flContainer), 1).getChildAt(0);
        // Empties Robolectric's queue of started activities, so the next intent taken after the
        // reorder tap is the one that tap starts.
        while (shadowOf(orders).getNextStartedActivity() != null) {
            // screens started before the reorder
        }
        row.findViewById(ViewIds.tvreorder).performClick();
        // The reorder starts checkout, and the cart then holds one product: 401 with quantity 2,
        // the order's own item line.
        Intent checkout = await(() -> shadowOf(orders).getNextStartedActivity());
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, Dependencies.getCartProducts().size());
        Datum apples = (Datum) Dependencies.getCartProducts().get(0);
        assertEquals(401, (int) apples.getProductId());
        assertEquals(2, apples.getSelectedQuantity());
    }

    @Test
    public void notificationsListNewestFirstAndOneOpensItsOrderWhichMarksItRead() {
        startSignedIn();
        // One step gives two server notifications, placed and then accepted.
        int jobId = placeOrder(1);
        Activity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Two rows are awaited under llMain; the newer accepted one must be on top.
        RecyclerView rows = listIn(list.findViewById(ViewIds.llMain), 2);
        assertEquals("Order accepted", text(rows.getChildAt(0), ViewIds.tvHeaderNotification));
        assertEquals("Order placed", text(rows.getChildAt(1), ViewIds.tvHeaderNotification));

        // Tapping the row starts the details screen for that job, passing the job id as an int
        // extra.
        rows.getChildAt(0).findViewById(ViewIds.llNotificationsLayout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(jobId, open.getIntExtra("job_id", 0));
        // Building the opened details screen is what marks the notification read; the activity
        // itself is not kept.
        Robolectric.buildActivity(TaskDetailsActivity.class, open).setup();
        // The last entry in server.state.notifications is the accepted one; the wait ends once its
        // is_read turns 1.
        JsonObject accepted = server.state.notifications.get(server.state.notifications.size() - 1);
        await(() -> accepted.get("is_read").getAsInt() == 1);
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsOrder() {
        startSignedIn();
        int jobId = placeOrder(0);
        // Robolectric creates the messaging service, and onMessageReceived is called directly with
        // a data-only message.
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        // push_id 77 comes back both as the shown notification's id and as the pushID extra of its
        // intent.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Order accepted").addData("message", "Your order is accepted.")
                .addData("job_id", "" + jobId).addData("push_id", "77").addData("push_type", "7").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 77 in the shadow manager; none there fails the next
        // line.
        Notification shown = shadowOf(manager).getNotification(77);
        assertEquals("Order accepted", shadowOf(shown).getContentTitle().toString());
        // The content PendingIntent's saved intent opens details with the job id as an int extra.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(jobId, open.getIntExtra("job_id", 0));
        assertEquals("77", open.getStringExtra("pushID"));
    }
}
