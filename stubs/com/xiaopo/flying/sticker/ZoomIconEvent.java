/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/** Scales the current sticker about its centre by the ratio of the finger's distance from it now and at down. */
public class ZoomIconEvent implements StickerIconEvent {

    /**
     * Scales the current sticker about its centre from the matrix saved at down, keeping its
     * shorter side at least 20 pixels; unlike the StickerView library's zoom icon, this stub never
     * rotates the sticker.
     */
    private static final float MIN_SIDE_PX = 20f;

    private final Matrix startMatrix = new Matrix();
    private Sticker sticker;
    private PointF center;
    private float startDistance;
    private float minFactor;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        startMatrix.set(sticker.getMatrix());
        center = sticker.getMappedCenter();
        startDistance = distance(event);
        RectF bounds = sticker.getMappedBounds();
        minFactor = MIN_SIDE_PX / Math.max(1f, Math.min(bounds.width(), bounds.height()));
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (sticker == null || startDistance < 1f) {
            return;
        }
        float factor = Math.max(minFactor, distance(event) / startDistance);
        sticker.getMatrix().set(startMatrix);
        sticker.getMatrix().postScale(factor, factor, center.x, center.y);
        stickerView.invalidate();
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker zoomed = sticker;
        sticker = null;
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        if (zoomed != null && listener != null) {
            listener.onStickerZoomFinished(zoomed);
        }
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
    }
}
