/*
 * Carries a server error's code, message and description; Gson fills the fields from JSON, with
 * errorDescription taken from "error_description", and ApiCallback then replaces code with the
 * HTTP status.
 */
package com.lorlavio.corella.network;

import java.io.IOException;

public class ApiError {
    /**
     * Negative codes stay apart from every HTTP status, which is a positive number.
     */
    public static final ApiError UNKNOWN = new ApiError(-1, "Unknown", "");
    public static final ApiError IO_EXCEPTION = new ApiError(-2, "IOException", "");
    private int code;
    @com.google.gson.annotations.SerializedName("error_description")
    private final String errorDescription;
    private final String message;

    public ApiError(int code, String message, String errorDescription) {
        this.code = code;
        this.message = message;
        this.errorDescription = errorDescription;
    }

    /**
     * Any IOException subclass, such as a socket timeout, maps to IO_EXCEPTION; all other
     * throwables map to UNKNOWN.
     */
    public static ApiError fromThrowable(Throwable t) {
        return t instanceof IOException ? IO_EXCEPTION : UNKNOWN;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
