/*
 * Builds and posts the reminder notification each time the alarm broadcast arrives, first making
 * sure its channel exists on Android 8.0 and later.
 */
package com.solnezo.siswasekolahonline1a;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Target of the schedule reminder alarm: posts notification 1, the one
 * SigninActivity.stopAlarmManager cancels.
 */
public class BroadcastReceiver extends android.content.BroadcastReceiver {
    /**
     * The same id is used to create the channel and to build the notification; on Android 8.0 and
     * later a notification whose channel does not exist is not shown.
     */
    private static final String CHANNEL_ID = "schedule_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating a channel that already exists keeps the
        // user's settings for it, so repeating this on every broadcast changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_school)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setAutoCancel(true);
        // With the fixed id 1 a new reminder replaces the previous one instead of stacking, and
        // setAutoCancel removes it once tapped.
        notificationManager.notify(1, builder.build());
    }
}
