/*
 * Part of the stand-in backend (see StandInServer): the account: profile, language, deleting the
 * account, wallet, gift cards, loyalty points, rewards, the merchant's listing, celebrations.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Pattern;

class Account {
    /** Wallet transaction types (the app's WalletTransactionType codes). */
    static final int ADD = 1, GIFT_CARD_PURCHASE = 6, GIFT_CARD_REDEEM = 7;
    /** The in-app wallet as a payment method (the app's PaymentMethod2.INAPP_WALLET). */
    static final long INAPP_WALLET = 256;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{10,13}");

    static void register(StandInServer server) {
        State state = server.state;
        for (JsonElement card : state.seed.getAsJsonArray("gift_cards")) {
            state.giftCards.add(card.getAsJsonObject().deepCopy());
        }
        server.on("editProfile", request -> signedIn(state, request, user -> editProfile(state, request, user)));
        server.on("languageChange", request -> changeLanguage(state, request.get("language", "")));
        server.on("customerDelete", request -> signedIn(state, request, user -> deleteAccount(state, request, user)));
        server.on("getWalletDetails", request -> signedIn(state, request, user -> Reply.ok("Wallet", wallet(state, user))));
        server.on("addWalletBalance", request -> signedIn(state, request, user -> addMoney(state, request, user)));
        server.on("getGiftCardTransactions", request -> signedIn(state, request, user -> giftCards(state, user)));
        server.on("buyGiftCard", request -> signedIn(state, request, user -> buyGiftCard(state, request, user)));
        server.on("redeemGiftCard", request -> signedIn(state, request, user -> redeem(state, request, user)));
        server.on("getLoyaltyPoints", request -> signedIn(state, request, user -> loyaltyPoints(state, user)));
        server.on("getRewards", request -> signedIn(state, request, user -> Reply.ok("Rewards", state.seed.getAsJsonArray("rewards"))));
        server.on("addProduct", request -> signedIn(state, request, user -> addProduct(state, request, user)));
        server.on("getCategoryListing", request -> signedIn(state, request, user -> listing(state, user)));
        server.on("sendCelebrationMail", request -> celebrationRequest(state, request));
        server.on("getCelebrationLogs", request -> celebrationLogs(state, request));
    }

    interface UserEndpoint {
        Reply handle(JsonObject user);
    }

    /** Runs the endpoint for the request's signed-in customer; without a session it is refused. */
    static Reply signedIn(State state, Request request, UserEndpoint endpoint) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired. Please sign in again.");
        }
        synchronized (state) {
            return endpoint.handle(user);
        }
    }

    /** The customer's account record, made on first use from the seed's accounts or empty. */
    static JsonObject account(State state, JsonObject user) {
        String vendorId = State.text(user, "vendor_id");
        return state.accounts.computeIfAbsent(vendorId, id -> {
            JsonObject seeded = state.seed.getAsJsonObject("accounts").getAsJsonObject(id);
            JsonObject account = seeded == null ? new JsonObject() : seeded.deepCopy();
            for (String list : new String[]{"wallet_txns", "loyalty_point_history", "products"}) {
                if (!account.has(list)) {
                    account.add(list, new JsonArray());
                }
            }
            if (!account.has("wallet_balance")) {
                account.addProperty("wallet_balance", 0.0);
            }
            if (!account.has("loyalty_points")) {
                account.addProperty("loyalty_points", 0.0);
            }
            return account;
        });
    }

    static Reply editProfile(State state, Request request, JsonObject user) {
        String name = request.get("name", "").trim();
        String email = request.get("email", "").trim();
        if (name.isEmpty()) {
            return Reply.error(400, "Please enter your name");
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return Reply.error(400, "Please enter a valid email");
        }
        int space = name.indexOf(' ');
        user.addProperty("first_name", space < 0 ? name : name.substring(0, space));
        user.addProperty("last_name", space < 0 ? "" : name.substring(space + 1).trim());
        user.addProperty("email", email);
        return Reply.ok("Profile updated", Users.data(state, user, request.get("access_token")));
    }

    /**
     * The language's UI strings with the marketplace's terminology in it under "terminology"; a
     * language the marketplace does not offer is refused.
     */
    static Reply changeLanguage(State state, String code) {
        JsonObject language = state.seed.getAsJsonObject("languages").getAsJsonObject(code);
        if (language == null) {
            return Reply.error(400, "Language " + code + " is not offered");
        }
        JsonObject data = language.getAsJsonObject("strings").deepCopy();
        JsonObject terminology = state.seed.getAsJsonObject("configuration").getAsJsonObject("terminology").deepCopy();
        if (language.has("terminology")) {
            for (Map.Entry<String, JsonElement> term : language.getAsJsonObject("terminology").entrySet()) {
                terminology.add(term.getKey(), term.getValue());
            }
        }
        data.add("terminology", terminology);
        return Reply.ok("Language changed", data);
    }

    /** Deletes the customer after checking the password (none for a social login). */
    static Reply deleteAccount(State state, Request request, JsonObject user) {
        boolean social = "1".equals(request.get("is_social_login"));
        if (!social && !State.text(user, "password").equals(request.get("password", ""))) {
            return Reply.error(401, "Incorrect password");
        }
        state.users.remove(user);
        state.accounts.remove(State.text(user, "vendor_id"));
        state.closeSession(request.get("access_token"));
        return Reply.ok("Your account has been deleted", new JsonObject());
    }

    static JsonObject wallet(State state, JsonObject user) {
        JsonObject account = account(state, user);
        JsonObject data = new JsonObject();
        data.add("wallet_balance", account.get("wallet_balance"));
        JsonArray newestFirst = new JsonArray();
        JsonArray txns = account.getAsJsonArray("wallet_txns");
        for (int i = txns.size() - 1; i >= 0; i--) {
            newestFirst.add(txns.get(i));
        }
        data.add("txn_history", newestFirst);
        return data;
    }

    /** Moves money in (positive) or out of the wallet and records it; returns the new balance. */
    static double walletTransaction(State state, JsonObject user, int type, double amount, int jobId) {
        JsonObject account = account(state, user);
        double balance = account.get("wallet_balance").getAsDouble() + amount;
        account.addProperty("wallet_balance", balance);
        JsonObject txn = new JsonObject();
        txn.addProperty("type", type);
        txn.addProperty("transacting_amount", Math.abs(amount));
        txn.addProperty("wallet_balance_after_txn", balance);
        txn.addProperty("job_id", jobId);
        txn.addProperty("creation_datetime", State.now());
        account.getAsJsonArray("wallet_txns").add(txn);
        return balance;
    }

    static double amount(Request request) {
        try {
            return Double.parseDouble(request.get("amount", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A payment for the customer, unpaid until the provider (a test) reports it paid. */
    static JsonObject unpaid(State state, JsonObject user, String purpose, double amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("reference_id", state.nextId());
        payment.addProperty("purpose", purpose);
        payment.add("vendor_id", user.get("vendor_id"));
        payment.addProperty("amount", amount);
        payment.addProperty("payment_status", "unpaid");
        state.gatewayPayments.put(payment.get("reference_id").getAsInt(), payment);
        return payment;
    }

    /** A wallet top-up: money is added only once its payment has gone through. */
    static Reply addMoney(State state, Request request, JsonObject user) {
        double amount = amount(request);
        if (amount <= 0) {
            return Reply.error(400, "Enter a valid amount");
        }
        JsonObject payment = unpaid(state, user, "wallet_top_up", amount);
        return Reply.ok("Payment pending: the money is added once the payment goes through", payment);
    }

    /** What a paid account payment pays for: the top-up's money, or the gift card. */
    static void settle(State state, JsonObject payment) {
        JsonObject user = null;
        for (JsonObject candidate : state.users) {
            if (State.text(candidate, "vendor_id").equals(State.text(payment, "vendor_id"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return;
        }
        if ("wallet_top_up".equals(State.text(payment, "purpose"))) {
            walletTransaction(state, user, ADD, payment.get("amount").getAsDouble(), 0);
        } else {
            issueGiftCard(state, user, payment.getAsJsonObject("gift_card"));
        }
    }

    static Reply giftCards(State state, JsonObject user) {
        String vendorId = State.text(user, "vendor_id");
        JsonArray history = new JsonArray();
        for (int i = state.giftCards.size() - 1; i >= 0; i--) {
            JsonObject card = state.giftCards.get(i);
            if (State.text(card, "sender_vendor_id").equals(vendorId) || State.text(card, "receiver_vendor_id").equals(vendorId)) {
                JsonObject txn = card.deepCopy();
                txn.remove("code");
                history.add(txn);
            }
        }
        JsonObject data = new JsonObject();
        data.add("wallet_balance", account(state, user).get("wallet_balance"));
        data.add("txn_history", history);
        return Reply.ok("Gift cards", data);
    }

    /**
     * A gift card for someone's email: paid from the wallet when it covers the amount, otherwise
     * by another method, whose payment starts unpaid.
     */
    static Reply buyGiftCard(State state, Request request, JsonObject user) {
        double amount = amount(request);
        String email = request.get("receiver_email", "").trim();
        if (amount <= 0) {
            return Reply.error(400, "Enter a valid amount");
        }
        if (!EMAIL.matcher(email).matches()) {
            return Reply.error(400, "Enter a valid email");
        }
        JsonObject card = new JsonObject();
        card.addProperty("amount", amount);
        card.addProperty("receiver_email", email);
        card.addProperty("message", request.get("message", ""));
        if (Long.parseLong(request.get("payment_method", "0")) != INAPP_WALLET) {
            JsonObject payment = unpaid(state, user, "gift_card", amount);
            payment.add("gift_card", card);
            return Reply.ok("Payment pending: the gift card is sent once the payment goes through", payment);
        }
        if (account(state, user).get("wallet_balance").getAsDouble() < amount) {
            return Reply.error(400, "Insufficient wallet balance");
        }
        double balance = walletTransaction(state, user, GIFT_CARD_PURCHASE, -amount, 0);
        issueGiftCard(state, user, card);
        JsonObject data = new JsonObject();
        data.addProperty("wallet_balance_after_txn", balance);
        return Reply.ok("Gift card sent to " + email, data);
    }

    static void issueGiftCard(State state, JsonObject sender, JsonObject card) {
        JsonObject issued = card.deepCopy();
        issued.addProperty("code", state.newToken().substring(0, 10).toUpperCase());
        issued.add("sender_vendor_id", sender.get("vendor_id"));
        issued.addProperty("sender_name", (State.text(sender, "first_name") + " " + State.text(sender, "last_name")).trim());
        JsonObject receiver = state.userByLogin(State.text(card, "receiver_email"));
        if (receiver != null) {
            issued.add("receiver_vendor_id", receiver.get("vendor_id"));
            issued.addProperty("receiver_name", (State.text(receiver, "first_name") + " " + State.text(receiver, "last_name")).trim());
        } else {
            issued.addProperty("receiver_name", State.text(card, "receiver_email"));
        }
        issued.addProperty("is_redeemed", 0);
        issued.addProperty("creation_datetime", State.now());
        state.giftCards.add(issued);
    }

    /** Redeems an unredeemed card's code into the customer's wallet. */
    static Reply redeem(State state, Request request, JsonObject user) {
        String code = request.get("code", "").trim();
        for (JsonObject card : state.giftCards) {
            if (State.text(card, "code").equalsIgnoreCase(code) && card.get("is_redeemed").getAsInt() == 0) {
                card.addProperty("is_redeemed", 1);
                card.add("receiver_vendor_id", user.get("vendor_id"));
                card.addProperty("receiver_name", (State.text(user, "first_name") + " " + State.text(user, "last_name")).trim());
                double balance = walletTransaction(state, user, GIFT_CARD_REDEEM, card.get("amount").getAsDouble(), 0);
                JsonObject data = new JsonObject();
                data.addProperty("wallet_balance_after_txn", balance);
                return Reply.ok("Gift card redeemed: " + card.get("amount").getAsDouble() + " added to your wallet", data);
            }
        }
        return Reply.error(400, "Invalid or already redeemed gift card code");
    }

    /** The customer's points and history with the marketplace's rules, as one PointsData. */
    static Reply loyaltyPoints(State state, JsonObject user) {
        JsonObject account = account(state, user);
        JsonObject points = state.seed.getAsJsonObject("loyalty_rules").deepCopy();
        points.add("points", account.get("loyalty_points"));
        points.add("loyalty_point_history", account.get("loyalty_point_history"));
        JsonArray data = new JsonArray();
        data.add(points);
        return Reply.ok("Loyalty points", data);
    }

    /** A product the merchant adds to their own listing. */
    static Reply addProduct(State state, Request request, JsonObject user) {
        String name = request.get("name", "").trim();
        double price;
        try {
            price = Double.parseDouble(request.get("price", ""));
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (name.isEmpty() || price < 0) {
            return Reply.error(400, "A product needs a name and a price");
        }
        JsonObject product = new JsonObject();
        product.addProperty("product_id", state.nextId());
        product.addProperty("name", name);
        product.addProperty("description", request.get("description", ""));
        product.addProperty("price", price);
        account(state, user).getAsJsonArray("products").add(product);
        return Reply.ok("Product added", product);
    }

    /** The merchant's products as listing cards: name, description and price lines. */
    static Reply listing(State state, JsonObject user) {
        JsonArray data = new JsonArray();
        for (JsonElement element : account(state, user).getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            JsonArray lines = new JsonArray();
            for (String text : new String[]{State.text(product, "name"), State.text(product, "description"),
                    String.format(java.util.Locale.US, "%.2f", product.get("price").getAsDouble())}) {
                JsonObject line = new JsonObject();
                line.addProperty("data", text);
                lines.add(line);
            }
            JsonObject layout = new JsonObject();
            layout.add("lines", lines);
            JsonObject item = new JsonObject();
            item.add("layout_data", layout);
            item.addProperty("image_url", "");
            item.add("price", product.get("price"));
            item.addProperty("total_ratings_count", 0);
            item.addProperty("product_rating", 0);
            item.addProperty("is_review_rating_enabled", 0);
            data.add(item);
        }
        return Reply.ok("Listing", data);
    }

    /** A celebration (or, with type 1, hamper) request: it needs a name and a phone number. */
    static Reply celebrationRequest(State state, Request request) {
        String name = request.get("name", "").trim();
        String phone = request.get("mobile_number", "").replace(" ", "");
        if (name.isEmpty()) {
            return Reply.error(400, "Please enter your name");
        }
        if (!PHONE.matcher(phone).matches()) {
            return Reply.error(400, "Please enter a valid phone number");
        }
        JsonObject log = new JsonObject();
        log.addProperty("inquiry_id", state.nextId());
        for (String key : new String[]{"name", "number_of_meals", "mobile_number", "event_date", "email_id", "delivery_at", "pincode", "vendor_id", "marketplace_user_id"}) {
            log.addProperty(key, request.get(key, ""));
        }
        log.addProperty("type", request.get("type", "0"));
        log.addProperty("creation_datetime", State.now());
        synchronized (state) {
            state.celebrationRequests.add(log);
        }
        return Reply.ok("Thank you! We will call you back shortly.", new JsonObject());
    }

    /** The customer's celebration (or, with type 1, hamper) requests, newest first. */
    static Reply celebrationLogs(State state, Request request) {
        String vendorId = request.get("vendor_id", "");
        String type = request.get("type", "0");
        JsonArray logs = new JsonArray();
        synchronized (state) {
            for (int i = state.celebrationRequests.size() - 1; i >= 0; i--) {
                JsonObject log = state.celebrationRequests.get(i);
                if (!vendorId.isEmpty() && State.text(log, "vendor_id").equals(vendorId) && State.text(log, "type").equals(type)) {
                    logs.add(log);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("logs", logs);
        return Reply.ok("Requests", data);
    }
}
