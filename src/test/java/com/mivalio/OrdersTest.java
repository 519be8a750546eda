package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.ViewIds;
import resource.IdRes;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {
    private JsonObject customer;

    /** The app started for a signed-in customer, as far as its home screen. */
    private void startSignedIn() {
        signIn("asha@example.com");
        customer = server.state.userByLogin("asha@example.com");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** An order placed through the stand-in's checkout state: 2 x 120.00 with 5% tax and 30.00 delivery. */
    private int placeOrder() {
        JsonObject store = JsonParser.parseString("{storefront_user_id: 301, store_name: 'Green Grocer', address: 'MG Road',"
                + " cancellation_rules: [{status: 6, days: 0, hours: 0, minutes: 0, fixed_charge: 0, percentage_charge: 0},"
                + " {status: 10, days: 0, hours: 0, minutes: 0, fixed_charge: 20, percentage_charge: 10}]}").getAsJsonObject();
        JsonArray items = JsonParser.parseString("[{product_id: 901, product_name: 'Basmati rice', unit_price: 120, quantity: 2}]").getAsJsonArray();
        JsonObject details = JsonParser.parseString("{order_amount: '240.00', delivery_charge: '30.00', user_taxes: [{name: 'GST', amount: 12.0}],"
                + " total_amount: '282.00', payment_type: 32, delivery_method: 2}").getAsJsonObject();
        return server.state.placeOrder(customer, store, items, details).get("job_id").getAsInt();
    }

    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersListsPlacedOrdersNewestFirstAndTheSubscriptionsTabTheRecurringOnes() {
        startSignedIn();
        int first = placeOrder();
        int second = placeOrder();
        server.state.addRecurringRule(customer, JsonParser.parseString("{start_schedule: '2030-01-06', end_schedule: '2030-02-06', schedule_type: 1,"
                + " schedule_time: '09:30', amount: '282.00'}").getAsJsonObject());

        TasksActivity orders = Robolectric.buildActivity(TasksActivity.class).setup().get();
        RecyclerView rows = await(() -> { RecyclerView l = list(orders.findViewById(ViewIds.flContainer)); return l != null && l.getChildCount() == 2 ? l : null; });
        assertEquals("" + second, text(rows.getChildAt(0), ViewIds.tvOrderId));
        assertEquals("" + first, text(rows.getChildAt(1), ViewIds.tvOrderId));
        assertEquals("Pending", text(rows.getChildAt(0), ViewIds.tvOrderStatus));
        assertEquals("₹282.00", text(rows.getChildAt(0), ViewIds.tvOrderPrice));

        ((TabLayout) orders.findViewById(ViewIds.tabLayout)).getTabAt(1).select();
        RecyclerView rules = await(() -> { RecyclerView l = list(orders.findViewById(ViewIds.flContainer)); return l != null && l.getAdapter() instanceof app.adapters.RecurringTaskAdapter && l.getChildCount() == 1 ? l : null; });
        assertEquals("2030-01-06", text(rules.getChildAt(0), IdRes.tvStartDate));
        assertEquals("₹282.00", text(rules.getChildAt(0), IdRes.tvOrderPrice));
    }
}
