package com.lorlavio.corella;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlavio.corella.adapter.LanguageSpinnerAdapter;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.MunicipioResponse;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.model.UserProfile;
import com.lorlavio.corella.model.Language;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for the setup questions: notifications, esquelas, gender, age range and, when offered,
 * language. On save it registers the device if no user_id is stored, and otherwise sends the
 * updated settings.
 */
public class ConfiguracionInicial  extends Activity implements View.OnClickListener {

    Context appContext;
    Spinner spinnerLanguage;

    String logTag = "Configuracion";
    private RadioButton radioSiPregunta2 ;
    private RadioButton radioNoPregunta2 ;
    private LoadingDialog loadingDialog;
    TextView pregunta2Text;
    TextView textAfterQuestions;

    RadioGroup radioGrpFavorite, radioGrpEsquelas, radioGrpGender, radioGrpAgeRange, radioGrpAllEvent;

    RadioButton radioHombre, radioMujer;
    RadioButton radioAgeRange1, radioAgeRange2, radioAgeRange3, radioAgeRange4, radioAgeRange5, radioAgeRange6;
    RadioButton radioAllEventYes, radioAllEventNo;
    RadioButton radioEsquelasYes, radioEsquelasNo;
    RadioButton radioFavoriteYes, radioFavoriteNo;

    Button btnSave,btnCancel,btnSaveConfiguration;
    TextView textLegal;

    private int counter = 0;
    int appId = 11;
    String configuracionExtra = "";
    ArrayList<Language> languages;
    LinearLayout linearLanguageSelection;



    boolean favoriteNotify = false;
    boolean allEventNotify = false;
    boolean esquelasVisible = false;
    boolean isMujer = false;
    boolean isHombre = false;
    int ageRange = 0;


    Gson gson;
    Locale locale;


    /**
     * Restaura los estados persistidos de los RadioButtons (género,
     * favoritos, todos los eventos y esquelas).
     */
    private void restoreRadioStates() {
        // Género
        if (PrefsUtils.getInt2(appContext, "hombre", 0) == 1) {
            isHombre = true;
            radioHombre.setChecked(true);
        } else if (PrefsUtils.getInt2(appContext, "mujer", 0) == 1) {
            isMujer = true;
            radioMujer.setChecked(true);
        } else {
            radioHombre.setChecked(false);
            radioMujer.setChecked(false);
        }

        // Avisos favoritos
        if ((PrefsUtils.getInt2(appContext, "favorite_notify", -1) == 1) ||
                (PrefsUtils.getInt2(appContext, "favorite_notify", -1) == -1)) {
            favoriteNotify = true;
            radioFavoriteYes.setChecked(true);
            radioFavoriteNo.setChecked(false);
        } else {
            favoriteNotify = false;
            radioFavoriteYes.setChecked(false);
            radioFavoriteNo.setChecked(true);
        }

        // Todos los eventos
        if ((PrefsUtils.getInt2(appContext, "all_event_notify", -1) == 1) ||
                (PrefsUtils.getInt2(appContext, "all_event_notify", -1) == -1)) {
            allEventNotify = true;
            radioAllEventYes.setChecked(true);
            radioAllEventNo.setChecked(false);
        } else {
            allEventNotify = false;
            radioAllEventYes.setChecked(false);
            radioAllEventNo.setChecked(true);
        }

        // Esquelas visibles
        if ((PrefsUtils.getInt2(appContext, "esquelas_visible", -1) == 1) ||
                (PrefsUtils.getInt2(appContext, "esquelas_visible", -1) == -1)) {
            esquelasVisible = true;
            radioEsquelasYes.setChecked(true);
            radioEsquelasNo.setChecked(false);
        } else {
            esquelasVisible = false;
            radioEsquelasYes.setChecked(false);
            radioEsquelasNo.setChecked(true);
        }
    }

