/*
 * Tests the main menu as reached through the ProgramaPrincipal launcher. It covers section buttons
 * built from the server's sections, the storage-permission flow that gates loading them,
 * notification extras that jump straight to a screen, and the date window that decides which
 * sections are active. Each test clears the static buttonList and esquelasVisible first, because
 * static fields outlive any one activity. It then registers a device with the host. openMenu
 * returns the MainActivity the launcher forwards to, and the test drives it from there.
 */
package com.lorlavio.corella;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The two storage permissions the menu asks for. Tests either grant them on the shadow
     * application or hand them to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a list left over from an earlier test would make the menu look
        // loaded before it fetched anything.
        MainActivity.buttonList = null;
        AppState.esquelasVisible = false;
        AppHost.registerDevice();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Copies any extras, as a notification would carry them, into the launcher's intent. It then
     * returns the MainActivity that the launcher starts next.
     */
    private MainActivity openMenu(Intent extras) throws Exception {
        Intent start = new Intent(app, ProgramaPrincipal.class);
        if (extras != null) {
            start.putExtras(extras);
        }
        ProgramaPrincipal launcher = Robolectric.buildActivity(ProgramaPrincipal.class, start).setup().get();
        return (MainActivity) AppHost.next(launcher);
    }

    @Test
    public void menuShowsTheTownSectionsAndOpensThem() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity menu = openMenu(null);
        // the town's background is downloaded after the menu
        AppHost.settle();

        // seven active sections: seven buttons, each with its logo
        int[] rels = {R.id.rel0, R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6, R.id.rel7, R.id.rel8};
        // There are nine slots. Seven active sections make slots 0 to 6 visible and leave slots 7
        // and 8 gone.
        for (int i = 0; i < rels.length; i++) {
            // The slot name is the assertion message, so a failure points to the slot.
            assertEquals("rel" + i, i < 7 ? View.VISIBLE : View.GONE, menu.findViewById(rels[i]).getVisibility());
        }
        // the server's logos are 64 px wide, the placeholder 48
        assertEquals(64, ((BitmapDrawable) menu.binding.imgBtn0.getDrawable()).getBitmap().getWidth());
        // bubbles: every event of the section on a first load, none for the web section
        assertEquals("3", menu.binding.noti0.getText().toString());
        assertEquals("5", menu.binding.noti3.getText().toString());
        assertEquals(View.GONE, menu.binding.noti6.getVisibility());

        // The menu load stores the banner image, id and link in preferences. It also writes the
        // town background to a file whose path is stored and whose image is shown.
        assertEquals("http://localhost:8089/img/banner.png", PrefsUtils.getString2(app, "image_banner", ""));
        assertEquals("1", PrefsUtils.getString2(app, "banner_id", ""));
        assertEquals("http://localhost:8089/web/anuncio.html", PrefsUtils.getString2(app, "banner_url", ""));
        assertTrue(new File(PrefsUtils.getString2(app, "image_file_path", "")).isFile());
        assertNotNull(menu.binding.fondo.getDrawable());

        // Slot 1 opens the section list with position 1 and the whole button list, so item 1 of
        // that list must be the section named Actividades.
        menu.binding.rel1.performClick();
        Intent section = shadowOf(menu).getNextStartedActivity();
        assertEquals(ListEventAllActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(1, section.getIntExtra("position", -1));
        assertEquals("Actividades", ((ArrayList<Section>) section.getSerializableExtra("buttonList")).get(1).getName());

        // The header icons open favourites, then the settings screen with the "configuracion"
        // extra, then the information page.
        menu.binding.imgFavoritos.performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.imageView2).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(ConfiguracionInicial.class.getName(), settings.getComponent().getClassName());
        assertEquals("configuracion", settings.getStringExtra("configuracion"));
        menu.findViewById(R.id.imageView).performClick();
        assertEquals(InformacionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuWaitsForTheStoragePermission() throws Exception {
        // Without the permission nothing loads: the static list stays null, slot 0 is hidden, and
        // a support AlertDialog explains why.
        MainActivity menu = openMenu(null);
        assertNull(MainActivity.buttonList);
        assertEquals(View.GONE, menu.binding.rel0.getVisibility());
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_preview_enable_storage_permission),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        // Accepting the explanation requests the permissions with code 109. Idling the main looper
        // lets the posted request run.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(109, shadowOf(menu).getLastRequestedPermission().requestCode);

        // refused for good: the dialog that points to the app's settings
        menu.onRequestPermissionsResult(109, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.txt_preview_enable_permission_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refusal leaves the sections unloaded.
        assertNull(MainActivity.buttonList);

        // The permission is granted on the shadow first and the result then delivered, so the menu
        // can load. After settling it lists seven sections and shows slot 0.
        shadowOf(app).grantPermissions(STORAGE);
        menu.onRequestPermissionsResult(109, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        assertEquals(7, MainActivity.buttonList.size());
        assertEquals(View.VISIBLE, menu.binding.rel0.getVisibility());
    }

    @Test
    public void notificationExtrasOpenTheirScreen() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);

        // favTab set with event_id 0 opens favourites instead of an event.
        Intent favourites = new Intent();
        favourites.putExtra("favTab", 1);
        favourites.putExtra("event_id", 0);
        assertEquals(FavouriteActivity.class.getName(), nextScreen(openMenu(favourites)).getComponent().getClassName());

        // An event id with its type opens that event's detail. Type 2 gives btnposition 1, and in
        // the obituary case below type 6 gives position 5, so here the position is the type minus
        // one.
        Intent event = new Intent();
        event.putExtra("event_id", 201);
        event.putExtra("eventTipoId", 2);
        Intent detail = nextScreen(openMenu(event));
        assertEquals(EventInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("eventId", 0));
        assertEquals(1, detail.getIntExtra("btnposition", -1));

        // an obituary notice without an event opens the obituaries section
        Intent obituaries = new Intent();
        obituaries.putExtra("eventTipoId", 6);
        Intent list = nextScreen(openMenu(obituaries));
        assertEquals(ListEventAllActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.getIntExtra("position", -1));
    }

    /**
     * Returns the next intent the menu started, taking it off the shadow's queue.
     */
    private static Intent nextScreen(MainActivity menu) {
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void aSectionIsActiveOnlyStrictlyBetweenItsDates() {
        LocalDate today = LocalDate.now();
        Gson gson = new Gson();
        ArrayList<Section> sections = new ArrayList<>();
        // Each row holds a name, a start date and an end date as ISO strings around today. Row a
        // runs yesterday to tomorrow, b today to tomorrow, c three days ago to today, d lies
        // wholly in the future and e wholly in the past.
        String[][] windows = {
                {"a", today.minusDays(1).toString(), today.plusDays(1).toString()},
                {"b", today.toString(), today.plusDays(1).toString()},
                {"c", today.minusDays(3).toString(), today.toString()},
                {"d", today.plusDays(1).toString(), today.plusDays(9).toString()},
                {"e", today.minusDays(9).toString(), today.minusDays(1).toString()}};
        for (String[] w : windows) {
            // Sections are built through Gson using the JSON names nombre, fechaInicio and
            // fechaFin.
            sections.add(gson.fromJson("{\"nombre\":\"" + w[0] + "\",\"fechaInicio\":\"" + w[1] + "\",\"fechaFin\":\"" + w[2] + "\"}", Section.class));
        }
        ArrayList<String> active = new ArrayList<>();
        // filterActiveButtons runs on an activity that is built but not set up, so no lifecycle
        // callbacks run. The result keeps the input order.
        for (Section s : Robolectric.buildActivity(MainActivity.class).get().filterActiveButtons(sections)) {
            active.add(s.getName());
        }
        // dates count from midnight: a section starting today is on, one ending today is already off
        assertEquals(Arrays.asList("a", "b"), active);
    }
}
