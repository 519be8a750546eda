/*
 * Declares a callback that reports a click together with two views.
 */
package app.adapters;

import android.view.View;

public interface ViewPairCallback {
    void onChildClick(View view, View view2);
}
