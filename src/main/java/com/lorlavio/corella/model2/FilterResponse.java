/*
 * Holds the three filter lists of an API reply, read by Gson from filterMunicipios, filterInfo and
 * filterOrganiza. Each list stays null, not empty, when its key is absent, so callers must check
 * before iterating.
 */
package com.lorlavio.corella.model2;

import com.lorlavio.corella.model.Municipality;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterResponse {

    @SerializedName("filterMunicipios")
    @Expose
    private List<Municipality> municipios = null;
    @SerializedName("filterInfo")
    @Expose
    private List<FilterInfo> infos = null;
    @SerializedName("filterOrganiza")
    @Expose
    private List<Organization> organizations = null;

    public List<Municipality> getMunicipios() {
        return municipios;
    }

    public List<FilterInfo> getInfos() {
        return infos;
    }

    public List<Organization> getOrganizations() {
        return organizations;
    }
}
