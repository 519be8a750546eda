/*
 * Hands a ready list to the implementer as a raw, untyped List.
 */
package ui.callbacks;

import java.util.List;

public interface ListCallback {
    void onListReady(List dataList);
}
