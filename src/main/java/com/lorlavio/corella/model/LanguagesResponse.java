/*
 * Reply model pairing an api_message with the idiomas list of Language entries; the list field
 * starts null and stays so if the key is missing.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguagesResponse {
    @SerializedName("api_message")
    @Expose
    private String apiMessage;

    @SerializedName("idiomas")
    @Expose
    private List<Language> languages = null;

    public String getApiMessage() {
        return apiMessage;
    }

    public List<Language> getLanguages() {
        return languages;
    }


}
