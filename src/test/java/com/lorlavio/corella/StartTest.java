/*
 * Checks where the start screen sends the user and which open dates it stores. The start helper
 * builds the start screen, requires that it finishes itself, and returns the activity it launched.
 * An unregistered device goes to language choice, while a device with user_id set goes to the main
 * menu with the launch intent's event extras copied across.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorlavio.corella.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent start(Intent launch) {
        ProgramaPrincipal screen = Robolectric.buildActivity(ProgramaPrincipal.class, launch).setup().get();
        // The start screen is expected to finish once it has routed, in both branches.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void unregisteredGoesToLanguageChoice() {
        Intent next = start(new Intent(context, ProgramaPrincipal.class));

        assertEquals(LanguageChangeActivity.class.getName(), next.getComponent().getClassName());
        // Dates are compared as the ISO text that LocalDate.toString gives.
        String today = LocalDate.now().toString();
        // A first start stores town id 1.
        assertEquals(1, PrefsUtils.getInt2(context, "municipio_id", 0));
        assertEquals(today, PrefsUtils.getString2(context, "app_open_date", ""));
        assertEquals(today, PrefsUtils.getString2(context, "app_last_open_date", ""));
    }

    @Test
    public void registeredGoesToMainMenuWithTheNotificationsExtras() {
        PrefsUtils.putString2(context, "user_id", "Open_APP");
        // This first start stores today's date; the loop below moves it back to an earlier day.
        start(new Intent(context, ProgramaPrincipal.class));
        // That start happened on an earlier day, the install on one before it.
        SharedPreferences prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        // Rewrites every app_setting entry whose value is today's date, so the earlier start looks
        // as if it happened on another day.
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (LocalDate.now().toString().equals(e.getValue())) {
                prefs.edit().putString(e.getKey(), "2024-02-29").commit();
            }
        }
        // An install date older than the rewritten one.
        PrefsUtils.putString2(context, "app_open_date", "2024-01-10");

        Intent launch = new Intent(context, ProgramaPrincipal.class)
                .putExtra("event_id", 101).putExtra("eventTipoId", 1).putExtra("favTab", 0).putExtra("numberofevents", 1);
        Intent next = start(launch);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("event_id", 0));
        assertEquals(1, next.getIntExtra("eventTipoId", 0));
        assertEquals(0, next.getIntExtra("favTab", -1));
        assertEquals(1, next.getIntExtra("numberofevents", 0));
        // The install date stays as stored, and the last-open date holds the rewritten earlier
        // value rather than today's.
        assertEquals("2024-01-10", PrefsUtils.getString2(context, "app_open_date", ""));
        assertEquals("2024-02-29", PrefsUtils.getString2(context, "app_last_open_date", ""));
    }
}
