/*
 * Opens the drawing board on a generated picture and exercises its drawing tools, panels, saving
 * and back navigation. openBoard writes a 600x800 JPEG to DCIM, grants storage permissions and
 * starts the board on it. drag turns x, y pairs into one touch gesture in window coordinates;
 * click taps a view and settles; shows and near compare a screenshot pixel with a colour, allowing
 * 40 per channel. CropTest reuses openBoard, drag, click, near, RED and GREEN, so these stay
 * package-visible. Tests count the board's paths through getMainListSize and read the undo and
 * redo icons' alpha: 255 when active, 128 when dimmed.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.symedor.picmarkup.activities.DrawingActivity;
import com.symedor.picmarkup.activities.MainActivity;
import com.symedor.picmarkup.activities.PreviewActivity;
import com.symedor.picmarkup.utils.view.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.AppUtils;

/**
 * The drawing board opened on a gallery picture, drawn on with a finger, its tools
 * tapped, saved and previewed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingBoardTest {
    /** pencilDrawColor, the pen's starting colour. */
    static final int RED = 0xFFF44336;
    /** color_5, index 4 of the palette. */
    static final int BLUE = 0xFF2196F3;
    /** The picture's ground, where no mark is. */
    static final int GREEN = Color.rgb(200, 230, 200);

    /** Opens the board as the gallery does, on a 600x800 JPEG: a green ground with a blue band. */
    static DrawingActivity openBoard() throws IOException {
        Bitmap picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(GREEN);
        Paint band = new Paint();
        band.setColor(Color.rgb(120, 160, 220));
        // The band covers rows 100 to 299, so the checks at row 320 and below fall on plain green
        // ground.
        new Canvas(picture).drawRect(100, 100, 500, 300, band);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/picture.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours slightly, which the tolerance in near absorbs.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Granting the permissions up front means the board opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getStoragePermissions());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingActivity.class)
                .putExtra("isCameraImage", true).putExtra("isComeFromCrop", false)
                .putExtra("filePath", file.getPath()).setData(Uri.parse(""));
        DrawingActivity board = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
        Screens.settle();
        return board;
    }

    /**
     * A finger put down on the first point of the board, moved through the next and lifted on the
     * last (x, y pairs in board pixels), sent to the window while the screen lays itself out.
     */
    static void drag(Activity activity, float... xy) {
        int[] at = new int[2];
        // Board coordinates are shifted by the view's window offset because events are sent to the
        // decor view.
        activity.findViewById(R.id.drawView).getLocationInWindow(at);
        // All events of one gesture share this downTime, which ties them into a single gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair goes down, the last pair goes up and the middle pairs move. Four
            // values give down then up; drag(board, 260, 360, 260, 360) is a tap. A single pair
            // sends only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 8 ms per array index, so 16 ms per point, matching the 16 ms idle
            // between points. The final 0 is the meta state.
            MotionEvent event = MotionEvent.obtain(down, down + i * 8, action, xy[i] + at[0], xy[i + 1] + at[1], 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            // Recycled events go back to the pool and must not be used after this.
            event.recycle();
            Screens.idle(16);
        }
        Screens.settle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.settle();
    }

    /** Whether the screenshot shows about that colour at board pixel x, y. */
    static boolean shows(Bitmap shot, Activity activity, int x, int y, int color) {
        int[] at = new int[2];
        activity.findViewById(R.id.drawView).getLocationInWindow(at);
        // The screenshot covers the whole window, so board pixels are offset the same way drag
        // offsets them.
        return near(shot.getPixel(x + at[0], y + at[1]), color);
    }

    static boolean near(int pixel, int color) {
        // Each channel must differ by at most 39; for example, a pixel 40 off in red alone fails.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    private static int paths(Activity board) {
        return ((DrawingView) board.findViewById(R.id.drawView)).getMainListSize();
    }

    private static int alpha(Activity board, int id) {
        return ((ImageView) board.findViewById(id)).getImageAlpha();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void penStrokeAddsPathAndEnablesUndo() throws IOException {
        DrawingActivity board = openBoard();
        // With no strokes yet, undo starts dimmed.
        assertEquals(128, alpha(board, R.id.ivUndo));

        drag(board, 20, 300, 100, 300, 180, 300, 260, 300, 340, 300);

        assertEquals(1, paths(board));
        assertEquals(255, alpha(board, R.id.ivUndo));
        assertEquals(128, alpha(board, R.id.ivRedo));
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlToolBarDrawBoard).getVisibility());
        Bitmap shot = Screens.screenshot(board, "board-pen");
        assertTrue(shows(shot, board, 100, 300, RED));
        assertTrue(shows(shot, board, 180, 300, RED));
        // Twenty pixels below the stroke, the ground is untouched.
        assertTrue(shows(shot, board, 100, 320, GREEN));
    }

    @Test
    public void undoThenRedo() throws IOException {
        DrawingActivity board = openBoard();
        drag(board, 20, 300, 100, 300, 180, 300, 260, 300);

        click(board, R.id.ivUndo);
        assertEquals(0, paths(board));
        assertEquals(128, alpha(board, R.id.ivUndo));
        assertEquals(255, alpha(board, R.id.ivRedo));
        // After undo the pixel is no longer red, so undo also repaints the board, not just the
        // count.
        assertFalse(shows(Screens.screenshot(board, "board-undo"), board, 100, 300, RED));

        click(board, R.id.ivRedo);
        assertEquals(1, paths(board));
        assertEquals(128, alpha(board, R.id.ivRedo));
        assertTrue(shows(Screens.screenshot(board, "board-redo"), board, 100, 300, RED));
    }

    @Test
    public void rectangleAndTwoTapTriangleInThePickedColour() throws IOException {
        DrawingActivity board = openBoard();
        click(board, R.id.icSquare);
        assertEquals(View.VISIBLE, board.findViewById(R.id.clColor).getVisibility());
        RecyclerView colours = board.findViewById(R.id.rvColorList);
        colours.findViewHolderForAdapterPosition(4).itemView.performClick();
        Screens.settle();
        click(board, R.id.ivDone);
        // The rectangle spans corners (40,300) to (160,420); repeating the last point lifts the
        // finger where the last move ended.
        drag(board, 40, 300, 100, 360, 160, 420, 160, 420);

        click(board, R.id.icTriangle);
        click(board, R.id.ivDone);
        drag(board, 200, 460, 260, 460, 320, 460);
        // The drag sets the base from (200,460) to (320,460), and the tap sets the apex at
        // (260,360).
        drag(board, 260, 360, 260, 360);

        assertEquals(2, paths(board));
        Bitmap shot = Screens.screenshot(board, "board-shapes");
        assertTrue(shows(shot, board, 40, 360, BLUE));
        assertTrue(shows(shot, board, 100, 420, BLUE));
        // Only the outline is drawn: (40,360) lies on the left edge and (100,420) on the bottom
        // edge, while the centre (100,360) stays green.
        assertTrue(shows(shot, board, 100, 360, GREEN));
        assertTrue(shows(shot, board, 260, 460, BLUE));
        // (230,410) is the midpoint of the left side from (200,460) to (260,360), so the sides are
        // drawn. (260,430) lies inside the triangle and stays green.
        assertTrue(shows(shot, board, 230, 410, BLUE));
        assertTrue(shows(shot, board, 260, 430, GREEN));
    }

    @Test
    public void eraserClearsUnderItAndEraseAllAfterTheDialog() throws IOException {
        DrawingActivity board = openBoard();
        drag(board, 20, 300, 100, 300, 180, 300, 260, 300);
        click(board, R.id.icErase);
        assertEquals(View.VISIBLE, board.findViewById(R.id.llErase).getVisibility());
        // The eraser passes vertically through x 100 across the stroke at row 300.
        drag(board, 100, 250, 100, 290, 100, 330, 100, 370);
        Bitmap shot = Screens.screenshot(board, "board-erased");
        assertTrue(shows(shot, board, 100, 300, GREEN));
        // The stroke is still red 30 px to the side, so the eraser clears less than that width.
        assertTrue(shows(shot, board, 130, 300, RED));

        click(board, R.id.tvEraseAll);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        assertEquals(0, paths(board));
        // After Erase all, undo is dimmed again, as on a fresh board.
        assertEquals(128, alpha(board, R.id.ivUndo));
        assertFalse(shows(Screens.screenshot(board, "board-erased-all"), board, 130, 300, RED));
    }

    @Test
    public void sizeCircleChangesTheStrokeWidthDrawn() throws IOException {
        DrawingActivity board = openBoard();
        click(board, R.id.icPen);
        click(board, R.id.ivCircle10);
        click(board, R.id.ivDone);
        drag(board, 20, 300, 100, 300, 180, 300, 260, 300);

        Bitmap shot = Screens.screenshot(board, "board-size");
        int width = 0;
        // Sixty rows around the stroke are scanned, counting how many show red at column 100.
        for (int y = 270; y < 330; y++) {
            width += shows(shot, board, 100, y, RED) ? 1 : 0;
        }
        // The size circle named 10 draws a stroke about 20 px wide; the range 18 to 22 allows for
        // antialiased edges.
        assertTrue("stroke " + width + " px wide", width >= 18 && width <= 22);
    }

    @Test
    public void strokeTypePickedAfterTheEraserHoldsForEveryStroke() throws IOException {
        DrawingActivity board = openBoard();
        drag(board, 20, 300, 100, 300, 180, 300);
        click(board, R.id.icErase);
        drag(board, 100, 250, 100, 290, 100, 330);
        click(board, R.id.icPen);
        click(board, R.id.ivShapeType);
        click(board, R.id.icPenSpray);
        click(board, R.id.ivDone);
        drag(board, 20, 400, 100, 400, 180, 400, 260, 400);
        Screens.screenshot(board, "board-spray-first");   // the screen shows each stroke, eraser included
        // The second spray stroke checks that the choice still holds after the first, not only for
        // the stroke that follows the picker.
        drag(board, 20, 480, 100, 480, 180, 480, 260, 480);

        // Spray blurs the stroke's edge: both strokes shade the ground beyond their 10 px width.
        Bitmap shot = Screens.screenshot(board, "board-spray-after-eraser");
        // Rows 407 and 487 lie 7 px below each stroke's centre line.
        assertFalse(shows(shot, board, 100, 407, GREEN));
        assertFalse(shows(shot, board, 100, 487, GREEN));
    }

    @Test
    public void backOrDoneClosesTheStickerPanelToTheMainMenu() throws IOException {
        DrawingActivity board = openBoard();
        click(board, R.id.icSticker);
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlSketch).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.rlSave).getVisibility());
        // Back closes the open panel instead of leaving the board.
        board.onBackPressed();
        assertMainMenu(board);

        click(board, R.id.icSticker);
        click(board, R.id.ivDone);
        assertMainMenu(board);
        // The panel is closed, so back now leaves the empty board.
        board.onBackPressed();
        // An empty board leaves for home without asking.
        assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertMainMenu(Activity board) {
        assertEquals(View.GONE, board.findViewById(R.id.rlSketch).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rlSave).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ivBack).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.llBottomDrawMenu).getVisibility());
    }

    @Test
    public void aPictureAddressThatFindsNothingOpensAnEmptyBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingActivity.class)
                .putExtra("isCameraImage", false).putExtra("isComeFromCrop", false)
                .setData(Uri.parse("content://media/external/images/media/7"));
        DrawingActivity board = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
        Screens.settle();

        // No picture was found, so no background is set, yet the board still accepts strokes.
        assertNull(((ImageView) board.findViewById(R.id.ivBackground)).getDrawable());
        drag(board, 20, 300, 100, 300, 180, 300);
        assertEquals(1, paths(board));
    }

    @Test
    public void zoomToggleTurnsDraggingIntoPanning() throws IOException {
        DrawingActivity board = openBoard();
        // With zoom on, dragging adds no path; a second tap on zoom restores drawing.
        click(board, R.id.icZoom);
        drag(board, 20, 300, 100, 300, 180, 300);
        assertEquals(0, paths(board));

        click(board, R.id.icZoom);
        drag(board, 20, 300, 100, 300, 180, 300);
        assertEquals(1, paths(board));
    }

    @Test
    public void saveWritesTheJpegAndOpensThePreviewOnIt() throws IOException {
        DrawingActivity board = openBoard();
        drag(board, 20, 300, 100, 300, 180, 300, 260, 300);
        click(board, R.id.rlSave);
        // One second of clock passes to let the save and the move to the preview complete.
        Screens.idle(1000);

        Activity preview = Screens.next(board);
        assertEquals(PreviewActivity.class, preview.getClass());
        File saved = new File(preview.getIntent().getStringExtra("PATH_OF_SAVED_IMAGE"));
        assertEquals(AppUtils.getMediaDirectory(board), saved.getParent());
        // The file name is digits only, followed by .jpg.
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG matches the board's coordinates at these points: red on the stroke, green
        // 20 px below it.
        assertTrue(near(jpeg.getPixel(100, 300), RED));
        assertTrue(near(jpeg.getPixel(100, 320), GREEN));
        Screens.idle(500);
        Screens.settle();
        Screens.screenshot(preview, "board-preview");
        assertNotNull(((ImageView) preview.findViewById(R.id.ivPreviewImage)).getDrawable());
    }

    @Test
    public void saveOnAnEmptyBoardOnlyAsksForADrawing() throws IOException {
        DrawingActivity board = openBoard();
        click(board, R.id.rlSave);
        // The board idles for longer than the save test to show that no delayed save follows.
        Screens.idle(1500);

        assertEquals(board.getString(R.string.draw_something_before_you_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(board).getNextStartedActivity());
        String[] saved = new File(AppUtils.getMediaDirectory(board)).list((dir, name) -> name.endsWith(".jpg"));
        // list returns null when the media directory does not exist, which also counts as no
        // files.
        assertEquals(0, saved == null ? 0 : saved.length);
        // The board still takes strokes afterwards.
        drag(board, 20, 300, 100, 300, 180, 300);
        assertEquals(1, paths(board));
    }

    @Test
    public void backLeavesAnEmptyBoardAndAsksBeforeDiscardingStrokes() throws IOException {
        DrawingActivity board = openBoard();
        click(board, R.id.ivBack);
        assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        drag(board, 20, 300, 100, 300, 180, 300);
        click(board, R.id.ivBack);
        // With strokes on the board, back starts nothing and asks first.
        assertNull(shadowOf(board).getNextStartedActivity());
        AlertDialog dialog = dialog();
        assertEquals(board.getString(R.string.discard), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        // Choosing Discard then goes home.
        assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }
}
