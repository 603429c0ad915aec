/*
 * Drives the home screen's gallery and camera paths under Robolectric with native graphics. Each
 * test writes real JPEGs under the external storage root, starts MainActivity or DrawingActivity,
 * taps through to GalleryActivity or the capture intent, and checks the lists, the started intents
 * and the bitmap the drawing board shows. The helpers follow one pattern: grant the storage
 * permissions, start home and wait out its tap guard, click a tile, take the next activity, then
 * poll until the background scans finish before asserting. Every picture has a red left quarter,
 * so the shown bitmap's orientation can be read from pixel colours.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.symedor.picmarkup.activities.DrawingActivity;
import com.symedor.picmarkup.activities.MainActivity;
import com.symedor.picmarkup.gallery.activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.util.AppUtils;

/**
 * The home screen's gallery and camera tiles, on pictures written under external storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCameraTest {
    /**
     * External storage root of the Robolectric environment; the gallery scan finds pictures
     * written below it, and paths built from it are compared with the filePath extras the app
     * sends.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void galleryListsFoldersAndOpensThePicture() throws Exception {
        // Three pictures in two folders; the list is expected to show them after All in
        // alphabetical order, Cats before Holiday, each with its picture count in brackets.
        writeJpeg(new File(storage, "Holiday/beach.jpg"), 120, 90, Color.BLUE);
        writeJpeg(new File(storage, "Holiday/hill.jpg"), 120, 90, Color.GREEN);
        writeJpeg(new File(storage, "Cats/tom.jpg"), 120, 90, Color.RED);
        GalleryActivity gallery = openGallery();
        List<String> texts = Screens.visibleTexts(gallery);
        Screens.screenshot(gallery, "gallery");
        // visibleTexts also holds other screen text before the folder list, so only the part from
        // All onward is compared.
        assertEquals(List.of("All", "Cats (1)", "Holiday (2)"), texts.subList(texts.indexOf("All"), texts.size()));
        RecyclerView photos = gallery.findViewById(R.id.rvAllPhotos);
        // With All selected, the photo list holds every picture found, 3 here.
        assertEquals(3, photos.getAdapter().getItemCount());

        // Position 2 of the folder list is Holiday, after All at 0 and Cats at 1; choosing it
        // starts a new scan, hence the wait.
        tap(gallery.findViewById(R.id.rvFolders), 2);
        waitForScans(gallery);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Position 1 of Holiday's two pictures is hill.jpg, as the filePath check below asserts.
        tap(photos, 1);
        // peek leaves the intent in the started-activity queue for the Screens.next call that
        // follows.
        Intent intent = shadowOf(gallery).peekNextStartedActivity();
        assertEquals(new File(storage, "Holiday/hill.jpg").getPath(), intent.getStringExtra("filePath"));
        DrawingActivity drawing = Screens.next(gallery);
        Screens.screenshot(drawing, "gallery_drawing");
        // Pixel (60, 45), the centre of a 120 by 90 picture, lies past the red quarter (x 0 to
        // 29), so green identifies hill.jpg rather than the red all pictures share.
        assertColor(Color.GREEN, background(drawing).getPixel(60, 45));
    }

    /** The "All" entry took its thumbnail from the second scan result: one picture crashed it. */
    @Test
    public void galleryWithOnePictureShowsIt() throws Exception {
        writeJpeg(new File(storage, "Cats/tom.jpg"), 120, 90, Color.RED);
        GalleryActivity gallery = openGallery();
        // containsAll rather than an ordered comparison, since with one folder only the presence
        // of both entries matters.
        assertTrue(Screens.visibleTexts(gallery).containsAll(List.of("All", "Cats (1)")));
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rvAllPhotos)).getAdapter().getItemCount());
    }

    @Test
    public void galleryAsksForStorageThenShowsTheEmptyView() throws Exception {
        // No permission is granted here, unlike in openGallery, so tapping the gallery tile must
        // first request storage access.
        MainActivity main = startMain();
        main.findViewById(R.id.ivGallery).performClick();
        // The request must carry code 11; the rationale test below expects its repeated request to
        // use the same code.
        assertEquals(11, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granting lets the app go on to GalleryActivity; nothing was written to storage, so the
        // scan finds no pictures.
        Screens.answerPermissions(main, true);
        GalleryActivity gallery = Screens.next(main);
        waitForScans(gallery);
        Screens.screenshot(gallery, "gallery_empty");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertTrue(Screens.visibleTexts(gallery).contains(gallery.getString(R.string.no_images_added)));
    }

    /** Denied once, the rationale's Allow asks again; denied for good, it opens the app's settings. */
    @Test
    public void galleryRationaleAsksAgainOrOpensTheSettingsWhenDeniedForGood() {
        MainActivity main = startMain();
        main.findViewById(R.id.ivGallery).performClick();
        // Kept for an identity comparison: a different PermissionsRequest object after Allow
        // proves that the app asked again.
        PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        // With the rationale flag true, a denial is not treated as permanent, so the dialog's
        // Allow requests the permission again.
        showRationale(main, true);
        Screens.answerPermissions(main, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(11, again.requestCode);
        // openedSettings also empties the started-activity queue, so the second check sees only
        // what the next Allow starts.
        assertFalse(openedSettings(main));

        // A denial with the rationale flag false reads as denied for good.
        showRationale(main, false);
        Screens.answerPermissions(main, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // assertSame shows that no new request object was made, so Allow went to the settings
        // instead of asking again.
        assertSame(again, shadowOf(main).getLastRequestedPermission());
        assertTrue(openedSettings(main));
    }

    /**
     * Sets the flag for every storage permission AppUtils reports, so the answer holds whichever
     * of them the app checks.
     */
    private static void showRationale(Activity activity, boolean show) {
        for (String permission : AppUtils.getStoragePermissions()) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** Whether the activity has started the app's settings page since last asked. */
    private static boolean openedSettings(Activity activity) {
        boolean opened = false;
        // getNextStartedActivity removes each intent as it reads it; the loop empties the queue
        // and ORs in any settings action, so the next call starts from an empty queue.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction());
        }
        return opened;
    }

    @Test
    public void galleryInDrawingModeReturnsThePath() throws Exception {
        // Written before DrawingActivity starts, because the gallery scans when it opens.
        File picture = writeJpeg(new File(storage, "Cats/tom.jpg"), 120, 90, Color.RED);
        // Granted up front, so the Picture tile goes straight to the gallery without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getStoragePermissions());
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class).setup().get();
        drawing.findViewById(R.id.icGallery).performClick();   // the board's Picture tile
        GalleryActivity gallery = Screens.next(drawing);
        waitForScans(gallery);
        // Position 0 is tom.jpg, the only picture.
        tap(gallery.findViewById(R.id.rvAllPhotos), 0);
        // In drawing mode the gallery does not start a new board: it sets RESULT_OK with the
        // filePath extra and finishes, and the null check confirms that no activity was started.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(picture.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("filePath"));
        assertTrue(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void cameraOpensTheDrawingBoardOnTheUprightPhoto() throws Exception {
        // A fake camera activity answering ACTION_IMAGE_CAPTURE in the default category,
        // registered only in the shadow package manager, so the app's capture intent resolves to
        // something.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        MainActivity main = startMain();
        main.findViewById(R.id.ivCamera).performClick();
        // The first intent started for a result may be another prompt; if its action is not image
        // capture, the capture intent is the next one.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            capture = shadowOf(main).getNextStartedActivityForResult().intent;   // after the notification prompt
        }
        // The camera app writes a landscape photo (red left edge) that it took holding the phone upright.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test assumes EXTRA_OUTPUT names a file in the app's external Pictures directory,
        // rebuilds that path from the Uri's last segment and writes the photo there as a camera
        // would.
        File photo = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // 200 by 100, red in x 0 to 49, yellow elsewhere.
        writeJpeg(photo, 200, 100, Color.YELLOW);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF ROTATE_90 means the stored image must be turned a quarter turn clockwise for
        // display.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Delivers RESULT_OK for the capture request; from this point the app reads the photo and
        // opens the drawing board.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(photo.getPath(), shadowOf(main).peekNextStartedActivity().getStringExtra("filePath"));
        DrawingActivity drawing = Screens.next(main);
        Screens.screenshot(drawing, "camera_drawing");
        Bitmap shown = background(drawing);
        // Turned 90 degrees, the 200 by 100 photo becomes 100 wide and 200 tall, so the width
        // proves the EXIF orientation was applied.
        assertEquals(100, shown.getWidth());
        // A clockwise turn maps old x to new y, so the red strip (x 0 to 49) becomes rows 0 to 49:
        // (50, 10) is red and (50, 190), near the bottom, is yellow.
        assertColor(Color.RED, shown.getPixel(50, 10));
        assertColor(Color.YELLOW, shown.getPixel(50, 190));
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(2000);   // the home tiles ignore taps within 1.5 s of the clock's start
        return main;
    }

    /**
     * Grants the storage permissions first, so the gallery tile opens GalleryActivity directly,
     * then waits for both scans; callers get a gallery whose lists are filled.
     */
    private static GalleryActivity openGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getStoragePermissions());
        MainActivity main = startMain();
        main.findViewById(R.id.ivGallery).performClick();
        GalleryActivity gallery = Screens.next(main);
        waitForScans(gallery);
        return gallery;
    }

    /** Waits for the folder list and the picture scan, which run on AsyncTask threads. */
    private static void waitForScans(Activity gallery) {
        RecyclerView folders = gallery.findViewById(R.id.rvFolders);
        // Polls for at most 40 settle rounds, until the folder adapter is set and the progress bar
        // is gone; the cap ends the loop on a stalled scan, which then fails at the asserts.
        for (int i = 0; i < 40 && (folders.getAdapter() == null || gallery.findViewById(R.id.pbProgress).getVisibility() != View.GONE); i++) {
            Screens.settle();
        }
        // One extra round after the loop, for work posted when the scan finished.
        Screens.settle();
    }

    private static void tap(RecyclerView list, int position) {
        // Only rows already laid out have a view holder; for any other row this returns null and
        // the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap background(DrawingActivity drawing) {
        // The casts require ivBackground to hold a BitmapDrawable; any other drawable fails here.
        return ((BitmapDrawable) ((ImageView) drawing.findViewById(R.id.ivBackground)).getDrawable()).getBitmap();
    }

    /** Equal but for JPEG's rounding. */
    private static void assertColor(int expected, int actual) {
        // Sums the per-channel differences; under 24 absorbs JPEG noise, while pure red, green,
        // blue and yellow differ from each other by at least 255.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // The actual colour in hex is the failure message.
        assertTrue(Integer.toHexString(actual), diff < 24);
    }

    /** A real JPEG: left quarter red, the rest in the given colour. */
    private static File writeJpeg(File file, int width, int height, int color) throws IOException {
        // Creates folders such as Holiday or Cats as needed; the result of mkdirs is not checked,
        // so an existing folder is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Integer division: a width of 120 paints x 0 to 29 red, a width of 200 paints x 0 to 49.
        for (int x = 0; x < width / 4; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the decoded colours well within the assertColor tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
