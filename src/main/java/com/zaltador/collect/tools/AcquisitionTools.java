/*
 * Builds a field map for each kind of record (custom event, network or API error, recharge step)
 * and passes it to a shared send step. That step merges in device, project and game fields from
 * Utils, turns null caller values into empty strings, and hands the result to UpLoadUtils. The
 * target URL is the regional root domain chosen by Utils.getBaseRootDomain, followed by the
 * project's appId and the record kind's suffix. The instance holds no state. The shorter overloads
 * fall through to the full versions.
 */
package com.zaltador.collect.tools;

import android.content.Context;

import com.dratetor.router.pool.ProxyPool;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 采集（打点）：自定义事件、网络与接口错误、充值行为。每条采集带上设备、项目与游戏数据，
 * 发到采集服务器上对应后缀的 gif 地址：根域名 + appId + 后缀
 */
public class AcquisitionTools {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile AcquisitionTools acquisitionTools;

    public static AcquisitionTools getInstance() {
        if (acquisitionTools == null) {
            synchronized (AcquisitionTools.class) {
                if (acquisitionTools == null) {
                    acquisitionTools = new AcquisitionTools();
                }
            }
        }
        return acquisitionTools;
    }

    /**
     * 自定义事件
     */
    public void collectEvent(Context context, String em, String ep, String eb, String eone) {
        collectEvent(context, em, ep, eb, eone, "");
    }

    /**
     * 自定义事件；au 为空时用当前角色 id
     */
    public void collectEvent(Context context, String em, String ep, String eb, String eone, String au) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("em", em);
        map.put("ep", ep);
        map.put("eb", eb);
        map.put("eone", eone);
        // When au is null or empty, the role id from ProxyPool is read at call time, so a record
        // sent before any role is set carries whatever that id holds then.
        map.put("au", au == null || au.isEmpty() ? ProxyPool.instance.getRoleInfo().getId() : au);
        send(context, ApiConstants.Suffix_user_defined, map);
    }

    /**
     * 网络或接口错误
     *
     * @param url  请求地址（或出错处的名字）
     * @param type 错误类型（askType）
     */
    public void collectNetWorkError(Context context, String url, String type, String code, String msg) {
        collectNetWorkError(context, url, type, code, msg, null);
    }

    /**
     * 网络或接口错误，ext 中的键值（如 ext3）一并上报
     */
    public void collectNetWorkError(Context context, String url, String type, String code, String msg, Map<?, ?> ext) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("url", url);
        map.put("askType", type);
        map.put("errorCode", code);
        map.put("errorInfo", msg);
        if (ext != null) {
            for (Map.Entry<?, ?> entry : ext.entrySet()) {
                // Keys and values pass through String.valueOf, so a null here becomes the text
                // "null", not the empty string that send uses. An ext key equal to url, askType,
                // errorCode or errorInfo overwrites that field.
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        send(context, ApiConstants.Suffix_network_error, map);
    }

    /**
     * 充值行为
     *
     * @param phase zhifu（支付）或 supplement（补单）
     * @param step  该流程中的步骤
     * @param info  订单号等
     */
    public void collectRechargeBehavior(Context context, String phase, String step, String info) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phase", phase);
        map.put("step", step);
        map.put("info", info);
        send(context, ApiConstants.Suffix_event_page, map);
    }

    /**
     * SDK 功能出错：以自定义事件上报，ep 为功能号，eb 为错误信息
     */
    public void collectErrorToEventHelper(Context context, int function, String msg) {
        // For example, function 12 and msg "timeout" give em "error", ep "12", eb "timeout", eone
        // "" and au set to the current role id.
        collectEvent(context, "error", String.valueOf(function), msg, "");
    }

    private void send(Context context, String suffix, Map<String, String> fields) {
        Map<String, String> map = new LinkedHashMap<>();
        Utils.getDeviceInfo(context, map);
        Utils.getProjectData(context, map);
        Utils.getBaseDataForGameBehaviour(context, map);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // Caller fields go in last, so a key that also comes from Utils (for example uid) is
            // replaced by the caller's value. Only caller values get the null-to-empty rule;
            // values put by Utils are kept as they are.
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The root domain already ends in "/", so the URL reads as root domain, then appId, then
        // the suffix, with no extra separator.
        String url = Utils.getBaseRootDomain(suffix) + ProxyPool.instance.getProjectInfo().getAppId() + suffix;
        UpLoadUtils.getInstance().upLoad(context, url, map);
    }
}
