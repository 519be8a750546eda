/*
 * Gson-mapped top-level payload that groups a hamper's menu categories with the details of its
 * restaurant.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HamperData {

    /**
     * Starts out null, so it stays null rather than empty when the JSON has no menu_categories
     * key; check it before iterating.
     */
    @SerializedName("menu_categories")
    @Expose
    private ArrayList<MenuCategory> menuCategories = null;
    @SerializedName("restaurant_details")
    @Expose
    private RestaurantDetails restaurantDetails;

    public ArrayList<MenuCategory> getMenuCategories() {
        return menuCategories;
    }

    public RestaurantDetails getRestaurantDetails() {
        return restaurantDetails;
    }

    public void setMenuCategories(ArrayList<MenuCategory> menuCategories) {
        this.menuCategories = menuCategories;
    }

    public void setRestaurantDetails(RestaurantDetails restaurantDetails) {
        this.restaurantDetails = restaurantDetails;
    }

}
