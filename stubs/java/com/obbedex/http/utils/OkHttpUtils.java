// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the shared OkHttpClient, the
// post().url().params().build() request chain with its own time-outs, and the hand-back of answers to the callbacks
// on the main thread.
package com.obbedex.http.utils;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private Handler mainHandler;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Runs the callback's work on the main thread (at once when already there). */
    public void runOnMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
        } else {
            mainHandler(main).post(runnable);
        }
    }

    private synchronized Handler mainHandler(Looper main) {
        if (mainHandler == null || mainHandler.getLooper() != main) {
            mainHandler = new Handler(main);
        }
        return mainHandler;
    }

    /** Sends the request and hands its text answer, or the failure, to the callback. */
    public void execute(OkHttpClient client, Request request, final StringCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnMain(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final Response failed = buffered(response);
                        final IOException e = new IOException("request failed, response code is: " + response.code());
                        runOnMain(() -> callback.onError(call, failed, e));
                        return;
                    }
                    ResponseBody body = response.body();
                    final String text = body != null ? body.string() : "";
                    runOnMain(() -> callback.onResponse(text));
                } catch (final Exception e) {
                    runOnMain(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Sends the request and saves its answer to the callback's file, reporting progress on the way. */
    public void download(Request request, final FileCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnMain(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final Response failed = buffered(response);
                        final IOException e = new IOException("request failed, response code is: " + response.code());
                        runOnMain(() -> callback.onError(call, failed, e));
                        return;
                    }
                    final File file = save(response.body(), callback);
                    runOnMain(() -> callback.onResponse(file));
                } catch (final Exception e) {
                    runOnMain(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(ResponseBody body, final FileCallback callback) throws IOException {
        if (body == null) {
            throw new IOException("response has no body");
        }
        File dir = new File(callback.getDestFileDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, callback.getDestFileName());
        final long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent > lastPercent) {
                    lastPercent = percent;
                    final float progress = done * 1.0f / total;
                    runOnMain(() -> callback.inProgress(progress));
                }
            }
        }
        return file;
    }

    /** A copy of the response whose body is read into memory, so callbacks can still read it. */
    private static Response buffered(Response response) throws IOException {
        ResponseBody body = response.body();
        byte[] bytes = body != null ? body.bytes() : new byte[0];
        return response.newBuilder()
                .body(ResponseBody.create(bytes, body != null ? body.contentType() : null))
                .build();
    }

    /** A form POST: url(), params(), build(). */
    public static class PostFormBuilder {
        private String url;
        private Map<String, String> params;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    /** A built request with its own time-outs (ms); execute() sends it. */
    public static class RequestCall {
        private final Request request;
        private long readTimeOut;
        private long writeTimeOut;
        private long connTimeOut;

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall readTimeOut(long readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestCall writeTimeOut(long writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestCall connTimeOut(long connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public void execute(StringCallback callback) {
            OkHttpClient.Builder builder = getInstance().getOkHttpClient().newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            getInstance().execute(builder.build(), request, callback);
        }
    }
}
