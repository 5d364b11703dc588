/*
 * Builds the request parameter maps for the billing backend. getFoundationParamsMap collects
 * identity, app, device and locale values, plus an MD5 sign over uuid, appId, timestamp, appKey
 * and APP_SECRET. Both getPaymentParams overloads start from that map: one adds order and passport
 * fields taken from the RechargeOrderDetail held by SDKTools, and the other adds payData and uid.
 * A recharge must therefore have been stored in SDKTools before the first overload is called.
 */
package com.obbedex.component.billing.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * SDK控制层中对参数处理过程：
 * 1、通过uuid、appid、时间戳、key、appsecret进行md5加密得到sign；
 * 2、之后把sign插入到其他参数上进行校验；
 */
public class SDKParamsTools {
    private static final String TAG = SDKParamsTools.class.getSimpleName();

    /**
     * Overwritten on every call to the order overload of getPaymentParams with whatever SDKTools
     * holds at that moment.
     */
    private RechargeOrderDetail rechargeOrderDetail;
    private static SDKParamsTools paramsTools;
    /**
     * Fetched lazily on first use and then reused.
     */
    private SDKTools payTools = null;

    /**
     * 获取单例
     *
     * @return SDK单例
     */
    public static synchronized SDKParamsTools getInstance() {
        if (paramsTools == null) {
            paramsTools = new SDKParamsTools();
        }
        return paramsTools;
    }

    /**
     * 获取除Payment之外接口的基础参数，比如uuid、token
     *
     * @return 基础参数
     */
    public Map<String, String> getFoundationParamsMap(Context context) {
        // Each call builds a new map with a fresh vTime; that same value goes into both "vtime"
        // and the sign, so the two always match.
        Map<String, String> _nativeParamsMap = new HashMap<String, String>();
        //vtime
        String vTime = String.valueOf(System.currentTimeMillis());
        //UUID
        String uuid = SpUtil.getStringValue(context, "uuid", AppInfoData.uuid);
        // The uuid comes from preferences, with AppInfoData.uuid as the default, and is added only
        // when it is non-empty.
        if (!TextUtils.isEmpty(uuid))
            _nativeParamsMap.put("uuid", uuid);

        //Token
        if (null != BaseSdkTools.getInstance().getCurrentPassPort())
            _nativeParamsMap.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());

        //appid
        if (null != AppInfoData.appId)
            _nativeParamsMap.put("appid", AppInfoData.appId);
        //platformID
        if (null != AppInfoData.platformId)
            _nativeParamsMap.put("platformid", AppInfoData.platformId);
        //时间戳
        _nativeParamsMap.put("vtime", vTime);
        //版本号
        _nativeParamsMap.put("version", Utility.getVersionName(context));
        //语言信息
        _nativeParamsMap.put("local", AppInfoData.getLanguage());

        String sign;
        // The sign branch depends on whether uuid made it into the map. With appId "A", vTime
        // "100", appKey "K" and secret "S", the sign is md5("A100KS") without a uuid and
        // md5("UA100KS") with uuid "U".
        if (StringUtility.isEmpty(_nativeParamsMap.get("uuid"))) {
            sign = StringUtility.md5(AppInfoData.appId + vTime + AppInfoData.appKey + AppInfoData.APP_SECRET);
        } else {
            sign = StringUtility.md5(_nativeParamsMap.get("uuid") + AppInfoData.appId + vTime + AppInfoData.appKey + AppInfoData.APP_SECRET);
        }
        //sign
        _nativeParamsMap.put("sign", sign);
        //MAC地址
        _nativeParamsMap.put("mac", Utils.getUniqueId(context));
        //GAID
        _nativeParamsMap.put("device", Utils.getGAID(context));
        //model
        _nativeParamsMap.put("model", Build.MODEL);
        //timezone
        _nativeParamsMap.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)+":"+ TimeZone.getDefault().getID());
        //language
        _nativeParamsMap.put("language", context.getResources().getConfiguration().locale.getLanguage());
        //networkInfo
        _nativeParamsMap.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));

        //标识是新版本新的接口
        _nativeParamsMap.put("isNewVer","1");

        return _nativeParamsMap;
    }

    /**
     * 获取payment接口的参数
     *
     * @param context 上下文对象
     * @return 入参
     */
    public Map<String, String> getPaymentParams(Context context) {
        if (null == payTools)
            payTools = SDKTools.getInstance();
        // Precondition: a recharge detail must already be stored in SDKTools, because its getters
        // are called without a null check.
        rechargeOrderDetail = payTools.getRechargeOrderDetail();
        Map<String, String> _nativeParamsMap = getFoundationParamsMap(context);
        _nativeParamsMap.put("apporderno", rechargeOrderDetail.getAppOrderNumber());
        //设置充值参数
        String cash = String.valueOf(rechargeOrderDetail.getCash());
        String money = String.valueOf(rechargeOrderDetail.getMoney());
        // String.valueOf on a null BigDecimal gives "null", so a missing cash or money value is
        // sent as "0" instead.
        if (null == rechargeOrderDetail.getCash()) cash = "0";
        if (null == rechargeOrderDetail.getMoney()) money = "0";
        _nativeParamsMap.put("cash", cash);
        _nativeParamsMap.put("money", money);
        _nativeParamsMap.put("amount", String.valueOf(rechargeOrderDetail.getAmount()));
        _nativeParamsMap.put("qrcUid", rechargeOrderDetail.getUserID());
        _nativeParamsMap.put("ext", rechargeOrderDetail.getExt());
        _nativeParamsMap.put("sendurl", rechargeOrderDetail.getSendUrl());
        //设置渠道Id
        _nativeParamsMap.put("channel", AppInfoData.getChannel());

        _nativeParamsMap.put("appsid", rechargeOrderDetail.getAppServerID());
        _nativeParamsMap.put("extend", rechargeOrderDetail.getExtend());
        _nativeParamsMap.put("ordertype", rechargeOrderDetail.getOrderType());
        _nativeParamsMap.put("extend2", rechargeOrderDetail.getOtherExtend());
        _nativeParamsMap.put("payid", rechargeOrderDetail.getPayID());
        //设置护照参数
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // Passport fields are added only when a passport exists; "userid" and "payuserid" both
        // carry the same uid.
        if (null != passPort) {
            _nativeParamsMap.put("passport", passPort.getPp());
            _nativeParamsMap.put("userid", passPort.getUid());
            _nativeParamsMap.put("payuserid", passPort.getUid());
        }
        return _nativeParamsMap;
    }


    /**
     * 订单验证服务器要拼接的额外参数
     *
     * @param context 上下文对象
     * @param payData 支付数据
     * @return 入参
     */
    public Map<String, String> getPaymentParams(Context context, String payData) {

        // This overload does not read the stored recharge detail; it only adds the payment data
        // that the server will verify.
        Map<String, String> _nativeParamsMap = getFoundationParamsMap(context);
        //存入额外参数，用于服务器验证
        _nativeParamsMap.put("payData", payData);
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // The uid is sent as an empty string when there is no passport, so the key is always
        // present.
        String uid = (passPort == null) ? "" : passPort.getUid();
        _nativeParamsMap.put("uid", uid);
        return _nativeParamsMap;
    }
}
