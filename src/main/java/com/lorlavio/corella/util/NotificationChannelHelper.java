/*
 * Wraps a context so that building it registers a notification channel named after the app, at
 * default importance, on API 26 and later. getNotification then builds notifications tied to that
 * same channel id, which dismiss themselves when tapped. The system notification manager is looked
 * up once and cached, and both the constructor and callers share it.
 */
package com.lorlavio.corella.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.lorlavio.corella.R;

/**
 * Creates the app's notification channel (API 26+) and builds notifications on it.
 */
public class NotificationChannelHelper extends ContextWrapper {

    public static final String CHANNEL_ID = "corella_avisos";
    private NotificationManager manager;

    public NotificationChannelHelper(Context context) {
        super(context);
        // Channels exist only from API 26 (O); on older systems the constructor registers nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
        }
    }

    public Notification.Builder getNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }

    public NotificationManager getManager() {
        // Looked up lazily on first use, which is already inside the constructor on API 26 and
        // later, then reused for every later call.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
