/*
 * Same JSON shape as ApiResultIdResponse: Gson fills api_message and id, and both getters return
 * null for keys the reply omits.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiStatusIdResponse  {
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
