/*
 * Downloads the privacy policy JSON with an HTTP GET and handles the outcome in one of two ways.
 * Every response, error callback or thrown exception goes to loadComplete, which posts the
 * handling to the main thread after 100 ms. With a callback, the callback gets the text; on
 * failure it gets the bundled localxy.json asset instead. Without a callback, the response is only
 * checked and written to SharedPreferences, and the update flag is raised when its ver differs
 * from the stored copy. Each load call overwrites the activity and callback fields that this later
 * handling reads.
 */
package com.quareria.policy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONObject;

import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.quareria.util.Logger;
import com.quareria.util.MainHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Response;

public class PolicyDownLoadTask {

    /**
     * Set by load and read later on the main thread; a null callback selects the store-only path
     * in runningMainThread.
     */
    private Activity activity;
    private LoadCallback callback;


    /**
     * @param callback 需要处理结果时传入回调，只需校验并保存本地数据时为null
     */
    public void load(Activity activity, String url, LoadCallback callback) {

        Logger.d("开始请求服务器上的隐私政策内容");
        Logger.d("是否为同步请求",(callback!=null)+"");
        Logger.d("请求地址",url);

        this.activity = activity;
        this.callback = callback;
        try {
            // All three failure paths pass null to loadComplete, so runningMainThread can fall
            // back to the bundled asset.
            HttpUtility.getInstance().execute(HttpMethod.GET, url, null, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    loadComplete(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.d("请求失败:1");
                    e.printStackTrace();
                    loadComplete(null);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Logger.d("请求失败:2");
                    e.printStackTrace();
                    loadComplete(null);
                }
            });
        } catch (Exception e) {
            Logger.d("请求失败:3");
            e.printStackTrace();
            loadComplete(null);
        }
    }

    /**
     * 处理请求到数据
     */
    private void loadComplete(final String response) {

        Logger.d("服务器隐私政策文件内容", response+"");

        // Handling runs on the main thread through MainHandler after a 100 ms delay; any exception
        // thrown there is caught and only printed.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    runningMainThread(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);

    }


    private void runningMainThread(String response) {

        Logger.d("开始处理请求到的隐私政策JSON 信息");

        // Null means the request failed. With a callback, the asset copy is tried, and the
        // callback gets null if reading it throws IOException. Without a callback, a failed
        // request leaves storage untouched.
        if (response == null) {

            if (callback != null) {
                try {
                    loadAssetsFile();
                }catch (IOException e){
                    e.printStackTrace();
                    callback.loadResult(null);
                }
            }

        } else {
            // A non-null body goes to the callback as raw text with no JSON check here, so the
            // callback must validate it.
            if (callback != null) {
                callback.loadResult(response);
            } else {
                checkLocalData(response);
            }

        }

    }


    //获取asset的值
    private void loadAssetsFile() throws IOException {

        // Reads the bundled asset line by line; readLine strips the line breaks, so the lines are
        // joined with nothing between them.
        String assetFilePath="localxy.json";

        InputStream assets = activity.getAssets().open(assetFilePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(assets));
        StringBuffer buffer = new StringBuffer();
        String jsonString;
        while ((jsonString = reader.readLine()) != null) {
            buffer.append(jsonString);
        }

        assets.close();
        reader.close();
        callback.loadResult(buffer.toString());
    }


    //校验本地数据
    private void checkLocalData(String response) {

        // Compares the download with the copy stored under localDataKeyName in the localLabel
        // preferences file that PolicyModule also uses.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PolicyModule.localLabel, Context.MODE_PRIVATE);

        String localData = sharedPreferences.getString(PolicyModule.localDataKeyName, "");

        Logger.d("localData", localData);

        // With no stored copy, the download is saved in re-serialized form only if it parses as
        // JSON; a non-JSON body is logged and dropped.
        if ("".equals(localData)) {
            try {
                JSONObject jsonObject=JSON.parseObject(response);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PolicyModule.localDataKeyName, jsonObject.toJSONString());
                Logger.d("Local data saves the results", String.valueOf(editor.commit()));
            }catch (Exception e){
                Logger.d("Download the contents of the privacy policy file was not json");
            }

        } else {

            JSONObject local = null;
            JSONObject remote = null;

            try {
                local = JSON.parseObject(localData);
            } catch (Exception e) {
                Logger.d("Local Data is not json");
                e.printStackTrace();
            }

            try {
                remote = JSON.parseObject(response);
            }catch (Exception e){
                Logger.d("Download the contents of the privacy policy file was not json");
                e.printStackTrace();
            }

            // If the stored copy is unreadable, it is replaced by the download when that parsed;
            // no update flag is set in this case.
            if (local == null) {
                if (remote != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(PolicyModule.localDataKeyName, remote.toJSONString());
                    Logger.d("Local data saves the results", String.valueOf(editor.commit()));
                }

            } else {

                if (remote != null) {

                    // Both objects must hold a numeric ver string, because Long.parseLong throws
                    // otherwise and the posted Runnable only prints the error. Example: a stored
                    // ver of 3 and a remote ver of 4 differ, so the download replaces the copy and
                    // the flag is set. A lower remote ver counts as a difference too; equal values
                    // change nothing.
                    long localVer = Long.parseLong(local.getString("ver"));
                    long remoteVer = Long.parseLong(remote.getString("ver"));

                    if (localVer != remoteVer) {

                        Logger.d("线上版本与本地的不一致，覆盖本地信息，并标记更新字段，下次启动生效。");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // PolicyModule.loadLocalPolicyData reads this flag on a later start to
                        // choose UPDATE mode.
                        editor.putBoolean(PolicyModule.localUpdateLabel, true);
                        editor.putString(PolicyModule.localDataKeyName, remote.toJSONString());
                        Logger.d("Update label and download the contents saves the results",
                                String.valueOf(editor.commit()));

                    }

                }

            }

        }


    }

    /**
     * Receives the downloaded text, the asset text, or null when both failed.
     */
    public interface LoadCallback {
        void loadResult(String response);
    }


}
