/*
 * Checks, under Robolectric, the home screen's drawer and exit flow, the reminder work it
 * schedules, the static background flag, and where the splash screen goes after its permission
 * request. Tests build MainActivity or SplashActivity, advance the main looper through Screens,
 * act on views, and assert on started activities, dialogs, WorkManager state or posted
 * notifications. Some tests first set values in AppPref or in the shadowed connectivity service,
 * so these are in place when the activity starts.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import com.common.module.storage.AppPref;
import com.symedor.picmarkup.activities.BaseActivity;
import com.symedor.picmarkup.activities.DemoActivity;
import com.symedor.picmarkup.activities.ExitActivity;
import com.symedor.picmarkup.activities.MainActivity;
import com.symedor.picmarkup.activities.SplashActivity;
import com.symedor.picmarkup.notification.workmanager.NotificationWorkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchHomeTest {
    /**
     * The Robolectric application, used for preferences, permissions, WorkManager and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Full setup, then one settle, so work posted during start-up has run before a test acts.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    @Test
    public void drawerOpensAndClosesFromItsIcon() {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.ivEnd).performClick();
        animate(main);
        // The drawer on the start edge, toggled by the same ivEnd icon.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.ivEnd).performClick();
        animate(main);
        // isDrawerVisible rather than isDrawerOpen, because a drawer still sliding shut counts as
        // visible; false means fully closed.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    /** A drawer slides only while it is drawn: draw frames as time passes. */
    private static void animate(MainActivity main) {
        // 60 frames of 16 ms cover about 960 ms of looper time, with a full decor-view draw after
        // each.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 720, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            Screens.idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backOnHomeOpensExitScreenWhoseNoReturnsAndYesLeaves() {
        MainActivity main = home();
        // Back on home does not finish it; it starts ExitActivity.
        main.onBackPressed();
        ExitActivity exit = Screens.next(main);
        exit.findViewById(R.id.tvNo).performClick();
        assertTrue(exit.isFinishing());
        // No only closes the exit screen, and home stays.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = Screens.next(main);
        exit.findViewById(R.id.tvYes).performClick();
        // Yes finishes the exit screen; the test checks only that.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void reminderIsScheduledAndItsWorkerPostsTheNotification() throws Exception {
        home();
        // The work is tagged with the worker's class name, and exactly one must exist after a
        // single launch.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        assertEquals(1, works.size());
        String id = works.get(0).getId().toString();
        // The spec is read on a single-thread executor, off the main thread, and get waits for it.
        WorkSpec spec = Executors.newSingleThreadExecutor()
                .submit(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        long minutes = AppUtils.getMinutesUntilReminder();
        // initialDelay is in milliseconds; one minute of slack covers the clock moving between
        // scheduling and this check, so 90 scheduled against 89 computed still passes.
        assertTrue(Math.abs(TimeUnit.MILLISECONDS.toMinutes(spec.initialDelay) - minutes) <= 1);

        // WorkManager times the delay on the real clock, which Robolectric does not advance: start
        // the work as its scheduler does once the delay is over
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Generation 0 is the first generation of this work id.
        WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(id, 0)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for at most 100 rounds for the worker, which runs off the main thread, to post its
        // notification.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Screens.settle();
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder_title), shadowOf(notification).getContentTitle().toString());
        // Tapping the notification opens SplashActivity, read from the PendingIntent's saved
        // intent.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void goingToTheBackgroundIsNoticed() {
        // The flag is static and shared across tests; it is reset so that a leftover true cannot
        // pass the assert.
        BaseActivity.wentToBackground = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        // The flag is checked only after 2 s of looper time, so a delayed post after stop has time
        // to run.
        Screens.idle(2000);
        assertTrue(BaseActivity.wentToBackground);
        controller.restart().start().resume();
        // Returning to the foreground clears it.
        assertFalse(BaseActivity.wentToBackground);
    }

    @Test
    public void offlineWithStatusChangedTheLaunchGoesToDemo() {
        // Set before launch; with this preference and no active network, the splash must go to
        // DemoActivity.
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 10 s of looper time carries the splash past its delay to the permission request that is
        // answered next.
        Screens.idle(10_000);
        Screens.answerPermissions(splash, true);
        assertEquals(DemoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionBringsTheRationale() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(10_000);
        Screens.answerPermissions(splash, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rationale's positive button reads allow.
        assertEquals(app.getString(R.string.allow), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // cancel still moves on
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adFreeHomeShowsTheAdFreeTiles() {
        // With ads removed, home must show clMainAdsFree and hide llMain.
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.clMainAdsFree).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llMain).getVisibility());
    }
}
