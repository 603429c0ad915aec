/*
 * Static helpers with no shared state beyond constants: storage paths, permission lists per
 * Android version, font lookup from assets, bitmap decode, capture and JPEG save, share and store
 * intents, and a reminder-time calculation. getMediaDirectory is the root that getMediaFilePath
 * and moveLegacyVideos build on.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import logging.Logger;
import text.FontApplier;

public class AppUtils {
    private static final String MEDIA_FOLDER = "PicMarkup";
    private static final String FONT_FOLDER = "fonts/regular";
    /**
     * Hour of the day at which the reminder notification is posted.
     */
    private static final int REMINDER_HOUR = 19;

    /**
     * What reading the user's pictures needs on this Android version.
     */
    public static String[] getStoragePermissions() {
        // From Android 13 (API 33), reading images needs READ_MEDIA_IMAGES; older versions use the
        // two external-storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static void makeStatusBarTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The font files under assets/fonts/regular, by name, in name order.
     */
    public static String[] listFontFiles(AssetManager assets) {
        try {
            // Sorting keeps a font's index the same across calls, since applyFont looks fonts up
            // by their position in this array.
            String[] names = assets.list(FONT_FOLDER);
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            // An unreadable folder yields an empty array, so applyFont then does nothing.
            return new String[0];
        }
    }

    public static void applyFont(int fontIndex, FontApplier fontApplier, AssetManager assets) {
        String[] fonts = listFontFiles(assets);
        // An index past the end leaves the current typeface alone. Example: files b.ttf and a.ttf
        // sort to [a.ttf, b.ttf], so index 1 loads fonts/regular/b.ttf.
        if (fontIndex < fonts.length) {
            fontApplier.setTypeface(Typeface.createFromAsset(assets, FONT_FOLDER + File.separator + fonts[fontIndex]));
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Moves pictures left in the public Pictures folder by older versions into the media directory.
     */
    public static void moveLegacyVideos(Activity activity) {
        File[] legacyFiles = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MEDIA_FOLDER).listFiles();
        if (legacyFiles == null) {
            return;
        }
        File mediaDirectory = new File(getMediaDirectory(activity));
        mediaDirectory.mkdirs();
        for (File file : legacyFiles) {
            // Only plain files are moved and subfolders stay. renameTo returns false when it
            // cannot move a file, for example across storage volumes; such files stay in place and
            // are logged.
            if (file.isFile() && !file.renameTo(new File(mediaDirectory, file.getName()))) {
                Logger.log("AppUtils", "not moved: " + file);
            }
        }
    }

    /**
     * The saved works' folder.
     */
    public static String getMediaDirectory(Context context) {
        // The folder lives under the app-specific external files directory, so it needs no storage
        // permission and goes away when the app is uninstalled.
        return new File(context.getExternalFilesDir(null), MEDIA_FOLDER).getPath();
    }

    /**
     * The temporary files' folder, inside the saved works' folder.
     */
    public static String getMediaFilePath(Context context) {
        return getMediaDirectory(context) + File.separator + ".temp";
    }

    /**
     * Decodes a picture turned upright by its EXIF orientation.
     */
    public static Bitmap decodeRotatedBitmap(String path) {
        // decodeFile returns null for a missing or undecodable file, and that null is passed back
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degrees = 0;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // Without readable EXIF the rotation stays 0 and the bitmap is returned as decoded.
            Logger.log("AppUtils", "no EXIF in " + path);
        }
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps the sides, e.g. 4000x3000 becomes 3000x4000. The rotated
        // copy is a new bitmap, and the decoded one is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap createViewBitmap(View view) {
        // The view must be laid out first: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as dirPath/fileName, a JPEG at quality 100, and tells the media scanner.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String fileName, String dirPath, Context context) {
        File file = new File(dirPath, fileName);
        // FileOutputStream replaces any file of the same name; try-with-resources closes the
        // stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.log("AppUtils", "not saved: " + e);
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void shareImage(Activity activity, String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        shareFiles(activity, paths);
    }

    public static void shareFiles(Activity activity, ArrayList<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The authority is the package name plus .provider, so it must match the FileProvider
            // declared for the app. Each path must lie inside that provider's configured folders,
            // or getUriForFile throws.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant lets the receiving app open the content URIs without any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the app's store page, in the store app or else in the browser.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // When no app handles the market scheme, ActivityNotFoundException falls through to
            // the web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The app's settings page, opened for a result with the given request code.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Minutes from now until the next reminder hour.
     */
    public static long getMinutesUntilReminder() {
        Calendar now = Calendar.getInstance();
        Calendar reminder = (Calendar) now.clone();
        reminder.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        reminder.set(Calendar.MINUTE, 0);
        reminder.set(Calendar.SECOND, 0);
        // At or after the reminder time the target moves to tomorrow. Milliseconds are not reset,
        // so at exactly 19:00:00 the target equals now and also moves on.
        if (!reminder.after(now)) {
            reminder.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Integer division drops the remainder: at 18:30:20 the result is 29, and at 20:15 it is
        // 1365 (22 h 45 min until 19:00 tomorrow).
        return (reminder.getTimeInMillis() - now.getTimeInMillis()) / DateUtils.MINUTE_IN_MILLIS;
    }

    public static void setLayoutVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isInstalledFromTrustedStore(Context context) {
        // Compares the recorded installer with the Play Store's package name; an install with no
        // recorded installer gives null and so false.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
