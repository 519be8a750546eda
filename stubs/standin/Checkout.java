/*
 * Part of the stand-in backend (see StandInServer): carts' checkout: bill breakdown, time slots, templates, placing orders, payment methods;
 * custom orders (what to bring from where to where) and the photos uploaded for template fields.
 *
 * Seed keys: "payment_methods" (userdata.PaymentMethod records the marketplace offers), "taxes"
 * (per storefront_user_id: name, percentage), "side_orders" (product ids offered at checkout),
 * "static_addresses" (staticAddressData records), "checkout_template" (is_checkout_template_enabled
 * and its template fields), and each store's "cancellation_rules".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class Checkout {
    static void register(StandInServer server) {
        State state = server.state;
        server.on("getPaymentMethods", request -> signedIn(state, request) == null ? expired()
                : Reply.ok("Payment methods", state.seed.get("payment_methods").deepCopy()));
        server.on("getCheckoutTemplateStatus", request -> {
            JsonObject status = new JsonObject();
            status.add("is_checkout_template_enabled", state.seed.getAsJsonObject("checkout_template").get("is_checkout_template_enabled"));
            return Reply.ok("Checkout template", status);
        });
        server.on("getCheckoutTemplate", request -> {
            JsonObject data = new JsonObject();
            data.add("template", state.seed.getAsJsonObject("checkout_template").get("template").deepCopy());
            return Reply.ok("Checkout template", data);
        });
        server.on("getStaticAddresses", request -> signedIn(state, request) == null ? expired()
                : Reply.ok("Addresses", state.seed.get("static_addresses").deepCopy()));
        server.on("getSubcategory", request -> sideOrders(state, request));
        server.on("getStorefrontTimeSlots", request -> storeSlots(state, request));
        server.on("menuActive1", request -> kitchenSlots(state, request));
        server.on("getBillBreakDown", request -> billBreakDown(state, request));
        server.on("validateServingDistance", request -> servingDistance(state, request));
        server.on("createTaskViaVendor", request -> placeOrder(state, request));
        server.on("createTaskLaundry", request -> placeOrder(state, request));
        server.on("getCancellationPolicy", request -> cancellationPolicy(state, request));
        server.on("createTaskViaVendorCustom", request -> customOrder(state, request, false));
        server.on("createTaskLaundryCustom", request -> customOrder(state, request, true));
        server.on("getImageUrl", request -> imageUrl(server, request));
    }

    static JsonObject signedIn(State state, Request request) {
        return state.user(request);
    }

    static Reply expired() {
        return Reply.error(401, "Your session has expired. Please sign in again.");
    }

    static int number(Request request, String key) {
        try {
            return (int) Double.parseDouble(request.get(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double decimal(Request request, String key) {
        try {
            return Double.parseDouble(request.get(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    // ===== side orders =====

    /** The products the marketplace offers beside any cart, as the catalogue lists them. */
    static Reply sideOrders(State state, Request request) {
        JsonObject user = state.user(request);
        JsonArray products = new JsonArray();
        for (JsonElement id : state.seed.getAsJsonArray("side_orders")) {
            JsonObject product = Catalogue.productById(state, id.getAsInt());
            JsonObject store = product == null ? null : Home.storeById(state, product.get("user_id").getAsInt());
            if (store != null) {
                products.add(Catalogue.productFor(state, product, store, user));
            }
        }
        return Reply.ok("Side orders", products);
    }

    // ===== time slots =====

    /** The store's opening hours on a day as [start, end) calendars; none when the store is unknown. */
    static Calendar at(Date day, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        String[] parts = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Whether the time falls within the store's opening hours. */
    static boolean open(JsonObject store, Date time) {
        for (JsonElement element : store.getAsJsonArray("store_timings_arr")) {
            JsonObject timing = element.getAsJsonObject();
            if (!time.before(at(time, State.text(timing, "start_time")).getTime()) && time.before(at(time, State.text(timing, "end_time")).getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Half-hour slots (merchantTimeSlots.Slot: date in UTC, is_booked) within the store's hours on
     * the asked date and the day after, so a late request still finds the next morning's slots.
     */
    static Reply storeSlots(State state, Request request) {
        JsonObject store = Home.storeById(state, number(request, "user_id"));
        if (store == null) {
            return Reply.error(400, "No such store");
        }
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(request.get("date", ""));
        } catch (java.text.ParseException e) {
            return Reply.error(400, "A date (yyyy-MM-dd) is needed");
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray slots = new JsonArray();
        for (int offset = 0; offset < 2; offset++) {
            Calendar date = Calendar.getInstance();
            date.setTime(day);
            date.add(Calendar.DAY_OF_MONTH, offset);
            for (JsonElement element : store.getAsJsonArray("store_timings_arr")) {
                JsonObject timing = element.getAsJsonObject();
                Calendar slot = at(date.getTime(), State.text(timing, "start_time"));
                Calendar end = at(date.getTime(), State.text(timing, "end_time"));
                for (; slot.before(end); slot.add(Calendar.MINUTE, 30)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("date", utc.format(slot.getTime()));
                    entry.addProperty("is_booked", 0);
                    slots.add(entry);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("slots", slots);
        return Reply.ok("Time slots", data);
    }

    /** A menu's kitchen hours (TimeSlotsResponseModel.Slot: start_time, end_time) are its store's. */
    static Reply kitchenSlots(State state, Request request) {
        JsonObject store = Home.storeById(state, number(request, "user_id"));
        if (store == null) {
            return Reply.error(400, "No such store");
        }
        JsonArray slots = new JsonArray();
        for (JsonElement element : store.getAsJsonArray("store_timings_arr")) {
            JsonObject timing = element.getAsJsonObject();
            JsonObject slot = new JsonObject();
            slot.addProperty("start_time", State.text(timing, "start_time") + ":00");
            slot.addProperty("end_time", State.text(timing, "end_time") + ":00");
            slots.add(slot);
        }
        JsonObject data = new JsonObject();
        data.add("time_slots", slots);
        return Reply.ok("Time slots", data);
    }

    // ===== the cart's bill =====

    /** The cart's lines the app sends ("products": product_id, quantity), or null when unreadable. */
    static JsonArray lines(Request request) {
        try {
            return new Gson().fromJson(request.get("products", "[]"), JsonArray.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The store the cart's first product belongs to. */
    static JsonObject storeOf(State state, JsonArray lines) {
        for (JsonElement line : lines) {
            JsonObject product = Catalogue.productById(state, line.getAsJsonObject().get("product_id").getAsInt());
            if (product != null) {
                return Home.storeById(state, product.get("user_id").getAsInt());
            }
        }
        return null;
    }

    /**
     * The cart's products that can't be had (UnavailableProduct: product_name, quantity,
     * is_enabled): unknown, of another store, or more than the store has in stock.
     */
    static JsonArray unavailable(State state, JsonObject store, JsonArray lines) {
        JsonArray refused = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = Catalogue.productById(state, line.get("product_id").getAsInt());
            int quantity = line.get("quantity").getAsInt();
            boolean inStock = product != null && (product.get("inventory_enabled").getAsInt() == 0 || product.get("available_quantity").getAsInt() >= quantity);
            if (product == null || product.get("user_id").getAsInt() != store.get("storefront_user_id").getAsInt() || !inStock) {
                JsonObject entry = new JsonObject();
                entry.addProperty("product_name", product == null ? "Product " + line.get("product_id") : State.text(product, "name"));
                entry.addProperty("quantity", product == null ? 0 : product.get("available_quantity").getAsInt());
                entry.addProperty("is_enabled", product != null && inStock ? 1 : 0);
                refused.add(entry);
            }
        }
        return refused;
    }

    /** The store's products, all refused at a point it doesn't serve. */
    static JsonArray storeProducts(State state, JsonObject store) {
        JsonArray refused = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("user_id").getAsInt() == store.get("storefront_user_id").getAsInt()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("product_name", State.text(product, "name"));
                entry.addProperty("quantity", 0);
                entry.addProperty("is_enabled", 0);
                refused.add(entry);
            }
        }
        return refused;
    }

    /** Why the cart can't be billed or ordered: empty, or with products that can't be had; null when it can. */
    static Reply cartRefusal(State state, JsonObject store, JsonArray lines) {
        if (store == null) {
            return Reply.error(400, "The cart is empty");
        }
        JsonArray refused = unavailable(state, store, lines);
        return refused.size() > 0 ? Reply.error(400, "Some products are not available", refusal(refused)) : null;
    }

    static JsonObject refusal(JsonArray products) {
        JsonObject data = new JsonObject();
        data.add("unavailable_products", products);
        return data;
    }

    /**
     * The order's bill at the store's prices: order_amount (products and the cost of chosen
     * checkout-template options), user_taxes (TaxesModel: name, amount), delivery_charge (none for
     * self pickup), tip, coupon_discount (a promo asked for, see Payments), total_amount.
     */
    static JsonObject bill(State state, JsonObject store, JsonArray lines, Request request) {
        double subtotal = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            subtotal += Catalogue.productById(state, line.get("product_id").getAsInt()).get("price").getAsDouble() * line.get("quantity").getAsInt();
        }
        subtotal += templateCost(state, request);
        JsonArray taxes = new JsonArray();
        double taxTotal = 0;
        for (JsonElement element : state.seed.getAsJsonArray("taxes")) {
            JsonObject tax = element.getAsJsonObject();
            if (tax.get("storefront_user_id").getAsInt() == store.get("storefront_user_id").getAsInt()) {
                double value = Math.round(subtotal * tax.get("percentage").getAsDouble()) / 100.0;
                JsonObject entry = new JsonObject();
                entry.add("name", tax.get("name"));
                entry.addProperty("amount", amount(value));
                taxes.add(entry);
                taxTotal += value;
            }
        }
        double delivery = "1".equals(request.get("self_pickup")) ? 0 : store.get("delivery_charge").getAsDouble();
        double tip = decimal(request, "tip");
        JsonObject bill = new JsonObject();
        bill.addProperty("order_amount", amount(subtotal));
        bill.add("user_taxes", taxes);
        bill.addProperty("delivery_charge", amount(delivery));
        bill.addProperty("tip", amount(tip));
        double discount = Payments.discount(state, request, subtotal, delivery, bill);
        bill.addProperty("total_amount", amount(subtotal + taxTotal + delivery + tip - discount));
        return bill;
    }

    /**
     * The cost of the chosen options of single and multi select checkout-template fields: each
     * chosen value (data) costs what the marketplace's template field of that name prices it at.
     */
    static double templateCost(State state, Request request) {
        JsonArray template;
        try {
            template = new Gson().fromJson(request.get("checkout_template", "[]"), JsonArray.class);
        } catch (RuntimeException e) {
            return 0;
        }
        double cost = 0;
        for (JsonElement element : template) {
            JsonObject field = element.getAsJsonObject();
            String type = State.text(field, "data_type");
            JsonObject priced = templateField(state, State.text(field, "display_name"));
            if (("Single-Select".equals(type) || "Multi-Select".equals(type)) && priced != null && field.has("data")) {
                JsonArray values = priced.getAsJsonArray("allowed_values");
                JsonArray chosen = field.get("data").isJsonArray() ? field.getAsJsonArray("data") : new JsonArray();
                if (!field.get("data").isJsonArray()) {
                    chosen.add(field.get("data"));
                }
                for (int index = 0; index < values.size(); index++) {
                    if (chosen.contains(values.get(index))) {
                        cost += priced.getAsJsonArray("option").get(index).getAsJsonObject().get("cost").getAsDouble();
                    }
                }
            }
        }
        return cost;
    }

    /** The marketplace's checkout-template field of this name, or null. */
    static JsonObject templateField(State state, String name) {
        for (JsonElement element : state.seed.getAsJsonObject("checkout_template").getAsJsonArray("template")) {
            if (State.text(element.getAsJsonObject(), "display_name").equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A custom order's bill (billbreakdown.Data): what its checkout-template options cost, and the
     * tip; it has no products, so no taxes or delivery charge.
     */
    static JsonObject customBill(State state, Request request) {
        double cost = templateCost(state, request);
        double tip = decimal(request, "tip");
        JsonObject bill = new JsonObject();
        bill.addProperty("order_amount", amount(cost));
        bill.add("user_taxes", new JsonArray());
        bill.addProperty("delivery_charge", amount(0));
        bill.addProperty("tip", amount(tip));
        bill.addProperty("total_amount", amount(cost + tip));
        return bill;
    }

    /**
     * Checks the cart against its store: its products and the amount (billbreakdown.Data:
     * delivery_charge and the tip options the marketplace offers); a custom order's is its
     * customBill.
     */
    static Reply billBreakDown(State state, Request request) {
        JsonObject bill;
        if (number(request, "is_custom_order") > 0) {
            bill = customBill(state, request);
        } else {
            JsonArray lines = lines(request);
            JsonObject store = lines == null ? null : storeOf(state, lines);
            Reply refused = cartRefusal(state, store, lines);
            if (refused != null) {
                return refused;
            }
            bill = bill(state, store, lines, request);
        }
        JsonObject data = new JsonObject();
        Reply refusedBill = Payments.addBill(state, request, bill, data);
        if (refusedBill != null) {
            return refusedBill;
        }
        data.add("delivery_charge", bill.get("delivery_charge"));
        JsonArray tips = new JsonArray();
        JsonObject configuration = state.seed.getAsJsonObject("configuration");
        if (configuration.get("tip_enable_disable").getAsInt() == 1) {
            double minimum = configuration.get("minimum_tip").getAsDouble();
            for (int times = 1; times <= 3; times++) {
                JsonObject tip = new JsonObject();
                tip.addProperty("value_string", amount(minimum * times));
                tips.add(tip);
            }
        }
        data.add("tip_option_list", tips);
        return Reply.ok("Bill breakdown", data);
    }

    // ===== serving distance and orders =====

    static boolean serves(JsonObject store, Request request, String latitude, String longitude) {
        return Home.servesPoint(store, decimal(request, latitude), decimal(request, longitude));
    }

    /**
     * Whether the store (user_id) delivers to the customer's point (job_pickup_*), and for pick and
     * drop also to the drop point (job_delivery_*); self pickup needs neither.
     */
    static Reply servingDistance(State state, Request request) {
        if (signedIn(state, request) == null) {
            return expired();
        }
        JsonObject store = Home.storeById(state, number(request, "user_id"));
        if (store == null) {
            return Reply.error(400, "No such store");
        }
        if ("1".equals(request.get("self_pickup"))) {
            return Reply.ok("Within serving distance", new JsonObject());
        }
        if (!serves(store, request, "job_pickup_latitude", "job_pickup_longitude")
                || "1".equals(request.get("pick_and_drop")) && !serves(store, request, "job_delivery_latitude", "job_delivery_longitude")) {
            return Reply.error(400, State.text(store, "store_name") + " does not deliver to this address", refusal(storeProducts(state, store)));
        }
        return Reply.ok("Within serving distance", new JsonObject());
    }

    /**
     * Places the cart as an order of the signed-in customer: its products must all be had, the
     * store must deliver to the address (unless picked up), and the time must fall within the
     * store's hours. The order is stored unpaid with its bill (see State.placeOrder); a recurring
     * one (is_recurring_enabled 1) also keeps its subscription (recurringRule).
     */
    static Reply placeOrder(State state, Request request) {
        JsonObject user = signedIn(state, request);
        if (user == null) {
            return expired();
        }
        JsonArray lines = lines(request);
        JsonObject store = lines == null ? null : storeOf(state, lines);
        Reply refused = cartRefusal(state, store, lines);
        if (refused != null) {
            return refused;
        }
        boolean selfPickup = "1".equals(request.get("self_pickup"));
        boolean pickAndDrop = request.get("custom_pickup_address") != null;
        if (!selfPickup && (!serves(store, request, "job_pickup_latitude", "job_pickup_longitude")
                || pickAndDrop && !serves(store, request, "custom_pickup_latitude", "custom_pickup_longitude"))) {
            return Reply.error(400, State.text(store, "store_name") + " does not deliver to this address", refusal(storeProducts(state, store)));
        }
        String when = request.get("job_pickup_datetime", "");
        Date time;
        try {
            time = when.isEmpty() ? new Date() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(when);
        } catch (java.text.ParseException e) {
            return Reply.error(400, "The time " + when + " can't be read");
        }
        if (!open(store, time)) {
            return Reply.error(400, State.text(store, "store_name") + " is closed at that time");
        }
        Reply refusedBill = Payments.refusal(state, request, bill(state, store, lines, request));
        if (refusedBill != null) {
            return refusedBill;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = Catalogue.productById(state, line.get("product_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("product_id", product.get("product_id"));
            item.add("product_name", product.get("name"));
            item.add("unit_price", product.get("price"));
            item.add("quantity", line.get("quantity"));
            items.add(item);
            if (product.get("inventory_enabled").getAsInt() == 1) {
                product.addProperty("available_quantity", product.get("available_quantity").getAsInt() - line.get("quantity").getAsInt());
            }
        }
        JsonObject details = bill(state, store, lines, request);
        details.addProperty("payment_type", number(request, "payment_method"));
        // delivery_method as the app encodes it: 2 home delivery, 4 self pickup, 8 pick and drop
        details.addProperty("delivery_method", selfPickup ? 4 : pickAndDrop ? 8 : 2);
        details.addProperty("job_address", selfPickup ? State.text(store, "address") : request.get("job_pickup_address", ""));
        details.addProperty("job_pickup_datetime", when);
        details.addProperty("job_delivery_datetime", request.get("job_delivery_datetime", when));
        details.addProperty("job_description", request.get("job_description", ""));
        if (request.get("checkout_template") != null) {
            details.add("checkout_template", new Gson().fromJson(request.get("checkout_template"), JsonArray.class));
        }
        JsonObject order = state.placeOrder(user, store, items, details);
        if ("1".equals(request.get("is_recurring_enabled"))) {
            state.addRecurringRule(user, recurringRule(request, order));
        }
        JsonObject data = new JsonObject();
        data.add("job_id", order.get("job_id"));
        return Reply.ok("Your order #" + order.get("job_id").getAsInt() + " is placed", data);
    }

    /**
     * The subscription of a recurring order (allrecurringdata.Result) as the checkout asks for it:
     * from start_schedule on the days of day_array (day ids) at schedule_time, until end_schedule,
     * or for occurrence_count orders (schedule_type 2) when no end date is given; with the order's
     * store, lines and total.
     */
    static JsonObject recurringRule(Request request, JsonObject order) {
        JsonObject rule = new JsonObject();
        String end = request.get("end_schedule", "");
        rule.addProperty("start_schedule", request.get("start_schedule", ""));
        rule.addProperty("end_schedule", end);
        rule.addProperty("schedule_type", end.isEmpty() ? 2 : 1);
        rule.addProperty("occurence_count", number(request, "occurrence_count"));
        rule.addProperty("schedule_time", request.get("schedule_time", ""));
        rule.add("day_array", new Gson().fromJson(request.get("day_array", "[]"), JsonArray.class));
        rule.add("storefront_user_id", order.get("storefront_user_id"));
        rule.add("order_details", order.get("order_details").deepCopy());
        rule.addProperty("order_currency_symbol", request.get("currency_symbol", ""));
        rule.add("amount", order.get("total_amount"));
        return rule;
    }

    // ===== custom orders =====

    /**
     * A custom order of the signed-in customer (is_custom_order 1), or a request for its quotation
     * (2): what to bring (job_description), from where (job_pickup_*, or anywhere when
     * is_pickup_anywhere is 1) and to where (customer_address, latitude, longitude). A laundry
     * order also needs its pickup and delivery times, the delivery after the pickup. It is stored
     * as an order of the marketplace, unpaid, with its bill (customBill).
     */
    static Reply customOrder(State state, Request request, boolean laundry) {
        JsonObject user = signedIn(state, request);
        if (user == null) {
            return expired();
        }
        String description = request.get("job_description", "").trim();
        boolean anywhere = "1".equals(request.get("is_pickup_anywhere"));
        String pickup = request.get("job_pickup_address", "").trim();
        String delivery = request.get("customer_address", "").trim();
        if (description.isEmpty()) {
            return Reply.error(400, "Say what should be picked up");
        }
        if (!anywhere && pickup.isEmpty()) {
            return Reply.error(400, "A pickup address is needed");
        }
        if (delivery.isEmpty()) {
            return Reply.error(400, "A delivery address is needed");
        }
        String pickupTime = request.get("job_pickup_datetime", "");
        String deliveryTime = request.get("job_delivery_datetime", "");
        if (laundry) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            try {
                if (!format.parse(deliveryTime).after(format.parse(pickupTime))) {
                    return Reply.error(400, "The delivery must come after the pickup");
                }
            } catch (java.text.ParseException e) {
                return Reply.error(400, "Pickup and delivery times are needed");
            }
        }
        boolean quotation = number(request, "is_custom_order") == 2;
        JsonObject configuration = state.seed.getAsJsonObject("configuration");
        // the order's seller is the marketplace, found at the pickup point
        JsonObject seller = new JsonObject();
        seller.add("storefront_user_id", configuration.get("marketplace_user_id"));
        seller.addProperty("store_name", anywhere ? State.text(configuration, "form_name") : request.get("job_pickup_name", State.text(configuration, "form_name")));
        seller.addProperty("address", anywhere ? "" : pickup);
        seller.addProperty("latitude", request.get("job_pickup_latitude", "0"));
        seller.addProperty("longitude", request.get("job_pickup_longitude", "0"));
        JsonObject details = customBill(state, request);
        details.remove("user_taxes");
        details.addProperty("is_custom_order", quotation ? 2 : 1);
        details.addProperty("is_pickup_anywhere", anywhere ? 1 : 0);
        details.addProperty("job_description", description);
        details.addProperty("job_address", delivery);
        details.addProperty("job_pickup_datetime", pickupTime);
        details.addProperty("job_delivery_datetime", deliveryTime);
        details.addProperty("payment_type", number(request, "payment_method"));
        if (request.get("checkout_template") != null) {
            details.add("checkout_template", new Gson().fromJson(request.get("checkout_template"), JsonArray.class));
        }
        JsonObject order = state.placeOrder(user, seller, new JsonArray(), details);
        int jobId = order.get("job_id").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("job_id", String.valueOf(jobId));
        return Reply.ok(quotation ? "Your request #" + jobId + " is sent for a quotation" : "Your order #" + jobId + " is placed", data);
    }

    /**
     * Keeps a file the app uploads for a template field (the multipart part "ref_image": a photo,
     * or a document) and answers the URL it is now served at (ImageUrl: image_url).
     */
    static Reply imageUrl(StandInServer server, Request request) {
        String name = request.get("ref_image");
        byte[] bytes = request.file("ref_image");
        if (name == null || bytes == null || bytes.length == 0) {
            return Reply.error(400, "The file is empty");
        }
        JsonObject data = new JsonObject();
        data.addProperty("image_url", server.url() + server.state.keepUpload(name, request.get("ref_image.type", "application/octet-stream"), bytes));
        return Reply.ok("Uploaded", data);
    }

    // ===== cancellation policy =====

    /** The rules (cancellationPolicy.model.CancellationRules) of a store (store_id) or of an order's store (job_id). */
    static Reply cancellationPolicy(State state, Request request) {
        if (signedIn(state, request) == null) {
            return expired();
        }
        JsonObject store = Home.storeById(state, number(request, "store_id"));
        if (request.get("job_id") != null) {
            JsonObject order = state.order(number(request, "job_id"));
            store = order == null ? null : Home.storeById(state, order.get("storefront_user_id").getAsInt());
        }
        if (store == null) {
            return Reply.error(400, "No such store");
        }
        JsonObject data = new JsonObject();
        data.add("cancellation_rules", store.has("cancellation_rules") ? store.get("cancellation_rules").deepCopy() : new JsonArray());
        return Reply.ok("Cancellation policy", data);
    }
}
