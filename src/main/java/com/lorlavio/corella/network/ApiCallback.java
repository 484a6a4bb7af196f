package com.lorlavio.corella.network;

import android.content.Context;
import android.util.Log;

import com.google.a.e;

import d.d_2;
import d.l;

public abstract class ApiCallback<T> implements d_2<T> {
    private Context context;


    public ApiCallback(Context context) {


        this.context = context;
    }

    @Override
    public void onResponse(d.b_2<T> call, l<T> response) {
        if (response.b()) {
            onSuccess(response.c());
        } else {
            // Any exception while reading or parsing the error body ends in ApiError.UNKNOWN, so
            // onApiError is still called once per unsuccessful response.
            try {
                String serverErrorString = response.d().e();
                Log.e("Error", "Errorrrrr : " + serverErrorString);
                ApiError error = new e().a(serverErrorString.trim(), ApiError.class);
                error.setCode(response.a());
                onApiError(error);

            } catch (Exception e) {
                onApiError(ApiError.UNKNOWN);
            }
        }
    }

    @Override
    public void onFailure(d.b_2<T> call, Throwable t) {
        Throwable t2 = t;
        // onApiError runs before logging and reporting, so an exception thrown by it skips both.
        onApiError(ApiError.fromThrowable(t2));
        t2.printStackTrace();
        com.crashlytics.android.a_2.a(t2);
        Log.e("Fail", "Faillllllll "+t2.toString());
    }

    public abstract void onSuccess(T t);

    public abstract void onApiError(ApiError apiError);
}
