/*
 * Holds one menu record: an id, an active flag, and the name, description and image as plain
 * strings, plus a JSON-text form of the name and description. It has no annotations, so Gson
 * matches the snake_case field names directly against the JSON keys.
 */
package com.mivalio.models;

public class KitchenPojo {

    /**
     * Stored as an int, not a boolean, so any number the source sends, such as 0, 1 or 2, is kept
     * as it is.
     */
    private int is_active;
    private String menu_desc;
    /**
     * Kept as a raw String. Any JSON it holds is not parsed here, so callers must parse it
     * themselves.
     */
    private String menu_desc_json;
    private int menu_id;
    private String menu_image;
    private String menu_name;
    private String menu_name_json;


    public int getIs_active() {
        return is_active;
    }

    public String getMenu_desc() {
        return menu_desc;
    }

    public String getMenu_desc_json() {
        return menu_desc_json;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getMenu_name_json() {
        return menu_name_json;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setMenu_desc(String menu_desc) {
        this.menu_desc = menu_desc;
    }

    public void setMenu_desc_json(String menu_desc_json) {
        this.menu_desc_json = menu_desc_json;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setMenu_name_json(String menu_name_json) {
        this.menu_name_json = menu_name_json;
    }
}
