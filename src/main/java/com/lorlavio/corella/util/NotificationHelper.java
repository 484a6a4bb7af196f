/*
 * Turns a JSON array payload into a system notification that opens ProgramaPrincipal.
 * showNotification stores the tab type (index 0), the message format (index 1) and an optional
 * favTab (index 4) in static fields. With format 2 it takes the message lines from one string
 * split on line breaks; with other formats it reads them from index 2, plus an event id. It then
 * builds a PendingIntent carrying those values under one random ID. From API 26 the notification
 * comes from NotificationChannelHelper with an inbox style; below that, showLegacyNotification
 * builds it. A line mentioning http: or https: makes the first line be fetched as a picture.
 */
package com.lorlavio.corella.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lorlavio.corella.ProgramaPrincipal;
import com.lorlavio.corella.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;

public class NotificationHelper {

    static String messageKey = "message";

    /**
     * These are static and set by every payload that is read; a payload that can't be read shows
     * no notification, so no earlier call's values are used.
     */
    private static int tabType = 0;
    private static int favTab = 0;
    private static int messageFormat = 2;

    static Bitmap largeIcon;

    /**
     * Replaced by a new instance on every API 26+ call; it supplies both the builder and the
     * NotificationManager.
     */
    static NotificationChannelHelper channelHelper;

// Mostrar notificacion
    public static void showNotification(Context context, Class<? extends Activity> activityClass, String title, String messageJson, String[] imageLink, int smallIcon, int color) {

        String[] msgLines = null;
        String[] msgLines2 = null;

        int event_id = 0;

        JSONArray jsArray;

        try {
            // A payload that isn't a JSON array throws here and is logged by the outer catch.
            jsArray = new JSONArray(messageJson);
            // Fewer than two elements makes this size negative and throws, and nothing is shown.
            msgLines2 = new String[jsArray.length() - 2];

            tabType = jsArray.getInt(0);

            // Index 4 is there only with five elements or more; with fewer, favTab is 0.
            favTab = jsArray.optInt(4);
            messageFormat = jsArray.getInt(1);

            Log.e("FCM", "parseJsonArray() - Length = " + jsArray.length());
            Log.e("FCM", "parseJsonArray() - Length = " + messageJson.contains("http://"));

            if (messageFormat == 2) {
                // Each pass overwrites msgLines2, so only index length-3 ends up as the lines: a
                // six-element array keeps index 3 split on line breaks, and index 2 is dropped.
                for (int i = 2; i < jsArray.length() - 2; i++) {

                    msgLines2 = jsArray.getString(i).split("\\r?\\n");
                }
            } else {

                // Needs at least four elements (2 <= length - 2).
                if (2 <= jsArray.length() - 2) {
                    msgLines = jsArray.getString(2).split("\\r?\\n");
                }

                // event id
                try {
                    // The event id is the second-to-last element: in a five-element array that is
                    // index 3, just before favTab at index 4. A value that isn't a number there is
                    // printed and leaves event_id at 0.
                    if (jsArray.length() > 3) {
                        event_id = jsArray.getInt(jsArray.length() - 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("JSONException", "Exception : " + e.getMessage());
            return;
        }
        // A payload too short for its format has no message line, and shows nothing either.
        if (messageFormat == 2 ? msgLines2.length == 0 : msgLines == null) {
            return;
        }

        Log.e("FCM", "event_id : " + event_id);


        // Expandable notiifcation
        Intent notifyIntent = new Intent(context, ProgramaPrincipal.class);

        Random generator = new Random();

        // Used as the notification ID and the PendingIntent's request code. A repeat replaces the
        // notification already shown with that ID.
        int randomID = generator.nextInt(Integer.MAX_VALUE);

        // The ID also travels as the string extra numero, so the opened activity receives it.
        notifyIntent.putExtra("numero", String.valueOf(randomID));
        int numevents = 0;

        // numberofevents is 1 when a positive tab type also adds eventTipoId, favTab and event_id;
        // it is 2 when the tab type is 0 and 0 for a negative one. event_id stays 0 under format
        // 2, which never reads it.
        if (tabType > 0) {
            notifyIntent.putExtra("eventTipoId", tabType);
            notifyIntent.putExtra("favTab", favTab);
            notifyIntent.putExtra("event_id", event_id);
            numevents = 1;
        } else if (tabType == 0) {
            numevents = 2;

        } else {
            numevents = 0;
        }
        notifyIntent.putExtra("numberofevents", numevents);


        // Each notification's own request code gives it its own PendingIntent and extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Log.e("WhichTab", "WhichTab = " + tabType);

        String imageUrl = null;

        // An image link is taken only when the array has exactly one entry; the pre-26 path below
        // can replace it.
        if (imageLink != null && imageLink.length == 1)
            imageUrl = imageLink[0];


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26

            channelHelper = new NotificationChannelHelper(context);

            android.app.Notification.Builder builder;

            // The collapsed text is the first message line.
            if (messageFormat == 2) {
                builder = channelHelper.getNotification(title, msgLines2[0]);
            } else {
                builder = channelHelper.getNotification(title, msgLines[0]);
            }

            builder.setContentIntent(pendingIntent);

            android.app.Notification.InboxStyle inboxStyle = new Notification.InboxStyle(builder).setBigContentTitle(title);

            Log.e("FCM", "NotiationUtil - lengthfic = " + msgLines2.length);

            boolean isImage = false;
            if (messageFormat == 2) {
                for (int i = 0; i < msgLines2.length; i++) {
                    inboxStyle.addLine(" " + msgLines2[i]);
                    Log.e("FCM", "Msg: " + msgLines2[i]);
                }
            } else {

                for (int i = 0; i < msgLines.length; i++) {
                    inboxStyle.addLine(" " + msgLines[i]);
                    Log.e("FCM", "Msg: " + msgLines[i]);

                    // Any line mentioning http: or https: marks the message as an image, but the
                    // picture is always fetched from msgLines[0].
                    if ((msgLines[i].toLowerCase().contains("http:")) || (msgLines[i].toLowerCase().contains("https:"))) {
                        isImage = true;
                    }

                }
            }


            if (isImage) {
                Bitmap bitmap = null;
                try {
                    // openStream fetches over the network and blocks until the stream is decoded;
                    // a malformed URL throws MalformedURLException, an IOException, so it also
                    // lands in the catch.
                    URL url = new URL(msgLines[0]);
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A picture that failed to load keeps the text style.
                if (bitmap != null) {
                    android.app.Notification.BigPictureStyle bigPictureStyle = new android.app.Notification.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                    // The launcher icon replaces the small icon only when a picture was loaded.
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                }
            }

            // Built through the inbox style, which was created on the same builder.
            android.app.Notification notification = inboxStyle.build();

            NotificationManager manager = channelHelper.getManager();
            manager.notify(randomID, notification);

        } else {

            // Under format 2 the lines and the caller's imageUrl go through unchanged. Otherwise
            // the lines from index 2 replace msgLines2, and a link in any line makes the first
            // line the image URL.
            if (messageFormat != 2) {
                boolean isImage = false;
                for (int i = 0; i < msgLines.length; i++) {
                    Log.d("Notification Tab", "status [" + msgLines[i].toLowerCase().matches("http:") + " ] [ " + msgLines[i].toLowerCase().matches("https:") + " ]");
                    Log.d("Notification Tab", "status [" + msgLines[i].toLowerCase().contains("http:") + " ] [ " + msgLines[i].toLowerCase().contains("https:") + " ]");

                    if ((msgLines[i].toLowerCase().contains("http:")) || (msgLines[i].toLowerCase().contains("https:"))) {
                        isImage = true;
                    }
                }

                if (isImage) {
                    imageUrl = msgLines[0];
                }

                msgLines2 = msgLines;
            }

            showLegacyNotification(context, imageUrl, msgLines2, smallIcon, title, pendingIntent, randomID);
        }
    }

    /**
     * msgLines must hold at least one entry. The first line goes in here, the others with a
     * leading space in the loop.
     */
    private static void showLegacyNotification(Context context, String imageUrl, String[] msgLines, int smallIcon, String title, PendingIntent intentPend, int randomID) {

        // The default notification sound, badge number 1 and auto-cancel on tap are set only on
        // this path.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(msgLines[0]).setNumber(1).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(intentPend);

        Notification.InboxStyle bigStyle = new Notification.InboxStyle(mBuilder).setBigContentTitle(title).addLine(msgLines[0]);
        Log.e("FCM", "NotificationUtil - length = " + msgLines.length);
        for (int i = 1; i < msgLines.length; i++) {
            bigStyle.addLine(" " + msgLines[i]);
            Log.e("FCM", "Msg: " + msgLines[i]);

        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A URL that fails to load leaves the bitmap null, and the text style stays.
        if (imageUrl != null) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();

                bigPictureStyle.bigPicture(bitmap);
                mBuilder.setStyle(bigPictureStyle);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }

        } else {
            mBuilder.setContentText(msgLines[0]);

        }

        mNotificationManager.notify(randomID, bigStyle.build());

    }
}
