/*
 * Holds a server reply read by Gson: the api_message text and a numeric id, both left null when
 * their keys are absent.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResultIdResponse  {

    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("id")
    @Expose
    private Integer itemId;

    public String getApiMessage() {
        return apiMessage;
    }

    public Integer getItemId() {
        return itemId;
    }
}
