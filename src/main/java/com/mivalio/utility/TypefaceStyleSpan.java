/*
 * A span that measures and draws text in a fixed Typeface but keeps the bold and italic of the
 * text it covers, faking whichever of those styles the new face lacks. Both overrides share one
 * helper, so measured widths match what is drawn.
 */
package com.mivalio.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceStyleSpan extends TypefaceSpan {

    private final Typeface typeface;

    public TypefaceStyleSpan(String family, Typeface typeface) {

        super(family);
        this.typeface = typeface;

    }

    // Fakes bold/italic styles that the previous typeface had but the new one lacks
    private static void applyTypeface(Paint p, Typeface tf) {
        int oldStyle;

        Typeface old = p.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the styles the old face had but the new one lacks: an old BOLD_ITALIC (3) over a
        // BOLD face (1) gives 3 & ~1 = 2, so only italic is faked.
        int fake = oldStyle & ~tf.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }
        p.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
