/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a {@link BitmapStickerIcon} does while a finger that went down on it moves and lifts. */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
