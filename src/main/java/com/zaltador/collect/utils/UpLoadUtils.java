/*
 * Each record is first appended as a timestamped line to a log file under the app's files
 * directory, then sent as a GET through HttpUtility. The outcome is only logged: there is no retry
 * and nothing is returned to the caller. One writer is opened on first use and shared by all
 * callers. writeXLog and closeXLog synchronize on the single instance, so a close never
 * interleaves with a write.
 */
package com.zaltador.collect.utils;

import android.content.Context;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 采集上报：把一条采集以 GET 参数发到采集服务器的 gif 地址，并记入本地采集日志（xlog）
 */
public class UpLoadUtils {

    private static final String TAG = "UpLoadUtils";
    private static volatile UpLoadUtils upLoadUtils;

    /**
     * Null until the first write and again after closeXLog. It is opened in append mode, so lines
     * from earlier runs are kept.
     */
    private Writer xlog;

    public static UpLoadUtils getInstance() {
        if (upLoadUtils == null) {
            synchronized (UpLoadUtils.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new UpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }

    /**
     * 发送一条采集；失败只记日志
     */
    public void upLoad(Context context, String url, Map<String, String> params) {
        // The line is written before the request starts, so the log records attempts, not
        // deliveries. The params are printed with Map.toString, as "url {key=value, ...}".
        writeXLog(context, url + " " + params);
        HttpUtility.getInstance().execute(HttpMethod.GET, url, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                LogProxy.d(TAG, "collect sent: " + url);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogProxy.d(TAG, "collect failed: " + url + ", " + e.getMessage());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // This overload gets the HTTP response, so the status code is logged instead of an
                // exception message.
                LogProxy.d(TAG, "collect failed: " + url + ", " + response.code());
            }
        });
    }

    /**
     * 采集日志文件：files/xlog/collect.xlog（第一次写入时打开）
     */
    private synchronized void writeXLog(Context context, String line) {
        try {
            if (xlog == null) {
                File dir = new File(context.getFilesDir(), "xlog");
                // If the directory cannot be made, the FileWriter below throws an IOException that
                // is caught; xlog stays null and the next write tries again.
                dir.mkdirs();
                xlog = new FileWriter(new File(dir, "collect.xlog"), true);
            }
            xlog.write(System.currentTimeMillis() + " " + line + "\n");
            // Flushing after every line puts it in the file even if closeXLog is never called.
            xlog.flush();
        } catch (IOException e) {
            LogProxy.d(TAG, "xlog write failed: " + e.getMessage());
        }
    }

    /**
     * 关闭采集日志（退出前调用）；之后的写入会重新打开它
     */
    public synchronized void closeXLog() {
        if (xlog == null) {
            return;
        }
        try {
            xlog.close();
        } catch (IOException e) {
            LogProxy.d(TAG, "xlog close failed: " + e.getMessage());
        }
        // Cleared even when close throws, so the next write opens a fresh writer.
        xlog = null;
    }
}
