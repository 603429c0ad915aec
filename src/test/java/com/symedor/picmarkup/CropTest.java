/*
 * Drives the crop screen reached from the drawing board. cropScreen draws a stroke on a board from
 * DrawingBoardTest.openBoard and taps the crop tool; cropAt picks a ratio, confirms, and reads the
 * intent the crop screen starts. The cut sizes follow from the 600x800 test picture: 4:3 yields
 * 400x300, and 3:4 yields 300x400. The tests check the written file's pixels, the next board's
 * background size and the highlighted ratio label, and that discarding writes no file and leaves
 * the first board drawable.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.symedor.picmarkup.activities.CropImageActivity;
import com.symedor.picmarkup.activities.DrawingActivity;
import com.symedor.picmarkup.utils.view.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import app.util.AppUtils;

/**
 * The crop screen opened from the drawing board on a marked-up picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A board with a 10 px red mark across its middle, and the crop screen opened on it. */
    private static Activity cropScreen(DrawingActivity board) {
        // Opening the pen panel, picking a size circle and pressing done closes the panel again,
        // so the drag below draws rather than adjusting settings.
        DrawingBoardTest.click(board, R.id.icPen);
        DrawingBoardTest.click(board, R.id.ivCircle5);
        DrawingBoardTest.click(board, R.id.ivDone);
        DrawingBoardTest.drag(board, 20, 278, 100, 278, 180, 278, 260, 278, 340, 278);
        DrawingBoardTest.click(board, R.id.icCrop);
        Activity crop = Screens.next(board);
        // This fails early if the crop tool opened some other screen.
        assertEquals(CropImageActivity.class, crop.getClass());
        return crop;
    }

    /**
     * Taps the ratio button, then ✓ and the dialog's Crop; returns the intent the crop screen ends
     * on, which it starts as soon as the cut is written, with no time let pass.
     */
    private static Intent cropAt(Activity crop, int ratioButton) {
        DrawingBoardTest.click(crop, ratioButton);
        DrawingBoardTest.click(crop, R.id.ivRight);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // peek leaves the intent queued instead of removing it, because the first test still moves
        // on to that screen afterwards.
        return shadowOf(crop).peekNextStartedActivity();
    }

    @Test
    public void cropAt4to3GivesA400x300PictureWithTheMarkOnANewBoard() throws IOException {
        DrawingActivity board = DrawingBoardTest.openBoard();
        Activity crop = cropScreen(board);
        // The crop screen works on a file under the app's media path rather than on the DCIM
        // original.
        assertTrue(crop.getIntent().getStringExtra("image").startsWith(AppUtils.getMediaFilePath(board)));

        Intent opened = cropAt(crop, R.id.ivCrop3);

        assertTrue(opened.getBooleanExtra("isComeFromCrop", false));
        Bitmap cut = BitmapFactory.decodeFile(opened.getStringExtra("filePath"));
        assertEquals(400, cut.getWidth());
        assertEquals(300, cut.getHeight());
        // Row 150 of the cut carries the mark, and row 180, 30 px lower, is plain ground, so the
        // mark survives the crop in place.
        assertTrue(DrawingBoardTest.near(cut.getPixel(100, 150), DrawingBoardTest.RED));
        assertTrue(DrawingBoardTest.near(cut.getPixel(100, 180), DrawingBoardTest.GREEN));
        Activity next = Screens.next(crop);
        assertEquals(DrawingActivity.class, next.getClass());
        Screens.screenshot(next, "crop-board");
        // The new board shows the cut at its own 400x300 size, not stretched back to the original.
        Bitmap shown = ((BitmapDrawable) ((ImageView) next.findViewById(R.id.ivBackground)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(300, shown.getHeight());
    }

    @Test
    public void anotherRatioGivesItsOwnSizeAndHighlightsItsButton() throws IOException {
        Activity crop = cropScreen(DrawingBoardTest.openBoard());
        DrawingBoardTest.click(crop, R.id.ivCrop2);
        Screens.screenshot(crop, "crop-3to4");
        // The chosen ratio's label turns opaque black, while an unchosen one such as tv3 stays
        // gray.
        assertEquals(0xFF000000, ((TextView) crop.findViewById(R.id.tv2)).getCurrentTextColor());
        assertEquals(crop.getColor(R.color.gray), ((TextView) crop.findViewById(R.id.tv3)).getCurrentTextColor());

        Bitmap cut = BitmapFactory.decodeFile(cropAt(crop, R.id.ivCrop2).getStringExtra("filePath"));
        assertEquals(300, cut.getWidth());
        assertEquals(400, cut.getHeight());
    }

    @Test
    public void backAsksAndDiscardLeavesWithoutAFile() throws IOException {
        DrawingActivity board = DrawingBoardTest.openBoard();
        Activity crop = cropScreen(board);
        File temp = new File(AppUtils.getMediaFilePath(board));
        // Counting files before leaving lets the final check prove that discarding wrote nothing
        // new.
        int files = temp.list().length;

        crop.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(board.getString(R.string.discard), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Two seconds of clock pass so any delayed write would have happened before the count.
        Screens.idle(2000);

        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(files, temp.list().length);
        // The board left behind still takes strokes.
        DrawingBoardTest.drag(board, 20, 400, 100, 400, 180, 400);
        // The result is 2: the mark drawn before cropping plus this new stroke.
        assertEquals(2, ((DrawingView) board.findViewById(R.id.drawView)).getMainListSize());
    }
}
