/*
 * Runs the app's whole start-up as a manual tool rather than a check, so it makes no assertions.
 * It reuses a server already listening on AppHost.PORT or starts its own, restores saved
 * preferences, grants storage permissions and fetches a push token. It then follows the launcher
 * intent, building each started activity in turn. When a screen starts nothing, queued tap ids are
 * clicked on it until one starts a screen or the next id is not on that screen. Preferences are
 * written back before the final screen is reported.
 */
package com.lorlavio.corella;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlavio.corella.fcm.FcmPushInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone would, with Robolectric as the host (run it with
 * `mvn test -Dtest=StartApp`): the replacement server, the push token, the launcher intent, then
 * every screen the app opens, until it settles. Prints the last screen and saves it as
 * target/screen.png. The app's settings are kept in target/start-data.json between runs;
 * -Dtap=id1,id2 taps those views, in order, on the screens that hold them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * A fixed name, so each run overwrites the previous run's file.
     */
    private static final File DATA = new File("target/start-data.json");
    /**
     * app_setting is the file StartTest edits directly; the other name follows Android's
     * default-preferences naming for this package.
     */
    private static final String[] PREFS = {"app_setting", "com.lorlavio.corella_preferences"};

    @Test
    public void start() throws Exception {
        // A successful connect means a server is already listening, so only AppHost.prepare runs.
        // Any exception, such as a refused connection, leads to starting a fresh host.
        try (Socket ignored = new Socket("127.0.0.1", AppHost.PORT)) {
            System.out.println("Servidor ya en marcha en el puerto " + AppHost.PORT);
            AppHost.prepare();
        } catch (Exception e) {
            AppHost.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Restored before any screen is built, so the start screen sees the earlier run's
        // registration.
        restoreSettings(app);
        // Granted up front so screens that check storage permission find it already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupService(FcmPushInstanceIDService.class).onTokenRefresh();

        LinkedList<String> taps = new LinkedList<>();
        // Comma-separated view id names; an empty property queues no taps.
        String tapList = System.getProperty("tap", "");
        if (!tapList.isEmpty()) {
            taps.addAll(Arrays.asList(tapList.split(",")));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        while (intent != null) {
            // Each started intent must name an explicit component, because getComponent is
            // dereferenced here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(screen, intent).setup().get();
            AppHost.settle();
            // null when the screen started nothing; unless a tap starts something, that ends the
            // outer loop.
            intent = shadowOf(current).getNextStartedActivity();
            while (intent == null && !taps.isEmpty()) {
                // getIdentifier returns 0 for an unknown name. Both that and a view missing from
                // this screen stop tapping, and since nothing was started, the run ends with the
                // rest of the queue unused.
                int id = app.getResources().getIdentifier(taps.peek(), "id", app.getPackageName());
                View view = id == 0 ? null : current.findViewById(id);
                if (view == null) {
                    break;
                }
                // An id is removed only once its view is found, so it waits for a later screen
                // when this screen started another on its own. For example, btnContinue,radiomujer
                // clicks Continue on the language list and then radiomujer on the next screen.
                taps.pop();
                view.performClick();
                AppHost.settle();
                intent = shadowOf(current).getNextStartedActivity();
            }
        }
        // Downloads that the last screen started (the town's background) come in a little later.
        AppHost.settle();
        AppHost.settle();
        // Saved before show, so settings persist even if drawing or writing the image throws.
        saveSettings(app);
        show(current);
    }

    /**
     * Prints visible texts in view-tree order, then those of the latest dialog if it is still
     * showing, then the latest toast, and finally draws the decor view into a PNG.
     */
    private static void show(Activity activity) throws Exception {
        System.out.println("== Pantalla: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialogo]");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            // The shadow remembers the last toast of the whole run, so it is reported even if it
            // appeared on an earlier screen.
            texts.add("[aviso] " + ShadowToast.getTextOfLatestToast());
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Sizes are raised to at least 1 because createBitmap rejects a width or height of 0,
        // which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Imagen: target/screen.png");
    }

    /**
     * Depth-first walk. isShown is false when the view or any ancestor is not visible, so hidden
     * subtrees are skipped as a whole.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** A phone keeps its settings between starts: they are saved here after a run and put back before the next. */
    private static void saveSettings(Context context) throws Exception {
        Map<String, Map<String, ?>> all = new java.util.HashMap<>();
        for (String name : PREFS) {
            all.put(name, context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
        }
        Files.write(DATA.toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }

    private static void restoreSettings(Context context) throws Exception {
        if (!DATA.exists()) {
            return;
        }
        // Into Object slots, Gson reads JSON numbers as Double, booleans as Boolean and strings as
        // String; the branches below turn these back into preference types.
        Map<String, Map<String, Object>> all = new Gson().fromJson(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, Object>>>() { }.getType());
        for (Map.Entry<String, Map<String, Object>> file : all.entrySet()) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, Object> entry : file.getValue().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Number) {
                    // Every number is stored as an int, so a saved 7 that is read back as 7.0
                    // becomes 7.
                    editor.putInt(entry.getKey(), ((Number) value).intValue());
                } else {
                    // Strings, and any other kind, are stored as text via String.valueOf.
                    editor.putString(entry.getKey(), String.valueOf(value));
                }
            }
            // commit writes synchronously, so the values are in place before the first screen is
            // built.
            editor.commit();
        }
    }
}
