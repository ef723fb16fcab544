// Stand-in for okhttputils' PostFormBuilder: a form POST, sent as multipart when a file is added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The body is a form, or multipart when a file is added, as in the library. The params handling
 * below differs.
 */
public class PostFormBuilder {

    private String url;
    private Map<String, String> params = new LinkedHashMap<>();
    private List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        // Merges into params already added, and a null map throws. The library's params(Map)
        // replaces the stored map outright.
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * Builds the request from the url, params and files set so far, then clears them: the
     * builder is shared by the whole process, so the next request starts empty.
     */
    public synchronized RequestCall build() {
        String requestUrl = url;
        Map<String, String> requestParams = params;
        List<FileInput> requestFiles = files;
        url = null;
        params = new LinkedHashMap<>();
        files = new ArrayList<>();
        try {
            RequestBody body;
            if (requestFiles.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                for (FileInput input : requestFiles) {
                    String type = URLConnection.guessContentTypeFromName(input.filename);
                    if (type == null) {
                        type = "application/octet-stream";
                    }
                    multipart.addFormDataPart(input.name, input.filename,
                            RequestBody.create(MediaType.parse(type), input.file));
                }
                body = multipart.build();
            }
            return new RequestCall(new Request.Builder().url(requestUrl).post(body).build());
        } catch (RuntimeException e) {
            return new RequestCall(e);
        }
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
