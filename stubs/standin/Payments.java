/*
 * Part of the stand-in backend (see StandInServer): payments. The online gateways (the app's
 * RazorPay, JusPay, InstaPay and FAC pages) are billing services and are not rebuilt: each
 * gateway payment (State.gatewayPayments) stays unpaid until a test marks it paid
 * (State.markPaymentPaid), and the gateway's page sends the browser on to an "error" address
 * while it is unpaid, to a "success" one once paid. Also the cards customers save at the gateway,
 * promos, the bill's discount, and customers' debts (a user's debt_amount).
 *
 * Seed keys: "promos" (PromosModel records with their rules: amount or percentage off the order
 * (promo_on 0) or the whole delivery charge (promo_on 1), minimum_order, expires_on), and the
 * gateways among "payment_methods" (payment_mode 3).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Payments {
    /** The gateways' payment method values: RazorPay, JusPay, InstaPay, FAC. */
    static final long[] GATEWAYS = {512, 1024, 2048, 4096};

    static void register(StandInServer server) {
        State state = server.state;
        server.on("fetchMerchantCard", request -> cards(state, request));
        server.on("addCard", request -> addCard(server, request));
        server.on("initiatePayment", request -> initiate(server, request));
        server.on("payUserDebt", request -> payDebt(server, request));
        server.on("gateway", request -> page(server, request));
        server.on("gateway/success", request -> Reply.raw(200, page("Payment received", null)));
        server.on("gateway/error", request -> Reply.raw(200, page("Payment not received", null)));
        server.on("razorpayPaymentStatus", request -> status(state, request));
    }

    /** A gateway page: its text, and where it sends the browser next (none: it stays). */
    static JsonObject page(String text, String redirectUrl) {
        JsonObject page = new JsonObject();
        page.addProperty("text", text);
        page.addProperty("redirect_url", redirectUrl);
        return page;
    }

    static boolean isGateway(long method) {
        for (long gateway : GATEWAYS) {
            if (gateway == method) {
                return true;
            }
        }
        return false;
    }

    static String money(State state, double value) {
        return state.seed.getAsJsonObject("configuration").getAsJsonObject("payment_settings").get("symbol").getAsString() + Checkout.amount(value);
    }

    // ===== saved cards =====

    /** The customer's cards saved for the payment method (paymentMethodData.Datum). */
    static Reply cards(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Checkout.expired();
        }
        JsonArray cards = new JsonArray();
        synchronized (state) {
            for (JsonElement card : state.cards.getOrDefault(State.text(user, "vendor_id"), new JsonArray())) {
                if (State.text(card.getAsJsonObject(), "payment_method").equals(request.get("payment_method", "0"))) {
                    cards.add(card.deepCopy());
                }
            }
        }
        return Reply.ok("Cards", cards);
    }

    /**
     * The gateway's add-card page: it asks for card_number; a number that passes the Luhn check is
     * saved and the browser sent to success (transactionId: the card's id), any other to error.
     */
    static Reply addCard(StandInServer server, Request request) {
        State state = server.state;
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.raw(401, page("Your session has expired", null));
        }
        String number = request.get("card_number", "").replaceAll("[ -]", "");
        if (request.get("card_number") == null) {
            return Reply.raw(200, page("Enter your card number", null));
        }
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return Reply.raw(200, page("This card number is not valid", server.url() + "gateway/error"));
        }
        JsonObject card = new JsonObject();
        card.addProperty("card_id", "card_" + state.nextId());
        card.addProperty("last4_digits", number.substring(number.length() - 4));
        card.addProperty("payment_method", Long.parseLong(request.get("payment_method", "0")));
        card.addProperty("payment_mode", 1);
        synchronized (state) {
            state.cards.computeIfAbsent(State.text(user, "vendor_id"), key -> new JsonArray()).add(card);
        }
        return Reply.raw(200, page("Card saved", server.url() + "gateway/success?transactionId=" + State.text(card, "card_id")));
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    // ===== gateway payments =====

    /** A new unpaid gateway payment of the customer; the app opens its payment_url. */
    static JsonObject newPayment(StandInServer server, JsonObject user, String purpose, long method, double amount) {
        JsonObject payment = new JsonObject();
        int referenceId = server.state.nextId();
        payment.addProperty("reference_id", referenceId);
        payment.addProperty("purpose", purpose);
        payment.add("vendor_id", user.get("vendor_id"));
        payment.addProperty("payment_method", method);
        payment.addProperty("amount", Checkout.amount(amount));
        payment.addProperty("payment_status", "unpaid");
        payment.addProperty("payment_url", server.url() + "gateway?reference_id=" + referenceId);
        server.state.gatewayPayments.put(referenceId, payment);
        return payment;
    }

    /** The payment as the app reads it: reference_id, payment_method, amount, payment_url. */
    static JsonObject view(JsonObject payment) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"reference_id", "payment_method", "amount", "payment_url", "job_id"}) {
            if (payment.has(key)) {
                view.add(key, payment.get(key));
            }
        }
        return view;
    }

    /**
     * Starts paying online (payment_method: a gateway) for a placed, unpaid order of the customer
     * (job_id), or for the cart (the checkout's order request), whose order is placed once the
     * payment goes through.
     */
    static Reply initiate(StandInServer server, Request request) {
        State state = server.state;
        JsonObject user = state.user(request);
        if (user == null) {
            return Checkout.expired();
        }
        long method = Checkout.number(request, "payment_method");
        if (!isGateway(method)) {
            return Reply.error(400, "This payment method is not paid online");
        }
        synchronized (state) {
            if (request.get("job_id") != null) {
                JsonObject order = state.order(Checkout.number(request, "job_id"));
                if (order == null || !State.text(order, "vendor_id").equals(State.text(user, "vendor_id"))) {
                    return Reply.error(400, "No such order");
                }
                // the order's one gateway payment, started again as often as the customer tries
                for (JsonObject started : state.gatewayPayments.values()) {
                    if ("order".equals(State.text(started, "purpose")) && started.get("job_id").equals(order.get("job_id"))) {
                        return Reply.ok("Payment started", view(started));
                    }
                }
                if (paid(order)) {
                    return Reply.error(400, "This order is paid already");
                }
                JsonObject payment = newPayment(server, user, "order", method, Double.parseDouble(State.text(order, "total_amount")));
                payment.add("job_id", order.get("job_id"));
                order.addProperty("payment_type", method);
                order.addProperty("repay_button_shown", true);
                return Reply.ok("Payment started", view(payment));
            }
            JsonArray lines = Checkout.lines(request);
            JsonObject store = lines == null ? null : Checkout.storeOf(state, lines);
            if (store == null) {
                return Reply.error(400, "The cart is empty");
            }
            JsonObject bill = Checkout.bill(state, store, lines, request);
            Reply refused = refusal(state, request, bill);
            if (refused != null) {
                return refused;
            }
            JsonObject payment = newPayment(server, user, "cart", method, bill.get("total_amount").getAsDouble());
            payment.add("order_request", new com.google.gson.Gson().toJsonTree(request.fields()));
            return Reply.ok("Payment started", view(payment));
        }
    }

    /** Starts paying the customer's debt online, through the first gateway the marketplace offers. */
    static Reply payDebt(StandInServer server, Request request) {
        State state = server.state;
        JsonObject user = state.user(request);
        if (user == null) {
            return Checkout.expired();
        }
        synchronized (state) {
            double debt = debt(user);
            if (debt <= 0) {
                return Reply.error(400, "You have no dues to clear");
            }
            for (JsonElement element : state.seed.getAsJsonArray("payment_methods")) {
                JsonObject method = element.getAsJsonObject();
                if (method.get("enabled").getAsInt() == 1 && isGateway(method.get("value").getAsLong())) {
                    return Reply.ok("Payment started", view(newPayment(server, user, "debt", method.get("value").getAsLong(), debt)));
                }
            }
            return Reply.error(400, "No online payment method is available");
        }
    }

    /** The gateway's page of a payment: to error while unpaid, to success once paid. */
    static Reply page(StandInServer server, Request request) {
        JsonObject payment;
        synchronized (server.state) {
            payment = server.state.gatewayPayments.get(Checkout.number(request, "reference_id"));
        }
        if (payment == null) {
            return Reply.raw(404, page("No such payment", null));
        }
        String referenceId = State.text(payment, "reference_id");
        if (!"paid".equals(State.text(payment, "payment_status"))) {
            return Reply.raw(200, page("Payment of " + money(server.state, payment.get("amount").getAsDouble()) + " not received",
                    server.url() + "gateway/error?reference_id=" + referenceId));
        }
        return Reply.raw(200, page("Payment received", server.url() + "gateway/success?reference_id=" + referenceId
                + "&rzp_payment_id=pay_" + referenceId + "&transactionId=" + referenceId));
    }

    /** Whether the payment (reference_id) went through (status), and the order it paid for. */
    static Reply status(State state, Request request) {
        synchronized (state) {
            JsonObject payment = state.gatewayPayments.get(Checkout.number(request, "reference_id"));
            if (payment == null) {
                return Reply.error(400, "No such payment");
            }
            boolean paid = "paid".equals(State.text(payment, "payment_status"));
            JsonObject data = new JsonObject();
            data.addProperty("status", paid);
            if (payment.has("job_id")) {
                data.add("job_id", payment.get("job_id"));
            }
            String message = !paid ? "The payment of " + money(state, payment.get("amount").getAsDouble()) + " is not received"
                    : payment.has("job_id") ? "Your order #" + State.text(payment, "job_id") + " is paid" : "Your dues are cleared";
            return Reply.ok(message, data);
        }
    }

    static boolean paid(JsonObject order) {
        int status = order.get("overall_transaction_status").getAsInt();
        return status == 1 || status == 2;
    }

    /**
     * What a paid gateway payment pays for: the order (now paid), the cart (its order is placed,
     * paid), the customer's debt (cleared), or a wallet top-up or gift card (Account.settle).
     */
    static void settle(State state, JsonObject payment) {
        String purpose = State.text(payment, "purpose");
        if ("wallet_top_up".equals(purpose) || "gift_card".equals(purpose)) {
            Account.settle(state, payment);
        }
        if ("cart".equals(purpose)) {
            int before = state.orders.size();
            java.util.Map<String, String> form = new java.util.HashMap<>();
            for (java.util.Map.Entry<String, JsonElement> field : payment.getAsJsonObject("order_request").entrySet()) {
                form.put(field.getKey(), field.getValue().getAsString());
            }
            Checkout.placeOrder(state, new Request(null, form));
            if (state.orders.size() == before) {
                return;
            }
            payment.add("job_id", state.orders.get(state.orders.size() - 1).get("job_id"));
        }
        if (payment.has("job_id")) {
            JsonObject order = state.order(payment.get("job_id").getAsInt());
            order.addProperty("transaction_id", "txn_" + State.text(payment, "reference_id"));
            order.addProperty("overall_transaction_status", 1);
            order.addProperty("repay_button_shown", false);
        } else if ("debt".equals(purpose)) {
            for (JsonObject user : state.users) {
                if (State.text(user, "vendor_id").equals(State.text(payment, "vendor_id"))) {
                    user.addProperty("debt_amount", 0.0);
                }
            }
        }
        payment.addProperty("payment_status", "paid");
    }

    // ===== the bill: debts and promos =====

    static double debt(JsonObject user) {
        return user.has("debt_amount") ? user.get("debt_amount").getAsDouble() : 0;
    }

    /** The promo the request asks for (promo_id, or promo_code), or null. */
    static JsonObject promo(State state, Request request) {
        String id = request.get("promo_id", "");
        String code = request.get("promo_code", "");
        for (JsonElement element : state.seed.getAsJsonArray("promos")) {
            JsonObject promo = element.getAsJsonObject();
            if (!id.isEmpty() ? State.text(promo, "promo_id").equals(id) : !code.isEmpty() && State.text(promo, "promo_code").equalsIgnoreCase(code.trim())) {
                return promo;
            }
        }
        return null;
    }

    static boolean asked(Request request) {
        return !request.get("promo_id", "").isEmpty() || !request.get("promo_code", "").isEmpty();
    }

    static boolean expired(JsonObject promo) {
        return State.text(promo, "expires_on").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())) < 0;
    }

    /**
     * Why the customer can't order this bill (order_amount) now, or null: a debt to clear first
     * (with debt_amount), or the promo's refusal.
     */
    static Reply refusal(State state, Request request, JsonObject bill) {
        JsonObject user = state.user(request);
        if (user != null && debt(user) > 0) {
            JsonObject data = new JsonObject();
            data.addProperty("debt_amount", debt(user));
            return Reply.error(400, "Please clear your pending dues of " + money(state, debt(user)) + " before placing an order", data);
        }
        return promoRefusal(state, request, bill);
    }

    /** Why the promo asked for can't be had on this bill, or null: unknown, expired or above the order. */
    static Reply promoRefusal(State state, Request request, JsonObject bill) {
        if (!asked(request)) {
            return null;
        }
        JsonObject promo = promo(state, request);
        if (promo == null) {
            return Reply.error(400, "Invalid promo code");
        }
        if (expired(promo)) {
            return Reply.error(400, "The promo code " + State.text(promo, "promo_code") + " has expired");
        }
        double shortBy = promo.get("minimum_order").getAsDouble() - bill.get("order_amount").getAsDouble();
        if (shortBy > 0) {
            return Reply.error(400, "Add " + money(state, shortBy) + " more to use " + State.text(promo, "promo_code"));
        }
        return null;
    }

    /**
     * The discount of the promo the request asks for on the order (subtotal) or its delivery
     * charge; none when it is not valid. A valid promo is named on the bill (promo_list).
     */
    static double discount(State state, Request request, double subtotal, double delivery, JsonObject bill) {
        JsonObject promo = asked(request) ? promo(state, request) : null;
        double discount = 0;
        if (promo != null && !expired(promo) && promo.get("minimum_order").getAsDouble() <= subtotal) {
            if (promo.get("promo_on").getAsInt() == 1) {
                discount = delivery;
            } else if (promo.has("percentage")) {
                discount = Math.round(subtotal * promo.get("percentage").getAsDouble()) / 100.0;
            } else {
                discount = Math.min(subtotal, promo.get("amount").getAsDouble());
            }
            JsonArray applied = new JsonArray();
            applied.add(listed(promo));
            bill.add("promo_list", applied);
        }
        bill.addProperty("coupon_discount", Checkout.amount(discount));
        return discount;
    }

    /** The promo as the app lists it (PromosModel). */
    static JsonObject listed(JsonObject promo) {
        JsonObject listed = new JsonObject();
        for (String key : new String[]{"promo_id", "promo_code", "description", "is_promo", "promo_on"}) {
            listed.add(key, promo.get(key));
        }
        return listed;
    }

    /**
     * The payment screen's part of the bill breakdown: the bill (order_amount, user_taxes, tip,
     * coupon_discount, total_amount) and the promos on offer (promo_list); or the promo's refusal.
     */
    static Reply addBill(State state, Request request, JsonObject bill, JsonObject data) {
        Reply refused = promoRefusal(state, request, bill);
        if (refused != null) {
            return refused;
        }
        for (String key : new String[]{"order_amount", "user_taxes", "tip", "coupon_discount", "total_amount"}) {
            data.add(key, bill.get(key));
        }
        JsonArray offered = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("promos")) {
            if (!expired(element.getAsJsonObject())) {
                offered.add(listed(element.getAsJsonObject()));
            }
        }
        data.add("promo_list", offered);
        return null;
    }
}
