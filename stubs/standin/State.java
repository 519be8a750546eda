/*
 * Part of the stand-in backend (see StandInServer): the in-memory state, seeded from seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class State {
    public final JsonObject seed;
    /** The customers, each a vendor_details record with its password. */
    public final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /**
     * The orders, oldest first: the seed's "orders" (the same records), then those placed through
     * checkout. Each a taskdetails.TaskData record (job_id, job_status, merchant_name,
     * order_details, the bill's fields, ...) with the customer's vendor_id and the store's
     * storefront_user_id.
     */
    public final List<JsonObject> orders = new ArrayList<>();
    /** The customers' recurring orders (allrecurringdata.Result), oldest first, each with its vendor_id. */
    public final List<JsonObject> recurringRules = new ArrayList<>();
    /** The customers' notifications (NotificationsModelResponse.Datum), oldest first, each with its vendor_id. */
    public final List<JsonObject> notifications = new ArrayList<>();
    /**
     * Each customer's account (Account): wallet_balance, wallet_txns, loyalty points, the
     * merchant's products, by vendor_id.
     */
    public final Map<String, JsonObject> accounts = new HashMap<>();
    /** The gift cards bought (Account), each with its code; seeded from gift_cards. */
    public final List<JsonObject> giftCards = new ArrayList<>();
    /** The celebration and hamper requests (Account: Log records), oldest first. */
    public final List<JsonObject> celebrationRequests = new ArrayList<>();
    /**
     * The gateway payments (Payments: an order paid online, a cart paid before it is ordered, a
     * debt; Account: a wallet top-up, a gift card paid by card), by reference_id; each unpaid
     * until a test marks it paid (markPaymentPaid).
     */
    public final Map<Integer, JsonObject> gatewayPayments = new HashMap<>();
    /** The cards each customer saved at the gateway (paymentMethodData.Datum), by vendor_id. */
    public final Map<String, JsonArray> cards = new HashMap<>();
    /** The files customers uploaded (template photos and documents), by the path of the URL they are served at. */
    private final Map<String, Upload> uploads = new HashMap<>();
    /** The support chat's users, conversations, messages, uploads, tickets and reports (see Chat). */
    public final Chat.Desk chat = new Chat.Desk();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;

    private State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject().deepCopy());
        }
        for (JsonElement element : seed.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            for (JsonElement store : seed.getAsJsonArray("stores")) {
                if (store.getAsJsonObject().get("storefront_user_id").equals(order.get("storefront_user_id"))) {
                    complete(order, store.getAsJsonObject());
                }
            }
            orders.add(order);
            lastId = Math.max(lastId, order.get("job_id").getAsInt());
        }
    }

    /** A new id for anything the stand-in creates. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** A new random token, e.g. for a session or a one-time code's reference. */
    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A fresh session for the user; its token is the access_token the app then sends. */
    public synchronized String openSession(JsonObject user) {
        String token = newToken();
        sessions.put(token, user);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** The user whose session the request's access_token names, or null. */
    public synchronized JsonObject user(Request request) {
        String token = request.get("access_token");
        return token == null ? null : sessions.get(token);
    }

    /** The customer with this phone number or email, or null. */
    public synchronized JsonObject userByLogin(String phoneOrEmail) {
        for (JsonObject user : users) {
            if (phoneOrEmail.equalsIgnoreCase(text(user, "phone_no")) || phoneOrEmail.equalsIgnoreCase(text(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The one-time codes sent and not used yet: purpose ("sign-in", "phone", "password") and the
     * phone or email it went to, to the code.
     */
    private final Map<String, String> codes = new HashMap<>();

    /**
     * Sends a fresh random six-digit code for the purpose to the phone or email, in place of an
     * earlier one: "sent" by writing it to the server's log. Returns it.
     */
    public synchronized String issueCode(String purpose, String address) {
        String code;
        do {
            code = String.format("%06d", random.nextInt(1_000_000));
        } while (codes.containsValue(code));
        codes.put(purpose + " " + address, code);
        System.out.println("stand-in: " + purpose + " code for " + address + ": " + code);
        return code;
    }

    /** The code last sent for the purpose to the phone or email and not used yet, or null. */
    public synchronized String code(String purpose, String address) {
        return codes.get(purpose + " " + address);
    }

    /** Whether the code is the one sent for the purpose to the address; a matching code is used up. */
    public synchronized boolean useCode(String purpose, String address, String code) {
        if (code == null || !code.equals(codes.get(purpose + " " + address))) {
            return false;
        }
        codes.remove(purpose + " " + address);
        return true;
    }

    /** The phone or email that the code was sent to for the purpose, or null when none was. */
    public synchronized String addressOfCode(String purpose, String code) {
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getValue().equals(code) && entry.getKey().startsWith(purpose + " ")) {
                return entry.getKey().substring(purpose.length() + 1);
            }
        }
        return null;
    }

    /**
     * Places an order of the customer at the store (a storefront record: storefront_user_id,
     * store_name, address, ...). items: {product_id, product_name, unit_price, quantity}, as
     * ordered; details: the rest as TaskData names it (order_amount, delivery_charge, tip,
     * coupon_discount, user_taxes, total_amount, payment_type, delivery_method, task_type,
     * job_address, job_pickup_datetime, job_delivery_datetime, ...). The order starts pending
     * and unpaid, and the customer is notified. Returns the order.
     */
    public synchronized JsonObject placeOrder(JsonObject user, JsonObject store, JsonArray items, JsonObject details) {
        JsonObject order = details.deepCopy();
        int jobId = nextId();
        order.addProperty("job_id", jobId);
        order.add("vendor_id", user.get("vendor_id"));
        order.add("storefront_user_id", store.get("storefront_user_id"));
        JsonArray orderDetails = new JsonArray();
        for (JsonElement item : items) {
            JsonObject detail = new JsonObject();
            detail.add("product", item.deepCopy());
            orderDetails.add(detail);
        }
        order.add("order_details", orderDetails);
        order.addProperty("job_status", ORDER_STATUSES[0]);
        complete(order, store);
        orders.add(order);
        notify(order, "Order placed", "Your order #" + jobId + " at " + text(store, "store_name") + " is placed.");
        return order;
    }

    /** Gives an order what it lacks of a TaskData record, from its store and as a new order has it. */
    private static void complete(JsonObject order, JsonObject store) {
        JsonObject defaults = new JsonObject();
        defaults.addProperty("business_type", 1);
        defaults.addProperty("task_type", 2);
        defaults.addProperty("show_status", 1);
        defaults.addProperty("order_amount", "0");
        defaults.add("total_amount", order.has("order_amount") ? order.get("order_amount") : defaults.get("order_amount"));
        defaults.addProperty("delivery_method", 2);
        defaults.addProperty("is_custom_order", 0);
        defaults.addProperty("is_menu_enabled", 0);
        defaults.addProperty("is_start_end_time_enable", 0);
        defaults.addProperty("customer_rating", 0);
        defaults.addProperty("merchant_name", text(store, "store_name"));
        defaults.addProperty("job_pickup_address", text(store, "address"));
        defaults.addProperty("job_pickup_latitude", text(store, "latitude"));
        defaults.addProperty("job_pickup_longitude", text(store, "longitude"));
        defaults.add("cancellation_rules", store.has("cancellation_rules") ? store.get("cancellation_rules").deepCopy() : new JsonArray());
        defaults.add("order_details", new JsonArray());
        String now = now();
        defaults.addProperty("created_at", now);
        defaults.addProperty("creation_datetime", now);
        defaults.add("order_history", new JsonArray());
        defaults.getAsJsonArray("order_history").add(step(ORDER_STATUS_LABELS[0]));
        defaults.addProperty("transaction_id", "");
        defaults.addProperty("overall_transaction_status", 0);
        for (Map.Entry<String, JsonElement> field : defaults.entrySet()) {
            if (!order.has(field.getKey())) {
                order.add(field.getKey(), field.getValue());
            }
        }
    }

    /** An uploaded file: its content type and bytes. */
    public static final class Upload {
        public final String type;
        public final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Keeps an uploaded file under a new path (uploads/<id>/<name>) and returns the path. */
    public synchronized String keepUpload(String name, String type, byte[] bytes) {
        String path = "uploads/" + nextId() + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, new Upload(type, bytes));
        return path;
    }

    /** The file uploaded under the path, or null. */
    public synchronized Upload upload(String path) {
        return uploads.get(path);
    }

    /** The order with this job id, or null. */
    public synchronized JsonObject order(int jobId) {
        for (JsonObject order : orders) {
            if (order.get("job_id").getAsInt() == jobId) {
                return order;
            }
        }
        return null;
    }

    /** The order's statuses as the store moves it: pending, accepted, on its way, delivered. */
    static final int[] ORDER_STATUSES = {13, 7, 4, 11};
    static final String[] ORDER_STATUS_LABELS = {"Placed", "Accepted", "On its way", "Delivered"};

    /**
     * The store's move of the order to its next status (what its staff would do); the customer is
     * notified. A cancelled or delivered order stays as it is. Returns the new status.
     */
    public synchronized int advanceOrder(int jobId) {
        JsonObject order = order(jobId);
        int status = order.get("job_status").getAsInt();
        for (int i = 0; i < ORDER_STATUSES.length - 1; i++) {
            if (ORDER_STATUSES[i] == status) {
                status = ORDER_STATUSES[i + 1];
                order.addProperty("job_status", status);
                order.getAsJsonArray("order_history").add(step(ORDER_STATUS_LABELS[i + 1]));
                notify(order, "Order " + ORDER_STATUS_LABELS[i + 1].toLowerCase(), "Your order #" + jobId + " is " + ORDER_STATUS_LABELS[i + 1].toLowerCase() + ".");
                break;
            }
        }
        return status;
    }

    private static JsonObject step(String label) {
        JsonObject step = new JsonObject();
        step.addProperty("label", label);
        step.addProperty("creation_datetime", now());
        step.addProperty("status_completed", 1);
        return step;
    }

    /**
     * The customer's rating (1 to 5) and review of a delivered order of theirs. Returns the order,
     * or null when it is not the customer's, not delivered or rated already.
     */
    public synchronized JsonObject rateOrder(JsonObject user, int jobId, int rating, String review) {
        JsonObject order = order(jobId);
        if (order == null || !text(order, "vendor_id").equals(text(user, "vendor_id")) || order.get("job_status").getAsInt() != 11
                || order.get("customer_rating").getAsDouble() > 0 || rating < 1 || rating > 5) {
            return null;
        }
        order.addProperty("customer_rating", rating);
        order.addProperty("customer_comment", review);
        return order;
    }

    /**
     * A recurring order of the customer (allrecurringdata.Result: start_schedule, end_schedule or
     * occurence_count with schedule_type 2, schedule_time, amount), pending until its store
     * accepts it. Returns it with its rule_id.
     */
    public synchronized JsonObject addRecurringRule(JsonObject user, JsonObject rule) {
        JsonObject record = rule.deepCopy();
        record.addProperty("rule_id", nextId());
        record.add("vendor_id", user.get("vendor_id"));
        record.addProperty("status", 6);
        recurringRules.add(record);
        return record;
    }

    /** A notification to the order's customer about it. */
    synchronized void notify(JsonObject order, String title, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("push_id", "" + nextId());
        notification.add("vendor_id", order.get("vendor_id"));
        notification.add("job_id", order.get("job_id"));
        notification.addProperty("push_type", order.get("job_status").getAsInt());
        notification.addProperty("title", title);
        notification.addProperty("message", message);
        notification.addProperty("creation_datetime", now());
        notification.addProperty("is_read", 0);
        notifications.add(notification);
    }

    /**
     * A test's own call: the gateway payment went through, so what it pays for is carried out
     * (Payments.settle). Returns false when there is no such unpaid payment.
     */
    public synchronized boolean markPaymentPaid(int referenceId) {
        JsonObject payment = gatewayPayments.get(referenceId);
        if (payment == null || !"unpaid".equals(text(payment, "payment_status"))) {
            return false;
        }
        Payments.settle(this, payment);
        return true;
    }

    /** The time now in the server's ISO form. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static State seeded() {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }
}