    /**
     * Selecciona el RadioButton que corresponde al rango de edad
     * previamente guardado en preferencias.
     *
     * @param savedRange valor entre 1 y 6; cualquier otro valor no
     *                   selecciona nada.
     */
    private void selectAgeRange(int savedRange) {
        // ageRange is read from preferences here because the age listener is not yet attached when
        // onCreate calls this method. A stored 0 leaves the group empty, and validateSelections
        // then asks for an age.
        this.ageRange = PrefsUtils.getInt2(appContext, "franjedad", 0);
        RadioButton selectedRadioButton = null;

        switch (savedRange) {
            case 1:
                selectedRadioButton = this.radioAgeRange1;
                break;
            case 2:
                selectedRadioButton = this.radioAgeRange2;
                break;
            case 3:
                selectedRadioButton = this.radioAgeRange3;
                break;
            case 4:
                selectedRadioButton = this.radioAgeRange4;
                break;
            case 5:
                selectedRadioButton = this.radioAgeRange5;
                break;
            case 6:
                selectedRadioButton = this.radioAgeRange6;
                break;
            default:
                // Ningún rango seleccionado aún
                return;
        }

        // Activar el RadioButton correspondiente
        selectedRadioButton.setChecked(true);
    }

    /**
     * Verifica que todas las preguntas requeridas hayan sido respondidas
     * y que, si la aplicación tiene múltiples idiomas, también se haya
     * seleccionado uno.
     *
     * @return true si todas las validaciones pasan; false en caso contrario.
     */
    private boolean validateSelections() {
        // Only the first unanswered question is reported, in this order: favorites, all events,
        // esquelas, gender, age, language.
        int messageResId = 0; // 0 = sin error por el momento

        // Validación de cada grupo de opciones
        if (radioGrpFavorite.getCheckedRadioButtonId() == -1) {
            messageResId = R.string.contestarprimerapregunta;
        } else if (radioGrpAllEvent.getCheckedRadioButtonId() == -1) {
            messageResId = R.string.contestarsegundapregunta;
        } else if (radioGrpEsquelas.getCheckedRadioButtonId() == -1) {
            messageResId = R.string.contestartercerapregunta;
        } else if (radioGrpGender.getCheckedRadioButtonId() == -1) {
            messageResId = R.string.contestarpreguntasexo;
        } else if (radioGrpAgeRange.getCheckedRadioButtonId() == -1) {
            messageResId = R.string.error_select_age;
        } else if (appId > 0 &&
                languages != null &&
                languages.size() > 1 &&
                spinnerLanguage.getSelectedItemPosition() == -1) {
            messageResId = R.string.error_select_language;
        }

        // Si hay algún error se muestra y se retorna false
        if (messageResId != 0) {
            Toast.makeText(this, getString(messageResId), Toast.LENGTH_LONG).show();
            return false;
        }

        // Si se llegó hasta aquí todo está correcto
        return true;
    }


