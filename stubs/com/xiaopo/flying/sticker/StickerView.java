/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer that shows stickers and lets the user drag them and use the corner icons of the
 * current one. Touches that hit neither a sticker nor an icon are not consumed.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; centred at the next layout. */
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;

    private Sticker currentSticker;
    private BitmapStickerIcon activeIcon;
    private boolean dragging;
    private boolean moved;
    private float downX;
    private float downY;
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(0xFFBDBDBD);
        iconPaint.setColor(0x99000000);
    }

    public void setIcons(List<BitmapStickerIcon> newIcons) {
        icons.clear();
        icons.addAll(newIcons);
        invalidate();
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /** When true, a dragged sticker's centre is kept inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Adds the sticker on top, centred and shrunk to fit half the view's smaller side, and makes it current. */
    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
            requestLayout();
        }
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    /** Removes the sticker and reports onStickerDeleted; false if it was not shown. */
    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        forget(sticker);
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        return true;
    }

    public boolean removeCurrentSticker() {
        return currentSticker != null && remove(currentSticker);
    }

    /** Removes every sticker without reporting. */
    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        currentSticker = null;
        lastTapSticker = null;
        activeIcon = null;
        dragging = false;
        invalidate();
    }

    /** Mirrors the current sticker left-right and reports onStickerFlipped. */
    public void flipCurrentSticker() {
        // The library's flipCurrentSticker takes a direction and can also flip vertically. This
        // one only toggles the horizontal flag.
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(sticker);
        }
    }

    /** The stickers as they show, without border or icons, in a bitmap of the view's size. */
    public Bitmap createBitmap() {
        // The library clears the current sticker and draws the whole view. This draws only the
        // stickers onto a transparent bitmap and keeps the current sticker. For a view not yet
        // laid out it uses 1 x 1, where Bitmap.createBitmap would throw on a zero size.
        placePending();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePending();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        placePending();
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null || !stickers.contains(currentSticker)) {
            return;
        }
        canvas.drawRect(currentSticker.getMappedBounds(), borderPaint);
        layoutIcons();
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event, x, y);
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (activeIcon != null) {
                    if (activeIcon.getIconEvent() != null) {
                        activeIcon.getIconEvent().onActionMove(this, event);
                    }
                } else if (dragging && moved && currentSticker != null) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                    if (constrained) {
                        keepCenterInside(currentSticker);
                    }
                    invalidate();
                }
                return activeIcon != null || dragging;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                activeIcon = null;
                dragging = false;
                invalidate();
                return true;
            // Second fingers fall through here unhandled, so there is no pinch zoom or rotation
            // and onStickerZoomFinished is never called. The library zooms and rotates with two
            // fingers and reports that callback.
            default:
                return activeIcon != null || dragging;
        }
    }

    private boolean onDown(MotionEvent event, float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        dragging = false;
        activeIcon = findIcon(x, y);
        if (activeIcon != null) {
            if (activeIcon.getIconEvent() != null) {
                activeIcon.getIconEvent().onActionDown(this, event);
            }
            return true;
        }
        Sticker hit = null;
        for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
            if (stickers.get(i).contains(x, y)) {
                hit = stickers.get(i);
            }
        }
        if (hit == null) {
            return false;
        }
        currentSticker = hit;
        downMatrix.set(hit.getMatrix());
        dragging = true;
        invalidate();
        return true;
    }

    private void onUp(MotionEvent event) {
        // State is reset before any callback, as listeners may remove stickers or flatten the view.
        BitmapStickerIcon icon = activeIcon;
        boolean wasDragging = dragging;
        Sticker sticker = currentSticker;
        activeIcon = null;
        dragging = false;
        invalidate();
        if (icon != null) {
            if (icon.getIconEvent() != null) {
                icon.getIconEvent().onActionUp(this, event);
            }
            return;
        }
        if (!wasDragging || sticker == null) {
            return;
        }
        if (moved) {
            if (listener != null) {
                listener.onStickerDragFinished(sticker);
            }
            return;
        }
        boolean doubleTap = sticker == lastTapSticker
                && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapSticker = doubleTap ? null : sticker;
        lastTapTime = event.getEventTime();
        if (listener != null) {
            listener.onStickerClicked(sticker);
            if (doubleTap && stickers.contains(sticker)) {
                listener.onStickerDoubleTapped(sticker);
            }
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return null;
        }
        layoutIcons();
        BitmapStickerIcon best = null;
        float bestDistance = Float.MAX_VALUE;
        for (BitmapStickerIcon icon : icons) {
            float d = icon.hitDistance(x, y);
            if (d >= 0 && d < bestDistance) {
                best = icon;
                bestDistance = d;
            }
        }
        return best;
    }

    private void layoutIcons() {
        RectF bounds = currentSticker.getMappedBounds();
        for (BitmapStickerIcon icon : icons) {
            switch (icon.getPosition()) {
                case BitmapStickerIcon.LEFT_TOP:
                    icon.setPosition(bounds.left, bounds.top);
                    break;
                case BitmapStickerIcon.RIGHT_TOP:
                    icon.setPosition(bounds.right, bounds.top);
                    break;
                case BitmapStickerIcon.LEFT_BOTTOM:
                    icon.setPosition(bounds.left, bounds.bottom);
                    break;
                default:
                    icon.setPosition(bounds.right, bounds.bottom);
                    break;
            }
        }
    }

    private void keepCenterInside(Sticker sticker) {
        PointF c = sticker.getMappedCenter();
        float dx = Math.min(Math.max(c.x, 0f), getWidth()) - c.x;
        float dy = Math.min(Math.max(c.y, 0f), getHeight()) - c.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private void placePending() {
        if (unplaced.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (Sticker sticker : unplaced) {
            place(sticker);
        }
        unplaced.clear();
    }

    private void place(Sticker sticker) {
        float w = Math.max(1, sticker.getWidth());
        float h = Math.max(1, sticker.getHeight());
        float limit = Math.min(getWidth(), getHeight()) / 2f;
        // A sticker already smaller than the limit keeps its size, because the scale is capped at
        // 1. The library scales every added sticker to half the view's smaller side, up or down.
        float scale = Math.min(1f, limit / Math.max(w, h));
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
    }

    private void forget(Sticker sticker) {
        unplaced.remove(sticker);
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (lastTapSticker == sticker) {
            lastTapSticker = null;
        }
    }
}
