/*
 * Binds a list of Event objects to list rows, choosing a row layout by event type id, and lets the
 * user remove a row's event from favourites through the remote API. getView builds every row from
 * scratch: it inflates the layout for the type, collects its views in a fresh ViewHolder, then
 * fills dates, caption, title, organizer and image and attaches click listeners. A tap on a save
 * area calls deleteFavourite, which signs the request, shows the loader and, on success, removes
 * the item and either refreshes the adapter or switches FavouriteActivity's static views to their
 * empty state. A tap elsewhere on a row of any type except 6 goes through openEventInfo to
 * EventInfoActivity.
 */
package com.lorlavio.corella.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlavio.corella.EventInfoActivity;
import com.lorlavio.corella.FavouriteActivity;
import com.lorlavio.corella.ListEventAllActivity;
import com.lorlavio.corella.R;
import com.lorlavio.corella.config.AppState;
import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventListAdapter extends BaseAdapter {
    /**
     * Static, so one value is shared by every instance of the adapter; getView overwrites it with
     * each row's event as it binds.
     */
    private static Event event;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so removals made by deleteFavourite also change the
     * caller's list. getCount, getItem and the click listeners all read this list.
     */
    private ArrayList<Event> items;
    private ArrayList<Event> displayedItems;
    /**
     * The adapter's own context. openEventInfo and the deletion toast use it, not the context
     * passed to them.
     */
    private Context context;
    private int position;
    private ArrayList<Event> filteredItems;
    /**
     * A single dialog built from the constructor's context; deleteFavourite shows it before each
     * request and both callbacks dismiss it.
     */
    private LoadingDialog loader;

    private final String mdpiUrl = "http://www.agenda.example/gestion/actividades/medianas/mdpi/";
    private final String hdpiUrl = "http://www.agenda.example/gestion/actividades/medianas/hdpi/";
    private final String xhdpiUrl = "http://www.agenda.example/gestion/actividades/medianas/xhdpi/";
    private final String xxhdpiUrl = "http://www.agenda.example/gestion/actividades/medianas/xxhdpi/";

    public EventListAdapter(Context c, ArrayList<Event> itemsList) {
        items = itemsList;
        displayedItems = itemsList;
        context = c;
        loader = new LoadingDialog(c);
    }

    /**
     * Starts EventInfoActivity with the context argument. The event and its row position travel in
     * the Bundle, while buttonList, btnposition and favoritos carry the same fixed values for
     * every event.
     */
    private void openEventInfo(Context context, Event e, int position) {
        Log.d(tag, "EventId [" + e.getEventId() + " ]");
        Intent infoEventIntent = new Intent(context, EventInfoActivity.class);
        Bundle b = new Bundle();

        b.putSerializable("datos", e);
        // The section label comes from the adapter's context, not from the context parameter.
        b.putString("seccion", EventListAdapter.this.context.getResources().getString(R.string.tipoactividades));
        b.putSerializable("buttonList", null);
        b.putSerializable("btnposition", "");
        b.putSerializable("eventposition", position);
        b.putSerializable("eventId", e.getEventId());
        b.putSerializable("eventTipoId", e.getTypeId());
        b.putSerializable("favoritos", "favoritos");
        infoEventIntent.putExtras(b);
        context.startActivity(infoEventIntent);
    }

    String tag = "Adapter";
    Handler handler = new Handler() {
    };

    public class ViewHolder {
        /**
         * getView stores the event id here, not the row index.
         */
        public int position = 0;
        TextView monthView, yearView, dayView, dayOtherView, timeView, locationView, titleView, descView, organizerView, localityView;
        ImageView eventImage, saveImage;
        LinearLayout saveLayout, imageLayout, noDescLayout, titleDescLayout;

        /**
         * These fields ending in 1 belong to the alternate block used only for important activity
         * rows.
         */
        TextView titleView1, organizerView1;
        ImageView eventImage1, saveImage1;
        LinearLayout saveLayout1;
    }

    /**
     * The items and context parameters shadow the fields. On success the callback removes from the
     * passed list but refreshes this adapter; getView passes the adapter's own list and context.
     */
    public void deleteFavourite(final ArrayList<Event> items, final int position, String dispId, String eventId, final Context context) {
        String API_KEY = context.getResources().getString(R.string.secret_key);
        // The same millisecond timestamp string goes into the signed text and into the request.
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        // Request signature: hash of the secret key, the timestamp and the platform
        String firma = API_KEY + ts + "Android";
        String hash = PrefsUtils.md5(firma);

        loader.show(context.getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().removeFavoriteEvent(hash, ts, dispId, eventId).enqueue(new ApiCallback<ApiResultIdResponse>(context) {

            @Override
            public void onSuccess(ApiResultIdResponse response) {
                try {
                    loader.dismiss();

                    // A null response does nothing beyond dismissing the loader.
                    if (response == null) return;

                    if (response != null) {
                        Log.d(tag, "Status [" + response.getApiMessage() + " ]");

                        AppState.favouritesChanged = true;
                        // Removes by the position captured when the row's listener was created, so
                        // a row bound at position 2 removes index 2. An index out of range throws,
                        // and the catch below prints it.
                        items.remove(position);

                        // Once the last item is gone the adapter is not notified; instead
                        // FavouriteActivity's static empty layout is shown and its list is hidden.
                        if (items != null && items.size() > 0) {
                            notifyDataSetChanged();
                        } else {
                            FavouriteActivity.noEventsLayout.setVisibility(View.VISIBLE);
                            FavouriteActivity.favouritesList.setVisibility(View.GONE);
                        }
                        Toast.makeText(EventListAdapter.this.context, EventListAdapter.this.context.getString(R.string.eliminadofavoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        new MessageDialog().showMessageDialog(context, response.getApiMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(ApiError error) {
                // On an API error nothing is removed; the loader closes and a generic error dialog
                // opens on the passed context.
                loader.dismiss();
                new MessageDialog().showErrorDialog(context);
            }
        });
    }

    @Override
    public int getCount() {
        // The count comes from items, the same list that row binding and deletion use.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {

            inflater = LayoutInflater.from(context);
            ViewHolder holder = new ViewHolder();


            Event event = (Event) getItem(position);

            String eventType = "";
            int forRegion = event.getForRegion();

            String tipoActiva = context.getString(R.string.tipoactividades);
            String tipoAvis = context.getString(R.string.tipointeresa);
            String tipoInforma = context.getString(R.string.tipoinformacion);
            String tipoEsquelas = context.getString(R.string.tipoesquelas);
            String tipoNoticias = context.getString(R.string.tiponoticias);

            int eventTypeId = event.getTypeId();

            Log.d(tag, "Tipo Id [" + eventTypeId + " ]");

            // Layout by type id: 0 or less and 2 use item_actividades1, 1 uses item_aviso1, 3
            // item_noticias1, 4 item_comarcas, 5 item_information and 6 item_esquelas. Ids of 0 or
            // less leave eventType empty, so none of the later type-string checks match them. For
            // an id above 6 nothing is inflated and view stays as convertView.
            if (eventTypeId <= 0) {
                Log.d(tag, "in actividas");
                view = inflater.inflate(R.layout.item_actividades1, parent, false);
                eventType = "";

            } else if (eventTypeId == 2) {
                eventType = context.getString(R.string.tipoactividades);

                view = inflater.inflate(R.layout.item_actividades1, parent, false);

            }
            if (eventTypeId == 1) {
                eventType = context.getString(R.string.tipointeresa);

                view = inflater.inflate(R.layout.item_aviso1, parent, false);
            }
            if (eventTypeId == 6) {
                eventType = context.getString(R.string.tipoesquelas);

                view = inflater.inflate(R.layout.item_esquelas, parent, false);
            }

            if (eventTypeId == 5) {
                eventType = context.getString(R.string.tipoinformacion);
                Log.d(tag, "in Info");
                view = inflater.inflate(R.layout.item_information, parent, false);

            }
            if (eventTypeId == 3) {
                eventType = context.getString(R.string.tiponoticias);

                view = inflater.inflate(R.layout.item_noticias1, parent, false);
            }

            if (eventTypeId == 4) {
                eventType = context.getString(R.string.tipoComarca);

                view = inflater.inflate(R.layout.item_comarcas, parent, false);
            }

            // The holder replaces this tag further down, so only the holder stays as the view's
            // tag.
            view.setTag(position);

            holder.monthView = (TextView) view.findViewById(R.id.txtMonth);
            holder.yearView = (TextView) view.findViewById(R.id.txtYear);
            holder.dayView = (TextView) view.findViewById(R.id.txtDay);
            holder.dayOtherView = (TextView) view.findViewById(R.id.txtDayOther);
            holder.timeView = (TextView) view.findViewById(R.id.txtTime);
            holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
            holder.descView = (TextView) view.findViewById(R.id.txtDesc);
            if (forRegion == 1) {
                holder.locationView = (TextView) view.findViewById(R.id.txtLocation);
            }
            holder.localityView = (TextView) view.findViewById(R.id.txtLocalidad);
            holder.organizerView = (TextView) view.findViewById(R.id.txtOrganiza);
            holder.eventImage = (ImageView) view.findViewById(R.id.imgEvent);

            // For esquelas and information rows these lookups are skipped, so holder.saveImage and
            // holder.saveLayout stay null for them.
            if (!eventType.equals(tipoEsquelas) && !eventType.equals(tipoInforma)) {
                holder.saveImage = (ImageView) view.findViewById(R.id.imgSave);
                holder.saveLayout = (LinearLayout) view.findViewById(R.id.linearSave);
            }

            if (!eventType.equals(tipoInforma)) {
                holder.locationView = (TextView) view.findViewById(R.id.txtLocation);
                holder.organizerView = (TextView) view.findViewById(R.id.txtOrganiza);
            }

            view.setTag(holder);

            Log.d(tag, "Avisos tipo [" + eventType + " ]");

            EventListAdapter.event = items.get(position);

            SimpleDateFormat fechaPublicIn = new SimpleDateFormat("yyyy-MM-dd");
            // The LONG format has no time of day, so comparing the two formatted strings tests
            // only whether the dates fall on the same calendar day.
            DateFormat df1 = DateFormat.getDateInstance(DateFormat.LONG);
            Date dataCurrentDate = new Date();
            // A publish date that does not match yyyy-MM-dd throws ParseException; the catch at
            // the end then returns the layout with nothing bound.
            Date nothingDate = fechaPublicIn.parse(event.getPublishDate());
            // While the flag is set, rows whose publish date is not today are shown empty
            if (df1.format(dataCurrentDate).compareTo(df1.format(nothingDate)) != 0 && ListEventAllActivity.newEventsActive) {
                // The placeholder is inflated without a parent and gets no holder or listeners.
                return inflater.inflate(R.layout.emptylayout, null);
            }

            // Rows marked forRegion use the same colour as type 4. Esquelas and information rows
            // have no save layout to colour.
            if (eventTypeId > 0 && holder.saveLayout != null) {

                if (event.getForRegion() != 1) {
                    if (eventTypeId == 1) {
                        holder.saveLayout.setBackgroundColor(Color.parseColor("#205E95"));
                    } else if (eventTypeId == 2) {
                        holder.saveLayout.setBackgroundColor(Color.parseColor("#B51C8C"));
                    } else if (eventTypeId == 4) {
                        holder.saveLayout.setBackgroundColor(Color.parseColor("#429E95"));
                    }
                } else {
                    holder.saveLayout.setBackgroundColor(Color.parseColor("#429E95"));
                }
            }

            // Information and avisos rows skip the time and date block entirely.
            if (!eventType.equals(tipoInforma) &&
                    !eventType.equalsIgnoreCase(tipoAvis)) {

                SimpleDateFormat formatHoraCompleta = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat formatHora = new SimpleDateFormat("HH:mm");

                // The time is parsed as HH:mm:ss and shown as HH:mm, so "18:30:00" becomes
                // "18:30".
                Date fechat1 = formatHoraCompleta.parse(event.getTime());

                // News is also excluded here, so only activities, esquelas, type 4 and type
                // 0-or-less rows fill the time and date views.
                if (!eventType.equals(tipoAvis) && !eventType.equals(tipoNoticias)) {
                    holder.timeView.setText(formatHora.format(fechat1));

                    SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date fecha1;
                    // Month and weekday names are written out in full in Spanish. The year appears
                    // as two digits after a slash, and the day of month as two digits.
                    SimpleDateFormat formateadorMonth = new SimpleDateFormat("MMMM", new Locale("es", "ES"));
                    SimpleDateFormat formateadorDay = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                    SimpleDateFormat formateadorYear = new SimpleDateFormat("yy");
                    SimpleDateFormat formateadorOtherDay = new SimpleDateFormat("dd");

                    fecha1 = formatterDate.parse(event.getDate());

                    Log.d(tag, "formateadorMonth.format(fecha1) [" + formateadorMonth.format(fecha1) + " ]");

                    holder.monthView.setText(formateadorMonth.format(fecha1));
                    holder.yearView.setText("/" + formateadorYear.format(fecha1));

                    holder.dayView.setText(formateadorDay.format(fecha1));
                    holder.dayOtherView.setText(formateadorOtherDay.format(fecha1));
                }
            }

            holder.position = event.getEventId();

            String caption = "";

            Log.d(tag, "tipo [" + eventType + " ]");

            // Information rows get no caption, and their description view is left as inflated.
            if (eventType.equals(tipoInforma)) {

            } else {
                caption = event.getText();
                // First cut: text longer than 100 characters keeps its first 100, trimmed, plus
                // "...", so the caption is at most 103 characters from here on.
                if (caption.length() > 100) caption = caption.substring(0, 100).trim() + "...";
                // Only type-2 rows with the important flag take this branch. It swaps in the
                // alternate title block and wires its own save area, and the plain description is
                // never set.
                if (eventType.equals(tipoActiva) &&
                        event.getImportant() == 1) {

                    holder.titleDescLayout = (LinearLayout) view.findViewById(R.id.linearTitleDesc);
                    holder.imageLayout = (LinearLayout) view.findViewById(R.id.linearImage);
                    holder.noDescLayout = (LinearLayout) view.findViewById(R.id.linearNoDescImage);

                    holder.titleView1 = (TextView) view.findViewById(R.id.txtTitle1);
                    holder.organizerView1 = (TextView) view.findViewById(R.id.txtOrganiza1);

                    holder.eventImage1 = (ImageView) view.findViewById(R.id.imgEvent1);
                    holder.saveImage1 = (ImageView) view.findViewById(R.id.imgSave1);
                    holder.saveLayout1 = (LinearLayout) view.findViewById(R.id.linearSave1);

                    // Hides the usual title and description block and shows the image-only block
                    // in its place.
                    holder.titleDescLayout.setVisibility(View.GONE);
                    holder.noDescLayout.setVisibility(View.VISIBLE);

                    holder.titleView1.setText(event.getTitle().toUpperCase());
                    holder.organizerView1.setText(event.getOrganizerName());

                    // fit() scales the image to the ImageView's size; an empty URL leaves the
                    // image untouched.
                    if (event.getPhoto1Url().length() > 0) {
                        Picasso.get().load((event.getPhoto1Url())).fit().into((holder.eventImage1));
                    }

                    // Applies the same colour choice as the main save layout above, this time to
                    // the alternate save layout.
                    if (eventTypeId > 0) {

                        if (event.getForRegion() != 1) {
                            if (eventTypeId == 1) {
                                holder.saveLayout1.setBackgroundColor(Color.parseColor("#205E95"));
                            } else if (eventTypeId == 2) {
                                holder.saveLayout1.setBackgroundColor(Color.parseColor("#B51C8C"));
                            } else if (eventTypeId == 4) {
                                holder.saveLayout1.setBackgroundColor(Color.parseColor("#429E95"));
                            }
                        } else {
                            holder.saveLayout1.setBackgroundColor(Color.parseColor("#429E95"));
                        }
                    }

                    holder.saveImage1.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);
                    holder.saveImage1.setImageResource(R.drawable.ic_save);

                    // The listener captures this row's position and the adapter's context for
                    // deleteFavourite; the device id is read from preferences under
                    // "dispositivo_id", defaulting to 0.
                    holder.saveLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            Log.d(tag, "Avisos");
                            int eventUserId;
                            eventUserId = items.get(position).getEventId();

                            deleteFavourite(items, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventUserId), context);
                        }
                    });

                } else {

                    // Second cut for activities: a 200-character text is already down to 103
                    // characters, and here it becomes its first 77 characters, trimmed, plus
                    // "...", at most 80.
                    if (caption.length() > 80 && eventType.equals(tipoActiva)) {
                        caption = caption.substring(0, 77).trim() + "...";
                        holder.descView.setText(Html.fromHtml(caption));

                    } else if (caption.length() > 153 && eventType.equals(tipoAvis)) {
                        caption = caption.substring(0, 147).trim() + "...";
                        holder.descView.setText(Html.fromHtml(caption));

                    } else if (caption.length() > 100 && eventType.equals(tipoNoticias)) {
                        caption = caption.substring(0, 97).trim() + "...";
                        holder.descView.setText(Html.fromHtml(caption));

                    } else if (eventType.equals(tipoEsquelas)) {
                        holder.descView.setText(Html.fromHtml(caption));

                    } else {
                        holder.descView.setText(Html.fromHtml(caption));

                    }

                    // Mirrors the whole-row listener below, so a tap on the description also opens
                    // the details, except on type 6.
                    holder.descView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if (items.get(position).getTypeId() != 6) {
                                Event event = items.get(position);
                                event.setSavedFlag(1);
                                openEventInfo(context, event, position);
                            }
                        }
                    });
                }
            }

            // The title is upper-cased the same way in both branches.
            if (eventType.equals(tipoInforma)) {
                holder.titleView.setText(event.getTitle().toUpperCase());
            } else {
                holder.titleView.setText(event.getTitle().toUpperCase());

                if (eventType.equals(tipoActiva)) {

                    holder.organizerView.setText(event.getOrganizerName());

                    holder.locationView.setText(event.getPlaceName());

                }

                if (eventType.equals(tipoAvis) || eventType.equals(tipoNoticias)) {

                    holder.organizerView.setText(event.getOrganizerName());
                }

                // Esquelas swap the two fields: the location view shows the organizer name and the
                // organizer view shows the place name.
                if (eventType.equals(tipoEsquelas)) {
                    holder.locationView.setText(event.getOrganizerName());
                    holder.organizerView.setText(event.getPlaceName());

                }
            }

            // For region rows other than activities, the organizer view is overwritten with the
            // municipality name and forced visible. Concatenating with "" turns a null name into
            // the text "null".
            if (forRegion == 1) {
                if (!eventType.equals(tipoActiva)) {
                    String informer = "" + event.getMunicipalityName();
                    holder.organizerView.setText(informer);
                    holder.organizerView.setVisibility(View.VISIBLE);
                }

            } else if (eventTypeId == 1) {
                // Informer names longer than 50 characters use 13sp and shorter ones 15sp, so a
                // 60-character name is drawn at 13sp.
                String informer = "" + event.getInformerName();

                if (informer.toString().length() > 50) {
                    holder.localityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else {
                    holder.localityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                holder.localityView.setText(informer);
                holder.localityView.setVisibility(View.VISIBLE);
            }

                Log.d(tag, "FOTO Url [" + event.getPhoto1Url() + " ]");
                // The main image loads for every type that has a non-empty URL, without fit(), so
                // its size is left to Picasso and the ImageView.
                if (event.getPhoto1Url().length() > 0) {
                    Picasso.get().load((event.getPhoto1Url())).into((holder.eventImage));
                }

            // The save listener and tint go on every row except esquelas, information and news,
            // which includes rows with type id 0 or less.
            if (eventType.equals(tipoEsquelas) || eventType.equals(tipoInforma) || eventType.equals(tipoNoticias)) {

            } else {
                Log.d(tag, "Avisos");
                holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        Log.d(tag, "Avisos");
                        int eventUserId;
                        eventUserId = items.get(position).getEventId();

                        deleteFavourite(items, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventUserId), context);
                    }
                });

                    // The tint colour is multiplied with the ic_save drawable.
                    holder.saveImage.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);
                    holder.saveImage.setImageResource(R.drawable.ic_save);

            }

            // A tap anywhere on the row marks the event as saved (flag 1) and opens its details,
            // but type 6 rows ignore the tap.
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View view) {
                    if (items.get(position).getTypeId() != 6) {
                        Event event = items.get(position);
                        event.setSavedFlag(1);
                        openEventInfo(context, event, position);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure during binding, such as a parse error or a null view, is only printed,
            // and the view returns partly bound.
            e.printStackTrace();
        }

        return view;
    }
}
