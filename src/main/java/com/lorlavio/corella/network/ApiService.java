package com.lorlavio.corella.network;

import com.lorlavio.corella.model.ApiResultIdResponse;
import com.lorlavio.corella.model.ApiStatusIdResponse;
import com.lorlavio.corella.model.EventListResponse;
import com.lorlavio.corella.model.Event;
import com.lorlavio.corella.model.LanguageOptionsResponse;
import com.lorlavio.corella.model.LanguagesResponse;
import com.lorlavio.corella.model.MunicipioResponse;
import com.lorlavio.corella.model.UserProfile;
import com.lorlavio.corella.model.VersionResponse;
import com.lorlavio.corella.model2.ApiResponse;

import d.b.e;
import d.b.f;
import d.b.i;
import d.b.n;
import d.b.s;

/**
 * Every method takes the X-Authorization-Token and X-Authorization-Time values first. All ids,
 * dates and flags are plain Strings, so arguments passed in the wrong order still compile.
 */
public interface ApiService {
    /**
     * Paths must stay exactly as written, trailing "?" included, to reach the same endpoints.
     */
    @f(a = "api/getmunicipios?")
    d.b_2<LanguageOptionsResponse> getMunicipalities(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2);

    @f(a = "api/getfavoriteevent?")
    d.b_2<EventListResponse> getFavoriteEvents(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,@s(a = "dispositivo_id")String ID);

    /**
     * getButtons and getFilters name the municipality "municipio_id", while the *FromMunicipio
     * methods and getEventsForComarca call it "id".
     */
    @f(a = "api/getbuttons?")
    d.b_2<MunicipioResponse> getButtons(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @s(a = "municipio_id") String x3, @s(a = "dispositivo_id") String dispositivoId);

    @f(a = "api/getfilters?")
    d.b_2<ApiResponse> getFilters(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,@s(a = "municipio_id") String x3,@s(a = "dispositivo_id")String ID, @s(a = "categoria_id") String sectionId);

    /**
     * updateDevice takes these same eleven named values in the same order, after an extra leading
     * "id". Keep both lists aligned when a field is added. Because hombre and mujer are both
     * Strings, swapping them compiles and sends each value under the other name.
     */
    @e
    @n(a = "api/registerkey")
    d.b_2<ApiResultIdResponse> registerKey(@i(a = "X-Authorization-Token") String x1,
                                                @i(a = "X-Authorization-Time") String x2,
                                                @d.b.c_2(a = "municipio_id") String municipioID,
                                                @d.b.c_2(a = "fecha") String fecha,
                                                @d.b.c_2(a = "keyDevice") String keyDevice,
                                                @d.b.c_2(a = "tipo") String tipo,
                                                @d.b.c_2(a = "franjaEdad") String franjaEdad,
                                                @d.b.c_2(a = "hombre") String hombre,
                                                @d.b.c_2(a = "tieneEsquelas") String tieneEsquelas,
                                                @d.b.c_2(a = "mujer") String mujer,
                                                @d.b.c_2(a = "tiene_avisos") String avisos,
                                                @d.b.c_2(a = "tiene_favoritos") String favoritos,
                                                @d.b.c_2(a = "idioma_id") String idiomaid);

    @e
    @n(a = "api/updatedevice")
    d.b_2<ApiResultIdResponse> updateDevice(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,
                                                @d.b.c_2(a = "id") String id,
                                                @d.b.c_2(a = "municipio_id") String idMunicipio,
                                                @d.b.c_2(a = "fecha") String dateNow,
                                                @d.b.c_2(a = "keyDevice") String keyDevice,
                                                @d.b.c_2(a = "tipo") String type,
                                                @d.b.c_2(a = "franjaEdad") String age,
                                                @d.b.c_2(a = "hombre") String man,
                                                @d.b.c_2(a = "tieneEsquelas") String esquelas,
                                                @d.b.c_2(a = "mujer") String woman,
                                                @d.b.c_2(a = "tiene_avisos") String avisos,
                                                @d.b.c_2(a = "tiene_favoritos") String favoritos,
                                                @d.b.c_2(a = "idioma_id") String idioma);


    @f(a = "api/getversionfrommunicipio?")
    d.b_2<VersionResponse> getVersionFromMunicipality(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @s(a = "id") String idMunicipio);

    @e
    @n(a = "api/favoriteeventsave")
    d.b_2<ApiResultIdResponse> saveFavoriteEvent(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @d.b.c_2(a = "dispositivo_id") String ID,
                                                 @d.b.c_2(a = "evento_id") String evId);

    /**
     * Unlike saveFavoriteEvent, removal is declared with the same annotations as the read methods,
     * so its two ids travel the way the getters pass theirs.
     */
    @f(a = "api/favoriteeventremove?")
    d.b_2<ApiResultIdResponse> removeFavoriteEvent(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,
                                                   @s(a = "dispositivo_id") String dispositivoId, @s(a = "evento_id") String eventoID);


    @f(a = "api/geteventsbyeventtype?")
    d.b_2<EventListResponse> getEventsByEventType(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,
                                                  @s(a = "categoria_id") String categoryId,@s(a = "dispositivo_id") String  dispositivoID);



   /**
    * Returns Event directly rather than a list or status wrapper. Here "id" is an event id, not a
    * municipality id.
    */
   @f(a = "api/geteventbyid?")
    d.b_2<Event> getEventById(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2,
                                            @s(a = "id")String eventoId, @s(a = "dispositivo_id") String dispositivoId);


    @f(a = "api/getidiomasfrommunicipio?")
    d.b_2<LanguagesResponse> getLanguagesFromMunicipality(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @s(a = "id") String idMunicipio);

    /**
     * Sends the category name under "filter_type", not a numeric id.
     */
    @e
    @n(a = "api/filtroselected")
    d.b_2<ApiStatusIdResponse> saveSelectedFilter(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @d.b.c_2(a = "dispositivo_id") String ID,
                                                  @d.b.c_2(a = "fecha") String currentDate, @d.b.c_2(a = "filter_type") String categoryName);

    /**
     * Looked up by the same keyDevice value that registerKey and updateDevice send.
     */
    @f(a = "api/getdeviceinfobydevicekey?")
    d.b_2<UserProfile> getDeviceInfoByDeviceKey(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @s(a = "keyDevice") String keyDeviceID);

    @e
    @n(a = "api/appopened")
    d.b_2<ApiStatusIdResponse> sendAppOpened(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @d.b.c_2(a = "dispositivo_id") String dispositiovoId,
                                                  @d.b.c_2(a = "fecha") String dateNow);
    @e
    @n(a = "api/statisticbanner")
    d.b_2<ApiStatusIdResponse> sendStatisticBanner(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @d.b.c_2(a = "dispositivo_id") String dispositiovoId,
                                             @d.b.c_2(a = "fecha") String dateNow, @d.b.c_2(a = "banner_id") String bannerID);

    @f(a = "api/geteventosforcomarca?")
    d.b_2<EventListResponse> getEventsForComarca(@i(a = "X-Authorization-Token") String x1, @i(a = "X-Authorization-Time") String x2, @s(a = "id") String idMunicipio, @s(a = "dispositivo_id") String dispositiovoId);

}
