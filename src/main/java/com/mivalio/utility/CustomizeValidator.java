/*
 * Checks a product selection in two stages, stopping at the first failure, showing a localized
 * message and returning false. First it compares the selected quantity with the product's minimum.
 * Then it walks each customization group of the product and looks for a matching selection with at
 * least one option.
 */
package com.mivalio.utility;

import android.app.Activity;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.ProductCatalogueData.CustomizeItem;
import com.mivalio.models.ProductCatalogueData.CustomizeItemSelected;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductCatalogueData.ItemSelected;

/**
 * Validates quantity and customization selections for a product.
 */
public class CustomizeValidator {

    /**
     * Validate customizations for a product item.
     * @return true if all customization rules pass, false otherwise.
     */
    public static boolean validateCustomizations(ItemSelected itemSelected, Datum data, Activity activity) {
        // For example, with a minimum of 2 and a quantity of 1, the message ends with a space and
        // "2", and the method returns false before any group is checked.
        if (itemSelected.getQuantity() < data.getMinProductquantity()) {
            Utils.showMessage(activity, AppDataStore.getLocalizedString(activity,
                    app.resource.StringRes.error_msg_product_quantity_less_than_minimum_quantity)
                    + AppDataStore.getLocalizedString(activity, app.resource.StringRes.empty_space)
                    + data.getMinProductquantity());
            return false;
        }

        for (int i = 0; i < data.getCustomizeItem().size(); i++) {
            CustomizeItem customizeItem = data.getCustomizeItem().get(i);
            CustomizeItemSelected customizeItemSelected = null;

            // Takes the first selected entry with the same customize id that has at least one
            // option. An entry with no options counts as no selection for that group.
            for (int j = 0; j < itemSelected.getCustomizeItemSelectedList().size(); j++) {
                if (customizeItem.getCustomizeId() ==
                        itemSelected.getCustomizeItemSelectedList().get(j).getCustomizeId() &&
                        itemSelected.getCustomizeItemSelectedList().get(j).getCustomizeOptions().size() > 0) {
                    customizeItemSelected = itemSelected.getCustomizeItemSelectedList().get(j);
                    break;
                }
            }

            if (customizeItemSelected != null) {
                // A required checkbox group must have exactly its minimum number of options. With
                // a minimum of 2, choosing 1 or 3 both fail. Non-checkbox groups, and groups that
                // are not required, pass whenever something is selected.
                if (customizeItem.getMinimumSelectionRequired() == 1
                        && customizeItem.getIsCheckBox() == 1
                        && customizeItemSelected.getCustomizeOptions().size() != customizeItem.getMinimumSelection()) {
                    Utils.showMessage(activity, AppDataStore.getLocalizedString(activity,
                            app.resource.StringRes.in_name_selected_quantity_equal_to_number)
                            .replace("NAME_NAME", customizeItem.getCustomizeItemName())
                            .replace("123", customizeItem.getMinimumSelection() + ""));
                    return false;
                }
            } else if (customizeItem.getMinimumSelectionRequired() == 1) {
                Utils.showMessage(activity, AppDataStore.getLocalizedString(activity,
                        app.resource.StringRes.itemName_is_required)
                        .replace("NAME_NAME", customizeItem.getCustomizeItemName()));
                return false;
            }
        }
        return true;
    }
}