    //Sets the current display language of the app
    public void setLocale(String newLocale) {

        this.locale = new Locale(newLocale); // switch the locale to corresponding language
        // Locale.setDefault changes the default for the whole process, not just this activity.
        // updateConfiguration then reloads resources for appContext, which is this activity.
        Locale.setDefault(locale); //change the default language of the app
        final Resources resources = this.appContext.getResources();
        final Configuration config = resources.getConfiguration(); //load the configuration

        config.locale = this.locale; //set the language into current config
        // setLayoutDirection exists only from API 17, so older devices keep their current layout
        // direction.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale); //if version is Jelly bean in 4.2 or later, set the layout diection
        }
        resources.updateConfiguration(config,resources.getDisplayMetrics()); //update the resources, i.e., apply the language to the app.
    }



    /**
     * Fetches sections and banners for the municipality, stores the first banner's data, and hides
     * the esquela question when no covering section enables it.
     */
    public void loadBanners(String municipioId, String deviceId) {

        String secretKey = appContext.getResources().getString(R.string.secret_key);

        long currTime = System.currentTimeMillis();
        String deviceType = "Android";

        // The server can only check this key if it gets the same timestamp, so currTime goes into
        // both the hash and the request. For a timestamp of 12345 the hashed text is the secret
        // followed by "12345Android".
        String key = PrefsUtils.md5(secretKey + currTime + deviceType);

        loadingDialog.show(getResources().getString(R.string.loading));

        BaseApplication.getInstance().getApiService().getButtons(key,
                        String.valueOf(currTime), municipioId, deviceId)
                .enqueue(new ApiCallback<MunicipioResponse>(this) {
                    @Override
                    public void onSuccess(MunicipioResponse response) {

                        try {
                            //Close the progress bar
                            loadingDialog.dismiss();

                            if ( response == null ) {
                                return;
                            }

                            if (response.getSections() != null && response.getSections().size() > 0) {

                                //check the expiration date and set the boolean flag
                                applyEsquelaVisibility((ArrayList<Section>) response.getSections(),  response.getHasObituaries());

                                // Banner 0 must exist whenever sections are returned. Otherwise
                                // the exception is caught below, and none of the remaining
                                // preference writes or view changes in this block happen.
                                PrefsUtils.putString2(appContext, "banner_text", response.getBanners().get(0).getButtonText());
                                PrefsUtils.putString2(appContext, "banner_url", response.getBanners().get(0).getLinkUrl());
                                PrefsUtils.putString2(appContext, "banner_id", response.getBanners().get(0).getItemId());
                                PrefsUtils.putString2(appContext, "image_municipio_file_path", response.getMunicipioLogo());

                                if (!AppState.esquelaAvailable) {
                                    pregunta2Text.setVisibility(View.GONE);
                                    radioGrpEsquelas.setVisibility(View.GONE);
                                    radioEsquelasYes.setVisibility(View.GONE);
                                    radioEsquelasNo.setVisibility(View.GONE);
                                    textAfterQuestions.setText(getString(R.string.textodespuespreguntas_hide_esquela3));
                                }

                                PrefsUtils.putString2(appContext, "image_banner", response.getBanners().get(0).getBannerImage());
                                PrefsUtils.putString2(appContext, "image_banner_big", response.getBanners().get(0).getAdImage());

                            } else {
                                MessageDialog messageDialog = new MessageDialog();
                                messageDialog.showMessageDialog(ConfiguracionInicial.this, response.getApiMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onApiError(ApiError apiError) {

                        loadingDialog.dismiss();
                        new MessageDialog().showErrorDialog(ConfiguracionInicial.this);
                    }
                });
    }


    /**
     * Registra un nuevo dispositivo en el backend y guarda el ID
     *    que devuelve la API en las preferencias locales.
     *
     * Parámetros — todos son Strings para mantener la coherencia con
     * el endpoint de la API.
     *
     * @param municipioId   id del municipio seleccionado.
     * @param currentDate   fecha actual en formato yyyy-MM-dd.
     * @param deviceKey     clave del dispositivo.
     * @param os            "Android".
     * @param ageRange      rango de edad seleccionado (1-6).
     * @param hombre        "1" si es hombre, "0" en caso contrario.
     * @param esquela       "1" si desea ver esquelas, "0" en caso contrario.
     * @param mujer         "1" si es mujer, "0" en caso contrario.
     * @param allEvent      "1" si desea todos los eventos, "0" en caso contrario.
     * @param favorite      "1" si desea avisos de favoritos, "0" en caso contrario.
     * @param languageId    id del idioma elegido.
     */
    public void registerDevice(String municipioId,
                               String currentDate,
                               String deviceKey,
                               String os,
                               String ageRange,
                               String hombre,
                               String esquela,
                               String mujer,
                               String allEvent,
                               String favorite,
                               String languageId) {

        // Preparar clave de seguridad y marca de tiempo
        String secretKey = appContext
                .getResources()
                .getString(R.string.secret_key);

        long currTime = System.currentTimeMillis();
        String key = PrefsUtils.md5(secretKey + currTime + "Android");

        // Mostrar barra de progreso
        loadingDialog.show(getResources().getString(R.string.loading));

        // Llamada a la API
        BaseApplication.getInstance()
                .getApiService()
                .registerKey(
                        key,
                        String.valueOf(currTime),
                        municipioId,
                        currentDate,
                        deviceKey,
                        os,
                        ageRange,
                        hombre,
                        esquela,
                        mujer,
                        allEvent,
                        favorite,
                        languageId
                )
                .enqueue(new ApiCallback<ApiResultIdResponse>(this) {
                    @Override
                    public void onSuccess(ApiResultIdResponse response) {

                        try {
                            // Ocultar barra de progreso
                            loadingDialog.dismiss();

                            // Respuesta nula, nada que hacer
                            if (response == null) {
                                return;
                            }

                            // Manejo de la respuesta
                            if (response.getApiMessage() != null &&
                                    response.getApiMessage().equalsIgnoreCase("success")) {

                                // Guardar el ID del dispositivo
                                PrefsUtils.putInt2(appContext,
                                        "dispositivo_id",
                                        response.getItemId());

                                // Marcar el usuario como registrado
                                PrefsUtils.putString2(ConfiguracionInicial.this,
                                        "user_id",
                                        "Open_APP");

                                // Avanzar a la pantalla principal
                                Intent intent = new Intent(ConfiguracionInicial.this,
                                        ProgramaPrincipal.class);
                                // Clearing the task removes this screen from the back stack, so
                                // Back from the next screen does not return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        // Error de red o API
                        loadingDialog.dismiss();
                        new MessageDialog().showErrorDialog(ConfiguracionInicial.this);
                    }
                });
    }



    /**
     * Envía la configuración completa del usuario al backend y,
     * posteriormente, recupera el perfil con loadUserSettings().
     *
     * @param deviceId      id del dispositivo registrado previamente.
     * @param municipioId   id del municipio seleccionado.
     * @param currentDate   fecha ISO yyyy-MM-dd.
     * @param deviceKey     clave del dispositivo.
     * @param os            "Android".
     * @param ageRange      rango de edad (1-6).
     * @param hombre        "1" / "0".
     * @param esquela       "1" / "0".
     * @param mujer         "1" / "0".
     * @param allEvent      "1" / "0".
     * @param favorite      "1" / "0".
     * @param languageId    id del idioma seleccionado.
     */
    public void submitConfiguration(String deviceId,
                                    String municipioId,
                                    String currentDate,
                                    String deviceKey,
                                    String os,
                                    String ageRange,
                                    String hombre,
                                    String esquela,
                                    String mujer,
                                    String allEvent,
                                    String favorite,
                                    String languageId) {

        // Construir la clave de seguridad
        String secretKey = appContext.getResources().getString(R.string.secret_key);
        long currTime    = System.currentTimeMillis();
        String key       = PrefsUtils.md5(secretKey + currTime + "Android");

        // Mostrar ProgressBar
        loadingDialog.show(getResources().getString(R.string.loading));

        // Llamada a la API
        BaseApplication.getInstance()
                .getApiService()
                .updateDevice(
                        key,
                        String.valueOf(currTime),
                        deviceId,
                        municipioId,
                        currentDate,
                        deviceKey,
                        os,
                        ageRange,
                        hombre,
                        esquela,
                        mujer,
                        allEvent,
                        favorite,
                        languageId)
                .enqueue(new ApiCallback<ApiResultIdResponse>(this) {

                    @Override
                    public void onSuccess(ApiResultIdResponse response) {
                        // Respuesta vacía/nula
                        if (response == null) {
                            return;
                        }

                        try {
                            // Analizar resultado
                            if (response.getApiMessage() != null &&
                                    response.getApiMessage().equalsIgnoreCase("success")) {

                                // Configuración guardada -> cargar perfil
                                loadUserSettings(AppPreferences.getFcmToken(ConfiguracionInicial.this.appContext));

                            } else {
                                loadingDialog.dismiss();
                                Log.d(logTag, "Message [" + response.getApiMessage() + " ]");

                                // Mostrar mensaje de error al usuario
                                new MessageDialog().showMessageDialog(
                                        ConfiguracionInicial.this.appContext,
                                        response.getApiMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(ApiError apiError) {
                        // Gestión de errores de red/-API
                        loadingDialog.dismiss();
                        new MessageDialog().showErrorDialog(ConfiguracionInicial.this);
                    }
                });
    }



    /**
     * Establece la visibilidad de las esquelas en AppState en función
     * de la fecha actual y de las secciones devueltas por la API.
     *
     *  • Si la fecha actual está dentro de alguna sección →
     *        hasObituaries == 1  → true
     *        cualquier otro valor → false
     *
     * No devuelve nada: deja el valor en AppState y
     * guarda una marca en SharedPreferences.
     *
     */
    public void applyEsquelaVisibility(ArrayList<Section> sections, int hasObituaries) {

        // When hasObituaries is 1, the method returns at the first section that covers today.
        // Since hasObituaries is the same for every section, the result depends only on whether
        // any section covers today. If none does, AppState and the stored flag keep their previous
        // values. A ParseException on any section stops the loop, so later sections are never
        // checked.
        try {
            // Fecha actual del sistema
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Recorremos las secciones devueltas por la API
            for (int i = 0; i < sections.size(); i++) {

                Date startDate = sdf.parse(sections.get(i).getStartDate().toString());
                Date endDate   = sdf.parse(sections.get(i).getEndDate().toString());

                // ¿Estamos dentro del intervalo de esta sección?
                if (currentDate.after(startDate) && currentDate.before(endDate)) {

                    if (hasObituaries == 1) {
                        // Mostrar esquela
                        AppState.esquelaAvailable = true;
                        AppState.esquelaVisible = true;
                        PrefsUtils.putBoolean2(appContext,
                                "esquela_visible1", true);
                        return;
                    }
                    // Ocultar esquela
                    AppState.esquelaVisible = false;
                    AppState.esquelaAvailable = false;
                    PrefsUtils.putBoolean2(appContext,
                            "esquela_visible1", false);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recupera el perfil completo del usuario una vez verificado
     * el dispositivo y persiste todas las preferencias relevantes.
     *
     * @param deviceId  clave que identifica al dispositivo.
     */
    public void loadUserSettings(String deviceId) {

        // Generar la clave de seguridad obligatoria para la API
        long currTime = System.currentTimeMillis();
        String key = PrefsUtils.md5(
                appContext.getResources().getString(R.string.secret_key)
                        + currTime
                        + "Android");

        // Llamada a la API
        BaseApplication.getInstance()
                .getApiService()
                .getDeviceInfoByDeviceKey(
                        key,
                        String.valueOf(currTime),
                        deviceId
                )
                .enqueue(new ApiCallback<UserProfile>(appContext) {

                    @Override
                    public void onSuccess(UserProfile response) {

                        try {
                            loadingDialog.dismiss();   // Cierra la barra de progreso (si está abierta)

                            if (response == null) {     // Respuesta vacía → abortamos
                                return;
                            }

                            if (response != null) {
                                // Persistir cada campo de interés en SharedPreferences
                                PrefsUtils.putInt2(appContext, "hombre",
                                        response.getMaleFlag());
                                PrefsUtils.putInt2(appContext, "mujer",
                                        response.getFemaleFlag());
                                // parseInt throws on a null or non-numeric age range. The catch
                                // below then leaves "hombre" and "mujer" already written, skips
                                // the remaining keys and does not open MainActivity.
                                PrefsUtils.putInt2(appContext, "franjedad",
                                        Integer.parseInt(response.getAgeRange()));
                                PrefsUtils.putInt2(appContext, "favorite_notify",
                                        response.getHasFavorites());
                                PrefsUtils.putInt2(appContext, "all_event_notify",
                                        response.getHasNotices());
                                PrefsUtils.putInt2(appContext, "esquelas_visible",
                                        response.getHasObituaries());

                                // Birth year es opcional; se guarda sólo si viene informado
                                if (response.getBirthYear() != null) {
                                    PrefsUtils.putInt2(appContext, "birth_year",
                                            response.getBirthYear());
                                }

                                // Siguiente pantalla: MainActivity
                                Intent intent = new Intent(appContext, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                MessageDialog messageDialog = new MessageDialog();
                                messageDialog.showMessageDialog(
                                        appContext,
                                        response.getApiMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();    // Cualquier error de parseo o acceso a prefs
                        }
                    }

                    @Override
                    public void onApiError(ApiError apiError) {
                        // Errores de red, servidor, autenticación, etc.
                        loadingDialog.dismiss();
                        new MessageDialog().showErrorDialog(appContext);
                    }
                });
    }


    public void cancelarconfiguracion(View v){
        this.finish();
    }


    /**
     * Validates the answers, then registers the device on first use or sends the updated settings.
     */
    public void guardarConfiguracionInicial() {

        /*
         * Validar las respuestas
         */
        if (validateSelections()) {

            Log.d(logTag,"Close APP");

            // Each boolean is sent as "1" or "0", the format registerDevice and
            // submitConfiguration pass to the API.
            int favorite = favoriteNotify ? 1 : 0;
            int todos = allEventNotify ? 1 : 0;

            int esquela;
            if (esquelasVisible) {
                esquela = 1;
                // The AppState flag is updated before any request is sent, so it holds the chosen
                // value even if the request fails.
                AppState.showEsquelas = true;
            } else {
                AppState.showEsquelas = false;
                esquela = 0;
            }

            int mujer = isMujer ? 1 : 0;
            int hombre = isHombre ? 1 : 0;

            Date today = Calendar.getInstance().getTime();
            System.out.println("Current time => " + today);

            // The date goes out as yyyy-MM-dd, the same pattern applyEsquelaVisibility uses to
            // parse section dates.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDate = df.format(today);

            Log.d(logTag,"device key [" + AppPreferences.getFcmToken(this)+ " ]");

            if (languages != null && languages.size() > 1) {

                // The spinner position is used only when there is more than one language. That
                // is the same condition under which validateSelections rejects position -1
                // when an app id is set.
                PrefsUtils.putString2(appContext, "language_select_id", String.valueOf(languages.get(spinnerLanguage.getSelectedItemPosition()).getLanguageId()));
                PrefsUtils.putString2(appContext, "language_select_short", String.valueOf(languages.get(spinnerLanguage.getSelectedItemPosition()).getShortName()));

                //Use the selected language only if it is Spanish or Basque, otherwise fall back to Spanish
                String lang = "es";
                String localSetting = languages.get(spinnerLanguage.getSelectedItemPosition()).getShortName();
                // Any other short name, for example "fr", falls back to "es" for the interface
                // locale. The chosen language id and short name are still stored above.
                if ( localSetting.equalsIgnoreCase("es") || localSetting.equalsIgnoreCase("eu")) {
                    lang = localSetting;
                }
                setLocale(lang);

            }

            // An empty user_id means this device has not been registered yet. registerDevice
            // stores "Open_APP" there on success, so later saves go to submitConfiguration.
            if ( TextUtils.isEmpty(PrefsUtils.getString2(appContext, "user_id", ""))) {

                registerDevice(String.valueOf(PrefsUtils.getInt2(appContext, "municipio_id", 0)),
                        currentDate,
                        AppPreferences.getFcmToken(appContext),
                        "Android",
                        String.valueOf(ageRange),
                        String.valueOf(hombre),
                        String.valueOf(esquela),
                        String.valueOf(mujer),
                        String.valueOf(todos),
                        String.valueOf(favorite),
                        PrefsUtils.getString2(appContext, "language_select_id", ""));

            } else {
                //Update user settings
                submitConfiguration(String.valueOf(PrefsUtils.getInt2(appContext, "dispositivo_id", 0)),
                        String.valueOf(PrefsUtils.getInt2(this, "municipio_id", 0)),
                        currentDate,
                        AppPreferences.getFcmToken(appContext),
                        "Android",
                        String.valueOf(ageRange),
                        String.valueOf(hombre),
                        String.valueOf(esquela),
                        String.valueOf(mujer),
                        String.valueOf(todos),
                        String.valueOf(favorite),
                        PrefsUtils.getString2(appContext, "language_select_id", ""));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Both save buttons run the same validation and save.
            case R.id.btnSave:
                guardarConfiguracionInicial();
                break;
            case R.id.btnSaveConfiguration:
                guardarConfiguracionInicial();
                break;
            case R.id.btnCancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        //Fix to get in portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_configuracion_inicial);

        loadingDialog = new LoadingDialog(this);

        this.appContext = this;
        this.radioSiPregunta2 = (RadioButton) findViewById(R.id.sipregunta2a);
        this.radioNoPregunta2 = (RadioButton) findViewById(R.id.nopregunta2a);

        radioGrpFavorite = (RadioGroup) findViewById(R.id.radioGrpFavorite);
        radioGrpEsquelas = (RadioGroup) findViewById(R.id.radioGrpEsquelas);
        radioGrpGender = (RadioGroup) findViewById(R.id.radioGrpGender);
        radioGrpAgeRange = (RadioGroup) findViewById(R.id.radioGrpAgeRange);
        radioGrpAllEvent = (RadioGroup) findViewById(R.id.radioGrpAllEvent);

        radioHombre = (RadioButton) findViewById(R.id.radiohombre);
        radioMujer = (RadioButton) findViewById(R.id.radiomujer);

        radioAgeRange1 = (RadioButton) findViewById(R.id.agerange1);
        radioAgeRange2 = (RadioButton) findViewById(R.id.agerange2);
        radioAgeRange3 = (RadioButton) findViewById(R.id.agerange3);
        radioAgeRange4 = (RadioButton) findViewById(R.id.agerange4);
        radioAgeRange5 = (RadioButton) findViewById(R.id.agerange5);
        radioAgeRange6 = (RadioButton) findViewById(R.id.agerange6);

        spinnerLanguage = (Spinner) findViewById(R.id.spinnerLanguage);
        linearLanguageSelection = (LinearLayout) findViewById(R.id.linearLanguageSelection);
        gson = new Gson();



        radioAllEventYes = (RadioButton) findViewById(R.id.radioAllEventYes);
        radioAllEventNo = (RadioButton) findViewById(R.id.radioAllEventNo);

        radioEsquelasYes = (RadioButton) findViewById(R.id.radioEsquelasYes);
        radioEsquelasNo = (RadioButton) findViewById(R.id.radioEsquelasNo);

        radioFavoriteYes = (RadioButton) findViewById(R.id.radioFavoriteYes);
        radioFavoriteNo = (RadioButton) findViewById(R.id.radioFavoriteNo);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSaveConfiguration = (Button) findViewById(R.id.btnSaveConfiguration);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSaveConfiguration.setOnClickListener(this);

        Log.d(logTag,"Resources [" + getResources().getString(R.string.municipio_name) + " ]");
        Log.d(logTag,"mujer [" + PrefsUtils.getInt2(appContext,"mujer",0) + " ]");
        Log.d(logTag,"Esquelas [" + PrefsUtils.getInt2(appContext,"esquelas_visible",-1) + " ]");
        Log.d(logTag,"Language [" + PrefsUtils.getString2(appContext,"language_list","") + " ]");

        selectAgeRange(PrefsUtils.getInt2(appContext, "franjedad", 0));

        textLegal = (TextView)findViewById(R.id.textolegal);
        textLegal.setPaintFlags( textLegal. getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textLegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(appContext, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });



        /*
         * Update radio options with local user variables
         */

        restoreRadioStates();


        // These views must be found before loadBanners runs below, because its callback may hide
        // them.
        pregunta2Text = (TextView)findViewById(R.id.pregunta2);
        textAfterQuestions = (TextView)findViewById(R.id.textodespuespreguntas);

        radioGrpEsquelas.setVisibility(View.VISIBLE);

        Log.d("Configuracion","commons.issquela [" + AppState.showEsquelas + " ]");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            configuracionExtra = extras.getString("configuracion", "");
            // Without the extra, appId stays 11; only 0 takes the banner path.
            appId = extras.getInt("appid", 11);

        }

        Log.d(logTag,"appid [" + appId + " ]");

        //Without an app id load the banners, otherwise load the stored languages
        if (appId == 0) {

            // In this path languages stays null, so validateSelections and
            // guardarConfiguracionInicial skip every language step.
            linearLanguageSelection.setVisibility(View.GONE);

            loadBanners(String.valueOf(PrefsUtils.getInt2(this, "municipio_id", 0)),String.valueOf(PrefsUtils.getInt2(appContext, "dispositivo_id", 0)));

        } else {

            //Get the list of languages

            Type type = new TypeToken<List<Language>>() {
            }.getType();

            // Gson returns null for an empty string, so with no stored list languages becomes null
            // and the selector stays hidden.
            languages = gson.fromJson(
                    PrefsUtils.getString2(appContext,"language_list",""), type);

            if (languages != null && languages.size() > 1) {
                linearLanguageSelection.setVisibility(View.VISIBLE);

                //Load the languages in the Spinner
                LanguageSpinnerAdapter languageListAdapter = new LanguageSpinnerAdapter(this, languages);
                spinnerLanguage.setAdapter(languageListAdapter);

                // If several entries match the stored id, the last one wins; if none matches, the
                // spinner keeps its default selection.
                for ( int i = 0; i < languages.size(); i++) {

                    if ( PrefsUtils.getString2(appContext, "language_select_id","").equalsIgnoreCase(String.valueOf(languages.get(i).getLanguageId()))) {
                        spinnerLanguage.setSelection(i);

                    }
                }


            }

            //Hide the esquela question unless it was enabled by the sections
            AppState.esquelaVisible = PrefsUtils.getBoolean2(appContext,"esquela_visible1",false);

            // esquela_visible1 is written only by applyEsquelaVisibility. In this path the
            // question therefore shows only if an earlier banner load found a covering section
            // with hasObituaries equal to 1.
            if (!AppState.esquelaVisible) {
                pregunta2Text.setVisibility(View.GONE);
                radioGrpEsquelas.setVisibility(View.GONE);
                radioEsquelasYes.setVisibility(View.GONE);
                radioEsquelasNo.setVisibility(View.GONE);
                textAfterQuestions.setText(getString(R.string.textodespuespreguntas_hide_esquela3));
            }
        }


        // A non-empty "configuracion" extra turns this into the settings view. INVISIBLE hides the
        // initial block but keeps its space in the layout.
        if ( configuracionExtra != null && !TextUtils.isEmpty(configuracionExtra)) {

            LinearLayout bloque = (LinearLayout) findViewById(R.id.capaconfiguracioninicial);
            LinearLayout configuracion = (LinearLayout) findViewById(R.id.capaconfiguracion);

            bloque.setVisibility(View.INVISIBLE);
            configuracion.setVisibility(View.VISIBLE);

            TextView tituloScreen = (TextView)findViewById(R.id.titulo1);

            tituloScreen.setText(getString(R.string.configuracion));
        }




        radioGrpFavorite.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                // The choice is read from the button label, so the Yes label must equal
                // R.string.si in the current locale. Any other text counts as No, here and in the
                // next two groups.
                if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.si))) {
                    favoriteNotify = true;
                } else { //No was checked
                    favoriteNotify = false;
                }
            }
        });
        radioGrpAllEvent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.si))) {
                    allEventNotify = true;
                } else { //No was checked
                    allEventNotify = false;
                }
            }
        });
        radioGrpEsquelas.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.si))) {
                    esquelasVisible = true;
                } else { //No was checked
                    esquelasVisible = false;
                }
            }
        });
        radioGrpGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                // A label that matches neither hombre nor mujer leaves both flags unchanged.
                if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hombre))) {
                    isHombre = true;
                    isMujer = false;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.mujer))) {
                    isMujer = true;
                    isHombre = false;
                }
            }
        });
        radioGrpAgeRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                // The range is also matched by label. A label that matches none of agerange1 to
                // agerange6 keeps the previous ageRange.
                if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange1))) {
                    ageRange = 1;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange2))) {
                    ageRange = 2;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange3))) {
                    ageRange = 3;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange4))) {
                    ageRange = 4;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange5))) {
                    ageRange = 5;
                } else if (checkedRadioButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.agerange6))) {
                    ageRange = 6;
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_configuracion_inicial, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
