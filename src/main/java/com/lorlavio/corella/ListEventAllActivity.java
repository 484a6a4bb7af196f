/*
 * Shows the upcoming events of one menu section and lets the user narrow the list by a filter
 * option, a calendar date or new events. The section comes from the "buttonList" extra at the
 * index in the "position" extra. onCreate loads by municipality for type 4, opens the section URL
 * in a WebView for types above 6, and loads by section id for every other type. Each load drops
 * past events, builds the dd-MM-yyyy date list the calendar marks, and installs a new
 * EventAdapter. Every filter choice resets that adapter and applies one filter, and the active
 * choice is kept in static fields that onBackPressed clears. Favorite changes reported by
 * EventInfoActivity are stored through update and written back into the adapter's displayed list
 * in onResume.
 */
package com.lorlavio.corella;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlavio.corella.binding.ActivityListEventAllBinding;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.ApiStatusIdResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.EventListResponse;
import com.lorlavio.corella.model.Municipality;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.model2.ApiResponse;
import com.lorlavio.corella.model2.FilterInfo;
import com.lorlavio.corella.model2.Organization;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;
import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class ListEventAllActivity extends AppCompatActivity implements Observer {
    public ActivityListEventAllBinding binding;
     LoadingDialog progressHelper;
     Context context;
     /**
      * Index into menuButtons of the section shown here; every branch on section type reads
      * menuButtons.get(buttonPosition), so it must be in range. It is read from the "position"
      * extra, which defaults to 0.
      */
     int buttonPosition;
    /**
     * Created only after a load that returns at least one upcoming event; the filter dialog,
     * calendar, new-events button and onResume all call it.
     */
    com.lorlavio.corella.adapter.EventAdapter eventAdapter;
    String logTag = "ListEventAll";
    private int page = 1;
    /**
     * Holds the upcoming events of the latest successful load; each load replaces the list object.
     * The filter and new-events buttons do nothing but show a toast while it is empty.
     */
    ArrayList<Event> events = new ArrayList<Event>();
    /**
     * Replaced by the serialized "buttonList" extra in onCreate, which then reads it at
     * buttonPosition with no size check.
     */
    ArrayList<Section> menuButtons = new ArrayList<>();
    ArrayList<String> categoryNames = new ArrayList<>();
    ArrayList<String> categoryIds = new ArrayList<>();
    ArrayList<FilterInfo> categories = new ArrayList<>();
    ArrayList<Organization> subcategories = new ArrayList<>();
    ArrayList<String> subcategoryNames = new ArrayList<>();
    ArrayList<Municipality> places = new ArrayList<>();
    ArrayList<String> placeNames = new ArrayList<>();
    ArrayList<String> placeIds = new ArrayList<>();
    ArrayList<String> subcategoryIds = new ArrayList<>();
    ArrayAdapter<String> filterAdapter;
    public boolean hasPendingFilter = false;
    /**
     * Set when a calendar date that has events is chosen, and cleared by the show-all button and
     * onBackPressed.
     */
    public boolean dateFilterActive = false;
    private AlertDialog.Builder filterDialogBuilder;
    private AlertDialog filterDialog;
    /**
     * One dd-MM-yyyy string per upcoming event, duplicates kept, in event order; null until the
     * first load with events, which calenderview checks before opening the calendar.
     */
    ArrayList<String>  eventDates;
    CustomCalendarView calendarView;
    Calendar selectedCalendar;
    Button showAllButton;
    /**
     * Static, so the values outlive this instance until onBackPressed clears them; an empty string
     * means no choice. selectedDate is set on any calendar tap, even on a date without events.
     */
    public static String selectedFilterId, selectedDate;
    /**
     * newEventsActive is toggled by latestEvents; filterActive is true while a filter-dialog
     * option is applied.
     */
    public static boolean newEventsActive, filterActive;
    /**
     * dd-MM-yyyy pattern shared by the calendar listener and the day decorator, so tapped dates
     * and cells compare in the same form as eventDates.
     */
    SimpleDateFormat dateFormat;
    Dialog calendarDialog;

    private float touchStartX = 0, touchStartY = 0, touchEndX, touchEndY;

    /**
     * Keeps each event whose end time, date plus start time plus duration, is now or later, in the
     * original order. Example: an event on today's date starting at 18:00 and lasting 90 minutes
     * ends at 19:30, so it is kept at 19:00 and dropped at 19:31. An event whose date or time
     * fails to parse throws before the add, is logged and is left out.
     */
    private ArrayList<Event> filterUpcomingEvents(ArrayList<Event> list) {
        ArrayList<Event> upcomingEvents = new ArrayList<Event>();

        // The server date is read as yyyy-MM-dd and the start time as HH:mm:ss.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        Log.d(logTag, "List size [" + list.size() + " ]");

        for (int i = 0; i < list.size(); i++) {

            Date date = null;
            try {
                date = dateFormat.parse(list.get(i).getDate());
                Date startTime = timeFormat.parse(list.get(i).getTime());
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);

                Calendar startTimeCalendar = new GregorianCalendar();
                startTimeCalendar.setTime(startTime);
                String durationMinutes = String.valueOf(list.get(i).getDurationMinutes());

                Log.d(logTag, "fecha [" + list.get(i).getDate() + " ]");

                Log.d(logTag, "If Condition");

                long milisAtual = GregorianCalendar.getInstance().getTimeInMillis(); //Milis atual
                Calendar activity = new GregorianCalendar();
                // The new GregorianCalendar starts at the current instant, and set() overwrites
                // only year, month, day, hour and minute, so the seconds and milliseconds of now
                // stay in the result while those of the start time are dropped.
                activity.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), startTimeCalendar.get(Calendar.HOUR_OF_DAY), startTimeCalendar.get(Calendar.MINUTE));

                long milisDuracao = 0;
                if (!TextUtils.isEmpty(durationMinutes))
                    milisDuracao = TimeUnit.MINUTES.toMillis(Long.valueOf(durationMinutes));
                long milisAtividade = activity.getTimeInMillis() + milisDuracao;

                Log.d("ListActivity", "milisactividad [" + milisAtividade + " ]");
                Log.d("ListActivity", "milisactual [" + milisAtual + " ]");

                // The comparison is inclusive, so an event ending at this exact millisecond is
                // still listed.
                if (milisAtividade >= milisAtual) {
                    upcomingEvents.add(list.get(i));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return upcomingEvents;
    }

    /**
     * Builds the filter dialog for the section type: organizer names for type 2, municipality
     * names for type 4 and category names for any other type. Row 0 clears the filter; any other
     * row is matched by text to its object, and that object's id goes to the adapter's filtrar and
     * into selectedFilterId. The dialog is shown only when hasFilterOptions agrees; otherwise a
     * toast is shown instead.
     */
    private void showFilterDialog() {
        // Show an AlertDialog with a list of options
        filterDialogBuilder = new AlertDialog.Builder(ListEventAllActivity.this);


// Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(ListEventAllActivity.this);

// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.filtrar_organiza, null);
        filterDialogBuilder.setView(dialogView);
        // The single button carries the cancel label and does nothing, so closing the dialog
        // without picking a row leaves the current filter as it was.
        filterDialogBuilder.setPositiveButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        filterDialog = filterDialogBuilder.create();

        // The filter icon is made visible every time this dialog is built, whatever the section's
        // filter flag says.
        binding.imgFilter.setVisibility(View.VISIBLE);

        ListView lvOrganiza = (ListView) dialogView.findViewById(R.id.lvOrganiza);

        // This type-to-list choice must match the one in hasFilterOptions and in the row click
        // handler below, or rows would be matched against the wrong object list.
        if (menuButtons.get(buttonPosition).getTypeId() == 2) {
            if (events != null && events.size() > 0 && subcategoryNames.size() > 0) {
                filterAdapter = new ArrayAdapter<>(ListEventAllActivity.this, android.R.layout.simple_list_item_1, subcategoryNames);
            } else {
                // On this path filterAdapter keeps whatever value it had before, but the dialog is
                // not shown because hasFilterOptions returns false for the same condition.
                Toast.makeText(context, getResources().getString(R.string.toast_preview_filter_not_work), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (menuButtons.get(buttonPosition).getTypeId() == 4) {
                if (events != null && events.size() > 0 && placeNames.size() > 0) {
                    filterAdapter = new ArrayAdapter<>(ListEventAllActivity.this, android.R.layout.simple_list_item_1, placeNames);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.toast_preview_filter_not_work), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (events != null && events.size() > 0 && categoryNames.size() > 0) {
                    filterAdapter = new ArrayAdapter<>(ListEventAllActivity.this, android.R.layout.simple_list_item_1, categoryNames);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.toast_preview_filter_not_work), Toast.LENGTH_SHORT).show();
                }
            }
        }
        lvOrganiza.setAdapter(filterAdapter);
        lvOrganiza.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                eventAdapter.resetEvents();
                TextView textView = (TextView) view;

                Integer selected_id = null;

                if (l == 0) {
                    binding.linearNoEvents.setVisibility(View.GONE);
                    binding.listViewEvents.setVisibility(View.VISIBLE);
                    eventAdapter.resetEvents();
                    // The "not save" tint marks the filter icon as inactive; the "save" tint set
                    // for a real choice below marks it active.
                    binding.imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_change_not_save_tint), PorterDuff.Mode.MULTIPLY);
                    binding.imgFilter.setImageResource(R.drawable.ic_search_user);
                    selectedFilterId = "";
                    filterActive = false;
                } else {
                    Log.d(logTag, "Text Filter [" + textView.getText().toString() + " ]");
                    filterActive = true;
                    boolean found = false;
                    // Text is compared without case and the first match wins, so two options with
                    // the same name always resolve to the first one's id.
                    if (menuButtons.get(buttonPosition).getTypeId() == 2) {
                        for (int j = 0; j < subcategoryNames.size(); j++) {
                            if (subcategories.get(j).getOrganiza().equalsIgnoreCase(textView.getText().toString())) {
                                eventAdapter.filtrar(String.valueOf(subcategories.get(j).getOrganizaId()));
                                selected_id = subcategories.get(j).getOrganizaId();
                                found = true;
                                break;
                            }
                        }

                    } else {
                        if (menuButtons.get(buttonPosition).getTypeId() == 4) {
                            for (int j = 0; j < places.size(); j++) {
                                if (textView.getText().toString().equalsIgnoreCase(places.get(j).getMunicipalityName())) {
                                    eventAdapter.filtrar(String.valueOf(places.get(j).getMunicipalityId()));
                                    selected_id = places.get(j).getMunicipalityId();
                                    found = true;
                                    break;
                                }
                            }

                        } else {
                            for (int j = 0; j < categories.size(); j++) {
                                if (textView.getText().toString().equalsIgnoreCase(categories.get(j).getInfo())) {
                                    eventAdapter.filtrar(String.valueOf(categories.get(j).getInfoId()));
                                    selected_id = categories.get(j).getInfoId();
                                    found = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (!found) {
                        // No matching option: the stored filter and icon stay as they were
                        eventAdapter.notifyDataSetChanged();
                        filterDialog.dismiss();
                        return;
                    }

                    // Stored as a string so latestEvents can apply the same filter again after the
                    // new-events filter is turned off.
                    selectedFilterId = String.valueOf(selected_id);
                    binding.imgFilter.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);
                    binding.imgFilter.setImageResource(R.drawable.ic_search_user);
                }
                eventAdapter.notifyDataSetChanged();
                filterDialog.dismiss();

            }
        });
        // With no options the dialog is built but never shown; the toast above is the only
        // feedback.
        if (hasFilterOptions()) {
            filterDialog.show();
        }
        // Centres the single button inside its LinearLayout parent.
        Button nbutton = filterDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) nbutton.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER;
        nbutton.setLayoutParams(positiveButtonLL);
    }

    /**
     * True only when events are loaded and the name list for this section type has entries; it
     * repeats the checks in showFilterDialog so both decide alike.
     */
    private boolean hasFilterOptions() {
        if (menuButtons.get(buttonPosition).getTypeId() == 2) {
            return events != null && events.size() > 0 && subcategoryNames.size() > 0;
        } else if (menuButtons.get(buttonPosition).getTypeId() == 4) {
            return events != null && events.size() > 0 && placeNames.size() > 0;
        } else {
            return events != null && events.size() > 0 && categoryNames.size() > 0;
        }
    }

    /**
     * Opens a month calendar that starts on Monday, hides days outside the month, and marks days
     * with events through decorateCalendar. Tapping a marked day filters the adapter to that date
     * and hides the filter and new-events buttons; tapping any other day only records
     * selectedDate. The show-all button removes every filter and restores the buttons from the
     * section flags.
     */
    private void showCalendarDialog() {
        // Show an android dialog with calendar view
        calendarDialog = new Dialog(ListEventAllActivity.this);
        calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarDialog.setCancelable(true);
        calendarDialog.setContentView(R.layout.dialog_calender);
        calendarView = (CustomCalendarView) calendarDialog.findViewById(R.id.calendar_view);

        selectedCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        showAllButton = (Button) calendarDialog.findViewById(R.id.buttonShowAll);
        calendarView.refreshCalendar(selectedCalendar);
        decorateCalendar();
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // Formatted with the shared dd-MM-yyyy pattern so it compares directly with the
                // strings in eventDates.
                String selectedDateString = dateFormat.format(date);
                selectedDate = selectedDateString;
                boolean eventsFound = false;
                for (int i = 0; i < eventDates.size(); i++) {
                    if (eventDates.get(i).equalsIgnoreCase(selectedDateString)) {
                        eventsFound = true;
                        break;
                    }
                }
                if (eventsFound) {
                    dateFilterActive = true;
                    binding.imageViewCalender.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);
                    binding.imageViewCalender.setImageResource(R.drawable.ic_calender);

                    Log.d(logTag, "Image Visiblility [" + binding.imageViewCalender.getVisibility() + " ]");
                    calendarDialog.dismiss();
                    // Only the date filter is applied after this reset, so an earlier dialog
                    // filter disappears from the list while selectedFilterId and filterActive keep
                    // their values.
                    eventAdapter.resetEvents();

                    try {
                        eventAdapter.filterByDate(selectedDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dateFilterActive) {
                        binding.imgFilter.setClickable(false);
                        binding.imgFilter.setVisibility(View.INVISIBLE);
                        binding.imageLatest.setClickable(false);
                        binding.imageLatest.setVisibility(View.INVISIBLE);

                    } else {
                        binding.imgFilter.setVisibility(View.VISIBLE);
                        binding.imageLatest.setVisibility(View.VISIBLE);
                        binding.imgFilter.setClickable(true);
                        binding.imageLatest.setClickable(true);
                    }


                }
            }


            @Override
            public void onMonthChanged(Date date) {

            }

        });
        showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the adapter here removes the date filter and any dialog filter
                // together, though the filter icon keeps its tint.
                dateFilterActive = false;
                binding.imageViewCalender.setColorFilter(ContextCompat.getColor(context, R.color.color_change_not_save_tint), PorterDuff.Mode.MULTIPLY);
                binding.imageViewCalender.setImageResource(R.drawable.ic_calender);

                calendarDialog.dismiss();
                eventAdapter.resetEvents();
                selectedDate = "";
                // Button visibility is restored from the section flags as in onCreate, where 1
                // means the button is enabled.
                if (menuButtons.get(buttonPosition).getHasFilter() == 1) {
                    binding.imgFilter.setVisibility(View.VISIBLE);
                    binding.imgFilter.setClickable(true);
                } else {
                    binding.imgFilter.setClickable(false);
                    binding.imgFilter.setVisibility(View.INVISIBLE);
                }
                if (menuButtons.get(buttonPosition).getHasNewButton() == 1) {
                    binding.imageLatest.setVisibility(View.VISIBLE);
                    binding.imageLatest.setClickable(true);
                } else {
                    binding.imageLatest.setVisibility(View.INVISIBLE);
                    binding.imageLatest.setClickable(false);
                }

            }
        });

        calendarDialog.show();
    }


    /**
     * Installs a single decorator and refreshes the current month so each visible day cell runs
     * through it.
     */
    private void decorateCalendar() {
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new CalendarEventDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(selectedCalendar);
    }

    /**
     * Colours each day cell whose dd-MM-yyyy date appears in eventDates; every cell scans the
     * whole list, so a date with several events is coloured once per match to the same colour.
     */
    private class CalendarEventDecorator implements DayDecorator {


        @Override
        public void decorate(DayView cellView) {
            String textDate = dateFormat.format(cellView.getDate());
            for (int j = 0; j < eventDates.size(); j++) {

                if (eventDates.get(j).equalsIgnoreCase(textDate)) {
                    cellView.setBackgroundColor(Color.parseColor("#f083bc"));
                }

            }
        }
    }

    /**
     * Reports a user action code with the device id and local time to saveSelectedFilter; codes
     * "1", "2" and "3" are sent by the calendar, filter and new-events buttons. A success response
     * is not used, and an API error shows the generic error dialog.
     */
    public void logAction(String action) {
        final String secretKey = context.getResources().getString(R.string.secret_key);
        long currentTime = System.currentTimeMillis();
        // The token is the MD5 of a resource string, the current millis and "Android", and the
        // same millis value is sent as its own parameter.
        String authToken = PrefsUtils.md5(secretKey + currentTime + "Android");

        Date currentLocalTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentLocalTime);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Local time in yyyy-MM-dd HH:mm:ss form in the device's default time zone.
        String formattedDate = df.format(currentLocalTime);
        // The device id is read from preferences, with 0 when none is stored.
        Log.d(logTag, "Dispositive ID [" + PrefsUtils.getInt2(context, "dispositivo_id", 0) + " ]");
        Log.d(logTag, "formattedDate [" + formattedDate + " ]");
        Log.d(logTag, "filtroSelected");

        BaseApplication.getInstance().getApiService().saveSelectedFilter(authToken, String.valueOf(currentTime), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), formattedDate, action).enqueue(new ApiCallback<ApiStatusIdResponse>(ListEventAllActivity.this) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                if (response == null)
                    return;
                try {
                    if (response != null) {
                        if (response.getApiMessage() != null) {
                            if (response.getApiMessage().equalsIgnoreCase("success")) {

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                new MessageDialog().showErrorDialog(ListEventAllActivity.this);
            }
        });
    }

    /**
     * Fetches the events of a municipality behind the loading dialog. On success it keeps only
     * upcoming events, rebuilds eventDates and replaces the adapter; an empty result or an API
     * error shows the no-events panel instead of the list.
     */
    public void loadEventsByMunicipio(String municipioID, String dispositiveId) {
        final String secretKey = context.getResources().getString(R.string.secret_key);
        long currentTime = System.currentTimeMillis();
        String authToken = PrefsUtils.md5(secretKey + currentTime + "Android");

        Log.d(logTag, "currentTime [" + currentTime + " ]");
        Log.d(logTag, "DISPOSITIVO_ID [" + dispositiveId + " ]");
        Log.d(logTag, "municipio_id [" + municipioID + " ]");
        // call API
        progressHelper.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getEventsForComarca(authToken, String.valueOf(currentTime), municipioID, dispositiveId)
                .enqueue(new ApiCallback<EventListResponse>(ListEventAllActivity.this) {
                    @Override
                    public void onSuccess(EventListResponse response) {
                        try {
                            // The loading dialog is closed before the null check, so a null
                            // response still removes it.
                            progressHelper.dismiss();
                            if (response == null)
                                return;

                            if (response.getEvents() != null && response.getEvents().size() > 0) {

                                // If every returned event is already over, events ends up empty
                                // and the inner else shows the no-events panel.
                                events = filterUpcomingEvents((ArrayList) response.getEvents());
                                Log.d(logTag, "eventListShow size [" + events.size() + " ]");
                                eventDates = new ArrayList<>();
                                // Set here so the calendar and decorator use the same pattern as
                                // the strings stored in eventDates.
                                dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                for (int i = 0; i < events.size(); i++) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Log.d(logTag, "Fecha [" + events.get(i).getDate() + " ]");
                                    // Each event here already parsed with this pattern in
                                    // filterUpcomingEvents, so this only converts a yyyy-MM-dd
                                    // value to its dd-MM-yyyy form.
                                    Date date = sdf.parse(events.get(i).getDate());
                                    eventDates.add(dateFormat.format(date));

                                }
                                if (events != null && events.size() > 0) {
                                    binding.linearNoEvents.setVisibility(View.GONE);
                                    binding.listViewEvents.setVisibility(View.VISIBLE);
                                    // A new adapter replaces the old one, so any filter applied to
                                    // the previous list is gone after a load.
                                    eventAdapter = new com.lorlavio.corella.adapter.EventAdapter(ListEventAllActivity.this, events, menuButtons, buttonPosition);
                                    binding.listViewEvents.setAdapter(eventAdapter);
                                } else {
                                    binding.linearNoEvents.setVisibility(View.VISIBLE);
                                    binding.listViewEvents.setVisibility(View.GONE);
                                }

                            } else {
                                binding.linearNoEvents.setVisibility(View.VISIBLE);
                                binding.listViewEvents.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        progressHelper.dismiss();
                        new MessageDialog().showErrorDialog(ListEventAllActivity.this);
                        // On error the list is hidden even if an earlier load had filled it.
                        binding.linearNoEvents.setVisibility(View.VISIBLE);
                        binding.listViewEvents.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the filter options of a section, rebuilds all option lists and then opens the filter
     * dialog. The loading dialog is closed in the finally block on every success path and in the
     * error callback.
     */
    public void loadFilterOptions(String municipioID, String dispositiveId, String sectionID) {
        final String secretKey = context.getResources().getString(R.string.secret_key);
        long currentTime = System.currentTimeMillis();
        String authToken = PrefsUtils.md5(secretKey + currentTime + "Android");

        // call API
        progressHelper.show(getResources().getString(R.string.loading));

        BaseApplication.getInstance().getApiService().getFilters(authToken, String.valueOf(currentTime), municipioID, dispositiveId, sectionID)
                .enqueue(new ApiCallback<ApiResponse>(ListEventAllActivity.this) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        try {
                            if (response != null) {

                                if (response.getData() != null) {
                                    // All lists are replaced before filling, so a group missing
                                    // from this response leaves its lists empty rather than
                                    // holding options from an earlier call.
                                    categoryNames = new ArrayList<>();
                                    categoryIds = new ArrayList<>();
                                    categories = new ArrayList<>();
                                    subcategories = new ArrayList<>();
                                    subcategoryNames = new ArrayList<>();
                                    places = new ArrayList<>();
                                    placeNames = new ArrayList<>();
                                    placeIds = new ArrayList<>();
                                    subcategoryIds = new ArrayList<>();
                                    if (response.getData().getInfos() != null && response.getData().getInfos().size() > 0) {
                                        for (int i = 0; i < response.getData().getInfos().size(); i++) {
                                            if (response.getData().getInfos().get(i).getInfo() != null && !TextUtils.isEmpty(response.getData().getInfos().get(i).getInfo())) {
                                                // categories becomes the whole info list once any
                                                // entry has a non-empty name, so it may still hold
                                                // unnamed entries; those are never shown in the
                                                // dialog, so text matching is unaffected.
                                                categories = (ArrayList) response.getData().getInfos();
                                            }
                                        }
                                        categoryNames.add("Ver todos");
                                        for (int i = 0; i < response.getData().getInfos().size(); i++) {
                                            if (response.getData().getInfos().get(i).getInfo() != null && !TextUtils.isEmpty(response.getData().getInfos().get(i).getInfo())) {
                                                categoryNames.add(response.getData().getInfos().get(i).getInfo());
                                                categoryIds.add(response.getData().getInfos().get(i).getInfo());
                                            }
                                        }
                                    }
                                    if (response.getData().getOrganizations() != null && response.getData().getOrganizations().size() > 0) {
                                        for (int i = 0; i < response.getData().getOrganizations().size(); i++) {
                                            if (response.getData().getOrganizations().get(i).getOrganiza() != null && !TextUtils.isEmpty(response.getData().getOrganizations().get(i).getOrganiza())) {
                                                subcategories.add(response.getData().getOrganizations().get(i));
                                            }
                                        }
                                        subcategoryNames.add("Ver todos");
                                        for (int i = 0; i < response.getData().getOrganizations().size(); i++) {
                                            if (response.getData().getOrganizations().get(i).getOrganiza() != null && !TextUtils.isEmpty(response.getData().getOrganizations().get(i).getOrganiza())) {
                                                subcategoryNames.add(response.getData().getOrganizations().get(i).getOrganiza());
                                                subcategoryIds.add(response.getData().getOrganizations().get(i).getOrganiza());
                                            }
                                        }
                                    }
                                    if (response.getData().getMunicipios() != null && response.getData().getMunicipios().size() > 0) {
                                        // Unlike organizers, places keeps every municipality,
                                        // including ones with empty names.
                                        places = (ArrayList) response.getData().getMunicipios();
                                        placeNames.add("Ver todos");
                                        for (int i = 0; i < response.getData().getMunicipios().size(); i++) {
                                            if (response.getData().getMunicipios().get(i).getMunicipalityName() != null && !TextUtils.isEmpty(response.getData().getMunicipios().get(i).getMunicipalityName())) {
                                                placeNames.add(response.getData().getMunicipios().get(i).getMunicipalityName());
                                                placeIds.add(response.getData().getMunicipios().get(i).getMunicipalityName());
                                            }
                                        }
                                    }

                                    // The dialog is requested even when the group for this section
                                    // type is empty; showFilterDialog then shows a toast instead.
                                    showFilterDialog();

                                } else {
                                    // A response without data shows the server's message in a
                                    // dialog.
                                    new MessageDialog().showMessageDialog(ListEventAllActivity.this, response.getMessage());

                                }

                            } else {
                                progressHelper.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            progressHelper.dismiss();
                        }

                    }

                    @Override
                    public void onApiError(ApiError error) {
                        progressHelper.dismiss();
                        new MessageDialog().showErrorDialog(ListEventAllActivity.this);
                    }
                });
    }

    /**
     * Same flow as loadEventsByMunicipio, but the request uses the section id and the device id
     * stored in preferences, with 0 when missing. Success rebuilds events, eventDates and the
     * adapter; empty or failed loads show the no-events panel.
     */
    public void loadEventsByCategory(String categoryID) {
        final String secretKey = context.getResources().getString(R.string.secret_key);
        long currentTime = System.currentTimeMillis();
        String authToken = PrefsUtils.md5(secretKey + currentTime + "Android");

        Log.d(logTag, "currentTime [" + currentTime + " ]");
        Log.d(logTag, "categoria_id [" + categoryID + " ]");
        Log.d(logTag, "DISPOSITIVO_ID [" + PrefsUtils.getInt2(context, "dispositivo_id", 0) + " ]");
        // call API
        progressHelper.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getEventsByEventType(authToken, String.valueOf(currentTime), categoryID, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)))
                .enqueue(new ApiCallback<EventListResponse>(ListEventAllActivity.this) {
                    @Override
                    public void onSuccess(EventListResponse response) {
                        try {
                            progressHelper.dismiss();
                            if (response == null)
                                return;

                            if (response.getEvents() != null && response.getEvents().size() > 0) {
                                // Past events are dropped here too, so a section with only past
                                // events shows the no-events panel.
                                events = filterUpcomingEvents((ArrayList) response.getEvents());
                                Log.d(logTag, "eventListShow size [" + events.size() + " ]");
                                eventDates = new ArrayList<>();
                                dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                for (int i = 0; i < events.size(); i++) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Log.d(logTag, "Fecha [" + events.get(i).getDate() + " ]");
                                    Date date = sdf.parse(events.get(i).getDate());
                                    eventDates.add(dateFormat.format(date));

                                }
                                if (events != null && events.size() > 0) {
                                    binding.linearNoEvents.setVisibility(View.GONE);
                                    binding.listViewEvents.setVisibility(View.VISIBLE);
                                    // The new adapter discards any filter applied to the previous
                                    // list.
                                    eventAdapter = new com.lorlavio.corella.adapter.EventAdapter(ListEventAllActivity.this, events, menuButtons, buttonPosition);
                                    binding.listViewEvents.setAdapter(eventAdapter);
                                } else {
                                    binding.linearNoEvents.setVisibility(View.VISIBLE);
                                    binding.listViewEvents.setVisibility(View.GONE);
                                }

                            } else {
                                binding.linearNoEvents.setVisibility(View.VISIBLE);
                                binding.listViewEvents.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        progressHelper.dismiss();
                        new MessageDialog().showErrorDialog(ListEventAllActivity.this);
                        binding.linearNoEvents.setVisibility(View.VISIBLE);
                        binding.listViewEvents.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reports that the banner was opened and then starts BannerDetailsActivity whether the server
     * answers success, another message or an API error; only a null response or an exception in
     * the handler skips the screen.
     */
    public void openBanner(String bannerId) {
        final String secretKey = context.getResources().getString(R.string.secret_key);
        long currentTime = System.currentTimeMillis();
        String authToken = PrefsUtils.md5(secretKey + currentTime + "Android");

        Date currentLocalTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentLocalTime);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(currentLocalTime);
        Log.d(logTag, "Dispositive ID [" + PrefsUtils.getInt2(context, "dispositivo_id", 0) + " ]");
        Log.d(logTag, "formattedDate [" + formattedDate + " ]");

        BaseApplication.getInstance().getApiService().sendStatisticBanner(authToken, String.valueOf(currentTime), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), formattedDate, bannerId).enqueue(new ApiCallback<ApiStatusIdResponse>(context) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                if (response == null)
                    return;
                try {


                    if (response != null) {


                        if (response.getApiMessage() != null && response.getApiMessage().equalsIgnoreCase("success")) {
                            // The returned item id is only logged.
                            Log.d(logTag, "APP Open [" + response.getItemId() + " ]");


                            Intent i = new Intent(context, BannerDetailsActivity.class);
                            startActivity(i);

                        } else {
                            Intent i = new Intent(context, BannerDetailsActivity.class);
                            startActivity(i);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                Intent i = new Intent(context, BannerDetailsActivity.class);
                startActivity(i);

            }
        });
    }

    /**
     * Counts each calendar tap in stored preferences, even when there is nothing to show, and logs
     * action "1" on every tap. The calendar opens only once a load has filled eventDates;
     * otherwise a toast is shown.
     */
    public void calenderview(View vw) {
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        binding.imageViewCalender.setVisibility(View.VISIBLE);

        int calCounter = com.lorlavio.corella.config.AppPreferences.getCalCounter(ListEventAllActivity.this);
        Log.d(logTag, "bcal [" + calCounter + " ]");
        com.lorlavio.corella.config.AppPreferences.setCalCounter(ListEventAllActivity.this, calCounter + 1);

        Log.d(logTag, "bcal [" + calCounter + " ]");
        if (eventDates != null && eventDates.size() > 0) {
            showCalendarDialog();
        } else {
            Toast.makeText(ListEventAllActivity.this, getResources().getString(R.string.toast_preview_no_event_not_found), Toast.LENGTH_SHORT).show();
        }
        logAction("1");


    }

    /**
     * Sets filterActive from the stored selectedFilterId, so cancelling the dialog leaves it as it
     * was, and the row chosen in the dialog sets it again. Clearing the name lists here only
     * matters if the request fails, because loadFilterOptions replaces them.
     */
    public void filtrar(View vw) {    //Filter

        if (events != null && events.size() > 0) {
            categoryNames.clear();
            categoryIds.clear();
            subcategoryNames.clear();
            subcategoryIds.clear();
            // Covered by the method comment; the dialog row choice later sets filterActive again.
            filterActive = !TextUtils.isEmpty(selectedFilterId);
            logAction("2");
            // Options are requested for the stored municipality id, the stored device id and this
            // section's id, with 0 for either stored value when missing.
            loadFilterOptions(String.valueOf(PrefsUtils.getInt2(context, "municipio_id", 0)), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(menuButtons.get(buttonPosition).getSectionId()));
        } else {
            Toast.makeText(context, getResources().getString(R.string.toast_preview_filter_not_work), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the new-events filter; action "3" is logged before the events check, so it is sent
     * even when the list is empty. Turning it on applies filterNewEvents without a reset, on top
     * of the adapter's current state. Turning it off resets the adapter and applies the stored
     * dialog filter again when filterActive is set.
     */
    public void latestEvents(View vw) {
        logAction("3");
        if(events != null && events.size() > 0) {
            if (!newEventsActive) {
                newEventsActive = true;
                // The "save" tint marks the new-events filter as on; the "not save" tint below
                // marks it as off.
                binding.imageLatest.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);

            } else {
                newEventsActive = false;
                binding.imageLatest.setColorFilter(ContextCompat.getColor(context, R.color.color_change_not_save_tint), PorterDuff.Mode.MULTIPLY);

            }
            binding.imageLatest.setImageResource(R.drawable.ic_new);
            if (newEventsActive) {
                eventAdapter.filterNewEvents();
            } else {
                if (!filterActive) { //Filter with String
                    binding.linearNoEvents.setVisibility(View.GONE);
                    binding.listViewEvents.setVisibility(View.VISIBLE);
                    eventAdapter.resetEvents();
                    // Without a dialog filter the reset alone restores the full list, so the
                    // method returns before the final notify.
                    return;
                } else {
                    eventAdapter.resetEvents();
                }
                if (!filterActive) {    //Date
                    eventAdapter.resetEvents();

                    try {
                        eventAdapter.filterByDate(selectedDate);
                        eventAdapter.notifyDataSetChanged();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Applying the stored id keeps the dialog filter in place after new events are
                    // turned off.
                    eventAdapter.filtrar(selectedFilterId);
                }

            }
            eventAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(context, getResources().getString(R.string.toast_preview_new_event_not_work), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dateFilterActive = false;
        newEventsActive = false;
        filterActive = false;
        selectedDate = "";
        selectedFilterId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_event_all);
        progressHelper = new LoadingDialog(this);
        context = this;
        // From here on, favorite changes reported by EventInfoActivity reach update.
        EventInfoActivity.favoriteObservable.addObserver(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            buttonPosition = extras.getInt("position", 0);
            menuButtons = (ArrayList<Section>) extras.getSerializable("buttonList");
        }

        Log.d(logTag, "buttonList size [" + menuButtons.size() + " ]");
        Log.d(logTag, "positionBtn [" + buttonPosition + " ]");

        if (menuButtons.get(buttonPosition).getHasFilter() == 1) {
            binding.imgFilter.setVisibility(View.VISIBLE);
        } else {
            binding.imgFilter.setVisibility(View.INVISIBLE);
        }
        if (menuButtons.get(buttonPosition).getHasNewButton() == 1) {
            binding.imageLatest.setVisibility(View.VISIBLE);
        } else {
            binding.imageLatest.setVisibility(View.INVISIBLE);

        }
        if (menuButtons.get(buttonPosition).getHasCalendar() == 1) {
            binding.imageViewCalender.setVisibility(View.VISIBLE);
        } else {
            binding.imageViewCalender.setVisibility(View.INVISIBLE);
        }
        if (menuButtons.get(buttonPosition).getTypeId() == 1) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_avisos));
        } else if (menuButtons.get(buttonPosition).getTypeId() == 2) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_actividades));
        } else if (menuButtons.get(buttonPosition).getTypeId() == 3) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_noticias));
        } else if (menuButtons.get(buttonPosition).getTypeId() == 4) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_comarcas));
        } else if (menuButtons.get(buttonPosition).getTypeId() == 5) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_information));
        } else if (menuButtons.get(buttonPosition).getTypeId() == 6) {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_esquelas));
        } else {
            binding.linearTab.setBackgroundColor(getResources().getColor(R.color.tab_actividades));
        }

        binding.txtTitle.setText(menuButtons.get(buttonPosition).getName());

        Log.d(logTag, "Image Path [" + PrefsUtils.getString2(context, "image_municipio_file_path", "") + " ]");
        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_municipio_file_path", ""))) {
            // The municipality logo loads only when a path is stored; RGB_565 decodes it with two
            // bytes per pixel instead of four.
            Picasso.get().load(PrefsUtils.getString2(context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(binding.logoMunicipio);
        }
        // The section's mini logo falls back to a built-in drawable when Picasso fails to load it.
        Picasso.get().load(menuButtons.get(buttonPosition).getMiniLogo()).error(R.drawable.ic_calenderr).into(binding.imgEventTitle);
        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_banner", ""))) {
            Picasso.get().load(PrefsUtils.getString2(context, "image_banner", "")).into(binding.imgBanner);
        }


        binding.imgFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ListEventAllActivity.this, FavouriteActivity.class);
                startActivity(i);
            }
        });
        binding.imgBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.listViewEvents.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        Log.d(logTag, "Id despositive [" + PrefsUtils.getInt2(context, "dispositivo_id", 0) + " ]");
        // Type 4 loads by municipality, any type above 6 shows the section URL in the WebView, and
        // every other type, including 0 and negatives, loads by section id.
        if (menuButtons.get(buttonPosition).getTypeId() == 4) {
            loadEventsByMunicipio(String.valueOf(PrefsUtils.getInt2(context, "municipio_id", 0)), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)));
        } else if (menuButtons.get(buttonPosition).getTypeId() > 6) {

            // The loading dialog on the web path is closed by a fixed 3000 ms timer, not by the
            // page finishing.
            if (progressHelper != null) {
                progressHelper.show("Loading");
            }
            binding.listViewEvents.setVisibility(View.GONE);
            binding.webViewListEvents.setVisibility(View.VISIBLE);

            WebSettings webSettings = binding.webViewListEvents.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // After the first page, every link the page follows is handed to an outside app by
            // ExternalLinkWebViewClient.
            binding.webViewListEvents.setWebViewClient(new ExternalLinkWebViewClient());
            if (!menuButtons.get(buttonPosition).getUrl().contains("http")) {
                Log.d(logTag, "Url [http://" + menuButtons.get(buttonPosition).getUrl() + " ]");
                binding.webViewListEvents.loadUrl("http://" + menuButtons.get(buttonPosition).getUrl());
            } else {
                Log.d(logTag, "Url [" + menuButtons.get(buttonPosition).getUrl() + " ]");
                binding.webViewListEvents.loadUrl(menuButtons.get(buttonPosition).getUrl());

            }

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    progressHelper.dismiss();
                }
            };
            handler.postDelayed(r, 3000);

        } else {
            loadEventsByCategory(String.valueOf(menuButtons.get(buttonPosition).getSectionId()));
        }

    }

    @Override
    protected void onDestroy() {
        // The changed event is static, so it is cleared here to keep it from reaching a later
        // instance.
        currentEvent = null;
        EventInfoActivity.favoriteObservable.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (selectedEventPosition != -1 && currentEvent != null) {
                Log.d(logTag, "Title [" + currentEvent.getTitle() + " ]");

                if (com.lorlavio.corella.adapter.EventAdapter.displayedEvents != null && com.lorlavio.corella.adapter.EventAdapter.displayedEvents.size() > 0) {
                    // The stored position must be inside the adapter's static displayedEvents
                    // list, since set() replaces an existing element.
                    com.lorlavio.corella.adapter.EventAdapter.displayedEvents.set(selectedEventPosition, currentEvent);
                }
                eventAdapter.notifyDataSetChanged();
            }
            // The flag is cleared after the reload starts, so one request from another screen
            // triggers only one reload. The reload goes the same way as the first load.
            if (AppState.reloadEvents) {
                if (menuButtons.get(buttonPosition).getTypeId() == 4) {
                    loadEventsByMunicipio(String.valueOf(PrefsUtils.getInt2(context, "municipio_id", 0)), String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)));
                } else {
                    loadEventsByCategory(String.valueOf(menuButtons.get(buttonPosition).getSectionId()));
                }
                AppState.reloadEvents = false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Set by update and read by onResume; a position of -1 means no change is pending.
     */
    public static Event currentEvent;
    public static int selectedEventPosition = -1;

    @Override
    public void update(Observable o, Object arg) {
        currentEvent = ((Event) arg);
        selectedEventPosition = ((EventInfoActivity.FavoriteObservable) o).position;
        Log.d(logTag, "RemainingQty [" + currentEvent.getTitle() + " ] Position [" + selectedEventPosition + " ]");
    }


    /**
     * Click handler that goes through onBackPressed, so the static filter state is cleared as with
     * the back key.
     */
    public void volverHome(View v) {
        onBackPressed();
    }

    public void abrirAnuncio(View v) {
        // The banner id is read from preferences, with an empty string when none is stored, and
        // passed on unchanged.
        String banner_id = PrefsUtils.getString2(ListEventAllActivity.this, "banner_id", "");

        openBanner(banner_id);
    }

    /**
     * Returning true stops the WebView from loading the link itself; an ACTION_VIEW intent opens
     * the URL in whatever app handles it.
     */
    class ExternalLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            startActivity(intent);
            return true;
        }
    }


}
