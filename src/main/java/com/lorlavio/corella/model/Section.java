/*
 * Describes one section, read from the data array of MunicipioResponse, with dates, logos, a URL
 * and several feature flags. It is Serializable so a Section can be passed through Java
 * serialization. The flags bubbleEnabled, hasFilter, hasCalendar and hasNewButton are primitive
 * ints, so each reads 0 when its key is missing.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Section implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer sectionId;
    @SerializedName("nombre")
    @Expose
    private String name;
    /**
     * Start and end dates stay as raw strings from the JSON, with no parsing or range check here.
     */
    @SerializedName("fechaInicio")
    @Expose
    private String startDate;
    @SerializedName("fechaFin")
    @Expose
    private String endDate;
    @SerializedName("tipo_id")
    @Expose
    private int typeId;
    @SerializedName("logotipo")
    @Expose
    private String logo;
    @SerializedName("logo_mini")
    @Expose
    private String miniLogo;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * bubbleEnabled is an int flag; bubbleImage is read independently and may be null even when
     * the flag is set.
     */
    @SerializedName("bubble")
    @Expose
    private int bubbleEnabled;
    @SerializedName("imagen_burbuja")
    @Expose
    private String bubbleImage;
    @SerializedName("tieneFiltro")
    @Expose
    private int hasFilter;
    @SerializedName("tieneCalendario")
    @Expose
    private int hasCalendar;
    @SerializedName("tieneBotonNuevo")
    @Expose
    private int hasNewButton;

    public String getBubbleImage() {
        return bubbleImage;
    }

    public int getHasFilter() {
        return hasFilter;
    }

    public int getHasCalendar() {
        return hasCalendar;
    }

    public int getHasNewButton() {
        return hasNewButton;
    }

    public String getUrl() {
        return url;
    }

    public String getMiniLogo() {
        return miniLogo;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getLogo() {
        return logo;
    }


    public int getBubbleEnabled() {
        return bubbleEnabled;
    }
}
