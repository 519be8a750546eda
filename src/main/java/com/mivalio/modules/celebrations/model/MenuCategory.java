/*
 * Gson-mapped menu category holding its items, a reported item count and an order value, plus a
 * local selection flag. The count is read from the JSON and is not derived from menuItems, so the
 * two can differ. isSelected has no @Expose, so a Gson instance that skips unexposed fields
 * neither reads nor writes it.
 */
package com.mivalio.modules.celebrations.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuCategory {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Integer rather than int, so a missing key leaves null, and unboxing it without a check
     * throws.
     */
    @SerializedName("menu_items_count")
    @Expose
    private Integer menuItemsCount;
    @SerializedName("menu_items")
    @Expose
    private ArrayList<MenuItem> menuItems;
    /**
     * Sort key taken from the JSON; this class never sorts by it.
     */
    @SerializedName("order")
    @Expose
    private Integer order;

    /**
     * Local UI state only. It starts false for every new instance, including each freshly parsed
     * one.
     */
    private boolean isSelected = false;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<MenuItem> getMenuItems() {
        return menuItems;
    }

    public Integer getMenuItemsCount() {
        return menuItemsCount;
    }

    public Integer getOrder() {
        return order;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setMenuItems(ArrayList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setMenuItemsCount(Integer menuItemsCount) {
        this.menuItemsCount = menuItemsCount;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
