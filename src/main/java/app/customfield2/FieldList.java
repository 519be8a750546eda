/*
 * Wraps a Gson-exposed list of FieldListItem entries, read and replaced whole through raw-typed
 * accessors.
 */
package app.customfield2;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class FieldList {

    @Expose
    private ArrayList<FieldListItem> items = null;

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

}
