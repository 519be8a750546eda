/*
 * Maps product layout codes to item view layout resources, with resolveLayout turning a code into
 * a layout resource id.
 */
package com.mivalio.appdata;

import android.content.Context;

public enum ProductLayout {
    LIST_LAYOUT(1, app.resource.LayoutRes.itemview_product_list),
    BANNER_LAYOUT(2, app.resource.LayoutRes.itemview_product_banner),
    /**
     * MENU_LAYOUT reuses the list item view, so codes 1 and 4 resolve to the same resource.
     */
    MENU_LAYOUT(4, app.resource.LayoutRes.itemview_product_list);

    public final int code;
    public final int layoutResource;

    ProductLayout(int code, int layoutResource) {
        this.code = code;
        this.layoutResource = layoutResource;
    }

    public static int resolveLayout(Context context, int code){
        ProductLayout layout = null;
        for (ProductLayout option : ProductLayout.values()){
            if (option.code == code){
                layout = option;
                break;
            }
        }
        // Unknown codes fall back to the list layout; for example, code 3 matches nothing and
        // returns LIST_LAYOUT's resource.
        return (layout == null) ? ProductLayout.LIST_LAYOUT.layoutResource : layout.layoutResource;
    }
}
