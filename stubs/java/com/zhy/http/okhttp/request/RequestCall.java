// Stand-in for okhttputils' RequestCall: sends a built request and reports back on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    /** A request that could not be built (e.g. a bad url); execute reports the error. */
    public RequestCall(Exception buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    /**
     * Only onError and onResponse are ever called here, each with id 0; okhttputils also calls
     * onBefore and onAfter around a request and passes the id set on the request builder.
     */
    public void execute(final StringCallback callback) {
        if (request == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, buildError, 0);
                }
            });
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final String body = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
