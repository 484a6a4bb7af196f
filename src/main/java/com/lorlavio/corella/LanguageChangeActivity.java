/*
 * Lists the languages offered for the stored municipality, lets the user pick one, and on Continue
 * applies it as the app locale and registers the device with the backend. onCreate reads the app
 * id extra and calls loadLanguages, whose success callback fills the shared languages list and
 * attaches the adapter. onClick matches LanguageAdapter.selectedName against that list, saves the
 * choice to preferences, calls setLocale and then registerUser. When registration succeeds,
 * ConfiguracionInicial opens as a fresh task. Both network calls sign the request with an md5 of
 * the secret key, the current timestamp and "Android", and send that timestamp alongside.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorlavio.corella.adapter.LanguageAdapter;
import com.lorlavio.corella.binding.ActivityLanguageChangeBinding;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.Language;
import com.lorlavio.corella.model.LanguagesResponse;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LanguageChangeActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    private LoadingDialog loadingDialog;
    ActivityLanguageChangeBinding binding;
    LanguageAdapter adapter;
    Gson gson;
    ArrayList<Language> languages;
    /**
     * Stays 0 when no list entry matches the selected name, and that 0 is then stored and sent as
     * the language id.
     */
    int languageId = 0;
    /**
     * Defaults to 1 only when the activity starts with no extras at all. It is passed on to the
     * adapter and to the next screen.
     */
    int appId = 1;
    Locale locale;

    public void loadLanguages(String municipioId){
        String secretKey = this.context.getResources().getString(R.string.secret_key);
        long timestamp = System.currentTimeMillis();
        // The server can rebuild this hash because the same timestamp goes out as a string
        // parameter in the same call.
        final String hashToken = PrefsUtils.md5(secretKey + timestamp + "Android");
        loadingDialog.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getLanguagesFromMunicipality(hashToken, String.valueOf(timestamp),municipioId).enqueue(new ApiCallback<LanguagesResponse>(context) {
            @Override
            public void onSuccess(LanguagesResponse response) {
                try{
                    // The dialog is dismissed first, so it closes even if building the list below
                    // throws.
                    loadingDialog.dismiss();
                    if(response == null)
                        return;

                    if(response.getLanguages() != null && response.getLanguages().size() > 0){
                        // The first language is marked with selection state "true" before the list
                        // is kept, cached and shown.
                        response.getLanguages().get(0).setSelectionState("true");
                        // Until this assignment languages is null, which is why onClick checks it
                        // before searching.
                        languages = (ArrayList<Language>) response.getLanguages();
                        // Caches the whole list as JSON under "language_list", so it can be used
                        // later without another request.
                        PrefsUtils.putString2(context,"language_list",gson.toJson(response.getLanguages()));
                        adapter  = new LanguageAdapter(LanguageChangeActivity.this,(ArrayList<Language>) response.getLanguages(),appId);
                        binding.recycleLanguage.setLayoutManager(new LinearLayoutManager(LanguageChangeActivity.this,LinearLayoutManager.VERTICAL,false));
                        binding.recycleLanguage.setAdapter(adapter);
                    }
                }catch (Exception ex ){
                    // Failures while binding the list are only logged, so the screen stays empty
                    // with no message to the user.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }
        });
    }

    public void registerUser(String municipio,String date,String keyDevice,String tipo,
                             String franjaEdad,String hombre,String tieneEsquelas,
                             String mujer,String avisos,String favoritos,String idiomaId){
        final String secretKey = this.context.getResources().getString(R.string.secret_key);
        final long timestamp = System.currentTimeMillis();
        final String hashToken = PrefsUtils.md5(secretKey + timestamp + "Android");
        loadingDialog.show(this.getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().registerKey(hashToken,String.valueOf(timestamp),municipio,date,
                keyDevice,tipo,franjaEdad,
                hombre,tieneEsquelas,
                mujer,avisos,favoritos,idiomaId).enqueue(new ApiCallback<ApiResultIdResponse>(context) {
            @Override
            public void onSuccess(ApiResultIdResponse response) {
                try{
                    loadingDialog.dismiss();
                    if(response == null)
                        return;

                    // Only an api message equal to "success", ignoring case, counts as registered.
                    // Any other message is shown to the user as it is.
                    if(response.getApiMessage() != null && response.getApiMessage().equalsIgnoreCase("success")){
                        // Stores the fixed value "Open_APP" under "user_id", then the selected
                        // language name and the item id returned by the server as
                        // "dispositivo_id".
                        PrefsUtils.putString2(context,"user_id","Open_APP");
                        PrefsUtils.putString2(context,"language_select",LanguageAdapter.selectedName);
                        PrefsUtils.putInt2(context, "dispositivo_id",response.getItemId());
                        Intent intent = new Intent(context, ConfiguracionInicial.class);
                        intent.putExtra("appid",appId);
                        // Clearing the task removes this activity, so pressing back from the next
                        // screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        new MessageDialog().showMessageDialog(LanguageChangeActivity.this, response.getApiMessage());
                    }
                }catch (Exception ex ){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }
        });

    }

    public void setLocale(String lang) {
        // Sets the process default locale as well as the resource configuration, so both resource
        // lookups and Locale.getDefault() follow the choice.
        locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;

        // Layout direction is only available from API 17, so older devices get the locale without
        // any change of direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen in portrait, so the activity is not rebuilt by rotation while a request
        // is pending.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_language_change);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With extras present but no "appid" key, appId becomes 11 rather than the field
            // default of 1.
            appId  = extras.getInt("appid",11);
        }

        loadingDialog = new LoadingDialog(context);
        gson = new Gson();
        binding.btnContinue.setOnClickListener(this);
        // With no saved municipality the default 0 is sent as the string "0".
        loadLanguages(String.valueOf(PrefsUtils.getInt2(context,"municipio_id",0)));

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnContinue){
            Date c = Calendar.getInstance().getTime();
            System.out.println("Current time => " + c);
            // Formats in the English locale, so the date sent to the server keeps ASCII digits and
            // the "yyyy-MM-dd" shape whatever the device language is.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String fecha = df.format(c);
            // only Spanish and Basque are applied as app locale, anything else falls back to Spanish
            // Before the list has loaded (or when loading failed) there is nothing to match.
            if(languages != null)
                for(int i = 0 ; i < languages.size(); i++){
                    // Matching is by display name, ignoring case, and the break keeps only the
                    // first match.
                    if(LanguageAdapter.selectedName.equalsIgnoreCase(languages.get(i).getLanguageName())){
                        PrefsUtils.putString2(context,"language_select_short",String.valueOf(languages.get(i).getShortName()));
                        languageId = languages.get(i).getLanguageId();
                        String lang = "es";
                        if(languages.get(i).getShortName().equalsIgnoreCase("es") || languages.get(i).getShortName().equalsIgnoreCase("eu")) {
                            lang = languages.get(i).getShortName();
                        }

                        setLocale(lang);
                        break;
                    }
                }
            // Saved even when nothing matched, in which case the stored id is "0".
            PrefsUtils.putString2(context,"language_select",String.valueOf(LanguageAdapter.selectedName));
            PrefsUtils.putString2(context,"language_select_id",String.valueOf(languageId));
            // Arguments are positional: the FCM token goes in as keyDevice, tipo and franjaEdad
            // are empty, the five flags are "0", and the language id is passed as idiomaId.
            registerUser(String.valueOf(PrefsUtils.getInt2(context,"municipio_id",0)),fecha, AppPreferences.getFcmToken(context),"","","0",
                    "0","0","0","0",
                    String.valueOf(languageId));
        }
    }
}
