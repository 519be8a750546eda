package app.customfield;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds the styled texts of form labels and headings.
 */
public final class FieldTextFormatter {

    private FieldTextFormatter() {
    }

    /**
     * The text with the first occurrence of part in bold. A null or absent part leaves the text
     * plain.
     */
    public static Spannable highlightText(Context context, String text, String part) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text != null && part != null && !part.isEmpty()) {
            int start = text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * A field label followed by its marker, for example "Email" and "*" give "Email*" with the
     * star in red. An empty marker gives the plain label.
     */
    public static Spannable formatLabel(Context context, String label, String marker) {
        String text = (label == null ? "" : label) + (marker == null ? "" : marker);
        SpannableString spannable = new SpannableString(text);
        if (marker != null && !marker.isEmpty()) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), text.length() - marker.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * heading + open + action + close, with the action in the given colour, for example
     * "Additional info (edit)" with "edit" coloured.
     */
    public static Spannable formatHeading(Context context, String heading, String open, String action, String close, int actionColor) {
        String text = heading + open + action + close;
        SpannableString spannable = new SpannableString(text);
        int start = heading.length() + open.length();
        spannable.setSpan(new ForegroundColorSpan(actionColor), start, start + action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
