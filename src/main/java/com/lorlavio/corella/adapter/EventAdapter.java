/*
 * Feeds a ListView of events, building each row from a layout chosen by the event's type id and
 * filling its date, texts, image, locality and save controls. It keeps two lists: the full list
 * given to the constructor and a displayed list. The displayed list is narrowed by filterNewEvents
 * (publication window), filterByDate (day) and filtrar (organizer, informer or municipality), and
 * resetEvents restores the full list. Row, description and image taps open the detail screen, or a
 * full-screen image for type 6, while save taps call addFavorite or removeFavorite, whose
 * callbacks flip the event's saved flag and redraw. filterNewEvents and filtrar cast the context
 * to ListEventAllActivity to toggle its empty-state panel, so those two need that activity as the
 * context.
 */
package com.lorlavio.corella.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.lorlavio.corella.ImageFullScreenActivity;
import com.lorlavio.corella.ListEventAllActivity;
import com.lorlavio.corella.R;
import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.Section;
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
import java.util.Date;
import java.util.Locale;

/**
 * getView never reuses convertView and inflates a new row on every call, so no views or tints
 * carry over from a previously shown event.
 */
public class EventAdapter extends BaseAdapter {

    /**
     * Because this is static, every EventAdapter instance shares this one reference, and each
     * constructor call or successful filter replaces it for all of them; click listeners read it
     * at click time, not bind time.
     */
    public static ArrayList<Event> displayedEvents; // Lista actual mostrada
    String tag = "Adapter";
    /**
     * Index into buttonList of the selected section; when that section's type id is 4, filtrar and
     * getView work by municipality instead of organizer or informer. It is also forwarded to the
     * detail screen.
     */
    int btnPosition;
    /**
     * Passed unchanged to EventInfoActivity; getView and filtrar call buttonList.get(btnPosition),
     * so it must hold at least btnPosition + 1 entries.
     */
    ArrayList<Section> buttonList;
    /**
     * The filters build new lists and never modify this one, so resetEvents can always return to
     * the constructor's dataset.
     */
    private ArrayList<Event> allEvents; // Lista completa para restaurar filtros
    private LayoutInflater inflater;
    private int position;
    private Context context;
    /**
     * Static and overwritten on every getView call, so it only describes the row being bound at
     * that moment; that is why the listeners look events up in displayedEvents by position
     * instead.
     */
    private static Event currentEvent;
    /**
     * A single dialog serves both favorite calls: each shows it before enqueueing, and both
     * callback paths dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Both list fields start as the same reference, so the displayed and full lists are identical
     * until a filter runs. The position argument is stored as btnPosition.
     */
    public EventAdapter(Context context, ArrayList<Event> dataset, ArrayList<Section> buttonList, int position) {
        this.displayedEvents = dataset;
        this.buttonList = buttonList;
        this.allEvents = dataset; // Inicialmente la lista completa
        this.context = context;
        this.btnPosition = position;
        this.loadingDialog = new LoadingDialog(context);

    }

