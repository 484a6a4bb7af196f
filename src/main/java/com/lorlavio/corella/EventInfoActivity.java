/*
 * Shows the detail screen for one event. onCreate picks one of two data-bound layouts from the
 * eventTipoId extra and copies the views both layouts share into this activity's fields, so
 * showEvent can fill either one. It then shows the event passed in the intent, or first fetches it
 * by id through loadEvent. The favourite toggle (changeFavorite) and the banner tap (openBanner)
 * call the API with the same token scheme and report a changed favourite through the static
 * favoriteObservable.
 */
package com.lorlavio.corella;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlavio.corella.adapter.ImageAdapter;
import com.lorlavio.corella.binding.ActivityEventEsquelasInfoBinding;
import com.lorlavio.corella.binding.ActivityEventActividadesInfo1Binding;
import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.ApiStatusIdResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.LabeledCode;
import com.lorlavio.corella.model.Section;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.network.BaseApplication;
import com.lorlavio.corella.util.CenterSnapHelper;
import com.lorlavio.corella.util.LoadingDialog;
import com.lorlavio.corella.util.MessageDialog;
import com.lorlavio.corella.util.PrefsUtils;
import com.lorlavio.corella.util.SpanishDateTranslator;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;

import retrofit2.Call;

/**
 * Detail of one event. Type 6 (obituaries) uses activity_event_esquelas_info, every other type
 * activity_event_actividades_info1. Opened with the event in "datos", or only with "eventId", in
 * which case the event is loaded with getEventById.
 */
public class EventInfoActivity extends AppCompatActivity {

    /**
     * Hands a favourite changed here back to the list: observers get this object (with the
     * position the event was opened with) and the changed Event.
     */
    public static class FavoriteObservable extends Observable {
        /**
         * Rewritten by every eventChanged just before observers are notified, so observers should
         * read it from the Observable they are handed during that call; it is -1 when the event
         * was opened without a list position.
         */
        public int position;

        /**
         * setChanged must come first: Observable.notifyObservers does nothing unless the changed
         * flag is set, and it clears the flag again after notifying.
         */
        public void eventChanged(int position, Event event) {
            this.position = position;
            setChanged();
            notifyObservers(event);
        }
    }

    /**
     * Static so a list screen can register an observer before starting this activity and still
     * hear about changes made here; Observable keeps each registered observer until it is removed.
     */
    public static final FavoriteObservable favoriteObservable = new FavoriteObservable();

    String logTag = "EventInfo";
    Context context;
    /**
     * Exactly one of binding and esquelasBinding is set per instance; showEvent tells the layouts
     * apart by checking esquelasBinding for null.
     */
    ActivityEventActividadesInfo1Binding binding;
    ActivityEventEsquelasInfoBinding esquelasBinding;
    private LoadingDialog loadingDialog;

    Event event;
    String seccion;
    ArrayList<Section> buttonList;
    /**
     * Index into buttonList choosing the section name and mini logo; it is used only when it is
     * inside the list's bounds.
     */
    int btnPosition = 0;
    /**
     * Stays -1 when opened from favourites or without "eventposition", and is passed unchanged to
     * favoriteObservable.
     */
    int eventPosition = -1;
    int eventId = 0;
    /**
     * Only this extra decides which layout is inflated; the field texts in showEvent go by the
     * event's own type id instead.
     */
    int eventTipoId = 0;

    // Views both layouts have
    TextView txtTitle, txtDesc, txtMonth, txtYear, txtDay, txtDayOther, txtTime, txtLocation, txtOrganiza;
    ImageView imgShare, logoMunicipio;
    Button imgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        loadingDialog = new LoadingDialog(this);

