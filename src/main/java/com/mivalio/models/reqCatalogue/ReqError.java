/*
 * Maps a reply that carries merchant_categories_data, reusing the catalog module's categories
 * model so both read the same JSON shape.
 */
package com.mivalio.models.reqCatalogue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.modules.merchantCatalog.models.categories.MerchantCategoriesData;

import java.io.Serializable;

public class ReqError implements Serializable {
    @SerializedName("merchant_categories_data")
    @Expose
    private MerchantCategoriesData merchantCategoriesData;

    public MerchantCategoriesData getMerchantCategoriesData() {
        return merchantCategoriesData;
    }
}
