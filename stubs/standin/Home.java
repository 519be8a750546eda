/*
 * Part of the stand-in backend (see StandInServer): the home feed: stores, banners, business categories, saved addresses, ongoing orders.
 *
 * Seed keys: "stores" (MarketplaceStorefrontModel.Datum records, plus "serving_radius_km" and
 * "business_category_ids"), "banners", "business_categories" (a "parent_id" of 0 marks a main
 * category), "saved_addresses" (per vendor_id), "orders" (job_id, vendor_id, storefront_user_id,
 * job_status; State keeps them with those placed later), "wishlists" (per vendor_id, store user ids). A store serves a point within its
 * radius, in the delivery modes it offers (available_for_home_delivery, available_for_self_pickup,
 * available_for_pick_and_drop).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class Home {
    /** Job statuses of an order still on its way: assigned, started, dispatched, picked up, pending, ordered, processed. */
    private static final List<Integer> ONGOING = Arrays.asList(0, 1, 4, 5, 6, 7, 10, 13);
    /** The job status of a delivered order, which the customer may rate once. */
    private static final int DELIVERED = 11;

    static void register(StandInServer server) {
        State state = server.state;
        server.on("getMarketplaceStorefronts", request -> Reply.ok("Stores", storesAt(state, request, true)));
        server.on("getAdminMerchantList", request -> Reply.ok("Stores", storesAt(state, request, false)));
        server.on("getSingleMarketplaceStorefronts", request -> singleStore(state, request));
        server.on("getBanners", request -> banners(state, request));
        server.on("getBusinessCategories", request -> categories(state, request, false));
        server.on("getMainBusinessCategories", request -> categories(state, request, true));
        server.on("getFilters", request -> filters(state));
        server.on("getFavLocations", request -> savedAddresses(state, request));
        server.on("addFavLocation", request -> addSavedAddress(state, request));
        server.on("merchantWishlist", request -> wishlist(state, request));
        server.on("getOnGoingOrdersV2", request -> ongoingOrders(state, request));
        server.on("skipOrderReview", request -> skipReview(state, request));
    }

    // ===== stores =====

    /** The delivery mode a request asks for: 1 home delivery, 2 self pickup, 3 pick and drop, 0 any. */
    static int mode(Request request) {
        if ("1".equals(request.get("home_delivery"))) {
            return 1;
        }
        if ("1".equals(request.get("self_pickup"))) {
            return 2;
        }
        if ("1".equals(request.get("pick_and_drop"))) {
            return 3;
        }
        return 0;
    }

    static boolean offers(JsonObject store, int mode) {
        switch (mode) {
            case 1:
                return number(store, "available_for_home_delivery") == 1;
            case 2:
                return number(store, "available_for_self_pickup") == 1;
            case 3:
                return number(store, "available_for_pick_and_drop") == 1;
            default:
                return true;
        }
    }

    /** Kilometres from the store to the point. */
    static double distance(JsonObject store, double latitude, double longitude) {
        return kilometres(Double.parseDouble(State.text(store, "latitude")), Double.parseDouble(State.text(store, "longitude")), latitude, longitude);
    }

    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static boolean servesPoint(JsonObject store, double latitude, double longitude) {
        return distance(store, latitude, longitude) <= store.get("serving_radius_km").getAsDouble();
    }

    static JsonObject storeById(State state, int storeUserId) {
        for (JsonElement element : state.seed.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("storefront_user_id").getAsInt() == storeUserId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store as the app reads it for this point and customer: distance, can_serve, is_wishlisted. */
    static JsonObject storeFor(State state, Request request, JsonObject store, double latitude, double longitude, int mode) {
        JsonObject datum = store.deepCopy();
        double km = distance(store, latitude, longitude);
        datum.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f km", km));
        datum.addProperty("can_serve", servesPoint(store, latitude, longitude) && offers(store, mode) ? 1 : 0);
        JsonObject user = state.user(request);
        datum.addProperty("is_wishlisted", user != null && wishlistOf(state, user).contains(store.get("storefront_user_id")) ? 1 : 0);
        return datum;
    }

    /**
     * The stores that serve the request's point in its delivery mode, nearest first; with paging
     * (skip, limit) and a business category when the marketplace endpoint is asked.
     */
    static JsonArray storesAt(State state, Request request, boolean marketplace) {
        double latitude = Double.parseDouble(request.get("latitude", "0"));
        double longitude = Double.parseDouble(request.get("longitude", "0"));
        int mode = mode(request);
        String category = marketplace ? request.get("business_category_id", "") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (!servesPoint(store, latitude, longitude) || !offers(store, mode)) {
                continue;
            }
            if (!category.isEmpty() && !inCategory(state, store, Integer.parseInt(category))) {
                continue;
            }
            found.add(store);
        }
        found.sort(Comparator.comparingDouble(store -> distance(store, latitude, longitude)));
        int skip = marketplace ? Integer.parseInt(request.get("skip", "0")) : 0;
        int limit = marketplace ? Integer.parseInt(request.get("limit", "25")) : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && page.size() < limit; i++) {
            page.add(storeFor(state, request, found.get(i), latitude, longitude, mode));
        }
        return page;
    }

    /** One store (user_id) with whether it can serve the request's point. */
    static Reply singleStore(State state, Request request) {
        JsonObject store = storeById(state, Integer.parseInt(request.get("user_id", "0")));
        if (store == null) {
            return Reply.error(404, "No such store");
        }
        JsonArray data = new JsonArray();
        data.add(storeFor(state, request, store, Double.parseDouble(request.get("latitude", "0")), Double.parseDouble(request.get("longitude", "0")), mode(request)));
        return Reply.ok("Store", data);
    }

    // ===== banners and categories =====

    /**
     * The marketplace's banners for a delivery method (0 home delivery, 1 self pickup, 2 pick and
     * drop): a banner of one store shows only where that store offers the method.
     */
    static Reply banners(State state, Request request) {
        int mode = "0".equals(request.get("delivery_method")) ? 1 : "2".equals(request.get("delivery_method")) ? 3 : 2;
        JsonArray banners = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            int storeId = banner.get("merchant_id").getAsInt();
            JsonObject store = storeId > 0 ? storeById(state, storeId) : null;
            if (store == null || offers(store, mode)) {
                banners.add(banner);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banner", banners);
        return Reply.ok("Banners", data);
    }

    static boolean inCategory(State state, JsonObject store, int categoryId) {
        for (JsonElement id : store.getAsJsonArray("business_category_ids")) {
            if (id.getAsInt() == categoryId || parentOf(state, id.getAsInt()) == categoryId) {
                return true;
            }
        }
        return false;
    }

    static int parentOf(State state, int categoryId) {
        for (JsonElement element : state.seed.getAsJsonArray("business_categories")) {
            if (element.getAsJsonObject().get("id").getAsInt() == categoryId) {
                return element.getAsJsonObject().get("parent_id").getAsInt();
            }
        }
        return 0;
    }

    /**
     * The business categories (or the main ones) that have a store serving the point; the plain
     * list starts with the "all categories" entry.
     */
    static Reply categories(State state, Request request, boolean main) {
        double latitude = Double.parseDouble(request.get("latitude", "0"));
        double longitude = Double.parseDouble(request.get("longitude", "0"));
        JsonArray result = new JsonArray();
        if (!main) {
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("name", "All");
            all.addProperty("is_all_category", 1);
            result.add(all);
        }
        for (JsonElement element : state.seed.getAsJsonArray("business_categories")) {
            JsonObject category = element.getAsJsonObject();
            if ((category.get("parent_id").getAsInt() == 0) != main) {
                continue;
            }
            for (JsonElement store : state.seed.getAsJsonArray("stores")) {
                if (servesPoint(store.getAsJsonObject(), latitude, longitude) && inCategory(state, store.getAsJsonObject(), category.get("id").getAsInt())) {
                    JsonObject entry = category.deepCopy();
                    entry.addProperty("is_all_category", 0);
                    result.add(entry);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return Reply.ok("Business categories", data);
    }

    /** The store filters the marketplace offers (seed "filters"); none turns the filter off. */
    static Reply filters(State state) {
        JsonArray filters = state.seed.has("filters") ? state.seed.getAsJsonArray("filters") : new JsonArray();
        JsonObject data = new JsonObject();
        data.addProperty("is_filters_enabled", filters.size() > 0 ? 1 : 0);
        data.add("result", filters);
        return Reply.ok("Filters", data);
    }

    // ===== a customer's saved addresses and wishlist =====

    static JsonArray savedAddressesOf(State state, JsonObject user) {
        JsonObject all = state.seed.getAsJsonObject("saved_addresses");
        String key = user.get("vendor_id").getAsString();
        if (!all.has(key)) {
            all.add(key, new JsonArray());
        }
        return all.getAsJsonArray(key);
    }

    /** The customer's saved addresses, nearest to the request's point first, each marked servable or not. */
    static Reply savedAddresses(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : savedAddressesOf(state, user)) {
            JsonObject address = element.getAsJsonObject().deepCopy();
            boolean servable = false;
            for (JsonElement store : state.seed.getAsJsonArray("stores")) {
                servable |= servesPoint(store.getAsJsonObject(), address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble());
            }
            address.addProperty("is_merchant_servicable", servable ? 1 : 0);
            found.add(address);
        }
        if (request.get("latitude") != null && request.get("longitude") != null) {
            double latitude = Double.parseDouble(request.get("latitude"));
            double longitude = Double.parseDouble(request.get("longitude"));
            found.sort(Comparator.comparingDouble(a -> kilometres(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(), latitude, longitude)));
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("favourite_locations", list);
        return Reply.ok("Saved addresses", data);
    }

    /** Saves an address (address, latitude, longitude, name, house, landmark, postal_code) to the customer's account. */
    static Reply addSavedAddress(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        if (request.get("address", "").isEmpty() || request.get("latitude") == null || request.get("longitude") == null) {
            return Reply.error(400, "Address and point are required");
        }
        JsonObject address = new JsonObject();
        address.addProperty("fav_id", state.nextId());
        address.addProperty("name", request.get("name", ""));
        address.addProperty("address", request.get("address"));
        address.addProperty("latitude", Double.parseDouble(request.get("latitude")));
        address.addProperty("longitude", Double.parseDouble(request.get("longitude")));
        address.addProperty("house", request.get("house", ""));
        address.addProperty("landmark", request.get("landmark", ""));
        address.addProperty("postal_code", request.get("postal_code", ""));
        synchronized (state) {
            savedAddressesOf(state, user).add(address);
        }
        return Reply.ok("Address saved", address);
    }

    static JsonArray wishlistOf(State state, JsonObject user) {
        JsonObject all = state.seed.getAsJsonObject("wishlists");
        String key = user.get("vendor_id").getAsString();
        if (!all.has(key)) {
            all.add(key, new JsonArray());
        }
        return all.getAsJsonArray(key);
    }

    /** Adds the store (user_id) to the customer's wishlist, or with is_wishlisted 0 removes it. */
    static Reply wishlist(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        JsonObject store = storeById(state, Integer.parseInt(request.get("user_id", "0")));
        if (store == null) {
            return Reply.error(404, "No such store");
        }
        synchronized (state) {
            JsonArray wishlist = wishlistOf(state, user);
            wishlist.remove(store.get("storefront_user_id"));
            if ("1".equals(request.get("is_wishlisted"))) {
                wishlist.add(store.get("storefront_user_id"));
            }
        }
        return Reply.ok("Wishlist updated", new JsonObject());
    }

    // ===== the customer's orders on the feed =====

    static boolean rated(JsonObject order) {
        return order.has("customer_rating") && order.get("customer_rating").getAsDouble() > 0;
    }

    /**
     * The customer's orders on their way, and the last completed order that is neither rated nor
     * skipped (to be rated from the feed).
     */
    static Reply ongoingOrders(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        JsonArray ongoing = new JsonArray();
        JsonObject toRate = null;
        for (JsonObject order : new ArrayList<>(state.orders)) {
            if (order.get("vendor_id").getAsInt() != user.get("vendor_id").getAsInt()) {
                continue;
            }
            JsonObject store = storeById(state, order.get("storefront_user_id").getAsInt());
            int status = order.get("job_status").getAsInt();
            if (ONGOING.contains(status)) {
                JsonObject entry = new JsonObject();
                entry.add("job_id", order.get("job_id"));
                entry.addProperty("job_status", status);
                entry.add("store_name", store.get("store_name"));
                entry.add("display_name", store.get("store_name"));
                entry.add("logo", store.get("logo"));
                entry.addProperty("message", "Order #" + order.get("job_id").getAsInt() + ": " + statusLabel(status));
                entry.add("tracking_link", new JsonArray());
                entry.add("grouping_tags", new JsonArray());
                entry.addProperty("is_custom_order", 0);
                ongoing.add(entry);
            } else if (status == DELIVERED && !rated(order) && !order.has("review_skipped")
                    && (toRate == null || order.get("job_id").getAsInt() > toRate.get("job_id").getAsInt())) {
                toRate = new JsonObject();
                toRate.add("job_id", order.get("job_id"));
                toRate.add("store_name", store.get("store_name"));
                toRate.add("logo", store.get("logo"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ongoing_orders", ongoing);
        data.add("last_completed_order", toRate);
        return Reply.ok("Ongoing orders", data);
    }

    static String statusLabel(int status) {
        for (int i = 0; i < State.ORDER_STATUSES.length; i++) {
            if (State.ORDER_STATUSES[i] == status) {
                return State.ORDER_STATUS_LABELS[i];
            }
        }
        return "In progress";
    }

    /** The customer skips rating a completed order: it is no longer offered for rating. */
    static Reply skipReview(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        synchronized (state) {
            JsonObject order = state.order(Integer.parseInt(request.get("job_id", "0")));
            if (order == null || !State.text(order, "vendor_id").equals(State.text(user, "vendor_id"))
                    || order.get("job_status").getAsInt() != DELIVERED || rated(order)) {
                return Reply.error(400, "No delivered order to skip rating");
            }
            order.addProperty("review_skipped", true);
        }
        return Reply.ok("Review skipped", new JsonObject());
    }

    static int number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
