/*
 * Declares the server's HTTP endpoints as a Retrofit interface; BaseApplication.getApiService
 * builds the implementation, and each returned Call can be enqueued with an ApiCallback for the
 * matching type. Every method takes the X-Authorization-Token and X-Authorization-Time header
 * values from the caller, so a Call carries whatever credentials the caller computed. GET methods
 * send their arguments as query parameters and the @FormUrlEncoded POST methods send them as form
 * fields. Response JSON is converted by Gson into the model class named in each Call type, so that
 * class's fields must match the server's JSON keys.
 */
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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * The municipality list is parsed into LanguageOptionsResponse, the model named in the return
     * type.
     */
    @GET("api/getmunicipios?")
    Call<LanguageOptionsResponse> getMunicipalities(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time);

    /**
     * Favorites are looked up per device only, with no municipality parameter.
     */
    @GET("api/getfavoriteevent?")
    Call<EventListResponse> getFavoriteEvents(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,@Query("dispositivo_id")String dispositivoId);

    /**
     * Needs both the municipality id and the device id; the answer is parsed into
     * MunicipioResponse.
     */
    @GET("api/getbuttons?")
    Call<MunicipioResponse> getButtons(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Query("municipio_id") String municipioId, @Query("dispositivo_id") String dispositivoId);

    /**
     * The caller's sectionId is sent as categoria_id, and the result uses ApiResponse from the
     * model2 package rather than model.
     */
    @GET("api/getfilters?")
    Call<ApiResponse> getFilters(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,@Query("municipio_id") String municipioId,@Query("dispositivo_id")String dispositivoId, @Query("categoria_id") String sectionId);

    @FormUrlEncoded
    @POST("api/registerkey")
    Call<ApiResultIdResponse> registerKey(@Header("X-Authorization-Token") String token,
                                                @Header("X-Authorization-Time") String time,
                                                @Field("municipio_id") String municipioID,
                                                @Field("fecha") String fecha,
                                                @Field("keyDevice") String keyDevice,
                                                @Field("tipo") String tipo,
                                                @Field("franjaEdad") String franjaEdad,
                                                @Field("hombre") String hombre,
                                                @Field("tieneEsquelas") String tieneEsquelas,
                                                @Field("mujer") String mujer,
                                                @Field("tiene_avisos") String avisos,
                                                @Field("tiene_favoritos") String favoritos,
                                                @Field("idioma_id") String idiomaid);

    /**
     * Sends the same form fields as registerKey plus the device record's id; when a field is added
     * to one request it must be added to the other as well, or the two will diverge on the server.
     */
    @FormUrlEncoded
    @POST("api/updatedevice")
    Call<ApiResultIdResponse> updateDevice(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,
                                                @Field("id") String id,
                                                @Field("municipio_id") String idMunicipio,
                                                @Field("fecha") String dateNow,
                                                @Field("keyDevice") String keyDevice,
                                                @Field("tipo") String type,
                                                @Field("franjaEdad") String age,
                                                @Field("hombre") String man,
                                                @Field("tieneEsquelas") String esquelas,
                                                @Field("mujer") String woman,
                                                @Field("tiene_avisos") String avisos,
                                                @Field("tiene_favoritos") String favoritos,
                                                @Field("idioma_id") String idioma);


    /**
     * The municipality id goes in the generic id query parameter.
     */
    @GET("api/getversionfrommunicipio?")
    Call<VersionResponse> getVersionFromMunicipality(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Query("id") String idMunicipio);

    /**
     * Adding a favorite is a form POST, while removing one below is a GET that carries the same
     * two ids as query parameters, so the two requests are built differently.
     */
    @FormUrlEncoded
    @POST("api/favoriteeventsave")
    Call<ApiResultIdResponse> saveFavoriteEvent(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Field("dispositivo_id") String dispositivoId,
                                                 @Field("evento_id") String evId);

    @GET("api/favoriteeventremove?")
    Call<ApiResultIdResponse> removeFavoriteEvent(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,
                                                   @Query("dispositivo_id") String dispositivoId, @Query("evento_id") String eventoID);


    /**
     * Filters events by category for the given device.
     */
    @GET("api/geteventsbyeventtype?")
    Call<EventListResponse> getEventsByEventType(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,
                                                  @Query("categoria_id") String categoryId,@Query("dispositivo_id") String  dispositivoID);



   /**
    * The response root is parsed directly as an Event, not a wrapper, so the server must return
    * the event object itself.
    */
   @GET("api/geteventbyid?")
    Call<Event> getEventById(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time,
                                            @Query("id")String eventoId, @Query("dispositivo_id") String dispositivoId);


    /**
     * Like getVersionFromMunicipality, the municipality id goes in the id parameter.
     */
    @GET("api/getidiomasfrommunicipio?")
    Call<LanguagesResponse> getLanguagesFromMunicipality(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Query("id") String idMunicipio);

    /**
     * The caller's categoryName is sent as filter_type, together with the device id and date.
     */
    @FormUrlEncoded
    @POST("api/filtroselected")
    Call<ApiStatusIdResponse> saveSelectedFilter(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Field("dispositivo_id") String dispositivoId,
                                                  @Field("fecha") String currentDate, @Field("filter_type") String categoryName);

    /**
     * Looks up the profile by the same keyDevice value that registerKey and updateDevice send.
     */
    @GET("api/getdeviceinfobydevicekey?")
    Call<UserProfile> getDeviceInfoByDeviceKey(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Query("keyDevice") String keyDeviceID);

    /**
     * Reports an app opening with the device id and date; the reply is parsed into
     * ApiStatusIdResponse.
     */
    @FormUrlEncoded
    @POST("api/appopened")
    Call<ApiStatusIdResponse> sendAppOpened(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Field("dispositivo_id") String dispositivoId,
                                                  @Field("fecha") String dateNow);
    /**
     * Reports a banner statistic; same shape as sendAppOpened plus banner_id.
     */
    @FormUrlEncoded
    @POST("api/statisticbanner")
    Call<ApiStatusIdResponse> sendStatisticBanner(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Field("dispositivo_id") String dispositivoId,
                                             @Field("fecha") String dateNow, @Field("banner_id") String bannerID);

    /**
     * The municipality id goes in the id parameter, alongside the device id.
     */
    @GET("api/geteventosforcomarca?")
    Call<EventListResponse> getEventsForComarca(@Header("X-Authorization-Token") String token, @Header("X-Authorization-Time") String time, @Query("id") String idMunicipio, @Query("dispositivo_id") String dispositivoId);

}
