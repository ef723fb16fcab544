// Stand-in for okhttputils' GetBuilder: a GET whose params go into the URL's query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private Map<String, String> params;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Builds the request from the url and params set so far, then clears them: the builder is
     * shared by the whole process, so the next request starts empty.
     */
    public synchronized RequestCall build() {
        String requestUrl = url;
        Map<String, String> requestParams = params;
        url = null;
        params = null;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(requestUrl).newBuilder();
            if (requestParams != null) {
                for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build());
        } catch (RuntimeException e) {
            return new RequestCall(e);
        }
    }
}
