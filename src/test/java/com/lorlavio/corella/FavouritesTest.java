/*
 * Drives the favourites screen against the local API host started by AppHost before each test and
 * stopped after it. Favourites are saved by calling the server's save endpoint directly, with the
 * device id taken from preferences. The list is then read back from the screen's ListView adapter.
 * The first test walks the empty state, the date ordering, removal from a row, opening a row's
 * detail, and the home and back buttons. The second checks that an entry carrying the region flag
 * still fills a row and opens the detail screen.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void favouritesByDateRemoveOpenHomeBack() throws Exception {
        MainActivity main = EventDetailTest.menu(new Intent());
        main.findViewById(R.id.imgFavoritos).performClick();
        // The menu only starts the screen by intent, so the activity is built from the captured
        // intent to get the same extras.
        ActivityController<FavouriteActivity> screen = Robolectric.buildActivity(FavouriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppHost.settle();
        FavouriteActivity favourites = screen.get();
        // Nothing has been saved yet, so the empty-state panel is shown.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.linearNoEvents).getVisibility());

        // Saved in this order; listed by date, then time: 101 (+1 09:00), 102 (+2 08:00), 206 (+2 10:30), 203 (+8).
        for (int id : new int[]{203, 206, 102, 101}) {
            // Saves go straight to the server, not through the screen, so the screen only sees
            // them after it fetches the list again.
            save(favourites, id);
        }
        // Pausing and resuming makes the screen fetch the list again. The rows must follow date
        // then time, not the order in which the favourites were saved.
        screen.pause().resume();
        AppHost.settle();
        ListView rows = favourites.findViewById(R.id.listViewFavoritos);
        assertEquals(List.of(101, 102, 206, 203), ids(rows));

        // Tapping the save toggle of row 0 (event 101) removes that favourite. The toast confirms
        // it, the server's list keeps the remaining ids in saving order, and the screen's rows
        // drop 101.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linearSave).performClick();
        AppHost.settle();
        assertEquals(favourites.getString(R.string.eliminadofavoritos), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(203, 206, 102), EventDetailTest.favouriteIds());
        assertEquals(List.of(102, 206, 203), ids(rows));

        // Row 0 is now 102. Tapping it opens the detail with the "favoritos" extra, and that
        // detail shows 102's title and the activities type header.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent sent = shadowOf(favourites).getNextStartedActivity();
        assertEquals("favoritos", sent.getStringExtra("favoritos"));
        EventInfoActivity info = (EventInfoActivity) EventDetailTest.open(sent);
        assertEquals("Cambio de sentido en la plaza", EventDetailTest.text(info, R.id.txtTitle));
        assertEquals(info.getString(R.string.tipoactividades), EventDetailTest.text(info, R.id.titleTipo));

        // Home restarts the menu as the root of a new, cleared task; back only finishes this
        // screen.
        favourites.findViewById(R.id.imgHome).performClick();
        Intent home = shadowOf(favourites).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        favourites.findViewById(R.id.imgBackFav).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void anInformationMarkedForTheRegionFillsItsRow() throws Exception {
        // Event 501 on the test server gets paraComarca set to 1 before it is saved, so the row is
        // built from a flagged entry.
        AppHost.serverEvent(501).addProperty("paraComarca", 1);
        MainActivity main = EventDetailTest.menu(new Intent());
        save(main, 501);
        main.findViewById(R.id.imgFavoritos).performClick();
        FavouriteActivity favourites = (FavouriteActivity) AppHost.next(main);
        ListView rows = favourites.findViewById(R.id.listViewFavoritos);
        View information = rows.getAdapter().getView(0, null, rows);
        assertEquals("TELÉFONOS DE INTERÉS", ((TextView) information.findViewById(R.id.txtTitle)).getText().toString());
        information.performClick();
        assertEquals(EventInfoActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The token is made from the same current time that is sent alongside it, so the two agree.
     * The device id comes from preferences, or 0 if none is stored. execute() runs the call
     * synchronously before returning.
     */
    private static void save(Context context, int eventId) throws Exception {
        long millis = System.currentTimeMillis();
        AppHost.api().saveFavoriteEvent(AppHost.token(millis), String.valueOf(millis), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventId)).execute();
    }

    /**
     * Collects event ids in adapter order, which is the order the rows are shown. Every item is
     * cast to Event.
     */
    private static List<Integer> ids(ListView rows) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ids.add(((Event) rows.getAdapter().getItem(i)).getEventId());
        }
        return ids;
    }
}
