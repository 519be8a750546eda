/*
 * Maps the quantity unit codes 1, 8 and 9 to short unit labels.
 */
package com.mivalio.appdata;

import android.content.Context;

public enum QuantityUnit {
    UNIT(1, "item"),
    KG(8, "kg"),
    POUND(9, "pound");

    public final int code;
    public final String label;

    QuantityUnit(int code, String label){
        this.code = code;
        this.label = label;
    }

    public static String labelForCode(Context context, int code){
        QuantityUnit unit = null;
        for (QuantityUnit option : QuantityUnit.values()){
            if (option.code == code){
                unit = option;
                break;
            }
        }
        // An unmatched code, such as 2, returns the label of ImageSize.NONE instead of a unit
        // label.
        return (unit == null) ? ImageSize.NONE.label : unit.label;
    }
}
