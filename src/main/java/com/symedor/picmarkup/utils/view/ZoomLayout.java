/*
 * Scales and moves its first child through view properties, without re-laying it out. While zoom
 * is allowed it takes every touch: pinches go to a ScaleGestureDetector and single-finger moves
 * pan. Scale stays between 1 and 4, and pinch and pan changes are clamped by panBy. A child at
 * index 0 must exist before any zoom or touch.
 */
package com.symedor.picmarkup.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pinch zoom and one-finger pan of its child, while zoom is allowed. While it is not, touches go
 * straight to the child.
 */
public class ZoomLayout extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private boolean allowZoom = false;
    private float scale = MIN_SCALE;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current scale; e.g. at 3.5 a factor of 1.2 gives
                // 4.2, which is clamped to 4.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                View child = getChildAt(0);
                child.setScaleX(scale);
                child.setScaleY(scale);
                // A zero pan re-clamps the existing translation to the new, possibly smaller,
                // limits after zooming out.
                panBy(0, 0);
                return true;
            }
        });
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    public boolean isZoomAllowed() {
        return allowZoom;
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    /**
     * Zooms the child about its centre; back at the minimum scale it is also re-centred.
     */
    public void zoomTo(float scale, boolean animate) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        View child = getChildAt(0);
        float translation = this.scale == MIN_SCALE ? 0 : child.getTranslationX();
        float translationY = this.scale == MIN_SCALE ? 0 : child.getTranslationY();
        if (animate) {
            child.animate().scaleX(this.scale).scaleY(this.scale).translationX(translation).translationY(translationY);
        } else {
            child.setScaleX(this.scale);
            child.setScaleY(this.scale);
            child.setTranslationX(translation);
            child.setTranslationY(translationY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting everything while zoom is allowed means children then get no touches;
        // otherwise they receive touches as usual.
        return allowZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowZoom) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a two-finger gesture does
                // not also drag the child.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panBy(event.getX() - lastX, event.getY() - lastY);
                }
                // Updated on every move, panned or not, so the first single-finger move after a
                // pinch is measured from the last position, not from the original touch down.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the child, keeping its zoomed edges over this layout's edges.
     */
    private void panBy(float dx, float dy) {
        View child = getChildAt(0);
        // The scaled child overhangs each side by its size times (scale minus 1) over 2. For
        // example, width 400 at scale 2 gives 200, so X translation is clamped to -200..200, and
        // at scale 1 it is clamped to 0.
        float maxX = child.getWidth() * (scale - 1) / 2;
        float maxY = child.getHeight() * (scale - 1) / 2;
        child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX() + dx)));
        child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY() + dy)));
    }
}
