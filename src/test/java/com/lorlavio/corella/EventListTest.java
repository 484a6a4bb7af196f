/*
 * Robolectric tests of the section list screen, opened directly with the intent the main menu
 * would send. setUp starts the replacement server, clears the list screen's static filters and
 * displayed events, and registers a device. It then fetches the menu's sections and banner the way
 * the menu stores them. Each test opens sections by position and reads the rows the adapter binds.
 * The tests check the row layouts per event type, the upcoming-events rule, filtering by
 * organiser, informer, town, calendar day and newest, and favourites. Some checks read what the
 * server recorded.
 */
package com.lorlavio.corella;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.lorlavio.corella.adapter.EventAdapter;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.MunicipioResponse;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.util.PrefsUtils;
import com.stacktips.view.DayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import localapi.TownApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {

    private Application app;
    private ArrayList<Section> sections;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // The list's filter selections are static fields, so an empty id and date restore the
        // unfiltered state.
        ListEventAllActivity.selectedFilterId = "";
        ListEventAllActivity.selectedDate = "";
        ListEventAllActivity.newEventsActive = false;
        ListEventAllActivity.filterActive = false;
        ListEventAllActivity.currentEvent = null;
        ListEventAllActivity.selectedEventPosition = -1;
        // Clears the rows a previous test left in the adapter's static list.
        EventAdapter.displayedEvents = null;
        AppState.reloadEvents = false;
        AppHost.registerDevice();
        // Town 1 is the one whose menu is fetched next.
        PrefsUtils.putInt2(app, "municipio_id", 1);
        // the menu's sections and banner, as MainActivity gets and stores them from getbuttons
        long millis = System.currentTimeMillis();
        MunicipioResponse menu = AppHost.api().getButtons(AppHost.token(millis), String.valueOf(millis), "1", deviceId()).execute().body();
        // The cast assumes the response's section list is an ArrayList, which is the Serializable
        // type the list intent carries.
        sections = (ArrayList<Section>) menu.getSections();
        // Only the first banner's image is stored, as the key the list screen reads.
        PrefsUtils.putString2(app, "image_banner", menu.getBanners().get(0).getBannerImage());
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private String deviceId() {
        return String.valueOf(PrefsUtils.getInt2(app, "dispositivo_id", 0));
    }

    /** Opens a section's list with the intent MainActivity sends for its button. */
    private ListEventAllActivity open(int position) {
        // Mirrors the menu's intent: the tapped position and the whole section list as a
        // Serializable extra, for the screen to pick its section from.
        Intent intent = new Intent(app, ListEventAllActivity.class);
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buttonList", sections);
        intent.putExtras(bundle);
        ListEventAllActivity list = Robolectric.buildActivity(ListEventAllActivity.class, intent).setup().get();
        AppHost.settle();
        return list;
    }

    private static List<Integer> shown(ListEventAllActivity list) {
        List<Integer> ids = new ArrayList<>();
        // Counts through the adapter rather than the ListView's children, so rows that are not
        // laid out still count.
        ListAdapter adapter = list.binding.listViewEvents.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Event) adapter.getItem(i)).getEventId());
        }
        return ids;
    }

    private static View row(ListEventAllActivity list, int position) {
        ListView listView = list.binding.listViewEvents;
        // A null convertView makes the adapter inflate a fresh row for that position.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionListsItsUpcomingEventsTheRegionsAndItsWebPage() {
        ListEventAllActivity list = open(1);
        assertEquals("Actividades", list.binding.txtTitle.getText().toString());
        // Position 1 is the activities section, showing its four upcoming events.
        assertEquals(Arrays.asList(201, 202, 203, 204), shown(list));
        assertEquals(View.VISIBLE, list.binding.listViewEvents.getVisibility());

        // type 4: the region's events, from this town and its neighbours
        assertEquals(Arrays.asList(207, 205, 203, 402, 401), shown(open(3)));

        // types above 6: the section's page
        ListEventAllActivity web = open(6);
        // The web section hides the list and loads the section's page from the local server into
        // the web view.
        assertEquals(View.GONE, web.binding.listViewEvents.getVisibility());
        assertEquals("http://localhost:8089/web/agenda.html", shadowOf(web.binding.webViewListEvents).getLastLoadedUrl());

        // a town without banners stores none, and the list still opens
        PrefsUtils.putString2(app, "image_banner", "");
        // Blanking the stored banner leaves the same four events listed.
        assertEquals(Arrays.asList(201, 202, 203, 204), shown(open(1)));
    }

    @Test
    public void eachEventTypeFillsItsOwnRow() {
        // type 1, notice: informer in the place line, no date block
        View notice = row(open(0), 0);
        assertEquals("CORTE DE AGUA EN LA CALLE MAYOR", text(notice, R.id.txtTitle));
        assertEquals("Servicio de Aguas", text(notice, R.id.txtLocalidad));
        // A null here means the notice layout has no date block at all, not just a hidden one.
        assertNull(notice.findViewById(R.id.txtDay));

        // type 2, an important activity: the big-picture variant
        View activity = row(open(1), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearNoDescImage).getVisibility());
        assertEquals("CONCIERTO DE LA BANDA MUNICIPAL", text(activity, R.id.txtTitle1));
        assertEquals("Asociación Cultural El Olmo", text(activity, R.id.txtOrganiza1));
        assertEquals("20:00", text(activity, R.id.txtTime));

        // type 3, news: publication date and informer
        View news = row(open(2), 0);
        assertEquals("LA BIBLIOTECA AMPLÍA SU HORARIO", text(news, R.id.txtTitle));
        assertEquals("Casa de Cultura", text(news, R.id.txtOrganiza));
        // Drops everything up to the last space, leaving the year at the end of the publication
        // date.
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(news, R.id.txtDate).replaceAll(".* ", ""));

        // type 4 event in the region list: its town
        View region = row(open(3), 4);
        assertEquals("REUNIÓN DE LOS PUEBLOS DE LA COMARCA", text(region, R.id.txtTitle));
        assertEquals("Navalcierzo", text(region, R.id.txtLocalidad));
        assertNotNull(region.findViewById(R.id.linearSave));

        // type 5, information: title only, no text or save
        View info = row(open(4), 0);
        assertEquals("TELÉFONOS DE INTERÉS", text(info, R.id.txtTitle));
        assertNull(info.findViewById(R.id.txtDesc));

        // type 6, obituary: church and funeral home, no save
        View obituary = row(open(5), 0);
        assertEquals("ANSELMO RUIZ BERROCAL", text(obituary, R.id.txtTitle));
        assertEquals("Iglesia parroquial", text(obituary, R.id.txtLocation));
        assertEquals("Tanatorio municipal", text(obituary, R.id.txtOrganiza));
        assertNull(obituary.findViewById(R.id.linearSave));

        // an obituary marked for the region, in the region list: filled as in its own section
        AppHost.serverEvent(601).addProperty("paraComarca", 1);
        ListEventAllActivity regionList = open(3);
        View regionObituary = row(regionList, shown(regionList).indexOf(601));
        assertEquals("ANSELMO RUIZ BERROCAL", text(regionObituary, R.id.txtTitle));
        assertEquals("Iglesia parroquial", text(regionObituary, R.id.txtLocation));
    }

    @Test
    public void upcomingKeepsEventsUntilStartPlusDuration() {
        // Start times are relative to now, so the expected outcome holds whenever the test runs.
        Calendar twoHoursAgo = Calendar.getInstance();
        twoHoursAgo.add(Calendar.HOUR_OF_DAY, -2);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        ArrayList<Event> events = new ArrayList<>();
        events.add(event(1, twoHoursAgo, 180));  // ends in an hour
        events.add(event(2, twoHoursAgo, 60));   // ended an hour ago
        events.add(event(3, yesterday, 2880));   // started yesterday, lasts two days
        events.add(event(4, yesterday, 0));
        // A date that does not parse as yyyy-MM-dd must be dropped rather than break the filter.
        events.add(new Gson().fromJson("{\"id\":5,\"fecha\":\"pronto\",\"hora\":\"10:00:00\",\"duracion_minutos\":0}", Event.class));

        // filterUpcomingEvents is private, so it is called by reflection on an activity that is
        // built but never created.
        ArrayList<Event> upcoming = ReflectionHelpers.callInstanceMethod(Robolectric.buildActivity(ListEventAllActivity.class).get(),
                "filterUpcomingEvents", ClassParameter.from(ArrayList.class, events));
        List<Integer> ids = new ArrayList<>();
        for (Event e : upcoming) {
            ids.add(e.getEventId());
        }
        // Keeps 1, which ends in an hour, and 3, whose two days are still running. Drops 2, which
        // ended; 4, yesterday with no duration; and 5, whose date cannot be read.
        assertEquals(Arrays.asList(1, 3), ids);
    }

    private static Event event(int id, Calendar start, int minutes) {
        // Builds the JSON the server sends, with the start split into fecha (yyyy-MM-dd) and hora
        // (HH:mm:ss) in the default time zone.
        return new Gson().fromJson("{\"id\":" + id + ",\"fecha\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(start.getTime())
                + "\",\"hora\":\"" + new SimpleDateFormat("HH:mm:ss").format(start.getTime()) + "\",\"duracion_minutos\":" + minutes + "}", Event.class);
    }

    /** Taps the filter icon and picks an option of the dialog the answer opens. */
    private static void pickFilter(ListEventAllActivity list, String option) {
        list.binding.imgFilter.performClick();
        // The options come from a server answer, so settle must run before the dialog is read.
        AppHost.settle();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvOrganiza);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                // Passing the row view, its position and an id runs the dialog's item listener as
                // a tap would.
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                return;
            }
        }
        // Failing here names the missing option instead of leaving the list silently unfiltered.
        throw new AssertionError("no filter option " + option);
    }

    private static DayView day(View view, String date) {
        // Depth-first search of the view tree for the calendar cell whose date formats to the
        // given yyyy-MM-dd string; it returns the first match, or null.
        if (view instanceof DayView && new SimpleDateFormat("yyyy-MM-dd").format(((DayView) view).getDate()).equals(date)) {
            return (DayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = day(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int colour(View view) {
        // Any background that is not a plain colour counts as transparent, so uncoloured days
        // compare equal to Color.TRANSPARENT.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : Color.TRANSPARENT;
    }

    @Test
    public void filtersByOrganiserCalendarDayAndNewest() {
        LocalDate today = LocalDate.now();
        // A first opening ten days ago and a previous opening yesterday set the cutoff for the
        // newest filter.
        PrefsUtils.putString2(app, "app_open_date", today.minusDays(10).toString());
        PrefsUtils.putString2(app, "app_last_open_date", today.minusDays(1).toString());
        ListEventAllActivity list = open(1);

        pickFilter(list, "Asociación Cultural El Olmo");
        assertEquals(Arrays.asList(201, 204), shown(list));
        pickFilter(list, "Ver todos");
        assertEquals(Arrays.asList(201, 202, 203, 204), shown(list));

        // calendar: days with events coloured; a picked day keeps only its events
        list.binding.imageViewCalender.performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        DayView eventDay = day(calendar.getWindow().getDecorView(), today.plusDays(5).toString());
        // Five days from today holds event 202, so its cell is coloured; today has no event.
        assertEquals(Color.parseColor("#f083bc"), colour(eventDay));
        assertEquals(Color.TRANSPARENT, colour(day(calendar.getWindow().getDecorView(), today.toString())));
        eventDay.performClick();
        assertEquals(Arrays.asList(202), shown(list));
        // While a day is picked the organiser filter icon is hidden, and "show all" brings it
        // back.
        assertEquals(View.INVISIBLE, list.binding.imgFilter.getVisibility());
        list.binding.imageViewCalender.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonShowAll).performClick();
        assertEquals(Arrays.asList(201, 202, 203, 204), shown(list));
        assertEquals(View.VISIBLE, list.binding.imgFilter.getVisibility());

        // newest: published since the previous opening (that day included), then off again
        list.binding.imageLatest.performClick();
        // Only 201 and 202 were published on or after yesterday.
        assertEquals(Arrays.asList(201, 202), shown(list));
        list.binding.imageLatest.performClick();
        assertEquals(Arrays.asList(201, 202, 203, 204), shown(list));

        // Settle so every filter-usage request reaches the server before its recorded uses are
        // read.
        AppHost.settle();
        List<String> recorded = new ArrayList<>();
        for (Map<String, String> use : TownApiServer.recordedUses("filtroselected")) {
            assertEquals(deviceId(), use.get("dispositivo_id"));
            recorded.add(use.get("filter_type"));
        }
        // One pair per feature, in the order used: "2" for the two organiser picks, "1" for the
        // day pick and show all, and "3" for newest on and off.
        assertEquals(Arrays.asList("2", "2", "1", "1", "3", "3"), recorded);
    }

    @Test
    public void filterRulesByTypeOfSection() {
        // type 4 filters by the event's town, among region events only
        ListEventAllActivity region = open(3);
        pickFilter(region, "Peñamora del Soto");
        // In the region list, Peñamora del Soto hosts 207 and 402.
        assertEquals(Arrays.asList(207, 402), shown(region));

        // other types by informer, not by organiser (all three notices share one organiser)
        ListEventAllActivity notices = open(0);
        pickFilter(notices, "Policía Local");
        // Picking by informer is the only way to get 102 alone, since all the notices share one
        // organiser.
        assertEquals(Arrays.asList(102), shown(notices));

        // an informer without a name before the one picked
        AppHost.serverEvent(101).add("informa_nombre", JsonNull.INSTANCE);
        ListEventAllActivity unnamed = open(0);
        pickFilter(unnamed, "Ayuntamiento");
        assertEquals(Arrays.asList(103), shown(unnamed));

        // nothing published since the last opening: the empty view instead of the list
        PrefsUtils.putString2(app, "app_open_date", LocalDate.now().toString());
        // The last opening is set to tomorrow, so no news counts as new and the empty view
        // replaces the list.
        PrefsUtils.putString2(app, "app_last_open_date", LocalDate.now().plusDays(1).toString());
        ListEventAllActivity news = open(2);
        news.binding.imageLatest.performClick();
        assertEquals(View.VISIBLE, news.binding.linearNoEvents.getVisibility());
        assertEquals(View.GONE, news.binding.listViewEvents.getVisibility());
    }

    private List<Integer> favouritesOnServer() throws Exception {
        long millis = System.currentTimeMillis();
        List<Integer> ids = new ArrayList<>();
        // Reads this device's favourites straight from the server, not from the screen.
        for (Event e : AppHost.api().getFavoriteEvents(AppHost.token(millis), String.valueOf(millis), deviceId()).execute().body().getEvents()) {
            ids.add(e.getEventId());
        }
        return ids;
    }

    @Test
    public void favouriteAddedAndRemovedFromARow() throws Exception {
        ListEventAllActivity list = open(0);
        View notice = row(list, 0);
        // A save icon with no colour filter means the notice is not yet a favourite.
        assertNull(((ImageView) notice.findViewById(R.id.imgSave)).getColorFilter());

        notice.findViewById(R.id.linearSave).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList(101), favouritesOnServer());
        assertEquals(app.getString(R.string.agregadofavoritos), ShadowToast.getTextOfLatestToast());
        // Binding row 0 again shows the icon now tinted as a favourite.
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.imgSave)).getColorFilter());

        // A second click on the same save button removes the favourite on the server and clears
        // the tint.
        notice.findViewById(R.id.linearSave).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList(), favouritesOnServer());
        assertEquals(app.getString(R.string.eliminadofavoritos), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) row(list, 0).findViewById(R.id.imgSave)).getColorFilter());

        // an important activity's row saves from its own button
        row(open(1), 0).findViewById(R.id.linearSave1).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList(201), favouritesOnServer());
    }
}
