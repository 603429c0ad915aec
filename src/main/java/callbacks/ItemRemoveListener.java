/*
 * Receives the adapter position of the item to remove from a list.
 */
package callbacks;

public interface ItemRemoveListener {
    void onItemRemoved(int position);
}
