/*
 * Passes only the chosen entry's position; the implementer maps it to a colour.
 */
package callbacks;

public interface OnColorSelectedListener {
    void onColorSelected(int position);
}
