/*
 * Describes one banner entry that Gson reads from the banner array of MunicipioResponse, holding a
 * link, button text, two image references and an id.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerAd  {
    @SerializedName("url")
    @Expose
    private String linkUrl;
    @SerializedName("texto_boton")
    @Expose
    private String buttonText;
    @SerializedName("imagenAnuncio")
    @Expose
    private String adImage;
    @SerializedName("imagenBanner")
    @Expose
    private String bannerImage;
    /**
     * The id arrives as a String here, unlike the Integer ids of the other models.
     */
    @SerializedName("id")
    @Expose
    private String itemId;

    public String getButtonText() {
        return buttonText;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdImage() {
        return adImage;
    }


    public String getBannerImage() {
        return bannerImage;
    }
}
