/*
 * Callbacks a list uses to report selection count, folder moves and taps.
 */
package listeners;

public interface ItemSelectListener {
    void onSelectionChanged(int selectedCount);

    void scrollToFolder(int oldIndex, int newIndex);

    void onItemClick(int position, int type);
}
