/*
 * Checks, under Robolectric, how a pushed message becomes a notification and where tapping it
 * leads. The push helper feeds a title and a JSON-array body to a freshly set-up Firebase listener
 * service, then returns every notification the manager's shadow has recorded, so the list grows
 * across calls within one test. The show helper instead clears the manager and calls
 * NotificationHelper directly, so each body format can be checked on its own. Each test starts
 * AppHost before it runs and stops it afterwards, and the big-picture case downloads its image
 * from AppHost.PORT.
 */
package com.lorlavio.corella;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.lorlavio.corella.fcm.FcmPushListenerService;
import com.lorlavio.corella.util.NotificationHelper;
import com.lorlavio.corella.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's application context; preferences written through it here are the ones the app
     * code under test reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests read posted notifications through this manager's shadow, which keeps every posted
     * notification until cancelAll is called.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        // The big-picture case fetches an image from AppHost.PORT, so the host must be running
        // before any test posts.
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Builds a data-only RemoteMessage with title and body keys and runs it through the listener
     * service. It returns all notifications shown so far, not only the new one.
     */
    private List<Notification> push(String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        Robolectric.setupService(FcmPushListenerService.class).onMessageReceived(new RemoteMessage("servidor", data));
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * toString on a null EXTRA_TEXT throws NullPointerException, so a notification without text
     * fails the test here.
     */
    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The intent held inside the content PendingIntent, as saved by Robolectric's shadow; its
     * extras are what the opened screen receives.
     */
    private static Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushedMessageOpensTheStartWithTheEventsExtras() {
        // With user_id set, the device counts as registered, so the start screen forwards to the
        // main menu; StartTest checks the same route.
        PrefsUtils.putString2(context, "user_id", "Open_APP");
        // Only the part of the quoted text before the escaped newline is expected as the
        // notification text.
        List<Notification> shown = push("Corte de agua", "[1,1,\"Mañana sin agua\\nDe 9 a 12\",101,0]");

        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Corte de agua", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mañana sin agua", text(n));
        Intent tap = tapIntent(n);
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        // The tap opens the start screen rather than the main menu, so the start screen's routing
        // runs first.
        assertEquals(ProgramaPrincipal.class.getName(), tap.getComponent().getClassName());

        // The start hands the event on to the main menu.
        Activity start = Robolectric.buildActivity(ProgramaPrincipal.class, tap).setup().get();
        // The start screen is expected to launch the main menu with the four extras copied
        // unchanged from the notification's intent.
        Intent menu = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(101, menu.getIntExtra("event_id", 0));
        assertEquals(1, menu.getIntExtra("eventTipoId", 0));
        assertEquals(0, menu.getIntExtra("favTab", -1));
        assertEquals(1, menu.getIntExtra("numberofevents", 0));

        // A second message: each notification still opens its own event.
        shown = push("Tráfico", "[1,1,\"Calle cortada\",102,0]");
        assertEquals(2, shown.size());
        for (Notification each : shown) {
            // The older notification must still carry 101. If both notifications shared one
            // PendingIntent, both would report the later extras.
            assertEquals(text(each).equals("Calle cortada") ? 102 : 101, tapIntent(each).getIntExtra("event_id", 0));
        }
    }

    @Test
    public void noNotificationWhenTurnedOff() {
        // commit writes synchronously, so the service reads false on the very next push.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isShowNotification", false).commit();
        // With the switch off, the service is expected to post nothing at all.
        assertTrue(push("Corte de agua", "[1,1,\"Mañana sin agua\",101,0]").isEmpty());
    }

    private Notification show(String json) {
        // Clearing first means the size check of 1 applies only to this post.
        manager.cancelAll();
        NotificationHelper.showNotification(context, ProgramaPrincipal.class, "Aviso", json, null, R.mipmap.ic_launcher, 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void messageFormats() {
        // Format 2: the lines come from the last element before the final two; no event id is read.
        Notification n = show("[2,2,\"no se muestra\",\"Primera\\nSegunda\",1,0]");
        assertEquals("Primera", text(n));
        // Each inbox line is expected with a leading space: "Primera\nSegunda" gives " Primera"
        // and " Segunda".
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertArrayEquals(new String[] {" Primera", " Segunda"}, new String[] {lines[0].toString(), lines[1].toString()});
        Intent tap = tapIntent(n);
        // Traced from [2,2,...,1,0]: eventTipoId 2, favTab 1 and numberofevents 1. event_id is
        // present but 0, since format 2 reads none.
        assertEquals(2, tap.getIntExtra("eventTipoId", 0));
        assertEquals(1, tap.getIntExtra("favTab", 0));
        assertEquals(0, tap.getIntExtra("event_id", -1));
        assertEquals(1, tap.getIntExtra("numberofevents", -1));

        // Tab 0 opens no event; a negative tab neither, with another count.
        tap = tapIntent(show("[0,1,\"Aviso general\",0,0]"));
        // A leading 0 leaves event_id out entirely rather than setting it to 0, and the count
        // becomes 2.
        assertFalse(tap.hasExtra("event_id"));
        assertEquals(2, tap.getIntExtra("numberofevents", -1));
        // A leading -1 gives a count of 0. Across these cases, leading 1 and 2 give 1, 0 gives 2,
        // and -1 gives 0.
        assertEquals(0, tapIntent(show("[-1,1,\"Aviso\",0,0]")).getIntExtra("numberofevents", -1));

        // Four elements, without the favourites tab: the text is still shown.
        assertEquals("Cuatro", text(show("[1,1,\"Cuatro\",0]")));

        // A payload that can't be read, or too short for its text, shows nothing.
        manager.cancelAll();
        // Unreadable text must not throw out of showNotification; it simply posts nothing.
        NotificationHelper.showNotification(context, ProgramaPrincipal.class, "Aviso", "no es json", null, R.mipmap.ic_launcher, 1);
        // Three elements are rejected even though index 2 holds text, while the four-element body
        // above is shown.
        NotificationHelper.showNotification(context, ProgramaPrincipal.class, "Aviso", "[1,1,\"Tres\"]", null, R.mipmap.ic_launcher, 1);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A link in the text: the picture is downloaded and shown big.
        n = show("[3,1,\"http://localhost:" + AppHost.PORT + "/img/foto1.png\",305,0]");
        // The template extra names the Notification.Style applied; BigPictureStyle together with a
        // non-null picture shows the image was fetched and decoded.
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The event id still comes from the fourth element, as in format 1.
        assertEquals(305, tapIntent(n).getIntExtra("event_id", 0));
    }
}
