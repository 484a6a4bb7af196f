/*
 * Shows one remote image in full screen. onCreate reads the image address from the "imgEvent"
 * extra and, when it is not empty, runs ImageLoadTask. onPreExecute shows a cancelable spinner,
 * and doInBackground downloads and decodes the image off the main thread. onPostExecute picks the
 * screen orientation from the image's shape, puts the bitmap in the zoomable view and dismisses
 * the spinner. The close button goes back and asks for portrait orientation.
 */
package com.lorlavio.corella;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorlavio.corella.binding.ActivityImageFullScreenBinding;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageFullScreenActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityImageFullScreenBinding binding;

    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog progressDialog;

        private ImageLoadTask() {
        }

        /**
         * Returns null when the URL is malformed or an I/O error occurs.
         * BitmapFactory.decodeStream also returns null for data it cannot decode. The stream is
         * closed by try-with-resources before the finally block disconnects.
         */
        private Bitmap downloadBitmap(String url) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                try (InputStream in = urlConnection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    urlConnection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }

        protected Bitmap downloadFirstBitmap(String... url) {
            // Only the first argument is used, and execute is called with a single address.
            return downloadBitmap(url[0]);
        }

        protected void showBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                // An image wider than it is tall switches to landscape, otherwise portrait. For
                // example, 1200×800 gives landscape and 800×800 gives portrait. A null bitmap
                // throws at getWidth, and the catch block still dismisses the dialog.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    ImageFullScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ImageFullScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ImageFullScreenActivity.this.binding.imgEvent.setImageBitmap(bitmap);
                // Resets the zoom level to 1.0 for the new image.
                ImageFullScreenActivity.this.binding.imgEvent.setZoom(1.0f);
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                this.progressDialog.dismiss();
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return downloadFirstBitmap(strings);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ImageFullScreenActivity.this);
            this.progressDialog.setMessage(ImageFullScreenActivity.this.getString(R.string.cargandoimagenes));
            // Being cancelable means the back key can dismiss the spinner. The download still
            // runs, and showBitmap is still called when it finishes.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.show();
        }
    }

    String imageUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                onBackPressed();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flags are set before setContentView. Android
        // does not allow window features to be requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_full_screen);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.imageUrl = b.getString("imgEvent", "");
        }
        // imageUrl stays null when there are no extras. A null or empty address starts no task, so
        // no spinner appears.
        if (!(this.imageUrl == null || TextUtils.isEmpty(this.imageUrl))) {
            new ImageLoadTask().execute(this.imageUrl);
        }
        this.binding.imgClose.setOnClickListener(this);
    }
}
