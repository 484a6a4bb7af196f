/*
 * Maps one municipality record, its Integer id from id and its name from municipio, each null when
 * the JSON omits it.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Municipality {
    @SerializedName("id")
    @Expose
    private  Integer municipalityId;
    @SerializedName("municipio")
    @Expose
    private String municipalityName;

    public Integer getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }
}
