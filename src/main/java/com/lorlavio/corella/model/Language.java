/*
 * Models one entry of the idiomas array in LanguagesResponse, plus a selection state the app can
 * set and read back.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @SerializedName("id")
    @Expose
    private Integer languageId;
    @SerializedName("idioma")
    @Expose
    private String languageName;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    /**
     * Defaults to the string "false"; because the class has a no-argument constructor, Gson keeps
     * this default when the reply lacks selection.
     */
    @SerializedName("selection")
    @Expose
    private String selectionState = "false";

    public String getSelectionState() {
        return selectionState;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public void setSelectionState(String selectionState) {
        this.selectionState = selectionState;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getShortName() {
        return shortName;
    }

}
