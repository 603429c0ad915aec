/* Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the current sticker when the finger lifts; the view then reports onStickerDeleted. */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
