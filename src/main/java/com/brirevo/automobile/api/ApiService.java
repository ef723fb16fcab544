/*
 * Declares two Retrofit GET requests, with paths relative to the base URL of the Retrofit instance
 * that builds this interface: one yields a plain Call, the other an RxJava Observable.
 */
package com.brirevo.automobile.api;

import com.brirevo.automobile.bean.BodyDetail;
import com.brirevo.automobile.bean.PersonBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 请求接口
 */

public interface ApiService {

    @GET("nc/article/headline/T1348647909107/0-20.html")
    Call<BodyDetail> get163Detail();

    /**
     * The keyword query takes its value from the parameter called name.
     */
    @GET("Search/getHotKeryword")
    Observable<PersonBody> getSearchDetail(@Query("num") String num, @Query("page") String page, @Query("keyword") String name);

}
