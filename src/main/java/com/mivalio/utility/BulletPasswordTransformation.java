/*
 * Masks password text by showing a bullet in place of every character. The wrapper's length and
 * slices follow the text it wraps, so the field shows one bullet per typed character.
 */
package com.mivalio.utility;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class BulletPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new BulletCharSequence(source);
    }

    /**
     * Holds a reference to the source text, so length() reflects edits made after the
     * transformation was created.
     */
    private class BulletCharSequence implements CharSequence {

        private CharSequence source;

        public BulletCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '\u25CF'; // always return bullet
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A slice is wrapped again, so substrings taken for display are masked as well.
            return new BulletCharSequence(source.subSequence(start, end));
        }
    }
}
