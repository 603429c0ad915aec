/*
 * Static helpers for three jobs: showing an image with a caption through Glide, storing and
 * loading one ad-data file, and recording the screen size. readeDataFromFile and saveDataToFile
 * build the same path from the app's dataDir and AD_FILE_NAME, so what one writes the other reads
 * back. SCREEN_HEIGHT and SCREEN_WIDTH are shared statics that stay 0 until one of the two
 * dimension setters runs, and the later call overwrites the earlier one.
 */
package com.common.module.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtils {
    static String AD_FILE_NAME = "adDataFile";
    public static int SCREEN_HEIGHT, SCREEN_WIDTH;

    public static void loadImageFromPath(ImageView ivImageFullView, String imageURL, String title, TextView tvImageName, Activity activity) {
        // Only the two views are checked; imageURL and activity go to Glide as given.
        if (tvImageName == null || ivImageFullView == null) {
            return;
        }
        tvImageName.setText(title);
        try {
            // thumbnail(.2f) asks Glide to show a copy at 20% of full size while the full image
            // loads.
            Glide
                    .with(activity)
                    .load(imageURL)
                    .thumbnail(.2f)
                    .into(ivImageFullView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readeDataFromFile(Context context) {
        String dataResponse = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AD_FILE_NAME);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read. A missing file
            // raises FileNotFoundException, which is an IOException, so the caller gets the empty
            // string.
            byte[] dataIS = new byte[fileInputStream.available()];
            fileInputStream.read(dataIS);
            fileInputStream.close();
            // This decodes with the default charset, the same one getBytes uses when the file is
            // written.
            dataResponse = new String(dataIS);
        } catch (IOException error) {
            error.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Replaces the stored ad data, the file that readeDataFromFile reads.
     */
    public static void saveDataToFile(Context context, String data) throws IOException {
        // Without the append flag the stream truncates the file, so each save replaces the old
        // contents. The stream is closed on exit, and write errors reach the caller instead of
        // being caught.
        try (FileOutputStream fileOutputStream = new FileOutputStream(context.getApplicationInfo().dataDir + "/" + AD_FILE_NAME)) {
            fileOutputStream.write(data.getBytes());
        }
    }

    public static void setBaseWindowDimensions(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        SCREEN_HEIGHT = displayMetrics.heightPixels;
        SCREEN_WIDTH = displayMetrics.widthPixels;

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void setWindowDimensions(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // With no window manager the method returns early, and the fields keep whatever values
        // they had.
        if (windowManager == null) {

            return;
        }

        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();

        display.getSize(point);

        SCREEN_WIDTH = point.x;
        SCREEN_HEIGHT = point.y;
    }

}
