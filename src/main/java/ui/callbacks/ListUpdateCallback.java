/*
 * Hands an updated list to the implementer as a raw, untyped List.
 */
package ui.callbacks;

import java.util.List;

public interface ListUpdateCallback {
	void onListUpdated(List dataList);
}
