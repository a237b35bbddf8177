/*
 * Single no-argument callback, LoadItems, for requesting more items.
 */
package ir.norvovel.negarkhodro.InterFace;

public interface OnLoadMoreItems {
    void LoadItems();
}
