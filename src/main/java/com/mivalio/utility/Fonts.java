/*
 * Lazily loads six weights of one typeface family from the app's font assets and caches each in a
 * static field, so every later request for that weight returns the same Typeface object. applyFont
 * maps a numeric style code to one of these getters and sets the result on each given TextView.
 * The semi-bold weight is reached only through its own getter, since no style code selects it.
 */
package com.mivalio.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Fonts {

    /**
     * Each cached field stays null until its getter first runs and is then kept for the life of
     * the process; only the first caller's Context is used to read the asset.
     */
    private static Typeface boldTypeface;
    private static Typeface semiBoldTypeface;
    private static Typeface regularTypeface;
    private static Typeface mediumTypeface;
    private static Typeface lightTypeface;
    private static Typeface thinTypeface;

    /**
     * Resolves the typeface once before the loop, so all views share one object; with no views
     * passed the font is still loaded and cached.
     */
    public static void applyFont(Context mContext, int fontType, TextView... appliedTextViews) {
        Typeface fontTypeFace = getFontByStyle(mContext, fontType);
        for (TextView textView : appliedTextViews) {
            textView.setTypeface(fontTypeFace);
        }
    }

    // 1 = bold, 2 = medium, 3 = light, 4 = thin, anything else = regular
    private static Typeface getFontByStyle(Context mContext, int fontType) {
        switch (fontType) {
            case 1:
                return getBold(mContext);
            case 2:
                return getMedium(mContext);
            case 3:
                return getLight(mContext);
            case 4:
                return getThin(mContext);
            default:
                return getRegular(mContext);
        }
    }

    public static Typeface getBold(Context mContext) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Bold.ttf");
        }
        return boldTypeface;

    }

    public static Typeface getSemiBold(Context mContext) {
        if (semiBoldTypeface == null) {
            semiBoldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-SemiBold.ttf");
        }
        return semiBoldTypeface;
    }

    public static Typeface getRegular(Context mContext) {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Regular.ttf");
        }
        return regularTypeface;
    }

    public static Typeface getMedium(Context mContext) {
        if (mediumTypeface == null) {
            // The medium weight is the only one loaded from an .otf asset, so this path must match
            // that file's extension exactly.
            mediumTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Medium.otf");
        }
        return mediumTypeface;
    }

    public static Typeface getLight(Context mContext) {
        if (lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf");
        }
        return lightTypeface;
    }

    public static Typeface getThin(Context mContext) {
        if (thinTypeface == null) {
            thinTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Thin.ttf");
        }
        return thinTypeface;
    }


}
