/*
 * One info filter option parsed by Gson from informa_id and informa. The boxed Integer keeps a
 * missing id as null rather than 0.
 */
package com.lorlavio.corella.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterInfo {
    @SerializedName("informa_id")
    @Expose
    private Integer infoId;
    @SerializedName("informa")
    @Expose
    private String info;

    public Integer getInfoId() {
        return infoId;
    }

    public String getInfo() {
        return info;
    }
}
