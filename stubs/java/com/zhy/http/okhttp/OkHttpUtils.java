// Stand-in for okhttputils' OkHttpUtils: holds the okhttp3 client and hands out request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Has static methods only; the library's OkHttpUtils is a singleton reached through getInstance.
 */
public class OkHttpUtils {

    private static OkHttpClient sClient;

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
