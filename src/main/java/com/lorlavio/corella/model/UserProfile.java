/*
 * Holds the user profile reply: api_message, birth year, age range, gender flags and per-feature
 * flags, all boxed Integer or String so absent keys give null.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("anoNacimiento")
    @Expose
    private Integer birthYear;
    @SerializedName("franjaEdad")
    @Expose
    private String ageRange;
    /**
     * maleFlag and femaleFlag come from two separate keys; nothing here ties them together or
     * checks both.
     */
    @SerializedName("hombre")
    @Expose
    private Integer maleFlag;
    @SerializedName("tieneEsquelas")
    @Expose
    private Integer hasObituaries;
    @SerializedName("mujer")
    @Expose
    private Integer femaleFlag;
    @SerializedName("tiene_avisos")
    @Expose
    private Integer hasNotices;
    @SerializedName("tiene_favoritos")
    @Expose
    private Integer hasFavorites;

    /**
     * Unboxes hasNotices to int, so calling this when the reply lacked tiene_avisos throws
     * NullPointerException.
     */
    public int getHasNotices() {
        return hasNotices;
    }

    /**
     * Same unboxing as getHasNotices: a missing tiene_favoritos makes this throw
     * NullPointerException.
     */
    public int getHasFavorites() {
        return hasFavorites;
    }

    public String getApiMessage() {
        return apiMessage;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public Integer getMaleFlag() {
        return maleFlag;
    }

    public Integer getHasObituaries() {
        return hasObituaries;
    }

    public Integer getFemaleFlag() {
        return femaleFlag;
    }


}
