/*
 * Holds text helpers for EditText fields. One installs a whitespace-trimming filter together with
 * a length cap, and one converts a string to title case. Two shared InputFilter instances either
 * reject whole insertions that hold emoji-like characters or strip spaces.
 */
package com.mivalio.utility;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class TextInputFilters {

    public static void setTrimmedInputFilter(EditText editText, int maxLength) {
        // setFilters replaces any filters already on the field, and the trimming filter runs
        // before the length filter, so the cap counts the trimmed text.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            boolean started = false;

            // drops leading whitespace; whitespace is kept once non-space text has been typed
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The field's text here is still the text before this edit, so started resets only
                // when an insertion arrives into an empty field; e.g. clearing the field and then
                // pasting "  hi" yields "hi".
                if (editText.getText().toString().equals("")) {
                    started = false;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isWhitespace(c)) {
                        sb.append(c);
                        started = true;
                    }
                    if (Character.isWhitespace(c) && started) {
                        sb.append(c);
                    }
                }
                // Returns the rebuilt text even when nothing was dropped, so any spans on the
                // inserted text are not carried over.
                return sb.toString();
            }

        }, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The name must not be null, and empty input returns empty. Each character after a space is
     * upper-cased and every other one lower-cased, so "hELLO wORLD" becomes "Hello World"; tabs do
     * not start a new word.
     */
    public static String capitalizeWords(String name) {
        if (name.length() == 0) return "";
        String titleCaseName = "" + Character.toUpperCase(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            char previousChar = name.charAt(i - 1);
            if (previousChar == ' ') {
                titleCaseName = titleCaseName + Character.toUpperCase(c);
            } else {
                titleCaseName = titleCaseName + Character.toLowerCase(c);
            }
        }
        return titleCaseName;
    }

    //prevent surrogate and other symbol chars, e.g. emoji
    public static InputFilter invalidCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int k = start; k < end; k++) {
                int type = Character.getType(source.charAt(k));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning an empty string drops the whole insertion, not just the offending
                    // characters, while null keeps the source as typed.
                    return "";
                }
            }
            return null;
        }
    };

    //prevent any space
    public static InputFilter noSpaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An insertion containing spaces is replaced by the same text with the spaces
            // removed.
            if (source != null && source.subSequence(start, end).toString().contains(" ")) {
                return source.subSequence(start, end).toString().replace(" ", "");
            }
            return null;
        }
    };

}
