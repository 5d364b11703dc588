// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the requests the SDK makes. GET sends
// the params as a query, POST as a form body, jsonRequest as a JSON body, the file overload as a multipart form.
// Answers reach the callbacks on the main thread (see StringCallback).
package com.obbedex.http;

import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtility {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static volatile HttpUtility instance;

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        if (instance == null) {
            synchronized (HttpUtility.class) {
                if (instance == null) {
                    instance = new HttpUtility();
                }
            }
        }
        return instance;
    }

    public void execute(HttpMethod method, String url, Map<String, String> params, StringCallback callback) {
        Request request;
        if (method == HttpMethod.GET) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = new Request.Builder().url(url).post(form.build()).build();
        }
        send(request, callback);
    }

    public void execute(String url, Map<String, String> params, List<FileInput> files, StringCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                    parts++;
                }
            }
        }
        if (files != null) {
            for (FileInput input : files) {
                String type = URLConnection.guessContentTypeFromName(input.file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(input.key, input.filename, RequestBody.create(input.file, mediaType));
                parts++;
            }
        }
        if (parts == 0) {
            // a multipart body needs at least one part
            body.addFormDataPart("", "");
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public void jsonRequest(String url, Map<String, Object> params, StringCallback callback) {
        String json = com.alibaba.fastjson.JSON.toJSONString(params);
        send(new Request.Builder().url(url).post(RequestBody.create(json, JSON_TYPE)).build(), callback);
    }

    public void executeDownloadFile(String url, FileCallback callback) {
        OkHttpUtils.getInstance().download(new Request.Builder().url(url).get().build(), callback);
    }

    private void send(Request request, StringCallback callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.execute(utils.getOkHttpClient(), request, callback);
    }
}
