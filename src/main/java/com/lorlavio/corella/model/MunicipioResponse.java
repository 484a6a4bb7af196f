/*
 * Gathers one municipality reply: a sections list, banner ads, an image and logo reference, and
 * the hasObituaries flag, all read by Gson from one JSON object.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MunicipioResponse {
    @SerializedName("api_message")
    @Expose
    private  String apiMessage;
    /**
     * Both lists start null and remain null when their keys are absent, so callers should check
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Section> sections = null;
    @SerializedName("banner")
    @Expose
    private List<BannerAd> banners = null;
    @SerializedName("imagen_municipio")
    @Expose
    private String municipioImage;
    @SerializedName("logo_municipio")
    @Expose
    private String municipioLogo;
    /**
     * Primitive int, so a missing tiene_esquelas reads as 0, the same as an explicit 0.
     */
    @SerializedName("tiene_esquelas")
    @Expose
    private int hasObituaries;

    public List<BannerAd> getBanners() {
        return banners;
    }

    public String getMunicipioLogo() {
        return municipioLogo;
    }

    public int getHasObituaries() {
        return hasObituaries;
    }

    public String getApiMessage() {
        return apiMessage;
    }

    public List<Section> getSections() {
        return sections;
    }

    public String getMunicipioImage() {
        return municipioImage;
    }
}
