package com.lorlavio.corella;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lorlavio.corella.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: stores the town and the open dates, then sends an unregistered device to the
 * language choice and a registered one to the main menu, handing on a notification's extras.
 */
public class ProgramaPrincipal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rewritten from the resource on every launch.
        PrefsUtils.putInt2(this, "municipio_id", getResources().getInteger(R.integer.municipio_id));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // Set only once, on the first launch.
        if (TextUtils.isEmpty(PrefsUtils.getString2(this, "app_open_date", ""))) {
            PrefsUtils.putString2(this, "app_open_date", today);
        }
        // Must read the previous "this open" value before the next line overwrites it. On the
        // first launch it is today.
        PrefsUtils.putString2(this, "app_last_open_date", PrefsUtils.getString2(this, "app_this_open_date", today));
        PrefsUtils.putString2(this, "app_this_open_date", today);

        Intent intent;
        if (TextUtils.isEmpty(PrefsUtils.getString2(this, "user_id", ""))) {
            intent = new Intent(this, LanguageChangeActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // A notification's extras go only to MainActivity. An unregistered device drops them.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        // Finished, so Back from the next screen does not return here.
        finish();
    }
}
