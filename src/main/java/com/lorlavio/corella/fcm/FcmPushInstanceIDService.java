/*
 * Runs when Firebase issues a new instance ID token, reads that token and saves it both in the
 * static token field and through AppPreferences.setFcmToken, so code in this process and later
 * reads of the preferences see the same value.
 */
package com.lorlavio.corella.fcm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorlavio.corella.R;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.network.BaseApplication;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmPushInstanceIDService extends FirebaseInstanceIdService {

    public static String token;
    /**
     * Evaluated when the service object is constructed, so BaseApplication.getInstance() must
     * already have been set by the application's onCreate.
     */
    private String populationName = BaseApplication.getInstance()
            .getString(R.string.nombrepoblacion);
    Handler registrationHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            Log.e("RegisterKey", "Push notification has been registered successfully.");
        }
    };

    private void saveToken(String refreshedToken) {
        token = refreshedToken;
        AppPreferences.setFcmToken(BaseApplication.getInstance(), refreshedToken);
    }

    /**
     * Called when the FCM token is refreshed; stores the new token.
     */
    @Override
    public void onTokenRefresh() {

        // getToken returns null when no token has been generated yet; that null is logged and
        // saved without a check.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("CoreFcmPushInstanceIDS",
                "Refreshed token: " + refreshedToken);
        saveToken(refreshedToken);
    }
}
