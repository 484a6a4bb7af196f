/*
 * Lists the device's favourite events that have not ended yet. Each onResume sends a signed API
 * request for the favourites of the saved device ID. The success callback removes past events with
 * filterUpcoming, sorts the rest by date and time with EventDateComparator, and shows either the
 * list or the "no events" layout. Those two views are static fields set in onCreate, before
 * onResume starts the first request, and the callbacks change their visibility. Tapping the banner
 * sends a banner statistic and then opens BannerDetailsActivity. The header buttons go back or
 * restart the main screen.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlavio.corella.adapter.EventListAdapter;
import com.lorlavio.corella.binding.ActivityFavouriteBinding;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.ApiStatusIdResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.EventListResponse;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class FavouriteActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These views are static so the API callbacks can reach them as FavouriteActivity fields. Each
     * onCreate assigns them again from the new layout.
     */
    public static LinearLayout noEventsLayout;
    public static ListView favouritesList;
    ActivityFavouriteBinding binding;

    String logTag = "Favoritos";
    int index;
    Context context;
    EventListAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * In this screen, pendingItems is only logged and cleared on each resume.
     */
    private ArrayList<Object> pendingItems = new ArrayList<>();
    int actualPosition = 0;
    int favouritesCount = 0;
    ArrayList<Event> favourites = new ArrayList<>();

    /**
     * Sorts events in ascending order by the moment made from the date ("yyyy-MM-dd") and the time
     * ("HH:mm:ss") joined by a space. The raw Comparator casts both arguments to Event.
     */
    class EventDateComparator implements Comparator {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        EventDateComparator() {
        }

        /**
         * A date or time that cannot be parsed throws IllegalArgumentException. During the sort in
         * onSuccess, that exception is caught by the surrounding try, so the list is not shown.
         */
        public int compareByDateTime(Event a, Event b) {
            try {
                return this.dateTimeFormat.parse(a.getDate() + " " + a.getTime()).compareTo(this.dateTimeFormat.parse(b.getDate() + " " + b.getTime()));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public int compare(Object a, Object b) {
            return compareByDateTime((Event) a, (Event) b);
        }
    }

    // Keeps events dated after yesterday whose end (start plus duration) has not passed yet
    private ArrayList<Event> filterUpcoming(ArrayList<Event> eventList) {
        ArrayList<Event> eventListShow = new ArrayList<>();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        Log.d(this.logTag, "List size [" + eventList.size() + " ]");
        for (int i = 0; i < eventList.size(); i++) {
            // cHoy is the current moment minus 24 hours, computed again for each event. An event's
            // date, taken at midnight, passes only if it is after cHoy. At 10:00 today,
            // yesterday's midnight is before cHoy and today's midnight is after it, so only
            // today's and later dates go on.
            Calendar cHoy = GregorianCalendar.getInstance();
            cHoy.add(Calendar.DATE, -1);
            try {
                Date fechaObj = sdfDate.parse(eventList.get(i).getDate());
                Date horaEventolObj = sdfTime.parse(eventList.get(i).getTime());
                Calendar cEventoFecha = new GregorianCalendar();
                cEventoFecha.setTime(fechaObj);
                Calendar cEventoHora = new GregorianCalendar();
                cEventoHora.setTime(horaEventolObj);
                String durationMinutes = String.valueOf(eventList.get(i).getDurationMinutes());
                Log.d(this.logTag, "fecha [" + eventList.get(i).getDate() + " ]");
                if (cHoy.before(cEventoFecha)) {
                    Log.d(this.logTag, "If Condition");
                    long miliSegundosActuales = GregorianCalendar.getInstance().getTimeInMillis();
                    Calendar eventoMarcaTiempocalendar = new GregorianCalendar();
                    // Builds the start moment from the event's date plus its hour and minute.
                    // Seconds and milliseconds are not set here, so they keep the values of the
                    // moment this calendar was created.
                    eventoMarcaTiempocalendar.set(cEventoFecha.get(Calendar.YEAR), cEventoFecha.get(Calendar.MONTH), cEventoFecha.get(Calendar.DAY_OF_MONTH), cEventoHora.get(Calendar.HOUR_OF_DAY), cEventoHora.get(Calendar.MINUTE));
                    long miliSegundosEvento = eventoMarcaTiempocalendar.getTimeInMillis();
                    // Adds the duration to get the end moment. For example, at 10:00 an event
                    // today at 08:30 lasting 60 minutes ends at 09:30 and is dropped. With 120
                    // minutes it ends at 10:30 and is kept.
                    if (!TextUtils.isEmpty(durationMinutes)) {
                        miliSegundosEvento += TimeUnit.MINUTES.toMillis(Long.parseLong(durationMinutes));
                    }
                    Log.d("ListActivity", "diferencia [" + miliSegundosEvento + " ]");
                    if (miliSegundosEvento >= miliSegundosActuales) {
                        eventListShow.add(eventList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return eventListShow;
    }

    public void loadFavourites(String deviceId) {
        // The request signature is the MD5 of the secret_key string resource, the millisecond
        // timestamp and "Android". The same timestamp is also sent as its own parameter.
        String secretKey = this.context.getResources().getString(R.string.secret_key);
        long timeStamp = System.currentTimeMillis();
        String encSign = PrefsUtils.md5(secretKey + timeStamp + "Android");
        // Both callbacks dismiss this dialog, on success and on API error.
        this.loadingDialog.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getFavoriteEvents(encSign, String.valueOf(timeStamp), deviceId).enqueue(new ApiCallback<EventListResponse>(this.context) {
            @Override
            public void onSuccess(EventListResponse response) {
                try {
                    FavouriteActivity.this.loadingDialog.dismiss();
                    // A null response only dismisses the dialog and leaves both views as they
                    // were.
                    if (response != null) {
                        if (response.getEvents() == null || response.getEvents().size() <= 0) {
                            FavouriteActivity.noEventsLayout.setVisibility(View.VISIBLE);
                            FavouriteActivity.favouritesList.setVisibility(View.GONE);
                            return;
                        }
                        // Filtering runs before sorting, so only upcoming events are sorted. The
                        // cast expects getEvents to hold an ArrayList.
                        FavouriteActivity.this.favourites = FavouriteActivity.this.filterUpcoming((ArrayList) response.getEvents());
                        Log.d(FavouriteActivity.this.logTag, "eventListShow size [" + FavouriteActivity.this.favourites.size() + " ]");
                        Collections.sort(FavouriteActivity.this.favourites, new EventDateComparator());
                        if (FavouriteActivity.this.favourites == null || FavouriteActivity.this.favourites.size() <= 0) {
                            FavouriteActivity.noEventsLayout.setVisibility(View.VISIBLE);
                            FavouriteActivity.favouritesList.setVisibility(View.GONE);
                            return;
                        }
                        FavouriteActivity.noEventsLayout.setVisibility(View.GONE);
                        FavouriteActivity.favouritesList.setVisibility(View.VISIBLE);
                        FavouriteActivity.this.adapter = new EventListAdapter(FavouriteActivity.this.context, FavouriteActivity.this.favourites);
                        FavouriteActivity.favouritesList.setAdapter(FavouriteActivity.this.adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError apiError) {
                // On an API error, an error dialog is shown and the screen switches to the "no
                // events" layout.
                FavouriteActivity.this.loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(FavouriteActivity.this.context);
                FavouriteActivity.noEventsLayout.setVisibility(View.VISIBLE);
                FavouriteActivity.favouritesList.setVisibility(View.GONE);
            }
        });
    }

    public void abrirAnuncio(View view) {
        // banner_id defaults to an empty string when none is saved.
        openBanner(PrefsUtils.getString2(this.context, "banner_id", ""));
    }

    public void openBanner(String bannerId) {
        String secretKey = this.context.getResources().getString(R.string.secret_key);
        long timeStamp = System.currentTimeMillis();
        String encSign = PrefsUtils.md5(secretKey + timeStamp + "Android");
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(currentTime);
        Log.d(this.logTag, "Dispositive ID [" + PrefsUtils.getInt2(this.context, "dispositivo_id", 0) + " ]");
        Log.d(this.logTag, "formattedDate [" + formattedDate + " ]");
        // The statistic sends the device ID (0 when none is saved), the local time formatted as
        // "yyyy-MM-dd HH:mm:ss", and the banner ID.
        BaseApplication.getInstance().getApiService().sendStatisticBanner(encSign, String.valueOf(timeStamp), String.valueOf(PrefsUtils.getInt2(this.context, "dispositivo_id", 0)), formattedDate, bannerId).enqueue(new ApiCallback<ApiStatusIdResponse>(this.context) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                // BannerDetailsActivity opens whether the message is "success" (in any letter
                // case), some other message, or an API error. Only a null response or an exception
                // stops it from opening.
                if (response != null) {
                    try {
                        if (response.getApiMessage() != null && response.getApiMessage().equalsIgnoreCase("success")) {
                            Log.d(FavouriteActivity.this.logTag, "APP Open [" + response.getItemId() + " ]");
                            Intent intent = new Intent(FavouriteActivity.this.context, BannerDetailsActivity.class);
                            FavouriteActivity.this.startActivity(intent);
                            return;
                        }
                        Intent intent2 = new Intent(FavouriteActivity.this.context, BannerDetailsActivity.class);
                        FavouriteActivity.this.startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onApiError(ApiError apiError) {
                Intent intent = new Intent(FavouriteActivity.this.context, BannerDetailsActivity.class);
                FavouriteActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both back images go back and then finish this screen. The home image starts MainActivity
        // as the new root of a cleared task.
        switch (v.getId()) {
            case R.id.imageBack:
            case R.id.imgBackFav:
                onBackPressed();
                finish();
                return;
            case R.id.imgHome:
                Intent intent = new Intent(this.context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favourite);
        this.loadingDialog = new LoadingDialog(this);
        noEventsLayout = (LinearLayout) findViewById(R.id.linearNoEvents);
        favouritesList = (ListView) findViewById(R.id.listViewFavoritos);
        this.context = this;
        // The three counters are parsed with Integer.parseInt only when the "index" extra is
        // present. Otherwise they stay 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Log.d(this.logTag, "favoritos [" + bundle.getString("favoritos") + " ]");
            if (bundle.getString("index") != null) {
                this.index = Integer.parseInt(bundle.getString("index"));
                this.favouritesCount = Integer.parseInt(bundle.getString("favoritos"));
                this.actualPosition = Integer.parseInt(bundle.getString("actual"));
            }
        }

        // These three views are the ones that onClick handles by ID.
        binding.imageBack.setOnClickListener(this);
        binding.imgBackFav.setOnClickListener(this);
        binding.imgHome.setOnClickListener(this);
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_banner", ""))) {
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_banner", "")).into(binding.imgBanner);
        }
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this.context, "image_municipio_file_path", ""))) {
            Picasso.get().load(PrefsUtils.getString2(this.context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favoritos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is marked as handled, but nothing is done for it.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared AppState.closeApp flag is set, the screen finishes. The favourites
        // request below is still sent in this same call.
        if (AppState.closeApp) {
            finish();
        }
        Log.d(this.logTag, "size [" + this.pendingItems.size() + " ]");
        this.pendingItems.clear();
        // Favourites load again on every resume, including when the user comes back from other
        // screens.
        loadFavourites(String.valueOf(PrefsUtils.getInt2(this.context, "dispositivo_id", 0)));
    }
}
