/*
 * Holds one item of the data array in LanguageOptionsResponse: an Integer id and a language code
 * string, both null if missing.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageOption {

    @SerializedName("id")
    @Expose
    private Integer optionId;
    @SerializedName("lang")
    @Expose
    private String languageCode;

    public String getLanguageCode() { return languageCode; }

    public Integer getOptionId() {
        return optionId;
    }

}
