/*
 * A WorkManager worker that, on each run, makes sure the reminder channel exists and posts the
 * reminder under a fixed id. The fixed id replaces any earlier reminder, and a tap starts the
 * splash screen in a fresh task.
 */
package com.symedor.picmarkup.notification.workmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symedor.picmarkup.R;
import com.symedor.picmarkup.activities.SplashActivity;

/**
 * Posts the reminder notification; a tap on it opens the app.
 */
public class NotificationWorkStart extends Worker {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. Creating one that already exists does
        // not add a second one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // the existing task, so the app restarts at the splash.
        Intent intent = new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. Request code 0 makes
        // every run reuse the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // Always reports success, so WorkManager never retries a run.
        return Result.success();
    }
}
