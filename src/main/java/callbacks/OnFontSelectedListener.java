/*
 * Passes only the chosen entry's position; the implementer maps it to a font.
 */
package callbacks;

public interface OnFontSelectedListener {
    void onFontSelected(int position);
}
