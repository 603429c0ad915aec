/* Stand-in for the CropIwa library (com.steelkiwi.cropiwa), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.steelkiwi.cropiwa;

/** A width:height ratio for the crop frame. */
public class AspectRatio {

    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
