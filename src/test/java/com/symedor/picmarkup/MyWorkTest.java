/*
 * Tests the saved-work list and its full-screen preview, on JPEGs written straight into the app's
 * media directory with chosen modified times. openMyWork grants storage, starts home, clicks the
 * my-work tile and builds SavedWorkActivity from the intent that was started, so each test gets
 * the list as the app opens it. Order is checked by colour: saveWorks writes red, green and blue
 * files with rising timestamps, and colorOf reads each row's centre pixel from a screenshot.
 * Deletions are checked both on disk through dir and on the adapters.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.symedor.picmarkup.activities.ImagePreviewActivity;
import com.symedor.picmarkup.activities.MainActivity;
import com.symedor.picmarkup.activities.SavedWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;

/**
 * The home screen's my-work tile and the saved-picture preview, on works written in the
 * media directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {
    /**
     * The directory the app lists; works are written here, and deletions are checked with
     * dir.list.
     */
    private final File dir = new File(AppUtils.getMediaDirectory(RuntimeEnvironment.getApplication()));

    @Test
    public void myWorkListsNewestFirstAndDeletesTheSelection() throws Exception {
        saveWorks();
        SavedWorkActivity work = openMyWork().get();
        RecyclerView list = work.findViewById(R.id.rvWorkedImages);
        Bitmap screen = Screens.screenshot(work, "my_work");
        // Newest first: c (blue, 3,000,000 ms), then b, then a.
        assertEquals(List.of(Color.BLUE, Color.GREEN, Color.RED), List.of(colorOf(screen, list, 0), colorOf(screen, list, 1), colorOf(screen, list, 2)));

        // The long press starts selection on c; a plain click on row 1 then adds b.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        work.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(work.getString(R.string.msg_selected_images_are_deleted), ShadowToast.getTextOfLatestToast());
        // Only a.jpg may remain, since c and b were selected.
        assertEquals(List.of("a.jpg"), Arrays.asList(dir.list()));
        // The adapter reflects the deletion without the screen being reopened.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void previewSwipesDeletesAndEdits() throws Exception {
        saveWorks();
        ActivityController<SavedWorkActivity> myWork = openMyWork();
        RecyclerView list = myWork.get().findViewById(R.id.rvWorkedImages);
        // Row 1 is b.jpg, so the preview opens on page 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list is paused and stopped as it would be behind the preview, so the later restart
        // runs its resume path.
        myWork.pause().stop();
        ImagePreviewActivity preview = Screens.next(myWork.get());
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The swipe moves to page 2, a.jpg, the oldest.
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        Screens.screenshot(preview, "preview_swiped");

        preview.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Deleting on page 2 removes a.jpg; two pages remain, and the pager shows index 1, now the
        // last page.
        assertFalse(new File(dir, "a.jpg").exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        preview.findViewById(R.id.ivEdit).performClick();
        // Edit hands b.jpg, the page now shown, to the drawing board and closes the preview.
        assertEquals(new File(dir, "b.jpg").getPath(), shadowOf(preview).getNextStartedActivity().getStringExtra("filePath"));
        assertTrue(preview.isFinishing());
        // Back on my work, the list is read again from disk.
        myWork.restart().start().resume();
        Screens.settle();
        // Both the adapter count and the laid-out child count, so the rows are really rebuilt
        // after the reload.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void myWorkBranches() throws Exception {
        // Nothing has been written yet, so the empty view shows.
        SavedWorkActivity empty = openMyWork().get();
        Screens.screenshot(empty, "my_work_empty");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertTrue(Screens.visibleTexts(empty).contains(empty.getString(R.string.no_saved_images)));

        saveWorks();
        // A second SavedWorkActivity, built after writing, sees all three works.
        SavedWorkActivity work = openMyWork().get();
        work.findViewById(R.id.ivShare).performClick();
        Screens.settle();
        // Share with nothing selected only shows this toast.
        assertEquals(work.getString(R.string.please_select_image_first), ShadowToast.getTextOfLatestToast());

        RecyclerView list = work.findViewById(R.id.rvWorkedImages);
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The first back leaves selection mode, hiding ivDelete, instead of finishing; the second
        // back finishes.
        work.onBackPressed();
        assertFalse(work.isFinishing());
        assertEquals(View.GONE, work.findViewById(R.id.ivDelete).getVisibility());
        work.onBackPressed();
        assertTrue(work.isFinishing());
    }

    @Test
    public void previewClosesAfterDeletingTheLastPicture() throws Exception {
        // A single work, so deleting it in the preview leaves no page to show.
        writeJpeg(new File(dir, "a.jpg"), Color.RED, 1_000_000L);
        SavedWorkActivity work = openMyWork().get();
        ((RecyclerView) work.findViewById(R.id.rvWorkedImages)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ImagePreviewActivity preview = Screens.next(work);
        preview.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No settle between the confirmation and these checks: the file removal and the finish
        // both happen within the click.
        assertEquals(0, dir.list().length);
        assertTrue(preview.isFinishing());
    }

    /** From the home screen, with the storage permission held. */
    private static ActivityController<SavedWorkActivity> openMyWork() {
        // Granted first, so the tile does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getStoragePermissions());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(2000);   // the home tiles ignore taps within 1.5 s of the clock's start
        main.findViewById(R.id.ivMyWork).performClick();
        // The started intent is taken from the queue and used to build the activity directly, with
        // full setup and then a settle so the list is loaded.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedWorkActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SavedWorkActivity> controller = Robolectric.buildActivity(SavedWorkActivity.class, intent).setup();
        Screens.settle();
        return controller;
    }

    /** Three works, red oldest and blue newest. */
    private void saveWorks() throws IOException {
        // The timestamps, 1,000,000 to 3,000,000 ms, only set the order; a larger value is newer.
        writeJpeg(new File(dir, "a.jpg"), Color.RED, 1_000_000L);
        writeJpeg(new File(dir, "b.jpg"), Color.GREEN, 2_000_000L);
        writeJpeg(new File(dir, "c.jpg"), Color.BLUE, 3_000_000L);
    }

    /** The colour shown in the middle of the list's item, snapped to pure red, green or blue. */
    private static int colorOf(Bitmap screen, RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Window coordinates index the screenshot's pixels, which assumes the screenshot covers
        // the whole window.
        int[] at = new int[2];
        item.getLocationInWindow(at);
        int pixel = screen.getPixel(at[0] + item.getWidth() / 2, at[1] + item.getHeight() / 2);
        // Each channel snaps at 127, so JPEG noise such as (250, 4, 3) becomes pure red (255, 0,
        // 0).
        return Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0);
    }

    /** A finger dragged from right to left across the pager. */
    private static void swipeLeft(View pager) {
        long t = android.os.SystemClock.uptimeMillis();
        int width = pager.getWidth();
        int y = pager.getHeight() / 2;
        // Starts at 80% of the width and moves 12% per step for five steps to 20%, 60% of the
        // pager's width in 60 ms, which is enough for ViewPager to page forward.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.8f - 0.12f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        // A second of looper time lets the pager's settling scroll finish.
        Screens.idle(1000);
    }

    private static void writeJpeg(File file, int color, long time) throws IOException {
        file.getParentFile().mkdirs();
        // A fixed 120 by 90 bitmap in one solid colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the stream has closed, since writing the file would otherwise update the time
        // again.
        file.setLastModified(time);
    }
}
