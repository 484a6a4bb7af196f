/*
 * Reply model with an api_message and a data list of LanguageOption items; getOptions hands back
 * the list Gson built, or null when data is absent.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageOptionsResponse {
    @SerializedName("api_message")
    @Expose
    private String apiMessage;

    @SerializedName("data")
    @Expose
    private List<LanguageOption> languageOptions = null;

    public String getApiMessage() {
        return apiMessage;
    }

    public List<LanguageOption> getOptions() {
        return languageOptions;
    }
}
