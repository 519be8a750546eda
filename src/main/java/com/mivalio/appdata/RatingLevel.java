/*
 * Sorts a numeric rating into three levels, each tied to a color resource, so callers can pick a
 * colour from the rating's value.
 */
package com.mivalio.appdata;

import android.content.Context;

public enum RatingLevel {
    LOW_RATING(app.resource.ColorRes.rating_low),
    MEDIUM_RATING(app.resource.ColorRes.rating_medium),
    HIGH_RATING(app.resource.ColorRes.rating_high);

    public final int labelResource;

    RatingLevel(int labelResource) {
        this.labelResource = labelResource;
    }

    public static int resolveLabel(Context context, Number rating){
        // The boundaries are exclusive upper limits: 1.2 is low, 1.3 up to just below 3.3 is
        // medium, and 3.3 or more is high. rating must not be null, because doubleValue is called
        // on it.
        if (rating.doubleValue() < 1.3) {
            return RatingLevel.LOW_RATING.labelResource;
        }
        else if (rating.doubleValue() < 3.3) {
            return RatingLevel.MEDIUM_RATING.labelResource;
        }
        else {
            return RatingLevel.HIGH_RATING.labelResource;
        }
    }
}
