/*
 * Carries one event as parsed by Gson, such as an element of the data array in EventListResponse,
 * with JSON keys mapped to fields through SerializedName. Most fields are read-only; only favorite
 * and savedFlag have setters, so the app can change those two flags after parsing. Implementing
 * Serializable lets a whole Event be passed on through Java serialization. Boxed Integer fields
 * stay null when their key is missing, while the int fields typeId, favorite and savedFlag fall
 * back to 0.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Serializable{
    @SerializedName("id")
    @Expose
    private Integer eventId;
    @SerializedName("municipio_id")
    @Expose
    private Integer municipalityId;
    @SerializedName("organiza_nombre")
    @Expose
    private String organizerName;
    @SerializedName("informa_nombre")
    @Expose
    private String informerName;
    /**
     * Primitive int: a missing tipo_id leaves 0, so callers cannot tell an absent value from a
     * real zero.
     */
    @SerializedName("tipo_id")
    @Expose
    private int typeId;
    /**
     * Date, time and publishing date are kept as the raw strings from the JSON; no parsing or
     * format check happens here.
     */
    @SerializedName("fecha")
    @Expose
    private String date;
    @SerializedName("titulo")
    @Expose
    private String title;
    /**
     * Coordinates stay strings, so callers must parse them before any arithmetic, and either may
     * be null.
     */
    @SerializedName("lat")
    @Expose
    private String latitude;
    /**
     * Serialized under the key long, which Gson accepts as a JSON name even though it is a Java
     * keyword.
     */
    @SerializedName("long")
    @Expose
    private String longitude;
    @SerializedName("texto")
    @Expose
    private String text;
    /**
     * Up to four photo URLs, each set independently and each possibly null.
     */
    @SerializedName("foto1Url")
    @Expose
    private String photo1Url;
    @SerializedName("foto2Url")
    @Expose
    private String photo2Url;
    @SerializedName("foto3Url")
    @Expose
    private String photo3Url;
    @SerializedName("foto4Url")
    @Expose
    private String photo4Url;
    @SerializedName("urlVideo")
    @Expose
    private String videoUrl;
    @SerializedName("fechaPublicacion")
    @Expose
    private String publishDate;
    /**
     * Kept as an Integer rather than a boolean, so the server's number is stored as sent, and null
     * when omitted.
     */
    @SerializedName("importante")
    @Expose
    private Integer important;
    @SerializedName("organiza_id")
    @Expose
    private Integer organizerId;
    @SerializedName("duracion_minutos")
    @Expose
    private Integer durationMinutes;
    @SerializedName("lugar_nombre")
    @Expose
    private String placeName;
    @SerializedName("texto_boton")
    @Expose
    private String buttonText;
    @SerializedName("paraComarca")
    @Expose
    private Integer forRegion;
    /**
     * favorite and fav are separate keys with separate fields; setFavorite and setSavedFlag each
     * change only their own field.
     */
    @SerializedName("favorite")
    @Expose
    private int favorite;
    @SerializedName("hora")
    @Expose
    private String time;
    @SerializedName("fav")
    @Expose
    private int savedFlag;
    @SerializedName("iglesia_nombre")
    @Expose
    private String churchName;
    @SerializedName("tanatorio_nombre")
    @Expose
    private String funeralHomeName;
    /**
     * Events can carry an api_message just like the other reply models.
     */
    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("informa_id")
    @Expose
    private Integer informerId;
    @SerializedName("municipio_nombre")
    @Expose
    private String municipalityName;

    public Integer getInformerId() {
        return informerId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setFavorite(int favorite) { this.favorite = favorite; }

    public int getFavorite() { return favorite; }

    public void setSavedFlag(int savedFlag) { this.savedFlag = savedFlag; }

    public String getChurchName() {
        return churchName;
    }

    public String getFuneralHomeName() {
        return funeralHomeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getApiMessage() {
        return apiMessage;
    }

    public String getInformerName() {
        return informerName;
    }

    public int getSavedFlag() {
        return savedFlag;
    }

    public int getTypeId() {
        return typeId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getMunicipalityId() {
        return municipalityId;
    }

    public String getTime() {
        return time;
    }

    public Integer getDurationMinutes() {
        return durationMinutes;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPhoto1Url() {
        return photo1Url;
    }

    public String getPhoto2Url() {
        return photo2Url;
    }

    public String getPhoto3Url() {
        return photo3Url;
    }

    public String getPhoto4Url() {
        return photo4Url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public Integer getForRegion() {
        return forRegion;
    }

    public Integer getImportant() {
        return important;
    }

    public Integer getOrganizerId() {
        return organizerId;
    }
}
