/*
 * Static helpers shared by components: the registered channel component, a user-facing error
 * notice and error reporting. toastError prefers the app tool's toast and builds its own Toast
 * only when no app tool exists, moving to the main thread when needed. sendErrorMessageWithNkt
 * logs the stack trace and hands a JSON summary to NKTHelper.
 */
package com.dratetor.router.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.helper.NKTHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

import sdk.proxy.protocol.AppToolProtocol;

/**
 * 框架工具：渠道组件、出错提示与上报
 */
public final class Util {

    /**
     * 出错时提示的文字
     */
    public static final String ERROR_MESSAGE = "SDK error";

    /**
     * 第一个注册的渠道组件（ComponentPool 注册时设置），没有时为 null
     */
    public static volatile ChannelServiceComponent channelComponent;

    private Util() {
    }

    public static ChannelServiceComponent getChannelComponent() {
        return channelComponent;
    }

    /**
     * 提示一条通用错误：有应用工具组件时交给它，否则在主线程弹 Toast
     */
    public static void toastError() {
        AppToolProtocol appTool = ToolHelper.INSTANCE.appTool();
        if (appTool != null) {
            appTool.toast(ERROR_MESSAGE);
            return;
        }
        final Context context;
        // A Toast needs a context, so without one the message only goes to the log.
        try {
            context = ProxyPool.instance.getContext();
        } catch (RuntimeException notSet) {
            Debugger.INSTANCE.error(ERROR_MESSAGE);
            return;
        }
        Runnable show = () -> Toast.makeText(context, ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
        Looper main = Looper.getMainLooper();
        // A Toast needs a thread with a Looper: on the main thread it is shown at once, elsewhere
        // it is posted to the main looper's queue.
        if (main != null && Looper.myLooper() == main) {
            show.run();
        } else if (main != null) {
            new Handler(main).post(show);
        }
    }

    /**
     * 记录并上报异常（NKTHelper.setErrorInfo）
     */
    public static void sendErrorMessageWithNkt(Exception e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        Debugger.INSTANCE.error(trace.toString());
        try {
            JSONObject info = new JSONObject();
            info.put("type", e.getClass().getName());
            // String.valueOf turns a null message into the text "null", because JSONObject.put
            // with a null value removes the key instead of storing it.
            info.put("message", String.valueOf(e.getMessage()));
            info.put("stack", trace.toString());
            NKTHelper.INSTANCE.setErrorInfo(info.toString());
        } catch (Exception ignored) {
            // 上报本身失败时不再抛出
        }
    }
}
