/*
 * Shows the saved banner's detail screen. On creation it loads the large banner image and the
 * municipality logo from saved preference paths with Picasso. It shows the banner text only when a
 * banner URL is also saved. The view-click handlers open the favourites screen, open the saved
 * banner URL in an outside viewer, or go back to a fresh main screen.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lorlavio.corella.binding.ActivityBannerDetailsBinding;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;

public class BannerDetailsActivity extends AppCompatActivity {

    String logTag = "BannerDetails";
    Context context;
    private final String bannerBaseUrl = "http://www.townportal.example/gestion/banners/";
    ActivityBannerDetailsBinding binding;

    public void abrirFavorito(View view) {
        startActivity(new Intent(this.context, FavouriteActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_banner_details);
        this.context = this;

        // Each image loads only when its preference value is not empty. When nothing is saved,
        // that image view is left as the layout defines it.
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_banner_big", ""))) {
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_banner_big", "")).into(this.binding.imageBannerBig);
        }
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_municipio_file_path", ""))) {
            // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888 and drops
            // transparency. This halves the memory the logo bitmap takes.
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(this.binding.imageMunicipio);
        }
        // Whether the text shows depends on banner_url, not on banner_text. With no URL the text
        // is hidden and onCreate stops here, even if banner text is saved.
        if (TextUtils.isEmpty(PrefsUtils.getString2(this.context, "banner_url", ""))) {
            this.binding.textBanner.setVisibility(View.GONE);
            return;
        }
        this.binding.textBanner.setVisibility(View.VISIBLE);
        this.binding.textBanner.setText(PrefsUtils.getString2(this.context, "banner_text", ""));
    }

    public void visitarWebUrl(View view) {
        try {
            String url = PrefsUtils.getString2(this.context, "banner_url", "");
            if (url.length() > 0) {
                Intent intent;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://" + url));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clearing the task makes MainActivity the only activity left, instead of adding it on top of
     * the screens already open.
     */
    public void volverHome(View view) {
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