        // With no extras every field keeps its default, so event is null and loadEvent is called
        // with id 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            event = (Event) extras.getSerializable("datos");
            seccion = extras.getString("seccion");
            buttonList = (ArrayList<Section>) extras.getSerializable("buttonList");
            // The favourites list sends "" here, which getInt reads as the default 0.
            btnPosition = extras.getInt("btnposition", 0);
            eventId = extras.getInt("eventId", 0);
            eventTipoId = extras.getInt("eventTipoId", 0);
            // A position in the favourites list means nothing to the section list.
            if (extras.getString("favoritos") == null) {
                eventPosition = extras.getInt("eventposition", -1);
            }
        }
        Log.d(logTag, "eventId [" + eventId + " ] tipo [" + eventTipoId + " ] position [" + eventPosition + " ]");

        String nombreSeccion = seccion;
        String logoSeccion = "";
        // Falls back to the raw seccion string and no logo when the list is missing or too short;
        // for example, a list of three with btnPosition 3 takes the fallback.
        if (buttonList != null && buttonList.size() > btnPosition) {
            nombreSeccion = buttonList.get(btnPosition).getName();
            logoSeccion = buttonList.get(btnPosition).getMiniLogo();
        }

        // Both layouts have views with these names, so whichever branch fills them, the listeners
        // below are attached the same way.
        View imgBack, imageBack, imgHome, imgFavoritos;
        if (eventTipoId == 6) {
            esquelasBinding = DataBindingUtil.setContentView(this, R.layout.activity_event_esquelas_info);
            txtTitle = esquelasBinding.txtTitle;
            txtDesc = esquelasBinding.txtDesc;
            txtMonth = esquelasBinding.txtMonth;
            txtYear = esquelasBinding.txtYear;
            txtDay = esquelasBinding.txtDay;
            txtDayOther = esquelasBinding.txtDayOther;
            txtTime = esquelasBinding.txtTime;
            txtLocation = esquelasBinding.txtLocation;
            txtOrganiza = esquelasBinding.txtOrganiza;
            imgShare = esquelasBinding.imgShare;
            logoMunicipio = esquelasBinding.logoMunicipio;
            imgInfo = esquelasBinding.imgInfo;
            imgBack = esquelasBinding.imgBack;
            imageBack = esquelasBinding.imageBack;
            imgHome = esquelasBinding.imgHome;
            imgFavoritos = esquelasBinding.imgFavoritos;

            esquelasBinding.titulo1.setText(nombreSeccion);
            esquelasBinding.imageView5.setVisibility(View.GONE);
            esquelasBinding.imageLatest.setVisibility(View.GONE);
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_event_actividades_info1);
            txtTitle = binding.txtTitle;
            txtDesc = binding.txtDesc;
            txtMonth = binding.txtMonth;
            txtYear = binding.txtYear;
            txtDay = binding.txtDay;
            txtDayOther = binding.txtDayOther;
            txtTime = binding.txtTime;
            txtLocation = binding.txtLocation;
            txtOrganiza = binding.txtOrganiza;
            imgShare = binding.imgShare;
            logoMunicipio = binding.logoMunicipio;
            imgInfo = binding.imgInfo;
            imgBack = binding.imgBack;
            imageBack = binding.imageBack;
            imgHome = binding.imgHome;
            imgFavoritos = binding.imgFavoritos;

            binding.titleTipo.setText(nombreSeccion);
            if (!TextUtils.isEmpty(logoSeccion)) {
                Picasso.get().load(logoSeccion).error(R.drawable.ic_calenderr).into(binding.imgTipo);
            }
            if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_banner", ""))) {
                Picasso.get().load(PrefsUtils.getString2(context, "image_banner", "")).into(binding.imgBanner);
            }
            // banner_id is read when the banner is tapped, not when the screen is built, so a
            // later change to that preference is picked up.
            binding.imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBanner(PrefsUtils.getString2(context, "banner_id", ""));
                }
            });
            binding.imgFilter.setVisibility(View.GONE);
            binding.imageLatest.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "image_municipio_file_path", ""))) {
            // RGB_565 decodes the logo at two bytes per pixel instead of four, with no alpha
            // channel.
            Picasso.get().load(PrefsUtils.getString2(context, "image_municipio_file_path", "")).config(Bitmap.Config.RGB_565).into(logoMunicipio);
        }

        View.OnClickListener volver = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        imgBack.setOnClickListener(volver);
        imageBack.setOnClickListener(volver);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the main menu
                // becomes the only activity and Back leaves the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        imgFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FavouriteActivity.class));
            }
        });

        // The layout is already fixed by the eventTipoId extra at this point; a fetched event only
        // fills the views of that layout.
        if (event != null) {
            showEvent();
        } else {
            loadEvent(eventId);
        }
    }

    /**
     * Fetches one event, then shows it. The loading dialog is dismissed on both success and error
     * before anything else; a null body or an API error shows the error dialog and leaves the
     * screen unfilled.
     */
    public void loadEvent(int id) {
        String millis = String.valueOf(System.currentTimeMillis());
        // The token is the md5 of a string resource, the current millis and a fixed suffix, and
        // the same millis string is sent alongside it, so both must come from this one reading of
        // the clock.
        String token = PrefsUtils.md5(getResources().getString(R.string.secret_key) + millis + "Android");
        // A device that never stored an id sends "0".
        String dispositivoId = String.valueOf(PrefsUtils.getInt2(this, "dispositivo_id", 0));
        loadingDialog.show(getResources().getString(R.string.loading));
        BaseApplication.getInstance().getApiService().getEventById(token, millis, String.valueOf(id), dispositivoId).enqueue(new ApiCallback<Event>(this) {
            @Override
            public void onSuccess(Event response) {
                loadingDialog.dismiss();
                if (response == null) {
                    new MessageDialog().showErrorDialog(context);
                    return;
                }
                event = response;
                showEvent();
            }

            @Override
            public void onApiError(ApiError apiError) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }
        });
    }

    private void showEvent() {
        // Taken from the event itself, which can differ from eventTipoId, the extra that chose the
        // layout.
        int tipo = event.getTypeId();
        txtTitle.setText(event.getTitle());
        txtDesc.setText(event.getText());

        // Same views as the list rows: txtDay the weekday, txtDayOther the day number.
        SpanishDateTranslator translator = new SpanishDateTranslator();
        try {
            // Any exception here, including one from a null date string, leaves all four date
            // views as they were laid out. The time is parsed in its own try, so a bad date does
            // not stop the time from showing.
            Date fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(event.getDate());
            // Month and weekday are formatted in English and then passed through the translator;
            // the year shows as "/" plus two digits.
            txtMonth.setText(translator.translate(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(fecha)));
            txtYear.setText("/" + new SimpleDateFormat("yy", Locale.ENGLISH).format(fecha));
            txtDay.setText(translator.translate(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(fecha)));
            txtDayOther.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(fecha));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Needs seconds in the input: "18:30:00" becomes "18:30", while "18:30" fails to parse
            // and txtTime keeps its text from the layout.
            Date hora = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(event.getTime());
            txtTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(hora));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 6 shows church and funeral home, types 1 and 3 show place and informer name, and
        // every other type shows place and organizer name.
        if (tipo == 6) {
            txtLocation.setText(event.getChurchName());
            txtOrganiza.setText(event.getFuneralHomeName());
        } else if (tipo == 1 || tipo == 3) {
            txtLocation.setText(event.getPlaceName());
            txtOrganiza.setText(event.getInformerName());
        } else {
            txtLocation.setText(event.getPlaceName());
            txtOrganiza.setText(event.getOrganizerName());
        }

        // The button shows only when both its text and its URL are non-empty; otherwise it is
        // removed from the layout.
        if (TextUtils.isEmpty(event.getButtonText()) || TextUtils.isEmpty(event.getVideoUrl())) {
            imgInfo.setVisibility(View.GONE);
        } else {
            imgInfo.setVisibility(View.VISIBLE);
            imgInfo.setText(event.getButtonText());
            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = event.getVideoUrl();
                    if (!url.contains("http")) {
                        url = "http://" + url;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, event.getTitle());
                // Built from the views' current text, so the share carries the translated weekday
                // and month and the HH:mm time, or the layout's own text where parsing failed.
                share.putExtra(Intent.EXTRA_TEXT, event.getTitle() + "\n"
                        + txtDay.getText() + ", " + txtDayOther.getText() + " " + txtMonth.getText() + " " + txtTime.getText() + "\n"
                        + event.getText());
                startActivity(Intent.createChooser(share, null));
            }
        });

        // The obituary layout has no region row, photo list, map link or save button, and binding
        // is null here, so the return must come before any code that uses binding.
        if (esquelasBinding != null) {
            if (!TextUtils.isEmpty(event.getPhoto1Url())) {
                Picasso.get().load(event.getPhoto1Url()).into(esquelasBinding.imgEvent);
            }
            // The tap listener is set even when there is no photo, so the full-screen activity can
            // receive a null or empty URL.
            esquelasBinding.imgEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageFullScreenActivity.class);
                    intent.putExtra("imgEvent", event.getPhoto1Url());
                    startActivity(intent);
                }
            });
            return;
        }

        // getForRegion returns a boxed value; the null check must come before the comparison with
        // 1, because unboxing a null would throw.
        if (event.getForRegion() != null && event.getForRegion() == 1) {
            binding.linearLocalidad.setVisibility(View.VISIBLE);
            binding.viewLocalidad.setVisibility(View.VISIBLE);
            binding.txtLocalidad.setText(event.getMunicipalityName());
        } else {
            binding.linearLocalidad.setVisibility(View.GONE);
            binding.viewLocalidad.setVisibility(View.GONE);
        }

        ArrayList<LabeledCode> images = new ArrayList<>();
        // Empty slots are skipped, but each LabeledCode keeps its slot number: if only photos 1
        // and 3 are set, the list holds codes 1 and 3.
        String[] fotos = {event.getPhoto1Url(), event.getPhoto2Url(), event.getPhoto3Url(), event.getPhoto4Url()};
        for (int i = 0; i < fotos.length; i++) {
            if (!TextUtils.isEmpty(fotos[i])) {
                images.add(new LabeledCode(i + 1, fotos[i]));
            }
        }
        if (images.size() > 0) {
            binding.relImgList.setVisibility(View.VISIBLE);
            binding.recycleImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.recycleImageList.setAdapter(new ImageAdapter(this, images));
            new CenterSnapHelper().attachToRecyclerView(binding.recycleImageList);
        } else {
            binding.relImgList.setVisibility(View.GONE);
        }

        binding.linearOpenMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "geo:lat,long?q=lat,long"; a null coordinate becomes the text "null" in
                // the URI. The catch covers a device with no app that handles geo URIs.
                String latLong = event.getLatitude() + "," + event.getLongitude();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLong + "?q=" + latLong)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Called before the listener is set, so the tint matches the stored flag as soon as the
        // event is shown.
        showSaved();
        binding.linearSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFavorite();
            }
        });
    }

    private void showSaved() {
        // Only a flag of exactly 1 gets the saved tint; any other value gets the not-saved tint.
        // MULTIPLY blends the tint with the icon's own pixels.
        int color = event.getSavedFlag() == 1 ? R.color.color_change_save_tint : R.color.color_change_not_save_tint;
        binding.imgSave.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Calls save or remove depending on the current flag. On success it flips the flag locally,
     * retints the icon, shows a toast and notifies the observers; the local flag changes only
     * after the server has answered.
     */
    private void changeFavorite() {
        String millis = String.valueOf(System.currentTimeMillis());
        String token = PrefsUtils.md5(getResources().getString(R.string.secret_key) + millis + "Android");
        String dispositivoId = String.valueOf(PrefsUtils.getInt2(this, "dispositivo_id", 0));
        String id = String.valueOf(event.getEventId());
        // Any flag other than 1 means save: a flag of 0 calls save and becomes 1 on success, while
        // a flag of 1 calls remove and becomes 0.
        final boolean guardar = event.getSavedFlag() != 1;
        Call<ApiResultIdResponse> call = guardar
                ? BaseApplication.getInstance().getApiService().saveFavoriteEvent(token, millis, dispositivoId, id)
                : BaseApplication.getInstance().getApiService().removeFavoriteEvent(token, millis, dispositivoId, id);
        loadingDialog.show(getResources().getString(R.string.loading));
        call.enqueue(new ApiCallback<ApiResultIdResponse>(this) {
            @Override
            public void onSuccess(ApiResultIdResponse response) {
                loadingDialog.dismiss();
                // A null body dismisses the dialog but changes nothing and shows no error.
                if (response == null) return;
                event.setSavedFlag(guardar ? 1 : 0);
                showSaved();
                Toast.makeText(context, getString(guardar ? R.string.agregadofavoritos : R.string.eliminadofavoritos), Toast.LENGTH_SHORT).show();
                // Passes eventPosition, which is -1 when the event was opened from favourites.
                favoriteObservable.eventChanged(eventPosition, event);
            }

            @Override
            public void onApiError(ApiError apiError) {
                loadingDialog.dismiss();
                new MessageDialog().showErrorDialog(context);
            }
        });
    }

    /**
     * Records the banner open and then opens BannerDetailsActivity, as the list does.
     */
    public void openBanner(String bannerId) {
        String millis = String.valueOf(System.currentTimeMillis());
        String token = PrefsUtils.md5(getResources().getString(R.string.secret_key) + millis + "Android");
        // Uses the device's default locale and time zone, because no Locale is passed to this
        // formatter.
        String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        BaseApplication.getInstance().getApiService().sendStatisticBanner(token, millis, String.valueOf(PrefsUtils.getInt2(context, "dispositivo_id", 0)), fecha, bannerId).enqueue(new ApiCallback<ApiStatusIdResponse>(context) {
            @Override
            public void onSuccess(ApiStatusIdResponse response) {
                // A null body opens nothing, while an API error still opens the banner screen; the
                // statistic call has to finish before either can happen.
                if (response == null) return;
                startActivity(new Intent(context, BannerDetailsActivity.class));
            }

            @Override
            public void onApiError(ApiError apiError) {
                startActivity(new Intent(context, BannerDetailsActivity.class));
            }
        });
    }
}
