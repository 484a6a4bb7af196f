/*
 * Robolectric tests that reach the event detail screen the way a user or a push notification does.
 * The launcher screen opens the main menu, and a menu button or notification extras make it start
 * the next screen. The test then builds that screen itself from the intent the previous one
 * recorded. setUp starts the local replacement server and resets the static fields the screens
 * read, so one test's selections cannot leak into the next.
 */
package com.lorlavio.corella;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlavio.corella.adapter.EventAdapter;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localapi.TownApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Static fields outlive any single activity, so each is put back to its starting value
        // before every test.
        MainActivity.buttonList = null;
        ListEventAllActivity.currentEvent = null;
        ListEventAllActivity.selectedEventPosition = -1;
        ListEventAllActivity.filterActive = false;
        ListEventAllActivity.newEventsActive = false;
        AppState.reloadEvents = false;
        AppState.closeApp = false;
        // Drops observers that detail screens from earlier tests registered on the shared
        // favourite observable.
        EventInfoActivity.favoriteObservable.deleteObservers();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start it again on the same fixed
        // port.
        AppHost.stop();
    }

    @Test
    public void sectionRowOpensDetailAndFavouriteComesBackToList() throws Exception {
        MainActivity main = menu(new Intent());
        // The click only records a start intent; the test turns it into a real list screen itself.
        main.findViewById(R.id.rel1).performClick();
        ActivityController<ListEventAllActivity> listScreen = Robolectric.buildActivity(ListEventAllActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppHost.settle();
        ListEventAllActivity list = listScreen.get();
        ListView rows = list.findViewById(R.id.listViewEvents);
        // Binds a fresh view for row 0 outside the ListView; a save icon with no colour filter
        // means the event is not yet a favourite.
        View row = rows.getAdapter().getView(0, null, rows);
        assertNull(((ImageView) row.findViewById(R.id.imgSave1)).getColorFilter());

        row.performClick();
        // Pausing and stopping the list mirrors it going behind the detail screen, so the later
        // restart and resume run its return path.
        listScreen.pause().stop();
        // delivered sends the intent through a Parcel, so the detail screen gets copies of the
        // extras rather than the objects the list put in.
        ActivityController<EventInfoActivity> detail = Robolectric.buildActivity(EventInfoActivity.class,
                delivered(shadowOf(list).getNextStartedActivity())).setup();
        AppHost.settle();
        EventInfoActivity info = detail.get();
        // The expected date fields assume this event falls three days after today.
        LocalDate day = LocalDate.now().plusDays(3);
        Locale es = new Locale("es");
        assertEquals("Actividades", text(info, R.id.titleTipo));
        assertEquals("Concierto de la banda municipal", text(info, R.id.txtTitle));
        assertTrue(text(info, R.id.txtDesc).startsWith("La banda toca en la plaza"));
        // The day is zero-padded, the month and weekday use full Spanish names, and the weekday is
        // compared ignoring case. The year is a slash and two digits, so a year ending in 07 shows
        // as "/07".
        assertEquals(String.format("%02d", day.getDayOfMonth()), text(info, R.id.txtDayOther));
        assertEquals(day.getMonth().getDisplayName(TextStyle.FULL, es), text(info, R.id.txtMonth));
        assertTrue(day.getDayOfWeek().getDisplayName(TextStyle.FULL, es).equalsIgnoreCase(text(info, R.id.txtDay)));
        assertEquals(String.format("/%02d", day.getYear() % 100), text(info, R.id.txtYear));
        assertEquals("20:00", text(info, R.id.txtTime));
        assertEquals("Plaza del Ayuntamiento", text(info, R.id.txtLocation));
        assertEquals("Asociación Cultural El Olmo", text(info, R.id.txtOrganiza));
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.recycleImageList)).getAdapter().getItemCount());
        assertEquals("Ver vídeo", text(info, R.id.imgInfo));
        // The video button opens the server's video page through a VIEW intent.
        info.findViewById(R.id.imgInfo).performClick();
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().endsWith("/web/video.html"));

        // Saving calls the server; settle lets the answer arrive before the toast and the server's
        // favourites are checked.
        info.findViewById(R.id.linearSave).performClick();
        AppHost.settle();
        assertEquals(info.getString(R.string.agregadofavoritos), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(201), favouriteIds());

        // Back to the list: the row shows the favourite without a reload.
        info.findViewById(R.id.imgBack).performClick();
        assertTrue(info.isFinishing());
        // The test drives both lifecycles by hand to bring the list back to the foreground.
        detail.pause().stop().destroy();
        listScreen.restart().resume();
        // No settle runs before these checks, so the saved flag must come from state already in
        // memory, not from a reload.
        assertEquals(1, EventAdapter.displayedEvents.get(0).getSavedFlag());
        row = rows.getAdapter().getView(0, null, rows);
        assertNotNull(((ImageView) row.findViewById(R.id.imgSave1)).getColorFilter());
    }

    @Test
    public void notificationOpensDetailById() throws Exception {
        // Notification extras carry the type, the favourites tab, the event id and a count of one;
        // with a single event the menu starts the detail screen by id.
        Intent push = new Intent().putExtra("eventTipoId", 2).putExtra("favTab", 0).putExtra("event_id", 202).putExtra("numberofevents", 1);
        MainActivity main = menu(push);
        Intent byId = shadowOf(main).getNextStartedActivity();
        // The intent has no "datos" extra, so the detail screen must fetch the event from the
        // server itself.
        assertNull(byId.getExtras().get("datos"));
        EventInfoActivity info = (EventInfoActivity) open(byId);
        assertEquals("Actividades", text(info, R.id.titleTipo));
        assertEquals("Torneo de pelota", text(info, R.id.txtTitle));
        assertEquals("17:30", text(info, R.id.txtTime));
        assertEquals("Frontón municipal", text(info, R.id.txtLocation));
        assertEquals("Club Deportivo Navalcierzo", text(info, R.id.txtOrganiza));
        // This event has no video link, so its button is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.imgInfo).getVisibility());
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recycleImageList)).getAdapter().getItemCount());

        info.findViewById(R.id.imgShare).performClick();
        // The share click starts a chooser, and the actual SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Torneo de pelota\n") && shared.contains("17:30") && shared.endsWith("media hora antes."));
        info.findViewById(R.id.linearOpenMap).performClick();
        // A geo URI with the coordinates given both as the position and as the query.
        assertEquals("geo:40.1012,-3.2125?q=40.1012,-3.2125", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.imgFavoritos).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.imgBanner).performClick();
        AppHost.settle();
        // Settle waits for the banner-use request; the server recorded banner id 1 before the
        // banner screen was checked.
        assertEquals("1", TownApiServer.recordedUses("statisticbanner").get(0).get("banner_id"));
        assertEquals(BannerDetailsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Obituary opened from a favourite's notification: the esquelas layout.
        Intent fav = new Intent().putExtra("eventTipoId", 6).putExtra("favTab", 1).putExtra("event_id", 601).putExtra("numberofevents", 1);
        // A favourite notification for type 6 opens the obituary layout, with the church and the
        // funeral home in the location and organiser fields.
        info = (EventInfoActivity) AppHost.next(menu(fav));
        assertEquals("Anselmo Ruiz Berrocal", text(info, R.id.txtTitle));
        assertEquals("Iglesia parroquial", text(info, R.id.txtLocation));
        assertEquals("Tanatorio municipal", text(info, R.id.txtOrganiza));
        // Tapping the picture starts a screen that receives the image URL in the "imgEvent" extra.
        info.findViewById(R.id.imgEvent).performClick();
        assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("imgEvent").endsWith("/img/esquela1.png"));

        // The server cannot be reached: the error dialog.
        AppHost.stop();
        // Reopening the same by-id intent with the server stopped makes the fetch fail, and the
        // screen shows the generic error dialog.
        open(byId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(info.getString(R.string.something_wrong), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** A device registered as the language screen does, then the main menu as the launcher opens it. */
    static MainActivity menu(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers only while no device id is stored yet.
        if (PrefsUtils.getInt2(app, "dispositivo_id", 0) == 0) {
            AppHost.registerDevice();
        }
        // Grants storage access up front so the launcher screen runs with it already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The extras become the launcher screen's intent; AppHost.next builds whatever screen it
        // started and waits for its answers.
        Activity start = Robolectric.buildActivity(ProgramaPrincipal.class, extras.setClass(app, ProgramaPrincipal.class)).setup().get();
        return (MainActivity) AppHost.next(start);
    }

    /** The ids of the device's favourites that the server holds. */
    static List<Integer> favouriteIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long millis = System.currentTimeMillis();
        List<Integer> ids = new ArrayList<>();
        // Asks the server directly with a fresh token and timestamp, so the result shows what the
        // server stores rather than the app's own view.
        for (Event e : AppHost.api().getFavoriteEvents(AppHost.token(millis), String.valueOf(millis), String.valueOf(PrefsUtils.getInt2(app, "dispositivo_id", 0))).execute().body().getEvents()) {
            ids.add(e.getEventId());
        }
        return ids;
    }

    /** The intent as another screen receives it: a copy, not the sender's objects. */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading; the intent was just written, and reading
        // would otherwise start at its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static Activity open(Intent sent) throws ClassNotFoundException {
        // Builds the screen named by the intent's component from its parcelled copy, then settles
        // so its server answers have arrived.
        Activity activity = Robolectric.buildActivity(Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), delivered(sent)).setup().get();
        AppHost.settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        // Assumes the view with that id exists and is a TextView; otherwise the lookup or the cast
        // throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
