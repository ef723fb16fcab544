/*
 * The Retrofit client of ApiService, on ApiConstants.BASEURL, with Gson replies and RxJava 1
 * Observables. It is built on the first call.
 */
package com.brirevo.automobile.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    private static Api sInstance;

    private ApiService mApiService;

    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    public static synchronized Api getApiInstance() {
        if (sInstance == null) {
            sInstance = new Api();
        }
        return sInstance;
    }

    public ApiService getService() {
        return mApiService;
    }
}
