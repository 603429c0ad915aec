/*
 * Covers the drawing board's sticker flow from start to finish. Each test opens the board through
 * DrawingBoardTest.openBoard and adds a sticker: typed text returned by AddTextActivity, a sketch
 * from the sticker list, or a gallery picture. It then moves or deletes that sticker with touch
 * events and presses the done icon. The checks combine view state (sticker count, the drawing's
 * main list size, toolbar visibility) with exact-colour pixel counts in screenshots drawn with
 * native graphics. Sticker boxes come back in sticker-view coordinates, and onWindow shifts them
 * before they are sampled in window screenshots.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.picmarkup.activities.AddTextActivity;
import com.symedor.picmarkup.activities.DrawingActivity;
import com.symedor.picmarkup.activities.PreviewActivity;
import com.symedor.picmarkup.gallery.activity.GalleryActivity;
import com.symedor.picmarkup.utils.view.DrawingView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.util.AppUtils;
import app.util.DialogHelper;
import text.FontApplier;

/**
 * Text, sketch and picture stickers on the drawing board, placed, handled with their
 * icons and drawn into the drawing with the ✓.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickerTest {
    /**
     * The colour expected from the editor's first swatch and from strokes on the board; ink()
     * counts only exact ARGB matches, so a near shade counts as zero.
     */
    private static final int RED = 0xFFF44336;
    private DrawingActivity board;
    private StickerView stickers;
    private DrawingView drawView;

    @Before
    public void openBoard() throws Exception {
        // The editor's text style is static and would otherwise carry over from an earlier test in
        // the same sandbox.
        DialogHelper.stickerTextStyle = 0;
        board = DrawingBoardTest.openBoard();
        stickers = board.findViewById(R.id.svDrawImage);
        drawView = board.findViewById(R.id.drawView);
    }

    @Test
    public void typedTextInColourFontAndBoldIsPlacedAndDrawnIn() throws Exception {
        IntentForResult request = openTextEditor();
        AddTextActivity editor = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        Screens.settle();
        ((EditText) editor.findViewById(R.id.edtText)).setText(" Hello ");
        ((RecyclerView) editor.findViewById(R.id.rvColorList)).getChildAt(0).performClick();
        // The font list is shown only after its tab is opened, so the test settles before clicking
        // row 2.
        editor.findViewById(R.id.tvFont).performClick();
        Screens.settle();
        ((RecyclerView) editor.findViewById(R.id.rvFontType)).getChildAt(2).findViewById(R.id.llFontType).performClick();
        editor.findViewById(R.id.tvStyle).performClick();
        Screens.settle();
        editor.findViewById(R.id.cbBold).performClick();
        editor.findViewById(R.id.ivAdd).performClick();
        Screens.settle();
        assertTrue("the first ✓ only hides the keyboard", !editor.isFinishing());
        // The second press finishes the editor with its result.
        editor.findViewById(R.id.ivAdd).performClick();
        Screens.settle();

        Intent result = shadowOf(editor).getResultIntent();
        // The spaces around the typed text are trimmed from the result.
        assertEquals("Hello", result.getStringExtra("text"));
        // Row 2 of the font list, picked above, comes back as selectedPosition.
        assertEquals(2, result.getIntExtra("selectedPosition", -1));
        // The two activities were built separately, so the editor's result is handed to the board
        // by hand.
        shadowOf(board).receiveResult(request.intent, shadowOf(editor).getResultCode(), result);
        Screens.settle();
        assertEquals(1, stickers.getStickerCount());
        assertTrue(board.findViewById(R.id.ivDoneSetSticker).isShown());
        // The box is shifted into window coordinates because the screenshot covers the whole
        // window.
        RectF placed = onWindow(boardBounds());
        assertTrue(ink(Screens.screenshot(board, "text_placed"), placed, RED) > 0);

        board.findViewById(R.id.ivDoneSetSticker).performClick();
        Screens.settle();
        // Pressing done turns the sticker into one entry of the drawing's main list.
        assertEquals(0, stickers.getStickerCount());
        assertEquals(1, drawView.getMainListSize());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());
        // Drawn in where it was placed, and bolder than the same word in the regular style.
        FontApplier regular = new FontApplier(board);
        regular.setText("Hello");
        regular.setTextColors(RED, RED);
        // Builds the same word in font 2 without bold as a reference for how much red the regular
        // weight gives.
        AppUtils.applyFont(2, regular, board.getAssets());
        regular.apply();
        Bitmap plain = Bitmap.createBitmap(regular.getWidth(), regular.getHeight(), Bitmap.Config.ARGB_8888);
        regular.draw(new Canvas(plain));
        int drawn = ink(Screens.screenshot(board, "text_drawn"), placed, RED);
        // The drawn word needs more than 1.1 times the reference's red pixels; for example, a
        // regular word with 1,000 red pixels needs over 1,100.
        assertTrue(drawn > 1.1 * ink(plain, new RectF(0, 0, plain.getWidth(), plain.getHeight()), RED));
    }

    @Test
    public void sketchStickerIsPlacedMovedAndDrawnIn() throws Exception {
        placeSketch(0);
        RectF placed = boardBounds();
        // Drags from the box centre by −80 in x and −100 in y.
        drag(placed.centerX(), placed.centerY(), placed.centerX() - 80, placed.centerY() - 100);
        RectF moved = boardBounds();
        // Tolerance of 1 pixel for float rounding; for example, a left edge at 300 must end
        // between 219 and 221.
        assertEquals(placed.left - 80, moved.left, 1f);
        board.findViewById(R.id.ivDoneSetSticker).performClick();
        Screens.settle();

        assertEquals(0, stickers.getStickerCount());
        assertEquals(1, drawView.getMainListSize());
        // A sketch is drawn in where it was moved to, tinted white over the picture.
        Bitmap sketch = ((BitmapDrawable) board.getDrawable(R.drawable.image_01)).getBitmap();
        // The sketch's own centre colour; once the sketch is tinted, no pixel of the drawn box may
        // still show it.
        int middle = sketch.getPixel(sketch.getWidth() / 2, sketch.getHeight() / 2);
        Bitmap shot = Screens.screenshot(board, "sketch_drawn");
        assertTrue(ink(shot, onWindow(moved), Color.WHITE) > 0);
        // A count of zero shows the tint replaced that colour throughout the box.
        assertEquals(0, ink(shot, onWindow(moved), middle));
    }

    @Test
    public void pictureFromGalleryIsPlacedDrawnInAndSaved() throws Exception {
        board.findViewById(R.id.icGallery).performClick();
        Screens.settle();
        IntentForResult request = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
        // The gallery request must be marked as a pick for the drawing board.
        assertTrue(request.intent.getBooleanExtra("isDrawing", false));
        // A solid 300×400 yellow picture in external storage, so any yellow pixel in the box can
        // only come from it.
        File picture = writeImage("Pictures/picture.png", Color.YELLOW);
        // The picture is returned as the gallery would return it, through the filePath extra.
        shadowOf(board).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", picture.getPath()));
        Screens.settle();
        assertEquals(1, stickers.getStickerCount());
        RectF placed = boardBounds();
        Screens.screenshot(board, "picture_placed");
        board.findViewById(R.id.ivDoneSetSticker).performClick();
        Screens.settle();
        assertTrue(ink(Screens.screenshot(board, "picture_drawn"), onWindow(placed), Color.YELLOW) > 0);

        board.findViewById(R.id.rlSave).performClick();
        // Lets 1.5 s pass so the save can finish and start the preview.
        Screens.idle(1500);
        Intent preview = shadowOf(board).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved;
        // The preview receives the saved file's path in PATH_OF_SAVED_IMAGE.
        try (FileInputStream in = new FileInputStream(preview.getStringExtra("PATH_OF_SAVED_IMAGE"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // Samples at the box centre in board coordinates, not window ones, since the file holds
        // the board's image.
        int pixel = saved.getPixel((int) placed.centerX(), (int) placed.centerY());
        // Checks near-yellow thresholds rather than the exact colour, so small shifts in the saved
        // file's colours still pass.
        assertTrue(Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) < 30);
    }

    @Test
    public void aStickerDrawnInAfterTheEraserKeepsTheDrawing() throws Exception {
        // Draws a stroke, switches to the eraser and erases elsewhere, so the eraser is still
        // selected when the sticker is drawn in.
        DrawingBoardTest.drag(board, 20, 450, 120, 450, 220, 450);
        DrawingBoardTest.click(board, R.id.icErase);
        DrawingBoardTest.drag(board, 300, 100, 320, 120, 340, 140);
        placeSketch(0);
        RectF placed = onWindow(boardBounds());
        board.findViewById(R.id.ivDoneSetSticker).performClick();
        Screens.settle();
        Bitmap shot = Screens.screenshot(board, "sticker_after_eraser");
        // x = 60 lies on the first stroke, which must survive the sticker being drawn in while the
        // eraser was selected.
        assertTrue(DrawingBoardTest.shows(shot, board, 60, 450, RED));
        assertTrue(ink(shot, placed, Color.WHITE) > 0);
    }

    @Test
    public void deleteIconRemovesTheSticker() {
        placeSketch(3);
        RectF bounds = boardBounds();
        // A drag of zero length is a tap; the test relies on the delete icon sitting at the box's
        // top-left corner.
        drag(bounds.left, bounds.top, bounds.left, bounds.top);

        assertEquals(0, stickers.getStickerCount());
        assertEquals(View.GONE, board.findViewById(R.id.ivDoneSetSticker).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());
    }

    @Test
    public void emptyTextOrCancelAddsNoStickerAndBringsTheToolbarBack() {
        IntentForResult request = openTextEditor();
        // Opening the editor hides the board's toolbar until the editor answers.
        assertEquals(View.GONE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());
        AddTextActivity editor = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        Screens.settle();
        ((EditText) editor.findViewById(R.id.edtText)).setText("   ");
        editor.findViewById(R.id.ivAdd).performClick();
        Screens.settle();
        // Text made only of spaces passes through both presses; the board gets back whatever
        // result code and intent the editor set.
        editor.findViewById(R.id.ivAdd).performClick();
        shadowOf(board).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Screens.settle();
        // Whitespace-only text adds no sticker.
        assertEquals(0, stickers.getStickerCount());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());

        // Second case: real text that is cancelled with the close icon.
        request = openTextEditor();
        editor = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        Screens.settle();
        ((EditText) editor.findViewById(R.id.edtText)).setText("Hello");
        editor.findViewById(R.id.ivClose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        shadowOf(board).receiveResult(request.intent, Activity.RESULT_CANCELED, shadowOf(editor).getResultIntent());
        Screens.settle();
        assertEquals(0, stickers.getStickerCount());
        // A cancel leaves the drawing untouched as well.
        assertEquals(0, drawView.getMainListSize());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());
    }

    private IntentForResult openTextEditor() {
        // Clicking the text icon starts AddTextActivity for a result instead of placing anything
        // on the board.
        board.findViewById(R.id.icText).performClick();
        Screens.settle();
        IntentForResult request = shadowOf(board).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(AddTextActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private void placeSketch(int position) {
        board.findViewById(R.id.icSticker).performClick();
        // Lets a second pass so the sketch panel is showing and its list is laid out before a row
        // is clicked.
        Screens.idle(1000);
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlSketch).getVisibility());
        ((RecyclerView) board.findViewById(R.id.rvSketchData)).getChildAt(position).performClick();
        Screens.settle();
        assertEquals(1, stickers.getStickerCount());
        assertTrue(board.findViewById(R.id.ivDoneSetSticker).isShown());
    }

    /** The current sticker's box in the sticker view, whose size is the board's. */
    private RectF boardBounds() {
        // The box after the sticker's matrix, which holds its position, scale and rotation.
        return stickers.getCurrentSticker().getMappedBounds();
    }

    /** A finger on the window, from and to points given in board coordinates. */
    private void drag(float x, float y, float toX, float toY) {
        // The stickers' offset in the window turns board points into window points.
        int[] at = new int[2];
        stickers.getLocationInWindow(at);
        View window = board.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The events go to the decor view so they pass through the normal view hierarchy, as a
        // real finger's would.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four even steps, 10 ms apart; for example, a drag from (100, 100) to (20, 0) moves
            // through (80, 75), (60, 50), (40, 25) and (20, 0), with the finger lifted at 50 ms.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    at[0] + x + (toX - x) * i / 4, at[1] + y + (toY - y) * i / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        Screens.settle();
    }

    private RectF onWindow(RectF boardBox) {
        int[] at = new int[2];
        stickers.getLocationInWindow(at);
        // Works on a copy, so the caller's box stays in board coordinates.
        RectF box = new RectF(boardBox);
        box.offset(at[0], at[1]);
        return box;
    }

    /** How many pixels of the bitmap inside the box have exactly the colour. */
    private static int ink(Bitmap bitmap, RectF box, int color) {
        int count = 0;
        // Left and top are truncated and right and bottom are exclusive; for example, a box from
        // 10.5 to 12.2 samples 10, 11 and 12. A box that runs past the bitmap makes getPixel
        // throw.
        for (int x = (int) box.left; x < box.right; x++) {
            for (int y = (int) box.top; y < box.bottom; y++) {
                // The comparison includes alpha, so a half-transparent pixel of the same colour
                // does not count.
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    private static File writeImage(String name, int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        // Written at the external storage root under the given relative name, where the board can
        // read the picture it is given.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension; the quality value 90 has no effect on PNG.
            image.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
