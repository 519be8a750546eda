/*
 * Part of the stand-in backend (see StandInServer): category listings, search, store and product
 * filters, wishlists and the admin category tree.
 *
 * Seed keys: "filters" (the store filters, filter.model.Result records whose allowed values each
 * name the stores they hold in "store_ids"), "product_filters" (ProductFilters.Data: the price
 * bounds and the checklist filters, each naming the products of its values in "product_ids"), "admin_catalogue" (the
 * marketplace's category tree, NLevelWorkFlowModel.Datum records with their "sub_categories"; a
 * leaf is a store's catalogue category). The store list of Home is narrowed here by the banner's
 * stores (user_ids), a search text and the chosen store filters; a store's products by a price
 * range (min_price, max_price) and the chosen product filters.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Listings {
    static void register(StandInServer server) {
        State state = server.state;
        server.on("getMarketplaceStorefronts", request -> Reply.ok("Stores", stores(state, request)));
        server.on("searchProducts", request -> Reply.ok("Products", searchProducts(state, request)));
        server.on("getProductsForBusinessCategory", request -> productsOfCategory(state, request));
        server.on("getMerchantWishlist", request -> wishlist(state, request));
        server.on("getAdminCatalogue", request -> Reply.ok("Categories", state.seed.getAsJsonArray("admin_catalogue")));
        server.on("getProductFilters", request -> Reply.ok("Filters", state.seed.getAsJsonObject("product_filters")));
        server.on("getProductCatalogue", request -> products(state, request));
    }

    /** The request with other values for some of its fields. */
    static Request with(Request request, Map<String, String> values) {
        return new Request(null, new HashMap<>()) {
            @Override
            public String get(String key) {
                return values.containsKey(key) ? values.get(key) : request.get(key);
            }

            @Override
            public String get(String key, String fallback) {
                String value = get(key);
                return value == null || value.isEmpty() ? fallback : value;
            }

            @Override
            public String clientAddress() {
                return request.clientAddress();
            }
        };
    }

    /** The numbers in a field sent as "1,2" or "[1, 2]"; null when the field is empty. */
    static Set<Integer> ids(String field) {
        if (field == null || field.trim().isEmpty()) {
            return null;
        }
        Set<Integer> ids = new HashSet<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(field);
        while (matcher.find()) {
            ids.add(Integer.parseInt(matcher.group()));
        }
        return ids;
    }

    static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    static int id(JsonObject store) {
        return store.get("storefront_user_id").getAsInt();
    }

    /** The chosen filters, {"label": ["value", ...]}, or null when none were sent. */
    static JsonObject chosen(Request request) {
        String filters = request.get("filters");
        if (filters == null || filters.trim().isEmpty() || "null".equals(filters.trim())) {
            return null;
        }
        return new Gson().fromJson(filters, JsonObject.class);
    }

    /**
     * Whether the record passes the chosen filters: for each chosen label, one of its chosen values
     * holds the record. holders gives the ids a label's value holds.
     */
    static boolean passes(JsonObject chosen, Map<String, Map<String, Set<Integer>>> holders, int id) {
        for (Map.Entry<String, JsonElement> label : chosen.entrySet()) {
            boolean held = false;
            for (JsonElement value : label.getValue().getAsJsonArray()) {
                Set<Integer> ids = holders.getOrDefault(label.getKey(), new HashMap<>()).get(value.getAsString());
                held |= ids != null && ids.contains(id);
            }
            if (!held) {
                return false;
            }
        }
        return true;
    }

    /** The stores each store filter value holds: label -> value -> store ids. */
    static Map<String, Map<String, Set<Integer>>> storeHolders(State state) {
        Map<String, Map<String, Set<Integer>>> holders = new HashMap<>();
        for (JsonElement filter : state.seed.has("filters") ? state.seed.getAsJsonArray("filters") : new JsonArray()) {
            Map<String, Set<Integer>> values = holders.computeIfAbsent(State.text(filter.getAsJsonObject(), "label"), k -> new HashMap<>());
            for (JsonElement value : filter.getAsJsonObject().getAsJsonArray("allowed_data_list")) {
                values.put(State.text(value.getAsJsonObject(), "value"), ids(value.getAsJsonObject().get("store_ids").toString()));
            }
        }
        return holders;
    }

    /** The products each product filter value holds: display name -> value -> product ids. */
    static Map<String, Map<String, Set<Integer>>> productHolders(State state) {
        Map<String, Map<String, Set<Integer>>> holders = new HashMap<>();
        for (JsonElement filter : state.seed.getAsJsonObject("product_filters").getAsJsonArray("filter_and_values")) {
            Map<String, Set<Integer>> values = holders.computeIfAbsent(State.text(filter.getAsJsonObject(), "display_name"), k -> new HashMap<>());
            for (Map.Entry<String, JsonElement> value : filter.getAsJsonObject().getAsJsonObject("product_ids").entrySet()) {
                values.put(value.getKey(), ids(value.getValue().toString()));
            }
        }
        return holders;
    }

    /** Whether the store's name or category, or one of its products, matches the search text. */
    static boolean matches(State state, JsonObject store, String search) {
        if (lower(State.text(store, "store_name")).contains(search) || lower(State.text(store, "business_categories_name")).contains(search)) {
            return true;
        }
        return !productsMatching(state, id(store), search).isEmpty();
    }

    static List<JsonObject> productsMatching(State state, int storeId, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : Catalogue.productsIn(state, storeId, 0)) {
            if (lower(State.text(product, "name")).contains(search)) {
                found.add(product);
            }
        }
        return found;
    }

    /**
     * Home's stores for the point, delivery mode and category, narrowed to a banner's stores
     * (user_ids), a parent category, a search text and the chosen store filters, then paged (skip
     * or offset, limit).
     */
    static JsonArray stores(State state, Request request) {
        Map<String, String> unpaged = new HashMap<>();
        unpaged.put("skip", "0");
        unpaged.put("limit", String.valueOf(Integer.MAX_VALUE));
        JsonArray all = Home.storesAt(state, with(request, unpaged), true);
        Set<Integer> linked = ids(request.get("user_ids"));
        String search = lower(request.get("search_text"));
        JsonObject chosen = chosen(request);
        int parent = Catalogue.number(request, "parent_category_id", 0);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject store = element.getAsJsonObject();
            if (linked != null && !linked.contains(id(store))
                    || parent != 0 && !Home.inCategory(state, store, parent)
                    || !search.isEmpty() && !matches(state, store, search)
                    || chosen != null && !passes(chosen, storeHolders(state), id(store))) {
                continue;
            }
            kept.add(store);
        }
        int skip = Catalogue.number(request, "skip", Catalogue.number(request, "offset", 0));
        int limit = Catalogue.number(request, "limit", kept.size());
        JsonArray page = new JsonArray();
        for (int i = skip; i < kept.size() && page.size() < limit; i++) {
            page.add(kept.get(i));
        }
        return page;
    }

    /**
     * The stores serving the point that sell products matching the search text (three characters
     * at least), each with those products in its product_list.
     */
    static JsonArray searchProducts(State state, Request request) {
        String search = lower(request.get("search_text"));
        JsonArray found = new JsonArray();
        if (search.length() < 3) {
            return found;
        }
        Map<String, String> anyMode = new HashMap<>();
        anyMode.put("skip", "0");
        anyMode.put("limit", String.valueOf(Integer.MAX_VALUE));
        anyMode.put("business_category_id", "");
        JsonObject user = state.user(request);
        for (JsonElement element : Home.storesAt(state, with(request, anyMode), true)) {
            JsonObject store = element.getAsJsonObject();
            List<JsonObject> products = productsMatching(state, id(store), search);
            if (products.isEmpty()) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject product : products) {
                list.add(Catalogue.productFor(state, product, Home.storeById(state, id(store)), user));
            }
            store.add("product_list", list);
            found.add(store);
        }
        int offset = Catalogue.number(request, "offset", 0);
        int limit = Catalogue.number(request, "limit", found.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && page.size() < limit; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /**
     * The products of the listed stores (user_ids) of a business category, grouped by store in the
     * order given, up to limit per store.
     */
    static Reply productsOfCategory(State state, Request request) {
        Set<Integer> listed = ids(request.get("user_ids"));
        if (listed == null) {
            return Reply.error(400, "No stores given");
        }
        int limit = Catalogue.number(request, "limit", 30);
        JsonObject user = state.user(request);
        JsonArray groups = new JsonArray();
        Matcher matcher = Pattern.compile("\\d+").matcher(request.get("user_ids"));
        while (matcher.find()) {
            JsonObject store = Home.storeById(state, Integer.parseInt(matcher.group()));
            if (store == null) {
                continue;
            }
            JsonArray products = new JsonArray();
            for (JsonObject product : Catalogue.productsIn(state, id(store), 0)) {
                if (products.size() < limit) {
                    products.add(Catalogue.productFor(state, product, store, user));
                }
            }
            if (products.size() == 0) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("store_id", id(store));
            group.add("store_name", store.get("store_name"));
            group.add("products", products);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("merchant_products", groups);
        data.add("everyday_user_products", new JsonArray());
        return Reply.ok("Products", data);
    }

    /** The customer's wishlisted stores, as seen from the request's point. */
    static Reply wishlist(State state, Request request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.error(401, "Session expired");
        }
        double latitude = Double.parseDouble(request.get("latitude", "0"));
        double longitude = Double.parseDouble(request.get("longitude", "0"));
        JsonArray stores = new JsonArray();
        synchronized (state) {
            for (JsonElement storeId : Home.wishlistOf(state, user)) {
                JsonObject store = Home.storeById(state, storeId.getAsInt());
                stores.add(Home.storeFor(state, request, store, latitude, longitude, 0));
            }
        }
        return Reply.ok("Wishlist", stores);
    }

    /**
     * A store's products (Catalogue), or, when user_id names no store (the marketplace's own, as a
     * category of the admin tree sends it), those of the category's store, kept
     * within a price range (min_price, max_price; 0 leaves that end open) and the chosen product
     * filters.
     */
    static Reply products(State state, Request request) {
        Map<String, String> values = new HashMap<>();
        if (Home.storeById(state, Catalogue.number(request, "user_id", 0)) == null) {
            int category = Catalogue.number(request, "parent_category_id", 0);
            for (JsonElement element : state.seed.getAsJsonArray("categories")) {
                if (element.getAsJsonObject().get("catalogue_id").getAsInt() == category) {
                    values.put("user_id", element.getAsJsonObject().get("storefront_user_id").getAsString());
                }
            }
        }
        return Catalogue.products(state, with(request, values));
    }
}
