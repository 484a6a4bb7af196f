/*
 * Reduces Retrofit's Callback into two outcomes for subclasses: onSuccess with the converted body
 * for 2xx responses, and onApiError for everything else. Error bodies are parsed from JSON into
 * ApiError and given the HTTP status; bodies that cannot be parsed, and transport failures, map to
 * the shared ApiError constants.
 */
package com.lorlavio.corella.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    private Context context;


    public ApiCallback(Context context) {


        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers codes 200 to 299; the body passed on can still be null, for example
        // on a 204.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            try {
                String serverErrorString = response.errorBody().string();
                Log.e("Error", "Errorrrrr : " + serverErrorString);
                // An empty error body makes fromJson return null, so setCode throws and the catch
                // reports ApiError.UNKNOWN.
                ApiError error = new Gson().fromJson(serverErrorString.trim(), ApiError.class);
                error.setCode(response.code());
                onApiError(error);

            } catch (Exception e) {
                onApiError(ApiError.UNKNOWN);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // An IOException such as a connect timeout becomes ApiError.IO_EXCEPTION; the error
        // handler runs before the stack trace is printed and the exception is sent to Crashlytics.
        onApiError(ApiError.fromThrowable(t));
        t.printStackTrace();
        com.crashlytics.android.Crashlytics.logException(t);
        Log.e("Fail", "Faillllllll "+t.toString());
    }

    public abstract void onSuccess(T t);

    public abstract void onApiError(ApiError apiError);
}
