/*
 * Drives first-run registration and the settings screen under Robolectric against a local town
 * API. A typical path starts at the start screen, which opens the language list; picking a row and
 * tapping Continue registers the device and opens ConfiguracionInicial, whose save buttons send
 * the profile to the server. Results are checked in three places: values stored through
 * PrefsUtils, the next started activity, and the devices list inside TownApiServer, read by
 * reflection. setUp resets static fields of LanguageAdapter and AppState, which outlive a single
 * test, and obtains the push token that registration sends.
 */
package com.lorlavio.corella;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorlavio.corella.adapter.LanguageAdapter;
import com.lorlavio.corella.config.AppPreferences;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.fcm.FcmPushInstanceIDService;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.util.PrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localapi.TownApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test is built; saving a language can change Locale.getDefault, so tearDown
     * puts this value back for later tests.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Filled in setUp; every registration is expected to send it as keyDevice.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Needs to be up before any screen opens, because the language list loads from it, as the
        // test that stops it shows.
        AppHost.start();
        // These statics persist across tests in one JVM; without this reset, one test's selection
        // would leak into the next.
        LanguageAdapter.selectedName = "";
        LanguageAdapter.items = new ArrayList<>();
        // The esquela flags are static too and would carry over from a test where the town offered
        // them.
        AppState.esquelaAvailable = false;
        AppState.esquelaVisible = false;
        // The push service hands the device its token, as on a phone.
        Robolectric.setupService(FcmPushInstanceIDService.class).onTokenRefresh();
        // onTokenRefresh is expected to store the token; assertNotNull stops the test early if it
        // did not.
        token = AppPreferences.getFcmToken(context);
        assertNotNull(token);
    }

    @After
    public void tearDown() {
        AppHost.stop();
        Locale.setDefault(locale);
    }

    /**
     * Reads TownApiServer's private static devices field by reflection. The cast is unchecked and
     * assumes JsonObject entries; index 0 is the first device registered in the test.
     */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> serverDevices() throws Exception {
        Field devices = TownApiServer.class.getDeclaredField("devices");
        devices.setAccessible(true);
        return (List<JsonObject>) devices.get(null);
    }

    private LanguageChangeActivity openLanguages() throws Exception {
        // A plain launch intent with no user_id stored, so the start screen opens the language
        // list. The cast fails the test if the next screen is anything else.
        Activity start = Robolectric.buildActivity(ProgramaPrincipal.class, new Intent(context, ProgramaPrincipal.class)).setup().get();
        return (LanguageChangeActivity) AppHost.next(start);
    }

    /**
     * Clicks the linearSelect area of the row at that child position, then settles so the
     * adapter's update is drawn.
     */
    private static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleLanguage);
        list.getChildAt(position).findViewById(R.id.linearSelect).performClick();
        AppHost.settle();
    }

    /** Picks Euskera and taps Continue; returns the intent of the screen that opens next. */
    private Intent register() throws Exception {
        // Row 1 is Euskera, which is sent as idioma_id 2 in the tests below.
        LanguageChangeActivity screen = openLanguages();
        tapRow(screen, 1);
        screen.findViewById(R.id.btnContinue).performClick();
        // Continue sends the registration over the network; reading the next activity before
        // settling would find none.
        AppHost.settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Settles after setup so data the screen loads from the server is in place before any taps.
     */
    private ConfiguracionInicial open(Intent intent) {
        ConfiguracionInicial screen = Robolectric.buildActivity(ConfiguracionInicial.class, intent).setup().get();
        AppHost.settle();
        return screen;
    }

    /**
     * Clicks in the order given, so the save button must come last for the earlier answers to
     * count.
     */
    private static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    @Test
    public void languageChoiceRegistersTheDevice() throws Exception {
        LanguageChangeActivity screen = openLanguages();
        RecyclerView list = screen.findViewById(R.id.recycleLanguage);
        // Three languages are expected, with Inglés at child position 2.
        assertEquals(3, list.getChildCount());
        assertEquals("Inglés", ((TextView) list.getChildAt(2).findViewById(R.id.txtLanguage)).getText().toString());

        Intent next = register();

        assertEquals(ConfiguracionInicial.class.getName(), next.getComponent().getClassName());
        // The language route passes appid 1; the esquela test shows appid 0 takes the banner path
        // instead.
        assertEquals(1, next.getIntExtra("appid", -1));
        // Registration marks the device as registered by storing user_id Open_APP and the
        // server-assigned dispositivo_id 1.
        assertEquals("Open_APP", PrefsUtils.getString2(context, "user_id", ""));
        assertEquals("Euskera", PrefsUtils.getString2(context, "language_select", ""));
        assertEquals(1, PrefsUtils.getInt2(context, "dispositivo_id", 0));
        JsonObject device = serverDevices().get(0);
        // Euskera, from row 1, is sent as idioma_id 2, and the stored town as municipio_id 1.
        assertEquals("2", device.get("idioma_id").getAsString());
        assertEquals(token, device.get("keyDevice").getAsString());
        assertEquals("1", device.get("municipio_id").getAsString());
    }

    @Test
    public void continueWithoutTheLanguageListStillRegisters() throws Exception {
        // Stopping the server before the screen opens leaves the list unloaded. Restarting it
        // afterwards lets Continue still reach the server.
        AppHost.stop();
        LanguageChangeActivity screen = openLanguages();
        AppHost.start();

        screen.findViewById(R.id.btnContinue).performClick();
        AppHost.settle();

        assertEquals(ConfiguracionInicial.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With no language picked, idioma_id 0 is sent rather than the registration failing.
        assertEquals("0", serverDevices().get(0).get("idioma_id").getAsString());
    }

    @Test
    public void languageListKeepsASingleSelection() throws Exception {
        LanguageChangeActivity screen = openLanguages();
        RecyclerView list = screen.findViewById(R.id.recycleLanguage);
        // Castellano is preselected when the list loads, before any tap.
        assertEquals("Castellano", LanguageAdapter.selectedName);

        tapRow(screen, 2);
        // A second tap on the same row must not deselect it.
        tapRow(screen, 2);
        assertEquals("Inglés", LanguageAdapter.selectedName);
        // Reads which drawable each row's imgDone was built from: ic_done marks the selected row
        // and vacio marks the others.
        int[] icons = new int[3];
        for (int i = 0; i < 3; i++) {
            ImageView done = list.getChildAt(i).findViewById(R.id.imgDone);
            icons[i] = shadowOf(done.getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.vacio, icons[0]);
        assertEquals(R.drawable.vacio, icons[1]);
        assertEquals(R.drawable.ic_done, icons[2]);

        // Choosing another row clears the mark from the previous one, so at most one row shows
        // ic_done.
        tapRow(screen, 0);
        assertEquals("Castellano", LanguageAdapter.selectedName);
        assertEquals(R.drawable.vacio, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.imgDone)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newDeviceIsRegisteredOnSave() throws Exception {
        // Stores the town and language id directly, as the language step would, so the form can be
        // saved without going through that step.
        PrefsUtils.putInt2(context, "municipio_id", 1);
        PrefsUtils.putString2(context, "language_select_id", "2");
        ConfiguracionInicial screen = open(new Intent(context, ConfiguracionInicial.class).putExtra("appid", 1));

        // Answers sex, age range 2 and favourites No, then saves. The remaining questions keep the
        // answers the screen pre-fills, hence tiene_avisos 1 below.
        tap(screen, R.id.radiohombre, R.id.agerange2, R.id.radioFavoriteNo, R.id.btnSave);
        AppHost.settle();

        JsonObject device = serverDevices().get(0);
        assertEquals(token, device.get("keyDevice").getAsString());
        // Each answer is sent as text: agerange2 gives franjaEdad 2, and radiohombre gives hombre
        // 1 and mujer 0.
        assertEquals("2", device.get("franjaEdad").getAsString());
        assertEquals("1", device.get("hombre").getAsString());
        assertEquals("0", device.get("mujer").getAsString());
        assertEquals("0", device.get("tiene_favoritos").getAsString());
        assertEquals("1", device.get("tiene_avisos").getAsString());
        assertEquals("2", device.get("idioma_id").getAsString());
        assertEquals("Open_APP", PrefsUtils.getString2(context, "user_id", ""));
        assertEquals(1, PrefsUtils.getInt2(context, "dispositivo_id", 0));
        // A first-run save returns to the start screen, while the settings-mode save in a later
        // test opens the main menu.
        assertEquals(ProgramaPrincipal.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChosenOnTheFirstSaveIsRegistered() throws Exception {
        // Runs the start screen and the language list first, so the state they load is present
        // when the spinner is set.
        openLanguages();
        ConfiguracionInicial screen = open(new Intent(context, ConfiguracionInicial.class).putExtra("appid", 1));
        ((Spinner) screen.findViewById(R.id.spinnerLanguage)).setSelection(1);

        tap(screen, R.id.radiomujer, R.id.agerange3, R.id.btnSave);
        AppHost.settle();

        // Spinner position 1 is Euskera, so the expected results are id 2, short code eu and a
        // default locale of eu; tearDown undoes the locale change.
        assertEquals("2", serverDevices().get(0).get("idioma_id").getAsString());
        assertEquals("eu", PrefsUtils.getString2(context, "language_select_short", ""));
        assertEquals("eu", Locale.getDefault().getLanguage());
    }

    @Test
    public void failedSavesTakeTheLoadingDialogDown() throws Exception {
        // The server does not know this device: the update answers with a message.
        PrefsUtils.putString2(context, "user_id", "Open_APP");
        // Id 7 is not in the server's devices list, which is still empty at this point.
        PrefsUtils.putInt2(context, "dispositivo_id", 7);
        // The configuracion extra opens settings mode, where the save button is
        // btnSaveConfiguration.
        Intent settings = new Intent(context, ConfiguracionInicial.class).putExtra("configuracion", "configuracion");
        ConfiguracionInicial screen = open(settings);
        tap(screen, R.id.radiomujer, R.id.agerange4, R.id.btnSaveConfiguration);
        AppHost.settle();
        // Every error path must take the loading dialog down; otherwise it would remain over the
        // error dialog.
        assertFalse(AppHost.loadingShown());
        assertEquals("El dispositivo no existe", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The update is saved, then the profile cannot be reloaded.
        AppHost.registerDevice();
        Field server = TownApiServer.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(null)).createContext("/api/getdeviceinfobydevicekey", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        screen = open(settings);
        tap(screen, R.id.radiomujer, R.id.agerange4, R.id.btnSaveConfiguration);
        AppHost.settle();
        // franjaEdad 4 on the server shows the update went through before the reload failed.
        assertEquals("4", serverDevices().get(0).get("franjaEdad").getAsString());
        assertFalse(AppHost.loadingShown());
        assertEquals(context.getString(R.string.something_wrong), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // After the failure no screen opens, and the user stays on the settings screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void settingsOfARegisteredDeviceAreUpdatedAndReloaded() throws Exception {
        // Registering first gives the settings screen a stored language and device to update.
        register();
        // As the main menu's settings icon opens it.
        ConfiguracionInicial screen = open(new Intent(context, ConfiguracionInicial.class).putExtra("configuracion", "configuracion"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.capaconfiguracion).getVisibility());
        Spinner languages = screen.findViewById(R.id.spinnerLanguage);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLanguageSelection).getVisibility());
        // The stored Euskera preselects spinner position 1.
        assertEquals(1, languages.getSelectedItemPosition());

        // Position 2 is Inglés, which is sent as idioma_id 3 and stored as short code en.
        languages.setSelection(2);
        tap(screen, R.id.radiomujer, R.id.agerange4, R.id.radioAllEventNo, R.id.btnSaveConfiguration);
        AppHost.settle();

        JsonObject device = serverDevices().get(0);
        // Still one device: the settings save updates the existing entry instead of adding
        // another.
        assertEquals(1, serverDevices().size());
        assertEquals("4", device.get("franjaEdad").getAsString());
        assertEquals("3", device.get("idioma_id").getAsString());
        assertEquals(1, PrefsUtils.getInt2(context, "mujer", -1));
        assertEquals(0, PrefsUtils.getInt2(context, "hombre", -1));
        assertEquals(4, PrefsUtils.getInt2(context, "franjedad", -1));
        // radioAllEventNo stores all_event_notify 0, while favourites keep the pre-filled answer
        // of 1.
        assertEquals(0, PrefsUtils.getInt2(context, "all_event_notify", -1));
        assertEquals(1, PrefsUtils.getInt2(context, "favorite_notify", -1));
        assertEquals("en", PrefsUtils.getString2(context, "language_select_short", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstUnansweredQuestionIsToldInOrder() throws Exception {
        ConfiguracionInicial screen = open(new Intent(context, ConfiguracionInicial.class).putExtra("appid", 1));
        // An empty form reports the sex question first; each answer given moves the message on to
        // the next unanswered question.
        tap(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.contestarpreguntasexo), ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.radiomujer, R.id.btnSave);
        assertEquals(screen.getString(R.string.error_select_age), ShadowToast.getTextOfLatestToast());

        // The screen always pre-answers these three; unanswer them (their listeners expect a checked button).
        for (int id : new int[] {R.id.radioGrpFavorite, R.id.radioGrpAllEvent, R.id.radioGrpEsquelas}) {
            RadioGroup group = screen.findViewById(id);
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
        }
        tap(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.contestarprimerapregunta), ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.radioFavoriteYes, R.id.btnSave);
        assertEquals(screen.getString(R.string.contestarsegundapregunta), ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.radioAllEventYes, R.id.btnSave);
        assertEquals(screen.getString(R.string.contestartercerapregunta), ShadowToast.getTextOfLatestToast());

        // No failed check sends anything to the server or leaves the screen.
        assertTrue(serverDevices().isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void esquelaQuestionShowsOnlyWhenTheTownHasThem() throws Exception {
        PrefsUtils.putInt2(context, "municipio_id", 1);
        Intent stored = new Intent(context, ConfiguracionInicial.class).putExtra("appid", 1);
        Intent banner = new Intent(context, ConfiguracionInicial.class).putExtra("appid", 0);
        // On the stored path (appid 1), before any section data has been loaded, the esquela
        // question stays hidden.
        assertEquals(View.GONE, open(stored).findViewById(R.id.radioGrpEsquelas).getVisibility());

        // Banner path: sections cover today and the town has esquelas.
        ConfiguracionInicial screen = open(banner);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.radioGrpEsquelas).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLanguageSelection).getVisibility());
        assertEquals("1", PrefsUtils.getString2(context, "banner_id", ""));
        assertTrue(PrefsUtils.getString2(context, "banner_url", "").endsWith("/web/anuncio.html"));
        assertTrue(PrefsUtils.getString2(context, "image_banner", "").endsWith("/img/banner.png"));
        // After the banner path has run, the stored path also shows the question, so visibility is
        // kept in preferences.
        assertEquals(View.VISIBLE, open(stored).findViewById(R.id.radioGrpEsquelas).getVisibility());

        // Sections that do not cover today change nothing.
        List<Section> past = new Gson().fromJson("[{\"fechaInicio\":\"2020-01-01\",\"fechaFin\":\"2020-02-01\"}]",
                new TypeToken<List<Section>>() { }.getType());
        // Passes sections whose dates lie entirely in the past; the stored esquela_visible1 flag
        // is expected to stay true.
        screen.applyEsquelaVisibility(new ArrayList<>(past), 0);
        assertTrue(PrefsUtils.getBoolean2(context, "esquela_visible1", false));

        // The same town without esquelas.
        AppHost.stop();
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(new File("stubs/localapi/data.json").toPath()), StandardCharsets.UTF_8);
        // The replace must match the JSON text exactly, including the space after the colon;
        // otherwise the copy is unchanged and the assertions below fail.
        Files.write(data.toPath(), json.replace("\"tiene_esquelas\": 1", "\"tiene_esquelas\": 0").getBytes(StandardCharsets.UTF_8));
        TownApiServer.start(AppHost.PORT, data.getPath());
        screen = open(banner);
        assertEquals(View.GONE, screen.findViewById(R.id.radioGrpEsquelas).getVisibility());
        // The text after the questions also switches to the variant used when the question is
        // hidden.
        assertEquals(screen.getString(R.string.textodespuespreguntas_hide_esquela3),
                ((TextView) screen.findViewById(R.id.textodespuespreguntas)).getText().toString());
        // The stored path follows the new answer and hides the question again.
        assertEquals(View.GONE, open(stored).findViewById(R.id.radioGrpEsquelas).getVisibility());
    }

    @Test
    public void settingsPrivacyLinkAndCancel() throws Exception {
        ConfiguracionInicial screen = open(new Intent(context, ConfiguracionInicial.class).putExtra("configuracion", "configuracion"));
        tap(screen, R.id.textolegal);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(screen, R.id.btnCancel);
        // Cancel finishes the screen without opening another one.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
