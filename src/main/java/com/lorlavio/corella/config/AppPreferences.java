/*
 * Static helpers around the default SharedPreferences for the FCM token, a notification switch and
 * a calendar counter. Each method does nothing when context is null, and the getters then return
 * null, false or 0.
 */
package com.lorlavio.corella.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class AppPreferences {

    public static void setFcmToken(Context context, String fcmToken) {
        if (context != null) {
            Gson gson = new Gson();
            // Stores the token as JSON text, so abc is saved as "abc" with the quotes included.
            String json = gson.toJson(fcmToken);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("fcmToken", json);
            // commit writes synchronously, and its success result is ignored.
            editor.commit();
        }
    }

    public static String getFcmToken(Context context) {
        String fcmToken = null;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            Gson gson = new Gson();
            String json = prefs.getString("fcmToken", "");
            // An empty stored value, which is also the default when nothing was saved, leaves the
            // result null.
            if (!json.isEmpty()) {
                fcmToken = gson.fromJson(json, String.class);
            }
        }
        return fcmToken;
    }

    public static boolean isShowNotification(Context context) {
        boolean isShow = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to true when no value was ever stored.
            isShow = prefs.getBoolean("isShowNotification", true);
        }
        return isShow;
    }

    public static void setCalCounter(Context context, int counter) {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("calcounter", counter);
            editor.commit();
        }
    }

    public static int getCalCounter(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Returns 0 when no counter was saved.
            return prefs.getInt("calcounter", 0);
        }
        return 0;
    }

}
