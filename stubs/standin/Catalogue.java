/*
 * Part of the stand-in backend (see StandInServer): store catalogues, products, menus, reviews, wishlists and search.
 *
 * Seed keys: "categories" (catalogue_id, storefront_user_id, parent_id (0 at the top), name,
 * description, image_url), "products" (ProductCatalogueData.Datum records; user_id is the store,
 * parent_category_id the category, menu_id the menu), "menus" (KitchenPojo records with their
 * storefront_user_id), "reviews" (storefront_user_id or product_id, vendor_id, customer_name,
 * rating, review), "pages" (a store's or, with user_id 0, the marketplace's CMS pages). A store's
 * and a product's rating and counts are computed from the reviews; a customer's new review of the
 * same store or product replaces the earlier one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Catalogue {
    /** How many of the latest reviews come with a store or a product. */
    private static final int LATEST_REVIEWS = 3;

    static void register(StandInServer server) {
        State state = server.state;
        for (JsonElement store : state.seed.getAsJsonArray("stores")) {
            rateStore(state, store.getAsJsonObject());
        }
        server.on("getMerchantCategories", request -> categories(state, request));
        server.on("getProductCatalogue", request -> products(state, request));
        server.on("menuActive", request -> menus(state, request));
        server.on("getStoreAllReviews", request -> storeReviews(state, request));
        server.on("getProductReviews", request -> productReviews(state, request));
        server.on("createStorefrontReview", request -> reviewStore(state, request));
        server.on("createProductReview", request -> reviewProduct(state, request));
        server.on("getUserPages", request -> pages(state, request));
    }

    static int number(Request request, String key, int fallback) {
        try {
            return Integer.parseInt(request.get(key, "" + fallback).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    // ===== categories =====

    static List<JsonObject> categoriesOf(State state, int storeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("categories")) {
            if (number(element.getAsJsonObject(), "storefront_user_id") == storeId) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    static boolean hasChildren(State state, JsonObject category) {
        for (JsonElement element : state.seed.getAsJsonArray("categories")) {
            if (number(element.getAsJsonObject(), "parent_id") == number(category, "catalogue_id")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A store's categories below parent_category_id (the top level without it; every category
     * without children when show_all_sub_categories is 1): MerchantCategoriesData.
     */
    static Reply categories(State state, Request request) {
        int storeId = number(request, "user_id", 0);
        if (Home.storeById(state, storeId) == null) {
            return Reply.error(400, "No such store");
        }
        int parent = number(request, "parent_category_id", 0);
        boolean allLeaves = parent == 0 && "1".equals(request.get("show_all_sub_categories"));
        JsonArray result = new JsonArray();
        int anyChildren = 0;
        int anyImage = 0;
        int anyProducts = 0;
        for (JsonObject category : categoriesOf(state, storeId)) {
            boolean children = hasChildren(state, category);
            if (allLeaves ? children : number(category, "parent_id") != parent) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("catalogue_id", category.get("catalogue_id"));
            item.add("name", category.get("name"));
            item.add("description", category.get("description"));
            item.add("image_url", category.get("image_url"));
            item.addProperty("has_children", children ? 1 : 0);
            result.add(item);
            anyChildren |= children ? 1 : 0;
            anyImage |= State.text(category, "image_url").isEmpty() ? 0 : 1;
            anyProducts |= productsIn(state, storeId, number(category, "catalogue_id")).isEmpty() ? 0 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("has_children", anyChildren);
        data.addProperty("has_image", anyImage);
        data.addProperty("has_products", anyProducts);
        data.add("result", result);
        return Reply.ok("Categories", data);
    }

    // ===== products =====

    /** The category and every category below it. */
    static boolean within(State state, int categoryId, int ancestorId) {
        while (categoryId != 0) {
            if (categoryId == ancestorId) {
                return true;
            }
            int parent = 0;
            for (JsonElement element : state.seed.getAsJsonArray("categories")) {
                if (number(element.getAsJsonObject(), "catalogue_id") == categoryId) {
                    parent = number(element.getAsJsonObject(), "parent_id");
                }
            }
            categoryId = parent;
        }
        return false;
    }

    static List<JsonObject> productsIn(State state, int storeId, int categoryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (number(product, "user_id") == storeId && (categoryId == 0 || within(state, number(product, "parent_category_id"), categoryId))) {
                found.add(product);
            }
        }
        return found;
    }

    static JsonObject productById(State state, int productId) {
        for (JsonElement element : state.seed.getAsJsonArray("products")) {
            if (number(element.getAsJsonObject(), "product_id") == productId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A store's products (ProductCatalogueData.Datum), or with no store and no category those of the
     * stores serving the point (latitude, longitude), in parent_category_id and below, on a menu
     * (menu_id), matching search_text, veg only (is_veg 1), within a price range (min_price,
     * max_price; 0 leaves that end open), passing the chosen product filters, page by page
     * (offset, limit).
     */
    static Reply products(State state, Request request) {
        int storeId = number(request, "user_id", 0);
        int category = number(request, "parent_category_id", 0);
        List<Integer> storeIds = new ArrayList<>();
        if (Home.storeById(state, storeId) != null) {
            storeIds.add(storeId);
        } else if (category == 0) {
            // A search by place (the rental search): the items of the stores that serve the point.
            for (JsonElement served : Home.storesAt(state, request, false)) {
                storeIds.add(number(served.getAsJsonObject(), "storefront_user_id"));
            }
        } else {
            return Reply.error(400, "No such store");
        }
        int menu = number(request, "menu_id", 0);
        String search = request.get("search_text", "").toLowerCase(Locale.ROOT);
        boolean vegOnly = "1".equals(request.get("is_veg"));
        int min = number(request, "min_price", 0);
        int max = number(request, "max_price", 0);
        JsonObject chosen = Listings.chosen(request);
        JsonObject user = state.user(request);
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> candidates = new ArrayList<>();
        for (int id : storeIds) {
            candidates.addAll(productsIn(state, id, category));
        }
        for (JsonObject product : candidates) {
            if (menu != 0 && number(product, "menu_id") != menu
                    || !search.isEmpty() && !State.text(product, "name").toLowerCase(Locale.ROOT).contains(search)
                    || vegOnly && number(product, "is_veg") != 1
                    || min != 0 && product.get("price").getAsDouble() < min || max != 0 && product.get("price").getAsDouble() > max
                    || chosen != null && !Listings.passes(chosen, Listings.productHolders(state), number(product, "product_id"))) {
                continue;
            }
            found.add(product);
        }
        int offset = Math.max(0, number(request, "offset", 0));
        int limit = number(request, "limit", found.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            page.add(productFor(state, found.get(i), Home.storeById(state, number(found.get(i), "user_id")), user));
        }
        return Reply.ok("Products", page);
    }

    /** The product as the app reads it: its store, its row layout, its rating and the customer's own review. */
    static JsonObject productFor(State state, JsonObject product, JsonObject store, JsonObject user) {
        JsonObject datum = product.deepCopy();
        String symbol = store.getAsJsonObject("payment_settings").get("symbol").getAsString();
        datum.add("store_name", store.get("store_name"));
        datum.add("seller_id", store.get("storefront_user_id"));
        datum.add("display_address", store.get("display_address"));
        datum.add("phone", store.get("phone"));
        datum.addProperty("latitude", Double.parseDouble(State.text(store, "latitude")));
        datum.addProperty("longitude", Double.parseDouble(State.text(store, "longitude")));
        datum.add("payment_settings", store.get("payment_settings"));
        datum.add("storefront_data", store.deepCopy());
        for (JsonElement category : state.seed.getAsJsonArray("categories")) {
            if (number(category.getAsJsonObject(), "catalogue_id") == number(product, "parent_category_id")) {
                datum.add("parent_category_name", category.getAsJsonObject().get("name"));
            }
        }
        JsonObject layout = new JsonObject();
        JsonArray lines = new JsonArray();
        lines.add(line(State.text(product, "name")));
        lines.add(line(State.text(product, "description")));
        lines.add(line(symbol + String.format(Locale.ROOT, "%.2f", product.get("price").getAsDouble())));
        layout.add("lines", lines);
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.add("data", product.get("thumb_url"));
        image.addProperty("size", 1);
        images.add(image);
        layout.add("images", images);
        JsonArray buttons = new JsonArray();
        JsonObject button = new JsonObject();
        button.addProperty("type", 1);
        buttons.add(button);
        layout.add("buttons", buttons);
        datum.add("layout_data", layout);
        List<JsonObject> reviews = reviewsOf(state, "product_id", number(product, "product_id"));
        rate(datum, "product_rating", reviews);
        JsonObject mine = reviewBy(reviews, user);
        datum.addProperty("my_rating", mine == null ? 0 : number(mine, "rating"));
        datum.addProperty("my_review", mine == null ? "" : State.text(mine, "review"));
        return datum;
    }

    private static JsonObject line(String text) {
        JsonObject line = new JsonObject();
        line.addProperty("data", text);
        return line;
    }

    // ===== menus =====

    /** A store's active menus (KitchenPojo). */
    static Reply menus(State state, Request request) {
        int storeId = number(request, "user_id", 0);
        JsonArray menus = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("menus")) {
            JsonObject menu = element.getAsJsonObject();
            if (number(menu, "storefront_user_id") == storeId && number(menu, "is_active") == 1) {
                JsonObject kitchen = menu.deepCopy();
                kitchen.remove("storefront_user_id");
                menus.add(kitchen);
            }
        }
        return Reply.ok("Menus", menus);
    }

    // ===== reviews =====

    /** The reviews of a store (key storefront_user_id) or a product (key product_id), newest first. */
    static List<JsonObject> reviewsOf(State state, String key, int id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("reviews")) {
            JsonObject review = element.getAsJsonObject();
            if (review.has(key) && number(review, key) == id) {
                found.add(0, review);
            }
        }
        return found;
    }

    private static JsonObject reviewBy(List<JsonObject> reviews, JsonObject user) {
        if (user != null) {
            for (JsonObject review : reviews) {
                if (number(review, "vendor_id") == number(user, "vendor_id")) {
                    return review;
                }
            }
        }
        return null;
    }

    /**
     * Writes the average rating (under ratingKey), the counts of ratings and of written reviews
     * and the latest reviews into the record.
     */
    static void rate(JsonObject record, String ratingKey, List<JsonObject> reviews) {
        double sum = 0;
        int written = 0;
        JsonArray latest = new JsonArray();
        for (JsonObject review : reviews) {
            sum += number(review, "rating");
            if (!State.text(review, "review").isEmpty()) {
                written++;
            }
            if (latest.size() < LATEST_REVIEWS) {
                latest.add(asListed(review));
            }
        }
        record.addProperty(ratingKey, reviews.isEmpty() ? 0.0 : Math.round(sum / reviews.size() * 10) / 10.0);
        record.addProperty("total_ratings_count", reviews.size());
        record.addProperty("total_review_count", written);
        record.add("last_review_rating", latest);
    }

    /** A review as the app lists it (LastReviewRating). */
    private static JsonObject asListed(JsonObject review) {
        JsonObject listed = new JsonObject();
        listed.add("customer_name", review.get("customer_name"));
        listed.add("rating", review.get("rating"));
        listed.add("review", review.get("review"));
        return listed;
    }

    static void rateStore(State state, JsonObject store) {
        rate(store, "store_rating", reviewsOf(state, "storefront_user_id", number(store, "storefront_user_id")));
    }

    private static Reply listed(List<JsonObject> reviews) {
        JsonArray list = new JsonArray();
        for (JsonObject review : reviews) {
            list.add(asListed(review));
        }
        return Reply.ok("Reviews", list);
    }

    static Reply storeReviews(State state, Request request) {
        int storeId = number(request, "user_id", 0);
        if (Home.storeById(state, storeId) == null) {
            return Reply.error(400, "No such store");
        }
        return listed(reviewsOf(state, "storefront_user_id", storeId));
    }

    static Reply productReviews(State state, Request request) {
        int productId = number(request, "product_id", 0);
        if (productById(state, productId) == null) {
            return Reply.error(400, "No such product");
        }
        return listed(reviewsOf(state, "product_id", productId));
    }

    /**
     * Stores the signed-in customer's rating (1 to 5) and review under the key, in place of their
     * earlier one. Returns the refused reply, or null when stored.
     */
    static Reply addReview(State state, Request request, JsonObject user, String key, int id) {
        if (user == null) {
            return Reply.error(401, "Please sign in to write a review");
        }
        int rating = number(request, "rating", 0);
        if (rating < 1 || rating > 5) {
            return Reply.error(400, "Please rate before proceeding");
        }
        synchronized (state) {
            JsonArray all = state.seed.getAsJsonArray("reviews");
            JsonObject earlier = reviewBy(reviewsOf(state, key, id), user);
            if (earlier != null) {
                all.remove(earlier);
            }
            JsonObject review = new JsonObject();
            review.addProperty(key, id);
            review.add("vendor_id", user.get("vendor_id"));
            review.addProperty("customer_name", (State.text(user, "first_name") + " " + State.text(user, "last_name")).trim());
            review.addProperty("rating", rating);
            review.addProperty("review", request.get("review", "").trim());
            all.add(review);
        }
        return null;
    }

    /** The rating and counts after a review (MarketplaceStorefrontModel.Data). */
    private static Reply rated(JsonObject record, String ratingKey) {
        JsonObject data = new JsonObject();
        data.add("store_rating", record.get(ratingKey));
        data.add("total_ratings_count", record.get("total_ratings_count"));
        data.add("total_review_count", record.get("total_review_count"));
        data.add("last_review_rating", record.get("last_review_rating"));
        return Reply.ok("Thank you for your review", data);
    }

    static Reply reviewStore(State state, Request request) {
        int storeId = number(request, "user_id", 0);
        JsonObject store = Home.storeById(state, storeId);
        if (store == null) {
            return Reply.error(400, "No such store");
        }
        Reply refused = addReview(state, request, state.user(request), "storefront_user_id", storeId);
        if (refused != null) {
            return refused;
        }
        rateStore(state, store);
        return rated(store, "store_rating");
    }

    static Reply reviewProduct(State state, Request request) {
        int productId = number(request, "product_id", 0);
        if (productById(state, productId) == null) {
            return Reply.error(400, "No such product");
        }
        Reply refused = addReview(state, request, state.user(request), "product_id", productId);
        if (refused != null) {
            return refused;
        }
        JsonObject rating = new JsonObject();
        rate(rating, "product_rating", reviewsOf(state, "product_id", productId));
        return rated(rating, "product_rating");
    }

    // ===== CMS pages =====

    /**
     * A store's pages (user_id), or the marketplace's (is_admin_page 1), only the active ones
     * when is_active is 1, one page when route names it: UserPagesData.
     */
    static Reply pages(State state, Request request) {
        boolean admin = "1".equals(request.get("is_admin_page"));
        int owner = admin ? 0 : number(request, "user_id", -1);
        boolean activeOnly = "1".equals(request.get("is_active"));
        String route = request.get("route", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("pages")) {
            JsonObject page = element.getAsJsonObject();
            if (number(page, "user_id") == owner && (!activeOnly || number(page, "is_active") == 1)
                    && (route.isEmpty() || route.equals(State.text(page, "route")))) {
                found.add(page);
            }
        }
        found.sort(Comparator.comparingInt(page -> number(page, "priority")));
        JsonArray list = new JsonArray();
        for (JsonObject page : found) {
            list.add(page.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("template_data", list);
        return Reply.ok("Pages", data);
    }
}
