/*
 * Shows a WebView page whose address ends with the app's version name, with a logo and an optional
 * banner image whose sources come from preferences. A loading dialog is shown before the page load
 * starts. It is dismissed after a fixed five-second delay, and again when the activity is
 * destroyed. Tapping the banner sends a signed statistics request carrying the device id and the
 * current time, then opens BannerDetailsActivity. Layout click handlers close the screen.
 */
package com.lorlavio.corella;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavio.corella.binding.ActivityInformacionBinding;
import com.lorlavio.corella.model.ApiStatusIdResponse;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrivacyPolicyActivity extends Activity {
    ActivityInformacionBinding binding;
    /**
     * The app version is appended when the page loads, so a versionName of "1.2" gives a URL
     * ending in "&version=1.2".
     */
    private final String privacyUrl = "http://admin.portal.example/masinfo/index.php?accion=privacidad&id=1&version=";
    private final String bannerUrl = "http://www.portal.example/gestion/banners/";
    /**
     * Set to this activity in onCreate, so requestBanner and the handlers can only run after
     * onCreate.
     */
    Context context;
    String logTag = "Informacion";
    private LoadingDialog loader;

    public void requestBanner(String id_banner) {
        String keyValue = context.getResources().getString(R.string.secret_key);
        // The same epoch string is both hashed into the key and sent on its own, so the two values
        // must stay identical.
        String epoch = String.valueOf(System.currentTimeMillis());
        // Request signature: hash of the secret, the timestamp and the platform
        String key = PrefsUtils.md5(keyValue + epoch + "Android");
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        // The pattern gives zero-padded fields and a 24-hour clock, using the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = formatter.format(date);
        // A device id that was never stored reads as 0 and is sent as "0".
        Log.d(logTag, "Dispositive ID [" + PrefsUtils.getInt2(context, "dispositivo_id", 0) + " ]");
        Log.d(logTag, "formattedDate [" + strDate + " ]");
        BaseApplication.getInstance().getApiService().sendStatisticBanner(key, epoch, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), strDate, id_banner).enqueue(new ApiCallback<ApiStatusIdResponse>(context) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                // A null response returns without navigating. Every other success, and every API
                // error, opens the details screen.
                if (response == null) return;
                try {
                    if (response != null && response.getApiMessage() != null && response.getApiMessage().equalsIgnoreCase("success")) {
                        Intent i = new Intent(context, BannerDetailsActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(context, BannerDetailsActivity.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                Intent i = new Intent(context, BannerDetailsActivity.class);
                startActivity(i);

            }
        });
    }


    public void abrirAnuncio(View v) {
        // A missing banner id is passed on as an empty string.
        String id_banner = PrefsUtils.getString2(context, "banner_id", "");
        requestBanner(id_banner);
    }


    public void cerrarinformacion(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_informacion);
        loader = new LoadingDialog(this);
        context = this;

        // If the package lookup fails, version stays empty and the URL ends in "version=".
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The logo is loaded only when a path is stored. RGB_565 uses two bytes per pixel instead
        // of ARGB_8888's four.
        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_municipio_file_path", "")))
            Picasso.get().load(PrefsUtils.getString2(context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);
        // INVISIBLE keeps the banner's layout space, unlike GONE.
        if (!PrefsUtils.getString2(context, "image_banner", "").equalsIgnoreCase(""))
            Picasso.get().load(PrefsUtils.getString2(context, "image_banner", "")).into(binding.imgBanner);
        else
            binding.imgBanner.setVisibility(View.INVISIBLE);
        if (loader != null) loader.show("Loading");
        binding.webViewInfo.setWebViewClient(new InternalWebViewClient());
        binding.webViewInfo.loadUrl(privacyUrl + version);
        Handler handler = new Handler();
        // The dismissal is timed and does not track page-load progress. onDestroy dismisses again
        // in case the activity closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.dismiss();
            }
        }, 5000);
    }


    public void volverHome(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) loader.dismiss();
        super.onDestroy();
    }

    class InternalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("http://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }

}
