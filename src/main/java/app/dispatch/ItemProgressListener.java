/*
 * Callback contract reporting an item's progress value and state changes.
 */
package app.dispatch;

import items.Item;

public interface ItemProgressListener {
    void onItemProgress(Item item, int value);

    void onItemStateChanged(Item item, int value, boolean flag);
}
