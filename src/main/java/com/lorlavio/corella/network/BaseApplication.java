package com.lorlavio.corella.network;

import android.content.Context;

import b.aa;
import b.ac;
import b.u;
import b.x;

import com.lorlavio.corella.R;

import d.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends android.support.e.b_2 {

    /**
     * attachedInstance is set in attachBaseContext and instance only in onCreate, so code running
     * between the two sees getInstance() return null.
     */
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
        // Runs after super.attachBaseContext so the base context is already in place.
        android.support.e.a_2.a(this);
    }

    public ApiService getApiService() {
        // Built on the first call and reused afterwards; server_url is read from resources at that
        // point.
        if (apiService == null) {

            b.b.a_2 httpLoggingInterceptor = new b.b.a_2();
            httpLoggingInterceptor.a(b.b.a_2.a_3.BASIC);

            x httpClient = new x.a_2()
                    .a(httpLoggingInterceptor)
                    .a(new u() {
                        @Override
                        public ac a(u.a_2 chain) throws IOException {

                            aa.a_2 builder = chain.a()
                                    .e();

                            // Every request asks for JSON.
                            builder.b("Accept","application/json");

                            aa request = builder.a();
                            return chain.a(request);
                        }
                    })
                    .b(15, TimeUnit.MINUTES)
                    .c(15, TimeUnit.MINUTES)
                    .a(1, TimeUnit.MINUTES)
                    .a();


            apiService = new m.a_2()
                    .a(getString(R.string.server_url))
                    .a(d.a.b.c_2.a())
                    .a(d.a.a.a_2.a())
                    .a(httpClient)
                    .a()
                    .a(ApiService.class);
        }

        return apiService;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        // Assigned only after the calls above finish, so anything they reach through getInstance()
        // gets null.
        instance = this;
    }
}
