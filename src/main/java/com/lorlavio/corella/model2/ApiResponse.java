/*
 * Top-level shape of an API reply, filled by Gson from the api_message and data keys; a key
 * missing from the JSON leaves its field null.
 */
package com.lorlavio.corella.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("api_message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private FilterResponse data;

    public String getMessage() {
        return message;
    }

    public FilterResponse getData() {
        return data;
    }

}
