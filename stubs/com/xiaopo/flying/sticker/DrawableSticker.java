/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a drawable at its intrinsic size (a null drawable draws nothing). */
public class DrawableSticker extends Sticker {

    private static final int FALLBACK_SIZE = 100;

    private final Drawable drawable;
    private final int width;
    private final int height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        Rect bounds = drawable == null ? new Rect() : drawable.getBounds();
        int w = drawable == null ? -1 : drawable.getIntrinsicWidth();
        int h = drawable == null ? -1 : drawable.getIntrinsicHeight();
        // A missing intrinsic size falls back to the bounds, then to 100 px. The library's
        // DrawableSticker takes the intrinsic size unchecked, so it gets -1 for a drawable without
        // one.
        width = w > 0 ? w : bounds.width() > 0 ? bounds.width() : FALLBACK_SIZE;
        height = h > 0 ? h : bounds.height() > 0 ? bounds.height() : FALLBACK_SIZE;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        applyTransform(canvas);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
