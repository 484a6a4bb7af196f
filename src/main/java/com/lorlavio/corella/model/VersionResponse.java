/*
 * Carries the minimum Android version the server reports, kept as a string, next to the usual
 * api_message; no parsing or comparison happens here.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("minAndroidVersion")
    @Expose
    private String minAndroidVersion;
    @SerializedName("api_message")
    @Expose
    private String apiMessage;

    public String getApiMessage() {
        return apiMessage;
    }

    public String getMinAndroidVersion() {
        return minAndroidVersion;
    }

}