    /**
     * position is the index in displayedEvents at click time. The section extra is always the
     * activities string, whatever the event's own type.
     */
    private void openEventInfo(Context ctx, Event event, int position) {
        Intent i = new Intent(ctx, EventInfoActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("datos", event);
        String seccion = context.getResources().getString(R.string.tipoactividades);
        b.putString("seccion", seccion);
        b.putSerializable("buttonList", buttonList);
        b.putSerializable("btnposition", btnPosition);
        b.putSerializable("eventposition", position);
        // The event id and type id are sent as separate extras in addition to the serialized
        // event.
        b.putSerializable("eventId",event.getEventId());
        b.putSerializable("eventTipoId",event.getTypeId());
        i.putExtras(b);
        ctx.startActivity(i);
    }

    /**
     * Keeps an event only if its publish date is on or after both the stored first-open date and
     * the last-open date, so in effect on or after the later of the two. Example: first open on
     * day 10 and last open on day 15: an event published on day 12 is dropped, and one published
     * on day 15 or later is kept. It starts from displayedEvents, so it stacks on any earlier
     * filter.
     */
    public void filterNewEvents() {
        ArrayList<Event> eventonovedades = new ArrayList<>();
        try {
            // Both stored dates and every publish date are parsed as yyyy-MM-dd. Any parse failure
            // jumps to the catch below, leaving displayedEvents and the panel visibility
            // unchanged.
            Date startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(PrefsUtils.getString2(context, "app_open_date", "").toString());
            Date lastOpenDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(PrefsUtils.getString2(context, "app_last_open_date", "").toString());
            long appStartMilis = startDate.getTime();
            long lastOpenDateMilis = lastOpenDate.getTime();
            for (int i = 0; i < displayedEvents.size(); i++) {
                Log.d(tag, "Publication Date [" + displayedEvents.get(i).getPublishDate() + " ]");
                String pattern = "yyyy-MM-dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                Date publicationDate = dateFormat.parse(displayedEvents.get(i).getPublishDate());
                long publicationDateMilis = publicationDate.getTime();
                // Date-only values parse to the start of the day, and both comparisons are
                // inclusive, so an event published on the last-open day still counts.
                if ((lastOpenDateMilis <= publicationDateMilis) && (publicationDateMilis >= appStartMilis))
                    eventonovedades.add(displayedEvents.get(i));
            }
            // With no matches, only the empty-state panel is shown and displayedEvents is kept, so
            // a later filter or resetEvents starts from the previous list.
            if (eventonovedades.size() > 0) {
                ((ListEventAllActivity) context).binding.linearNoEvents.setVisibility(View.GONE);
                ((ListEventAllActivity) context).binding.listViewEvents.setVisibility(View.VISIBLE);
                // Replaces the displayed list with the new one; allEvents is left as it was.
                displayedEvents = eventonovedades;
                notifyDataSetChanged();
            } else {
                ((ListEventAllActivity) context).binding.linearNoEvents.setVisibility(View.VISIBLE);
                ((ListEventAllActivity) context).binding.listViewEvents.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The exception is only printed; the caller gets no signal that filtering did not
            // happen.
            e.printStackTrace();
        }
    }

    // Método para filtrar por fecha
    public void filterByDate(String date) throws ParseException {
        // Each event date is stored as yyyy-MM-dd, reformatted to dd-MM-yyyy, and compared to the
        // argument as an exact string. The argument must therefore use two-digit day and month: an
        // event on month 3, day 7 becomes "07-03-" followed by its year.
        Log.d(tag, "List Size [" + displayedEvents.size() + " ]");
        ArrayList<Event> filteredList = new ArrayList<>();
        for (int i = 0; i < displayedEvents.size(); i++) {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // A parse failure propagates as ParseException out of this method before
            // displayedEvents is replaced.
            String fecha = sdf.format(sdf1.parse(displayedEvents.get(i).getDate()));
            Log.d(tag, "Fecha Date [" + fecha + " ]");
            Log.d(tag, "dato [" + date + " ]");
            if (fecha.equals(date)) {
                filteredList.add(displayedEvents.get(i));
            }
        }
        Log.d(tag, "List Size [" + displayedEvents.size() + " ]");
        // Unlike filtrar and filterNewEvents, an empty result also replaces the list and the
        // empty-state panel is left alone, so the list simply shows no rows.
        displayedEvents = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Signs the request with the MD5 of the secret-key string resource, the current millisecond
     * timestamp and "Android", and sends the same timestamp as text beside the hash. position must
     * index contentList; the save listeners pass displayedEvents and the row position.
     */
    public void addFavorite(ArrayList<Event> contentList, int position, String devId, String itemId, Context context) {
        String secretKey = context.getResources().getString(R.string.secret_key);
        String deviceType = "Android";

        // The timestamp is part of the signed text, so every call produces a different signature.
        long timestamp = System.currentTimeMillis();
        String textToSign = secretKey + timestamp + deviceType;

        String hashedSignature = PrefsUtils.md5(textToSign);

        loadingDialog.show(context.getResources().getString(R.string.loading));

        // enqueue runs the call asynchronously, so this method returns before the server answers.
        BaseApplication.getInstance().getApiService().saveFavoriteEvent(
                hashedSignature,
                String.valueOf(timestamp),
                devId,
                itemId).enqueue(new ApiCallback<ApiResultIdResponse>(context) {
            // On an API error the saved flag is left untouched, so the icon keeps its previous
            // state.
            @Override
            public void onApiError(ApiError error) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }

            @Override
            public void onSuccess(ApiResultIdResponse response) {
                try {
                    loadingDialog.dismiss();
                    // A null body returns right after the dialog is dismissed, leaving the flag
                    // unchanged.
                    if (response == null) return;

                    if (response != null) {
                        Log.d(tag, "Status [" + response.getApiMessage() + " ]");
                        // Setting the flag to 1 and notifying redraws the row with a tinted save
                        // icon, and makes the next tap on it call removeFavorite.
                        contentList.get(position).setSavedFlag(1);
                        notifyDataSetChanged();
                        // Uses the adapter's context field; inside this anonymous class the bare
                        // name context refers to the method parameter.
                        Toast.makeText(EventAdapter.this.context, EventAdapter.this.context.getResources().getString(R.string.agregadofavoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        new MessageDialog().showMessageDialog(context, response.getApiMessage());
                    }
                } catch (Exception ex) {
                    // Exceptions in the success path, such as a position no longer valid for
                    // contentList, are only printed.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Undoes every filter applied since construction. The empty-state panel is not touched, so a
     * panel shown by a filter with no matches stays visible.
     */
    public void resetEvents() {
        displayedEvents = allEvents;
        notifyDataSetChanged();
    }

    /**
     * A new holder is made on every getView call and is not stored as the row's tag, so it lives
     * only while that row is bound. Fields stay null when a branch skips the lookup or the layout
     * lacks the id.
     */
    public class ViewHolder {
        TextView year, month, day, dayOther, time, title, title1, organiza, organiza1, location;
        /**
         * Set from the bound event in getView.
         */
        public int eventId = 0;
        TextView description, date, localidad, localidad1;
        LinearLayout linearMain, linearTitleDesc, linearNoDescImage, linearImage, linearOrganizaBase, linearOrganiza1;
        ImageView eventImage, saveImage, saveImage1, eventImage1;
        LinearLayout linearSave, linearSave1, linearLocalidad, linearLocalidad1;
        View viewOrganiza, viewLocalidad, viewOrganiza1, viewLocalidad1;
    }


    /**
     * Mirrors addFavorite against the remove endpoint, with the same signature scheme and dialog
     * handling; on success it sets the saved flag to 0.
     */
    public void removeFavorite(ArrayList<Event> contentList, int position, String devId, String itemId, Context context) {
        String secretKey = context.getResources().getString(R.string.secret_key);
        String deviceType = "Android";

        long timestamp = System.currentTimeMillis();
        String textToSign = secretKey + timestamp + deviceType;

        // As in addFavorite, the signature covers the timestamp, so it changes on every call.
        String hashedSignature = PrefsUtils.md5(textToSign);

        loadingDialog.show(context.getResources().getString(R.string.loading));

        BaseApplication.getInstance().getApiService().removeFavoriteEvent(
                hashedSignature,
                String.valueOf(timestamp),
                devId,
                itemId).enqueue(new ApiCallback<ApiResultIdResponse>(context) {
            // On error the flag stays 1, so the icon remains tinted.
            @Override
            public void onApiError(ApiError error) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }

            @Override
            public void onSuccess(ApiResultIdResponse response) {
                try {
                    loadingDialog.dismiss();
                    // A null body returns after the dialog is dismissed, without changing the
                    // flag.
                    if (response == null) return;

                    if (response != null) {
                        Log.d(tag, "Status [" + response.getApiMessage() + " ]");
                        // Clearing the flag and notifying redraws the row without the tint, and
                        // makes the next tap call addFavorite.
                        contentList.get(position).setSavedFlag(0);
                        notifyDataSetChanged();
                        Toast.makeText(EventAdapter.this.context, EventAdapter.this.context.getString(R.string.eliminadofavoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        new MessageDialog().showMessageDialog(context, response.getApiMessage());
                    }
                } catch (Exception ex) {
                    // Any failure while updating, including an index out of range, is only
                    // printed.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares tipoEventId with an id of each event, written as text. If the selected section's
     * type id is 4, only events with forRegion 1 whose municipality id matches are kept. Otherwise
     * type 2 events match on organizer id and all others on informer id. Example: "12" keeps a
     * type 2 event with organizer 12 and a type 3 event with informer 12, but not a type 3 event
     * whose only 12 is its organizer.
     */
    public void filtrar(String tipoEventId) {
        ArrayList<Event> filteredList = new ArrayList<>();

        for (Event item : displayedEvents) {
            boolean matches;
            // Both branches share the municipality case and differ only in which id they use
            // outside it.
            if (item.getTypeId() == 2) { // Otras actividades
                // filtra por organizador en caso de ser Otras Actividades
                matches = (buttonList.get(btnPosition).getTypeId() == 4)
                        ? (item.getForRegion() == 1 && String.valueOf(item.getMunicipalityId()).equals(tipoEventId))
                        : String.valueOf(item.getOrganizerId()).equals(tipoEventId);
            } else {
                // Resto de categorías
                matches = (buttonList.get(btnPosition).getTypeId() == 4)
                        ? (item.getForRegion() == 1 && String.valueOf(item.getMunicipalityId()).equals(tipoEventId))
                        : String.valueOf(item.getInformerId()).equals(tipoEventId);
            }

            if (matches) {
                filteredList.add(item);
            }
        }

        // With no matches, only the empty-state panel is shown and displayedEvents is kept, so the
        // list narrows only when something matched.
        if (filteredList.size() > 0) {
            ((ListEventAllActivity) context).binding.linearNoEvents.setVisibility(View.GONE);
            ((ListEventAllActivity) context).binding.listViewEvents.setVisibility(View.VISIBLE);
            // Later calls start from this narrowed list, so successive filters combine until
            // resetEvents runs.
            displayedEvents = filteredList;
            notifyDataSetChanged();
        } else {
            ((ListEventAllActivity) context).binding.linearNoEvents.setVisibility(View.VISIBLE);
            ((ListEventAllActivity) context).binding.listViewEvents.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // The count follows the displayed list, so a filter changes the number of rows once
        // notifyDataSetChanged runs.
        return displayedEvents.size();
    }

    @Override
    public Object getItem(int position) {
        // position indexes the current displayed list, not allEvents.
        return displayedEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change whenever a filter replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // tipo is set to the label string of the event's type, and most later branches compare
        // tipo with those labels rather than the type id. Type 4 gets the comarca label and ids of
        // 0 or below get an empty label, so neither enters the label-specific branches for
        // activities, notices, news, death notices or information.
        final ViewHolder holder;
        View rowView = convertView;
        try {
            // The layout chosen below depends on each event's type, and convertView is never used
            // as the row.
            inflater = LayoutInflater.from(context);
            holder = new ViewHolder();
            String tipo = "";
            final Event information = (Event) getItem(position);
            // A value of 1 marks a regional event, which changes which locality and organizer rows
            // are shown below.
            int esOficina = information.getForRegion();
            String tipoActividades = context.getString(R.string.tipoactividades);
            final String tipoAviso = context.getString(R.string.tipointeresa);
            final String tipoInformacion = context.getString(R.string.tipoinformacion);
            final String tipoEsquelas = context.getString(R.string.tipoesquelas);
            final String tipoNoticias = context.getString(R.string.tiponoticias);
            int EventoTipoId = information.getTypeId();
            Log.d(tag, "Tipo Id [" + EventoTipoId + " ]");
            // Ids of 0 or below use the activities layout but leave tipo empty.
            if (EventoTipoId <= 0) {
                Log.d(tag, "in actividas");
                rowView = inflater.inflate(R.layout.item_actividades1, parent, false);
            }
            if (EventoTipoId == 2) {
                tipo = context.getString(R.string.tipoactividades);
                rowView = inflater.inflate(R.layout.item_actividades1, parent, false);
            }
            if (EventoTipoId == 1) {
                tipo = context.getString(R.string.tipointeresa);
                rowView = inflater.inflate(R.layout.item_aviso1, parent, false);
            }
            if (EventoTipoId == 6) {
                tipo = context.getString(R.string.tipoesquelas);
                rowView = inflater.inflate(R.layout.item_esquelas, parent, false);
            }
            if (EventoTipoId == 5) {
                tipo = context.getString(R.string.tipoinformacion);
                Log.d(tag, "in Info");
                rowView = inflater.inflate(R.layout.item_information, parent, false);
            }
            if (EventoTipoId == 3) {
                tipo = context.getString(R.string.tiponoticias);
                rowView = inflater.inflate(R.layout.item_noticias1, parent, false);
            }

            if (EventoTipoId == 4) {
                tipo = context.getString(R.string.tipoComarca);
                rowView = inflater.inflate(R.layout.item_comarcas, parent, false);
            }
            // The tag holds the position; the click listeners use their captured position instead.
            rowView.setTag(position);
            // findViewById returns null when the inflated layout lacks an id, so the later steps
            // only touch views their row type looks up.
            holder.month = (TextView) rowView.findViewById(R.id.txtMonth);
            holder.year = (TextView) rowView.findViewById(R.id.txtYear);
            holder.day = (TextView) rowView.findViewById(R.id.txtDay);
            holder.dayOther = (TextView) rowView.findViewById(R.id.txtDayOther);
            holder.time = (TextView) rowView.findViewById(R.id.txtTime);
            holder.title = (TextView) rowView.findViewById(R.id.txtTitle);
            holder.description = (TextView) rowView.findViewById(R.id.txtDesc);
            holder.linearLocalidad = (LinearLayout) rowView.findViewById(R.id.linearLocalidad);
            holder.viewLocalidad = rowView.findViewById(R.id.viewLocalidad);
            holder.linearMain = (LinearLayout) rowView.findViewById(R.id.linearMain);
            if (esOficina == 1) {
                holder.location = (TextView) rowView.findViewById(R.id.txtLocation);
            }
            holder.organiza = (TextView) rowView.findViewById(R.id.txtOrganiza);
            holder.linearOrganizaBase = (LinearLayout) rowView.findViewById(R.id.linearOrganiza);
            holder.viewOrganiza = rowView.findViewById(R.id.viewOrganiza);
            holder.localidad = (TextView) rowView.findViewById(R.id.txtLocalidad);
            holder.eventImage = (ImageView) rowView.findViewById(R.id.imgEvent);
            // Death notice and information rows never look up save controls, so linearSave stays
            // null for them and the colour and save-listener steps below skip them.
            if (!tipo.equals(tipoEsquelas) && !tipo.equals(tipoInformacion)) {
                holder.saveImage = (ImageView) rowView.findViewById(R.id.imgSave);
                holder.saveImage1 = (ImageView) rowView.findViewById(R.id.imgSave1);
                holder.linearSave = (LinearLayout) rowView.findViewById(R.id.linearSave);
                holder.linearSave1 = (LinearLayout) rowView.findViewById(R.id.linearSave1);
            }
            if (!tipo.equals(tipoInformacion)) {
                holder.location = (TextView) rowView.findViewById(R.id.txtLocation);
                holder.organiza = (TextView) rowView.findViewById(R.id.txtOrganiza);
            }
            // The same event as information, read again from displayedEvents into the shared
            // static field.
            currentEvent = displayedEvents.get(position);
            // News rows show the publish date as Spanish weekday, two-digit day, month name and
            // four-digit year, separated by a comma and spaces.
            if (tipo.equals(tipoNoticias)) {
                holder.date = (TextView) rowView.findViewById(R.id.txtDate);
                SimpleDateFormat formateador1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formateadorMonth = new SimpleDateFormat("MMMM", new Locale("es", "ES"));
                SimpleDateFormat formateadorDay = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                SimpleDateFormat formateadorYear = new SimpleDateFormat("yyyy");
                SimpleDateFormat formDay = new SimpleDateFormat("dd");
                // The publish date must be yyyy-MM-dd; otherwise the catch at the end returns the
                // row only partly filled.
                Date fecha1 = formateador1.parse(currentEvent.getPublishDate());
                Log.d(tag, "Month [" + formateadorDay.format(fecha1) + ", " + formDay.format(fecha1) + " de " + formateadorMonth.format(fecha1) + " de " + formateadorYear.format(fecha1) + " ]");
                holder.date.setText(formateadorDay.format(fecha1) + ", " + formDay.format(fecha1) + " " + formateadorMonth.format(fecha1) + " " + formateadorYear.format(fecha1));
            }
            Log.d(tag, "Avisos tipo [" + tipo + " ]");
            // The save strip colour depends on the type id (1, 2 or 4) unless the section's type
            // id is 4, in which case type 4's colour is used for every row. Other ids keep the
            // layout's own colour.
            if (EventoTipoId > 0 && holder.linearSave != null) {
                if (buttonList.get(btnPosition).getTypeId() != 4) {
                    if (EventoTipoId == 1) {
                        holder.linearSave.setBackgroundColor(Color.parseColor("#205E95"));
                    } else if (EventoTipoId == 2) {
                        holder.linearSave.setBackgroundColor(Color.parseColor("#B51C8C"));
                    } else if (EventoTipoId == 4) {
                        holder.linearSave.setBackgroundColor(Color.parseColor("#429E95"));
                    }
                } else {
                    holder.linearSave.setBackgroundColor(Color.parseColor("#429E95"));
                }
            }
            // The time and date header is filled for every row except information and notice rows.
            if (!tipo.equals(tipoInformacion)) {
                if (!tipo.equalsIgnoreCase(tipoAviso)) {

                    SimpleDateFormat formateador2time = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat formateador3 = new SimpleDateFormat("HH:mm");
                    // The time is parsed as HH:mm:ss for news rows too, although they do not show
                    // it, so news events also need a parseable time.
                    Date fech1 = formateador2time.parse(currentEvent.getTime());
                    if (!tipo.equals(tipoAviso) && !tipo.equals(tipoNoticias)) {
                        // Example: a stored time of "18:30:00" is shown as "18:30".
                        holder.time.setText(formateador3.format(fech1));
                        SimpleDateFormat formateador1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat formateadorMonth = new SimpleDateFormat("MMMM", new Locale("es", "ES"));
                        SimpleDateFormat formateadorDay = new SimpleDateFormat("EEEE", new Locale("es", "ES"));
                        // Two-digit year shown after a slash: a year ending in 25 appears as
                        // "/25".
                        SimpleDateFormat formateadorYear = new SimpleDateFormat("yy");
                        SimpleDateFormat formDay = new SimpleDateFormat("dd");
                        Date fecha1 = formateador1.parse(currentEvent.getDate());
                        Log.d(tag, "formateadorMonth.format(fecha1) [" + formateadorDay.format(fecha1) + " ]");
                        holder.month.setText(formateadorMonth.format(fecha1));
                        holder.year.setText("/" + formateadorYear.format(fecha1));
                        // day gets the Spanish weekday name and dayOther the two-digit day of the
                        // month.
                        holder.day.setText(formateadorDay.format(fecha1));
                        holder.dayOther.setText(formDay.format(fecha1));
                    }
                }
            }

            holder.eventId = currentEvent.getEventId();
            Log.d(tag, "tipo [" + tipo + " ]");
            if (!tipo.equals(tipoInformacion)) {
                String descripcion = currentEvent.getText();
                // Important activities swap to an alternate block with its own title, organizer,
                // image, locality and save views, which are only looked up here.
                if (tipo.equals(tipoActividades) && currentEvent.getImportant() == 1) {
                    holder.linearTitleDesc = (LinearLayout) rowView.findViewById(R.id.linearTitleDesc);
                    holder.linearImage = (LinearLayout) rowView.findViewById(R.id.linearImage);
                    holder.linearNoDescImage = (LinearLayout) rowView.findViewById(R.id.linearNoDescImage);
                    holder.linearLocalidad1 = (LinearLayout) rowView.findViewById(R.id.linearLocalidad1);
                    holder.linearOrganiza1 = (LinearLayout) rowView.findViewById(R.id.linearOrganiza1);
                    holder.title1 = (TextView) rowView.findViewById(R.id.txtTitle1);
                    holder.organiza1 = (TextView) rowView.findViewById(R.id.txtOrganiza1);
                    holder.localidad1 = (TextView) rowView.findViewById(R.id.txtLocalidad1);
                    holder.viewLocalidad1 = rowView.findViewById(R.id.viewLocalidad1);
                    holder.viewOrganiza1 = rowView.findViewById(R.id.viewOrganiza1);
                    holder.eventImage1 = (ImageView) rowView.findViewById(R.id.imgEvent1);
                    holder.saveImage1 = (ImageView) rowView.findViewById(R.id.imgSave1);
                    holder.linearSave1 = (LinearLayout) rowView.findViewById(R.id.linearSave1);
                    // Hides the regular title and description block and shows the alternate image
                    // block in its place.
                    holder.linearTitleDesc.setVisibility(View.GONE);
                    holder.linearNoDescImage.setVisibility(View.VISIBLE);
                    holder.title1.setText(currentEvent.getTitle().toUpperCase());
                    holder.organiza1.setText(currentEvent.getOrganizerName());
                    // The image loads only for a non-empty URL; getPhoto1Url must not return null,
                    // since its length is read.
                    if (currentEvent.getPhoto1Url().length() > 0) {
                        Picasso.get().load(currentEvent.getPhoto1Url()).into((holder.eventImage1));
                    }
                    // Applies the same colour rule as the regular save strip to the alternate one.
                    if (EventoTipoId > 0) {
                        if (buttonList.get(btnPosition).getTypeId() != 4) {
                            if (EventoTipoId == 1) {
                                holder.linearSave1.setBackgroundColor(Color.parseColor("#205E95"));
                            } else if (EventoTipoId == 2) {
                                holder.linearSave1.setBackgroundColor(Color.parseColor("#B51C8C"));
                            } else if (EventoTipoId == 4) {
                                holder.linearSave1.setBackgroundColor(Color.parseColor("#429E95"));
                            }
                        } else {
                            holder.linearSave1.setBackgroundColor(Color.parseColor("#429E95"));
                        }
                    }

                    // The listener keeps the bound position and reads displayedEvents when tapped,
                    // so it opens the event found at that index at click time.
                    holder.eventImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (displayedEvents.get(position).getTypeId() != 6) {
                                final Event mEvent = displayedEvents.get(position);
                                openEventInfo(context, mEvent, position);
                            } else {
                                Intent intent = new Intent(context, ImageFullScreenActivity.class);
                                intent.putExtra("imgEvent", displayedEvents.get(position).getPhoto1Url());
                                context.startActivity(intent);
                            }
                        }
                    });
                    // The saved flag at tap time picks the call: 1 removes the favorite, anything
                    // else adds it. The device id comes from preferences with 0 as default.
                    holder.linearSave1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(tag, "Avisos");
                            int eventid = displayedEvents.get(position).getEventId();
                            if (displayedEvents.get(position).getSavedFlag() == 1) {

                                removeFavorite(displayedEvents, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventid), context);
                            } else {
                                addFavorite(displayedEvents, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventid), context);
                            }
                        }
                    });
                    // The tint is only ever added; since the row is freshly inflated, an unsaved
                    // event starts without one.
                    if (displayedEvents.get(position).getSavedFlag() == 1) {
                        holder.saveImage1.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);

                    }
                    holder.saveImage1.setImageResource(R.drawable.ic_save);
                } else {
                    // Long texts are cut so the ellipsis ends at each type's limit. Example: an
                    // 80-character activity text becomes its first 67 characters plus "...", 70 in
                    // all. Notices over 133 characters become 128 + 3 = 131, and news over 100
                    // become 97 + 3 = 100.
                    if (descripcion.length() > 70 && tipo.equals(tipoActividades)) {
                        String nuevastring = descripcion.substring(0, 67) + "...";
                        holder.description.setText(nuevastring);
                    } else if (descripcion.length() > 133 && tipo.equals(tipoAviso)) {
                        String nuevastring = descripcion.substring(0, 128) + "...";
                        holder.description.setText(nuevastring);
                    } else if (descripcion.length() > 100 && tipo.equals(tipoNoticias)) {
                        String nuevastring = descripcion.substring(0, 97) + "...";
                        holder.description.setText(nuevastring);
                    } else {
                        if (tipo.equals(tipoAviso)) {
                            holder.description.setText(descripcion);
                        } else if (tipo.equals(tipoNoticias)) {
                            holder.description.setText(descripcion);
                        } else if (tipo.equals(tipoEsquelas)) {
                            holder.description.setText(descripcion);
                        } else {
                            holder.description.setText(descripcion);
                        }
                    }
                    // Tapping the description navigates like a tap on the whole row.
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (displayedEvents.get(position).getTypeId() != 6) {
                                final Event mEvent = displayedEvents.get(position);
                                openEventInfo(context, mEvent, position);
                            } else {
                                Intent intent = new Intent(context, ImageFullScreenActivity.class);
                                intent.putExtra("imgEvent", displayedEvents.get(position).getPhoto1Url());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
            // A null title shows as empty text instead of failing on toUpperCase.
            if (currentEvent.getTitle() != null) {
                holder.title.setText(currentEvent.getTitle().toUpperCase());
            } else {
                holder.title.setText("");
            }
            // For regional activities in a section with type id 4, the organizer row is hidden;
            // for important ones the alternate locality row shows the municipality name instead.
            if (tipo.equals(tipoActividades)) {
                if (esOficina != 1) {
                    holder.organiza.setText(currentEvent.getOrganizerName());
                } else {
                    holder.organiza.setText(currentEvent.getOrganizerName());
                    if (buttonList.get(btnPosition).getTypeId() == 4) {
                        holder.linearOrganizaBase.setVisibility(View.GONE);
                        holder.viewOrganiza.setVisibility(View.GONE);
                        if (tipo.equals(tipoActividades)) {
                            // linearOrganiza1 and the other alternate views exist only after the
                            // important-activity lookup above, which this check matches.
                            if (currentEvent.getImportant() == 1) {
                                holder.linearOrganiza1.setVisibility(View.GONE);
                                holder.viewOrganiza1.setVisibility(View.GONE);
                                holder.linearLocalidad1.setVisibility(View.VISIBLE);
                                holder.viewLocalidad1.setVisibility(View.VISIBLE);
                                String textoLocalidad = "";
                                textoLocalidad += currentEvent.getMunicipalityName();
                                holder.localidad1.setText(textoLocalidad);
                                holder.localidad1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if (!tipo.equals(tipoNoticias)) {
                    // Activities show the place name in the location field.
                    holder.location.setText(currentEvent.getPlaceName());
                }
            }
            if (tipo.equals(tipoNoticias)) {
                // News rows show the informer in the organizer field.
                holder.organiza.setText(currentEvent.getInformerName());
            }

            if (tipo.equals(tipoAviso)) {
                if (esOficina != 1) {
                    holder.organiza.setText(currentEvent.getInformerName());
                } else {
                    holder.organiza.setText(currentEvent.getInformerName());
                    // Regional notices in a section with type id 4 hide the organizer row, as
                    // regional activities do.
                    if (buttonList.get(btnPosition).getTypeId() == 4) {
                        holder.linearOrganizaBase.setVisibility(View.GONE);
                        holder.viewOrganiza.setVisibility(View.GONE);
                    }
                }
            }
            if (tipo.equals(tipoEsquelas)) {
                // Death notices reuse the location and organizer fields for the church and the
                // funeral home.
                holder.location.setText(currentEvent.getChurchName());
                holder.organiza.setText(currentEvent.getFuneralHomeName());
            }
            // Locality row: for regional events in a section with type id 4 it shows the
            // municipality name, whatever the type. Otherwise only type 1 events show it, filled
            // with the informer name.
            if (esOficina == 1) {
                if (buttonList.get(btnPosition).getTypeId() == 4) {
                    holder.linearLocalidad.setVisibility(View.VISIBLE);
                    holder.viewLocalidad.setVisibility(View.VISIBLE);
                    String textoLocalidad = "";
                    // Appending to "" turns a null name into the text "null".
                    textoLocalidad += currentEvent.getMunicipalityName();
                    holder.localidad.setText(textoLocalidad);
                    holder.localidad.setVisibility(View.VISIBLE);
                } else if (EventoTipoId == 1) {
                    holder.linearLocalidad.setVisibility(View.VISIBLE);
                    holder.viewLocalidad.setVisibility(View.VISIBLE);
                    String textoLocalidad = "";
                    textoLocalidad += currentEvent.getInformerName();
                    // Names over 50 characters shrink the text: a 60-character name shows at 12sp
                    // here (13sp in the non-regional branch below), and a 40-character one at
                    // 15sp.
                    if (textoLocalidad.toString().length() > 50) {
                        Log.d(tag, "getInforma_nombre23 [" + textoLocalidad + " ]");
                        holder.localidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        holder.localidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    }
                    holder.localidad.setText(textoLocalidad);
                    holder.localidad.setVisibility(View.VISIBLE);
                }
            } else {
                if (EventoTipoId == 1) {
                    holder.linearLocalidad.setVisibility(View.VISIBLE);
                    holder.viewLocalidad.setVisibility(View.VISIBLE);
                    String textoLocalidad = "";
                    textoLocalidad += currentEvent.getInformerName();
                    Log.d(tag, "getInforma_nombre [" + textoLocalidad + " ]");
                    if (textoLocalidad.toString().length() > 50) {
                        holder.localidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    } else {
                        holder.localidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    }
                    holder.localidad.setText(textoLocalidad);
                    holder.localidad.setVisibility(View.VISIBLE);
                }
            }
            Log.d(tag, "FOTO Url [" + currentEvent.getPhoto1Url() + " ]");
            // The main image loads only for a non-empty URL; a null URL would fail on length.
            if (currentEvent.getPhoto1Url().length() > 0) {
                Picasso.get().load(currentEvent.getPhoto1Url()).into((holder.eventImage));
            }
            // News rows look up the save views but get no listener or icon here, so tapping their
            // save area does nothing.
            if (!tipo.equals(tipoEsquelas) && !tipo.equals(tipoInformacion) && !tipo.equals(tipoNoticias)) {
                Log.d(tag, "Avisos");
                holder.linearSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(tag, "Avisos");
                        int eventid = displayedEvents.get(position).getEventId();
                        // As in the alternate block, the flag at tap time decides whether the
                        // favorite is removed or added.
                        if (displayedEvents.get(position).getSavedFlag() == 1) {

                            removeFavorite(displayedEvents, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventid), context);
                        } else {
                            addFavorite(displayedEvents, position, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), String.valueOf(eventid), context);
                        }
                    }
                });
                if (displayedEvents.get(position).getSavedFlag() == 1) {
                    holder.saveImage.setColorFilter(ContextCompat.getColor(context, R.color.color_change_save_tint), PorterDuff.Mode.MULTIPLY);

                }
                // The icon is set after the tint; the colour filter stays on the ImageView when
                // its drawable changes.
                holder.saveImage.setImageResource(R.drawable.ic_save);
            }
            // A tap anywhere else on the row opens the detail screen, or the full-screen image for
            // type 6.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (displayedEvents.get(position).getTypeId() != 6) {
                        final Event mEvent = displayedEvents.get(position);
                        openEventInfo(context, mEvent, position);
                    } else {
                        Intent intent = new Intent(context, ImageFullScreenActivity.class);
                        intent.putExtra("imgEvent", displayedEvents.get(position).getPhoto1Url());
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while binding is printed, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return rowView;
    }
}
