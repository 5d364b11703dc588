/*
 * Collects error entries in a static JSON array and sends them, with device identifiers, as signed
 * JSON requests to the exception URL. Nothing is recorded or sent until enableUpload is called;
 * before that, every post and upload method returns without effect. postExceptionMsg and
 * postExceptionInfo append entries. upload sends all pending entries as one GROUP report and
 * clears the array, while uploadState sends a single REPORTSTATE report that carries a saved state
 * number. upload saves its outcome under UPLOAD_STATE_KEY, so the next start can resend a failure.
 */
package com.obbedex.common.devicecaps.devicecapability;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.utils.SPUtil;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReportManager {

    private static final String TAG = CrashReportManager.class.getSimpleName();

    /**
     * The identity fields are set by DeviceCapabilitySDK before it calls enableUpload; any that
     * are still null are sent as empty strings.
     */
    public static String Model;
    public static String AndroidId;
    public static String MAC;
    public static String OAId;
    public static String GOOGLEID;
    public static String Version;
    public static String PackageName;
    public static long TimeStamp;

    public enum CrashReport {
        WARMING, EXCEPTION, GROUP, REPORTSTATE;
    }

    /**
     * Only enableUpload sets this flag, and nothing here sets it back to false.
     */
    private static boolean canUplaod = false;

    /**
     * Holds pending entries for all callers; upload reads the array and then swaps in a new empty
     * one.
     */
    private static JSONArray jsonArray = new JSONArray();

    public static void enableUpload() {
        canUplaod = true;
    }

    public static void postExceptionMsg(CrashReport type, String msg) {
        if (!canUplaod) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Constants.REPORT_TYPE, type);
            jsonObject.put(Constants.REPORT_MSG, msg);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void postExceptionInfo(CrashReport type, Exception e) {
        if (!canUplaod) {
            return;
        }
        StackTraceElement[] elements = e.getStackTrace();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("exceptionType", e.getClass().getSimpleName());
            jsonObject.put(Constants.REPORT_TYPE, type);
            jsonObject.put(Constants.REPORT_MSG, e.toString());
            // An exception with no stack frames gets an entry without a stack field.
            if (elements != null && elements.length > 0) {
                jsonObject.put(Constants.REPORT_STACK, Arrays.toString(elements));
            }
            jsonArray.put(jsonObject);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public static void uploadState(final int uploadState) {
        if (!canUplaod) {
            return;
        }
        try {
            // Only these six identity values are in the map when the signature is built; the
            // fields added after signing are not part of it.
            Map<String, Object> params = new HashMap<>();
            params.put("model", Model != null ? Model : "");
            params.put("id1", AndroidId != null ? AndroidId : "");
            params.put("id2", MAC != null ? MAC : "");
            params.put("id3", OAId != null ? OAId : "");
            params.put("id4", GOOGLEID != null ? GOOGLEID : "");
            params.put("version", Version != null ? Version : "");
            String sign = StringUtil.buildSignStrObj(params);

            params.put("PackageName", PackageName);
            params.put(Constants.REPORT_TYPE, CrashReport.REPORTSTATE.toString());
            params.put(Constants.REPORT_MSG, PackageName + "(" + TimeStamp + ")");
            params.put("TimeStamp", TimeStamp);
            // The state number travels as text in the stack field, so 2001 is sent as "2001".
            params.put(Constants.REPORT_STACK, "" + uploadState);
            // The signature goes in the query string: the exception URL, then "?sign=", then the
            // signature.
            HttpUtility.getInstance().jsonRequest(UrlManager.getExceptionUrl() + Constants.INITIAL_URL + sign, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    // The result is only logged and no state is saved, so a state report that
                    // fails is not retried.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    Log.i(TAG, "response : " + response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Log.e(TAG, "onFailed : " + e.getMessage());
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.e(TAG, "onFailed : " + response.code());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异常上报
     *
     * @param context
     */
    public static void upload(final Context context) {
        if (!canUplaod) {
            return;
        }
        try {
            Log.i(TAG, "uploadExceptions count: " + jsonArray.length());
            // With nothing pending no request is made, and the saved state is reset to 0 below.
            if (jsonArray.length() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("model", Model != null ? Model : "");
                params.put("id1", AndroidId != null ? AndroidId : "");
                params.put("id2", MAC != null ? MAC : "");
                params.put("id3", OAId != null ? OAId : "");
                params.put("id4", GOOGLEID != null ? GOOGLEID : "");
                params.put("version", Version != null ? Version : "");
                String sign = StringUtil.buildSignStrObj(params);

                params.put("PackageName", PackageName);
                params.put(Constants.REPORT_TYPE, CrashReport.GROUP.toString());
                params.put(Constants.REPORT_MSG, PackageName + "(" + TimeStamp + ")");
                params.put("TimeStamp", TimeStamp);
                String stacks = jsonArray.toString();
                if (!TextUtils.isEmpty(stacks)) {
                    Log.i(TAG, "stack : " + stacks);
                }
                params.put(Constants.REPORT_STACK, stacks);
                // The array is cleared before the request is sent, and the entries are not
                // restored on failure; only the failure code is saved.
                jsonArray = new JSONArray();
                HttpUtility.getInstance().jsonRequest(UrlManager.getExceptionUrl() + Constants.INITIAL_URL + sign, params, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (context != null) {
                            // A response of any content counts as success and saves state 0.
                            SPUtil.put(context, Constants.UPLOAD_STATE_KEY, 0);
                        }
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        Log.i(TAG, "response : " + response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        Log.e(TAG, "onFailed : " + e.getMessage());
                        if (context != null) {
                            // A failure saves API_UPLOAD_ERROR_CODE, which DeviceCapabilitySDK
                            // reads at the next start and resends through uploadState.
                            SPUtil.put(context, Constants.UPLOAD_STATE_KEY, Constants.API_UPLOAD_ERROR_CODE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onFailed : " + response.code());
                        if (context != null) {
                            // A failure with an HTTP response is treated like one without, and
                            // saves the same failure state.
                            SPUtil.put(context, Constants.UPLOAD_STATE_KEY, Constants.API_UPLOAD_ERROR_CODE);
                        }
                    }
                });
            } else {
                if (context != null) {
                    SPUtil.put(context, Constants.UPLOAD_STATE_KEY, 0);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the report are only printed, and the
            // saved state is left unchanged.
            e.printStackTrace();
        }
    }

}
