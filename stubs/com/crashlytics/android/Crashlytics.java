// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), the crash-report kit:
// logException writes the exception to the Android log instead of sending it.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Excepcion registrada", throwable);
    }
}
