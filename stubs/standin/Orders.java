/*
 * Part of the stand-in backend (see StandInServer): orders after checkout: lists, details, cancellation, ratings, reorders, notifications.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers the order handlers on the server. Every handler but trackOrder first looks up the
 * signed-in user and replies 401 without one. Most then hold the lock on the shared state, find
 * the user's order by job_id and matching vendor_id, and answer with copies built by view, which
 * adds the actions the status allows. cancelOrder and getCancellationCharges price a cancellation
 * from the order's cancellation_rules and the minutes since its last history entry. cancelOrder,
 * createOrderReview and updateAppNotifications change stored records, while reorder only builds
 * cart items capped by stock.
 */
class Orders {
    /** The statuses of an order (State.ORDER_STATUSES): the customer may cancel it while pending or accepted. */
    private static final int PENDING = 13, ACCEPTED = 7, ON_ITS_WAY = 4, DELIVERED = 11, CANCELLED = 9;
    /** Delivery to the customer's address, tracked by a link while the order is on its way. */
    private static final int HOME_DELIVERY = 2;

    static void register(StandInServer server) {
        State state = server.state;
        server.on("getAllTasks", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    JsonObject order = state.orders.get(i);
                    if (owns(user, order)) {
                        list.add(view(server, order));
                    }
                }
            }
            return Reply.ok("Orders", list);
        });
        server.on("getRecurringTasks", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            JsonArray list;
            synchronized (state) {
                list = ownedNewestFirst(user, state.recurringRules);
            }
            return Reply.ok("Subscriptions", list);
        });
        server.on("getJobDetails", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            synchronized (state) {
                JsonObject order = usersOrder(state, user, request);
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                JsonArray list = new JsonArray();
                list.add(view(server, order));
                return Reply.ok("Order details", list);
            }
        });
        server.on("trackOrder", request -> {
            synchronized (state) {
                JsonObject order;
                try {
                    order = state.order(Integer.parseInt(request.get("job_id", "")));
                } catch (NumberFormatException e) {
                    order = null;
                }
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                JsonObject data = new JsonObject();
                data.add("job_id", order.get("job_id"));
                data.add("job_status", order.get("job_status"));
                data.add("order_history", order.get("order_history").deepCopy());
                return Reply.ok("Tracking", data);
            }
        });
        server.on("getCancellationCharges", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            synchronized (state) {
                JsonObject order = usersOrder(state, user, request);
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                double charge = cancellationCharge(order);
                JsonObject data = new JsonObject();
                data.addProperty("cancellation_charges", charge);
                data.addProperty("refund_amount", Math.max(0, paidAmount(order) - charge));
                return Reply.ok("Cancellation charges", data);
            }
        });
        server.on("getCancellationReason", request -> {
            if (state.user(request) == null) {
                return signedOut();
            }
            return Reply.ok("Cancellation reasons", state.seed.getAsJsonArray("cancellation_reasons").deepCopy());
        });
        server.on("cancelOrder", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            synchronized (state) {
                JsonObject order = usersOrder(state, user, request);
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                if (!cancellable(order)) {
                    return Reply.error(400, "This order can no longer be cancelled.");
                }
                String reason = request.get("reason", "");
                if (reason.isEmpty()) {
                    return Reply.error(400, "Please give a reason for cancelling.");
                }
                double charge = cancellationCharge(order);
                double refund = Math.max(0, paidAmount(order) - charge);
                order.addProperty("job_status", CANCELLED);
                order.addProperty("cancellation_reason", reason);
                order.addProperty("cancellation_charges", charge);
                if (refund > 0) {
                    order.addProperty("refunded_amount", refund);
                    order.addProperty("overall_transaction_status", 6);
                }
                state.notify(order, "Order cancelled", "Your order #" + order.get("job_id").getAsInt() + " is cancelled.");
                return Reply.ok("Your order is cancelled.", view(server, order));
            }
        });
        server.on("createOrderReview", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            int rating;
            try {
                rating = Integer.parseInt(request.get("rating", "0"));
            } catch (NumberFormatException e) {
                rating = 0;
            }
            synchronized (state) {
                JsonObject order = usersOrder(state, user, request);
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                if (state.rateOrder(user, order.get("job_id").getAsInt(), rating, request.get("review", "")) == null) {
                    return Reply.error(400, "Only a delivered order can be rated, once, with 1 to 5 stars.");
                }
                return Reply.ok("Thank you for your review.", view(server, order));
            }
        });
        server.on("reorder", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            synchronized (state) {
                JsonObject order = usersOrder(state, user, request);
                if (order == null) {
                    return Reply.error(400, "No such order");
                }
                JsonArray products = new JsonArray();
                JsonObject store = Home.storeById(state, order.get("storefront_user_id").getAsInt());
                for (JsonElement detail : order.getAsJsonArray("order_details")) {
                    JsonObject item = detail.getAsJsonObject().getAsJsonObject("product");
                    JsonObject product = Catalogue.productById(state, item.get("product_id").getAsInt());
                    int quantity = item.get("quantity").getAsInt();
                    if (product == null || store == null) {
                        continue;
                    }
                    if (State.text(product, "inventory_enabled").equals("1")) {
                        quantity = Math.min(quantity, product.get("available_quantity").getAsInt());
                    }
                    if (quantity <= 0) {
                        continue;
                    }
                    JsonObject cartItem = Catalogue.productFor(state, product, store, user);
                    cartItem.addProperty("selected_quantity", quantity);
                    products.add(cartItem);
                }
                return Reply.ok(products.size() == 0 ? "None of the items of this order can be had now." : "Added to your cart", products);
            }
        });
        server.on("getNotifications", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            JsonArray list;
            synchronized (state) {
                list = ownedNewestFirst(user, state.notifications);
            }
            return Reply.ok("Notifications", list);
        });
        server.on("updateAppNotifications", request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return signedOut();
            }
            synchronized (state) {
                for (JsonObject notification : state.notifications) {
                    if (owns(user, notification) && State.text(notification, "push_id").equals(request.get("push_id", ""))) {
                        notification.addProperty("is_read", 1);
                        return Reply.ok("Read", new JsonObject());
                    }
                }
            }
            return Reply.error(400, "No such notification");
        });
    }

    private static Reply signedOut() {
        return Reply.error(401, "Your session has expired. Please sign in again.");
    }

    private static boolean owns(JsonObject user, JsonObject record) {
        return State.text(user, "vendor_id").equals(State.text(record, "vendor_id"));
    }

    /** Copies of the user's records, newest first (the lists keep them oldest first). */
    private static JsonArray ownedNewestFirst(JsonObject user, List<JsonObject> records) {
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (owns(user, records.get(i))) {
                list.add(records.get(i).deepCopy());
            }
        }
        return list;
    }

    /** The user's order that the request's job_id names, or null. */
    private static JsonObject usersOrder(State state, JsonObject user, Request request) {
        try {
            JsonObject order = state.order(Integer.parseInt(request.get("job_id", "")));
            return order != null && owns(user, order) ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean cancellable(JsonObject order) {
        int status = order.get("job_status").getAsInt();
        return status == PENDING || status == ACCEPTED;
    }

    /**
     * The order as the app reads it (taskdetails.TaskData, alltaskdata.Data): what the customer
     * may do now follows from its status, and an order on its way to the customer's address
     * carries its tracking link.
     */
    private static JsonObject view(StandInServer server, JsonObject order) {
        JsonObject view = order.deepCopy();
        int status = order.get("job_status").getAsInt();
        boolean rated = order.has("customer_rating") && order.get("customer_rating").getAsDouble() > 0;
        view.addProperty("cancel_allowed", cancellable(order) ? 1 : 0);
        view.addProperty("show_ratings", rated);
        view.addProperty("show_rating_button", status == DELIVERED && !rated && !order.has("review_skipped"));
        boolean tracked = status == ON_ITS_WAY && State.text(order, "delivery_method").equals("" + HOME_DELIVERY);
        view.addProperty("tracking_link", tracked ? server.url() + "trackOrder?job_id=" + order.get("job_id").getAsInt() : "");
        return view;
    }

    /** What the customer has paid for the order: its total once its payment went through. */
    private static double paidAmount(JsonObject order) {
        int payment = order.get("overall_transaction_status").getAsInt();
        return payment == 1 || payment == 2 ? Double.parseDouble(State.text(order, "total_amount")) : 0;
    }

    /**
     * The charge of cancelling now under the store's policy (the cancellation_rules the order was
     * placed under): the rule for the order's present status, while its time after that status
     * has not run out (all 0: no time limit), takes the higher of its fixed charge and its
     * percentage of the order amount. No rule in force: no charge.
     */
    private static double cancellationCharge(JsonObject order) {
        if (!order.has("cancellation_rules")) {
            return 0;
        }
        int status = order.get("job_status").getAsInt();
        JsonArray history = order.getAsJsonArray("order_history");
        String since = history.size() > 0 ? State.text(history.get(history.size() - 1).getAsJsonObject(), "creation_datetime") : State.text(order, "created_at");
        long elapsedMinutes = (System.currentTimeMillis() - millis(since)) / 60000;
        for (JsonElement element : order.getAsJsonArray("cancellation_rules")) {
            JsonObject rule = element.getAsJsonObject();
            if (rule.get("status").getAsInt() != status) {
                continue;
            }
            long limit = rule.get("days").getAsLong() * 1440 + rule.get("hours").getAsLong() * 60 + rule.get("minutes").getAsLong();
            if (limit > 0 && elapsedMinutes > limit) {
                continue;
            }
            double amount = Double.parseDouble(State.text(order, "order_amount"));
            return Math.max(rule.get("fixed_charge").getAsDouble(), amount * rule.get("percentage_charge").getAsDouble() / 100);
        }
        return 0;
    }

    private static long millis(String isoTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(isoTime).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
