/*
 * One organiser filter option parsed by Gson from organiza_id and organiza. A missing id stays
 * null because the field is a boxed Integer.
 */
package com.lorlavio.corella.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Organization {
    @SerializedName("organiza_id")
    @Expose
    private Integer organizaId;
    @SerializedName("organiza")
    @Expose
    private String organiza;

    public Integer getOrganizaId() {
        return organizaId;
    }

    public String getOrganiza() {
        return organiza;
    }
}
