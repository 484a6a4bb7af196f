/*
 * Turns incoming FCM data messages into local notifications. Each message first checks the user's
 * notification preference; when it is on, the "title" and "body" entries of the data map become
 * the notification's title and text, and tapping it opens ProgramaPrincipal. When the preference
 * is off, the message is only logged. Only the data map is read, so a message that carries nothing
 * but a notification payload produces a notification with the app name as title and no text.
 */
package com.lorlavio.corella.fcm;

import android.util.Log;

import com.lorlavio.corella.ProgramaPrincipal;
import com.lorlavio.corella.R;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FcmPushListenerService extends FirebaseMessagingService {


    private String logTag = "FcmPushListenerService";

    private String messageKey = "message", senderKey = "sender", attachmentsKey = "attachments";


    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Read again for every message, so a preference change applies to the next message without
        // restarting the service.
        boolean isShowPushNotification = AppPreferences.isShowNotification(BaseApplication.getInstance());
        Log.e("Preference", "isShowPushNotification = " + isShowPushNotification);
        if (isShowPushNotification) {
            // Push notifications are enabled in preferences.
            Map<String, String> data = message.getData();
            String from = message.getFrom();


            Log.d(logTag, "From: " + from);


            // Only logs the payload; an empty data map still falls through to showNotification
            // with a null title and body.
            if (data.size() > 0) {
                Log.d(logTag, "Message data payload: " + message.getData());

            }

            // Map.get returns null for a missing key, and String.valueOf below logs that as "null"
            // rather than throwing.
            String messageTxt=data.get("body");
            String title=data.get("title");
            Log.e("FCM", String.valueOf(title));
            Log.e("FCM", String.valueOf(messageTxt));
            // No attachment is passed, and the attachmentUrl parameter is not forwarded below
            // either.
            showNotification(title, messageTxt, null);




        } else {
            // Push notifications are disabled in preferences.
            Log.e("Preference", "Ooppps! You set in preference that you don't want to get pushnotification.");
        }
    }


    /**
     * Create and show a simple notification containing the received push message.
     *
     * @param title   push title
     * @param message push message received.
     */
    protected void showNotification(String title, String message, String attachmentUrl) {
        // A null or empty title becomes the app name, e.g. a message with only "body" set shows
        // under the app name; an empty body is passed on unchanged.
        if (title == null || title.isEmpty())
            title = getResources().getString(R.string.app_name);

        // Every notification uses the launcher icon and the same final argument 1.
        NotificationHelper.showNotification(this, ProgramaPrincipal.class, title, message, null,
                R.mipmap.ic_launcher, 1);
    }

}
