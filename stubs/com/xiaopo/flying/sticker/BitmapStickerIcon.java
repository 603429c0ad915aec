/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** A round handle drawn at one corner of the current sticker; a touch on it runs its {@link StickerIconEvent}. */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private static final float MIN_RADIUS_PX = 24f;

    private final Drawable drawable;
    private final int gravity;
    private final int drawableSize;
    private final float radius;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        int size = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawableSize = size > 0 ? size : 48;
        // The radius follows the drawable's size, with 24 px as the least: a 48 px drawable gives
        // 36. The library's BitmapStickerIcon uses a fixed default radius and is itself a
        // DrawableSticker, which this class is not.
        radius = Math.max(MIN_RADIUS_PX, drawableSize * 0.75f);
    }

    public int getPosition() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public float getRadius() {
        return radius;
    }

    /** Centres the icon on the given view point. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Distance from the icon's centre to the point, or -1 when the point is outside its circle. */
    public float hitDistance(float px, float py) {
        float d = (float) Math.hypot(px - x, py - y);
        return d <= radius ? d : -1f;
    }

    public void draw(Canvas canvas, Paint backgroundPaint) {
        canvas.drawCircle(x, y, radius, backgroundPaint);
        if (drawable != null) {
            int half = drawableSize / 2;
            drawable.setBounds(Math.round(x) - half, Math.round(y) - half,
                    Math.round(x) - half + drawableSize, Math.round(y) - half + drawableSize);
            drawable.draw(canvas);
        }
    }
}
