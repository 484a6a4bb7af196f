/*
 * Shows an information page. onCreate loads the logo and banner images from saved preference
 * paths, then loads a web page in a WebView whose address is a fixed base followed by the app's
 * versionName. A loading dialog shown meanwhile is dismissed after a fixed 5-second delay or in
 * onDestroy, not when the page finishes loading. Tapping the banner sends a signed banner
 * statistic and opens BannerDetailsActivity, as in FavouriteActivity. The close and home handlers
 * both just finish the screen.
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

public class InformacionActivity extends Activity {
    ActivityInformacionBinding binding;
    Context context;

    private final String bannerBaseUrl = "http://www.townportal.example/gestion/banners/";
    private LoadingDialog loadingDialog;

    String logTag = "Informacion";
    private final String versionUrl = "http://admin.townportal.example/masinfo/index.php?version=";


    /**
     * Signs the request with the MD5 of the secret_key resource, the timestamp and "Android".
     * BannerDetailsActivity opens after a "success" message, after any other message, or after an
     * API error. It does not open for a null response.
     */
    public void openBanner(String bannerId) {
        String secretKey = this.context.getResources().getString(R.string.secret_key);
        long timeStamp = System.currentTimeMillis();
        String encSign = PrefsUtils.md5(secretKey + timeStamp + "Android");
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(currentTime);
        Log.d(this.logTag, "Dispositive ID [" + PrefsUtils.getInt2(this.context, "dispositivo_id", 0) + " ]");
        Log.d(this.logTag, "formattedDate [" + formattedDate + " ]");
        BaseApplication.getInstance().getApiService().sendStatisticBanner(encSign, String.valueOf(timeStamp), String.valueOf(PrefsUtils.getInt2(this.context, "dispositivo_id", 0)), formattedDate, bannerId).enqueue(new ApiCallback<ApiStatusIdResponse>(this.context) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                if (response != null) {
                    try {
                        if (response.getApiMessage() != null && response.getApiMessage().equalsIgnoreCase("success")) {
                            Intent intent = new Intent(InformacionActivity.this.context, BannerDetailsActivity.class);
                            InformacionActivity.this.startActivity(intent);
                            return;
                        }
                        Intent intent2 = new Intent(InformacionActivity.this.context, BannerDetailsActivity.class);
                        InformacionActivity.this.startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onApiError(ApiError apiError) {
                Intent intent = new Intent(InformacionActivity.this.context, BannerDetailsActivity.class);
                InformacionActivity.this.startActivity(intent);
            }
        });
    }

    public void abrirAnuncio(View view) {
        openBanner(PrefsUtils.getString2(this.context, "banner_id", ""));
    }

    public void cerrarinformacion(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_informacion);
        loadingDialog = new LoadingDialog(this);

        this.context = this;
        // If the package lookup fails, versionToShow stays empty and the page is requested with no
        // version value.
        String versionToShow="";
        try {
            final PackageInfo pInfo = this.getPackageManager().getPackageInfo(InformacionActivity.this.getPackageName(), 0);
            versionToShow=pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_municipio_file_path", ""))) {
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);
        }

        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_banner", ""))) {
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_banner", "")).into(binding.imgBanner);
        }

        // The null check here always passes, because the dialog was created a few lines above.
        if(loadingDialog!=null) loadingDialog.show("Loading");

        // The custom client is set before loadUrl, so links and redirects from the first page are
        // already handled by it.
        binding.webViewInfo.setWebViewClient(new LocalWebViewClient());
        binding.webViewInfo.loadUrl(this.versionUrl + versionToShow);
        // Hide the loading dialog after a fixed delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loadingDialog!=null)
                    loadingDialog.dismiss();

            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // The dialog is also dismissed here, in case the activity is destroyed before the 5-second
        // timer fires.
        if(loadingDialog!=null) loadingDialog.dismiss();
        super.onDestroy();
    }

    class LocalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("http://")){
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }

    /**
     * This only finishes the screen, like cerrarinformacion. Unlike
     * BannerDetailsActivity.volverHome, it does not restart MainActivity.
     */
    public void volverHome(View view) {
        finish();
    }
}
