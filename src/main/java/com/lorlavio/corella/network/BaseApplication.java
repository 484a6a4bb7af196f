/*
 * Application class that installs multidex, starts Crashlytics through Fabric, exposes itself
 * through static fields and builds the ApiService the first time it is asked for. attachedInstance
 * is set in attachBaseContext, before onCreate, while getInstance returns null until onCreate has
 * run, so code that runs earlier must use attachedInstance or wait. The Retrofit client is then
 * reused for every later request.
 */
package com.lorlavio.corella.network;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.lorlavio.corella.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends android.support.multidex.MultiDexApplication {

    public static BaseApplication attachedInstance;
    private static BaseApplication instance;
    private ApiService apiService;

    public static BaseApplication getInstance() {
        return instance;
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachedInstance = this;
        // MultiDex.install has to run in attachBaseContext so classes in secondary dex files load
        // before onCreate.
        android.support.multidex.MultiDex.install(this);
    }

    public ApiService getApiService() {
        // The client is built on the first call; later calls return the same ApiService.
        if (apiService == null) {

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs request lines and response codes with sizes, not headers or bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Read and write allow up to 15 minutes, and connecting gives up after 1 minute with
            // an IOException that ApiCallback reports as ApiError.IO_EXCEPTION.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            Request.Builder builder = chain.request()
                                    .newBuilder();

                            // Every request asks for JSON.
                            builder.header("Accept","application/json");

                            Request request = builder.build();
                            return chain.proceed(request);
                        }
                    })
                    .readTimeout(15, TimeUnit.MINUTES)
                    .writeTimeout(15, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();


            // Retrofit requires the server_url resource to end in "/" for the relative paths in
            // ApiService. The scalars converter comes first, so String bodies are read as plain
            // text and all others go to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl(getString(R.string.server_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                    .create(ApiService.class);
        }

        return apiService;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is started before instance is assigned, so ApiCallback.onFailure can log
        // exceptions to it.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        instance = this;
    }
}
