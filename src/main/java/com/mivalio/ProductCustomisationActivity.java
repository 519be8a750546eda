/*
 * Builds the customisation form in code from the product's customisation groups. Each group's
 * chosen option ids are recorded in selections, keyed by customize id. Check boxes add or remove
 * ids, and radio buttons replace the group's list with a single id; every change reprices through
 * updatePrice, which adds the chosen options' prices to the base price. addToCart checks each
 * required group's minimum and turns the selections into JSON in the shape of an ItemSelected. It
 * then raises the quantity of a matching earlier line or appends a new one, stores the product in
 * the cart and returns it.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.ProductCatalogueData.CustomizeItem;
import com.mivalio.models.ProductCatalogueData.CustomizeOption;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.ProductCatalogueData.ItemSelected;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Customises a product (productCatalogueData) before it goes into the cart: each customisation
 * group shows its options, as check boxes or as a single choice. Adding puts one unit with the
 * chosen options into the cart (a repeat of the same choice raises its quantity) and returns the
 * product with its item_position (request 544).
 */
public class ProductCustomisationActivity extends BaseActivity implements View.OnClickListener {
    private Datum product;
    /**
     * onCreate creates one list per group before any listener can fire, so the get calls in
     * getCustomisationPrice and addToCart always find a list. The lists hold option ids in the
     * order they were chosen.
     */
    private final HashMap<Integer, List<Integer>> selections = new HashMap<>();
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_storefront_product_customisation);
        mActivity = this;
        // The product must come with the intent, because the heading and the whole form are built
        // from it.
        product = (Datum) getIntent().getSerializableExtra("productCatalogueData");
        ((TextView) findViewById(ViewIds.tvHeading)).setText(product.getName());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        main.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Groups appear in the product's order. A group whose isCheckBox is 1 allows any number of
        // options, and any other value allows a single choice.
        for (final CustomizeItem item : product.getCustomizeItem()) {
            final List<Integer> chosen = new ArrayList<>();
            selections.put(item.getCustomizeId(), chosen);
            TextView label = new TextView(this);
            label.setText(item.getCustomizeItemName());
            label.setTextSize(16);
            content.addView(label);
            if (item.getIsCheckBox() == 1) {
                for (final CustomizeOption option : item.getCustomizeOptions()) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(optionText(option));
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                chosen.add(option.getCustId());
                            } else {
                                chosen.remove(option.getCustId());
                            }
                            updatePrice();
                        }
                    });
                    content.addView(checkBox);
                }
            } else {
                // The RadioGroup keeps at most one button checked, so the previously checked
                // button needs no handling: its listener ignores the unchecked event, and the
                // newly checked one replaces the list. A group starts with nothing checked.
                RadioGroup group = new RadioGroup(this);
                for (final CustomizeOption option : item.getCustomizeOptions()) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(optionText(option));
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                chosen.clear();
                                chosen.add(option.getCustId());
                                updatePrice();
                            }
                        }
                    });
                    group.addView(radioButton);
                }
                content.addView(group);
            }
        }
        priceText = new TextView(this);
        priceText.setTextSize(18);
        main.addView(priceText);
        Button add = new Button(this);
        add.setId(ViewIds.btnSubmit);
        add.setText(AppDataStore.getLocalizedString(this, StringRes.add));
        add.setOnClickListener(this);
        main.addView(add);
        // Shows the base price before any option is picked.
        updatePrice();
    }

    private String optionText(CustomizeOption option) {
        // A free option shows only its name, and a priced one adds the amount. For example, with
        // symbol $ and formatAmount giving 1.50, the label reads "Cheese (+$1.50)".
        return option.getPrice() > 0 ? option.getName() + " (+" + Utils.getCurrencySymbol(product.getPaymentSettings()) + Utils.formatAmount(option.getPrice()) + ")" : option.getName();
    }

    private double getCustomisationPrice() {
        double price = 0;
        for (CustomizeItem item : product.getCustomizeItem()) {
            for (CustomizeOption option : item.getCustomizeOptions()) {
                // Prices come from the product's own options, looked up through the selections.
                // Example: base price 10 with options of 1.5 and 2 chosen gives 3.5 here and 13.5
                // shown.
                if (selections.get(item.getCustomizeId()).contains(option.getCustId())) {
                    price += option.getPrice();
                }
            }
        }
        return price;
    }

    private void updatePrice() {
        priceText.setText(Utils.getCurrencySymbol(product.getPaymentSettings()) + Utils.formatAmount(product.getPrice() + getCustomisationPrice()));
    }

    private void addToCart() {
        for (CustomizeItem item : product.getCustomizeItem()) {
            // A group counts as required only when getMinimumSelectionRequired is 1, and its
            // minimum is raised to at least 1 even when getMinimumSelection is 0. Example: a
            // minimum of 2 with one option checked stops here, with the group's name in the
            // message.
            if (item.getMinimumSelectionRequired() == 1 && selections.get(item.getCustomizeId()).size() < Math.max(1, item.getMinimumSelection())) {
                Utils.showMessage(this, AppDataStore.getLocalizedString(this, StringRes.select_atleast_one) + " " + item.getCustomizeItemName());
                return;
            }
        }
        double customisationPrice = getCustomisationPrice();
        JsonArray selectedGroups = new JsonArray();
        for (CustomizeItem item : product.getCustomizeItem()) {
            List<Integer> chosen = selections.get(item.getCustomizeId());
            // Groups with nothing chosen are left out of the JSON, so two choices are compared
            // only on the groups actually picked.
            if (chosen.isEmpty()) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("customize_id", item.getCustomizeId());
            JsonArray options = new JsonArray();
            for (Integer id : chosen) {
                options.add(id);
            }
            group.add("customize_options", options);
            selectedGroups.add(group);
        }
        ArrayList<ItemSelected> selectedList = product.getItemSelectedList() != null ? product.getItemSelectedList() : new ArrayList<ItemSelected>();
        Gson gson = new Gson();
        boolean repeated = false;
        for (ItemSelected existing : selectedList) {
            // Lines are matched by comparing Gson trees, and JsonArray equality depends on order,
            // so the same options chosen in a different order do not match. A matching line's
            // quantity rises by one.
            if (gson.toJsonTree(existing.getCustomizeItemSelectedList()).equals(selectedGroups)) {
                existing.setQuantity(existing.getQuantity() + 1);
                repeated = true;
            }
        }
        if (!repeated) {
            // A new line starts at quantity 1, with both the unit price and the total set to base
            // plus customisation. Gson.fromJson maps these keys onto ItemSelected.
            JsonObject line = new JsonObject();
            line.add("customize_item_selected_list", selectedGroups);
            line.addProperty("customization_price", customisationPrice);
            line.addProperty("unit_price", product.getPrice() + customisationPrice);
            line.addProperty("product_total_calculated_price", product.getPrice() + customisationPrice);
            line.addProperty("quantity", 1);
            selectedList.add(gson.fromJson(line, ItemSelected.class));
        }
        product.setItemSelectedList(selectedList);
        // The product's overall quantity rises by one whether the line was new or a repeat.
        product.setSelectedQuantity(product.getSelectedQuantity() + 1);
        Dependencies.addCartItem(this, product);
        Intent data = new Intent();
        // Returns the updated product together with the caller's item_position, which defaults to
        // 0 when it was not given.
        data.putExtra("productCatalogueData", (Serializable) product);
        data.putExtra("item_position", getIntent().getIntExtra("item_position", 0));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmit) {
            addToCart();
        }
    }
}
