package com.lorlavio.corella;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.lorlavio.corella.network.ApiService;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.HashMap;

import localapi.TownApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a phone does and Robolectric does not: the replacement server, the
 * manifest's providers, Android's URL.getContent() (a stream, not an AWT image), and waiting for answers.
 */
public final class AppHost {

    /** The port of server_url, where the replacement server listens. */
    public static final int PORT = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();

    private AppHost() {
    }

    public static void start() throws IOException {
        // Must run before anything calls the API. Each test gets a fresh server loaded from the
        // data file.
        TownApiServer.start(PORT, "stubs/localapi/data.json");
        prepare();
    }

    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // The authority must match the one Picasso's provider is registered under, or Picasso
        // finds no context.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // FileProvider keeps each authority's roots in a static cache, which would still hold an
        // earlier test's external storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        try {
            // The meta-data holds FileProvider's path configuration. NameNotFoundException means
            // the manifest declares no FileProvider.
            ProviderInfo files = app.getPackageManager().getProviderInfo(new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA);
            Robolectric.buildContentProvider(FileProvider.class).create(files);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        try {
            // The stream is returned for every MIME type.
            URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // One factory per JVM: a test before this one set it.
        }
    }

    public static ApiService api() {
        return BaseApplication.getInstance().getApiService();
    }

    /** The signature the app sends beside the same millis. */
    public static String token(long millis) {
        // The same millis must be sent as the timestamp argument, or the signature won't match.
        return PrefsUtils.md5(RuntimeEnvironment.getApplication().getString(R.string.secret_key) + millis + "Android");
    }

    /** Registers the device on the server and stores what the language screen stores on success. */
    public static void registerDevice() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        long millis = System.currentTimeMillis();
        // execute() runs synchronously. A response without a body fails here with
        // NullPointerException.
        int id = api().registerKey(token(millis), String.valueOf(millis), "1", "2024-05-01",
                "clave-prueba", "Android", "2", "1", "1", "0", "1", "1", "1").execute().body().getItemId();
        // These mirror the language screen's stores. A non-zero dispositivo_id makes
        // EventDetailTest.menu skip registering again.
        PrefsUtils.putString2(app, "user_id", "Open_APP");
        PrefsUtils.putInt2(app, "dispositivo_id", id);
    }

    /** The replacement server's own record of an event, to change what it answers from now on. */
    public static JsonObject serverEvent(int id) {
        // Looks up the event by table name and id, both passed as strings.
        return ReflectionHelpers.callStaticMethod(TownApiServer.class, "find",
                ClassParameter.from(String.class, "eventos"), ClassParameter.from(String.class, String.valueOf(id)));
    }

    public static void stop() {
        TownApiServer.stop();
    }

    /** Runs the main looper until the server's answers and the image loads have come in. */
    public static void settle() {
        // 30 rounds of 40 ms move the clock and wall time about 1.2 s each. Anything slower than
        // that has not arrived when this returns.
        for (int i = 0; i < 30; i++) {
            // The clock moves with real time, so Picasso's delayed batches come in too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether a LoadingDialog (the progress dialog) is still up. */
    public static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs stay listed after dismissal, so isShowing is checked too.
            if (dialog.isShowing() && dialog.findViewById(R.id.dialogProgressBar) != null) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screen that {@code from} started, with the intent it sent, and waits for its answers. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // This consumes the intent, so a second call returns the next one started, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Needs an explicit component. An implicit intent fails here with NullPointerException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }
}
