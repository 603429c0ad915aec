/*
 * Plays, for Robolectric tests, what happens around the app: it runs or advances the main looper,
 * answers the last permission prompt, builds the activity another one started, and reads or draws
 * a screen. All helpers are static and share only the main looper and the file system. Tests call
 * settle() after each action that may post work, so its effects are in place before they assert.
 * screenshot() needs a window that has been laid out, so it belongs after setup and settle.
 */
package com.symedor.picmarkup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the device and its user do around the app in tests: time passing, permission prompts
 * answered, the next screen brought up, and what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** Lets time pass on the main thread, running what falls due. */
    public static void idle(long millis) {
        // Advances the looper's clock by millis and runs every post that falls due within that
        // span, in order; a post due later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs what is due now, waiting a little for background threads that post to the main thread. */
    public static void settle() {
        // Twenty rounds of idling plus a 25 ms sleep give background threads about half a second
        // in all to post back; work they post after that is not run here.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; each later sleep then throws at once, so the
                // remaining rounds finish without waiting.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever the final sleep let background threads post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity's last permission prompt: granted or denied. */
    public static void answerPermissions(Activity activity, boolean allow) {
        // Only the last request is answered; an earlier request stays unanswered.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            // Granting on the shadow application first means later permission checks see the
            // grant; a denial leaves the permissions as they were.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivered straight to the activity, with one result per requested permission, in the
        // order they were requested.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Brings up the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Takes the intent off the shadow's queue, so a second call returns the screen started
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            // The class is chosen by the intent's component name; an implicit intent has no
            // component and fails here with a NullPointerException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through create, start, resume and visible, so it is
            // laid out before the settle.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the activity's text views that are shown, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk: a view that is not shown skips its whole subtree, because isShown() is
     * false when it or any ancestor is hidden or when it is detached.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are collected; views with
        // empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png; needs native graphics. */
    public static Bitmap screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // ARGB_8888 keeps exact colours, which the pixel-counting tests rely on; a window that has
        // not been measured has width 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working directory.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
