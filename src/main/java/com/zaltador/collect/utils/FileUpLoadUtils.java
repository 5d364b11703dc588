/*
 * Sends an optional image and an optional log file in one request, together with device, project
 * and behaviour parameters, then logs the result and shows a toast. One lazily created instance is
 * shared through getInstance and keeps its parameter map between calls. upLoad deletes nothing, so
 * clearing the files is a separate deleteLogFile call.
 */
package com.zaltador.collect.utils;

import android.content.Context;

import com.zaltador.collect.config.ApiConstants;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FileUpLoadUtils {

    private final String TAG = FileUpLoadUtils.class.getCanonicalName();
    private static FileUpLoadUtils upLoadUtils;
    Map<String, String> mParamsMap;
    public static FileUpLoadUtils getInstance() {
        // The second null test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (upLoadUtils == null) {
            synchronized (FileUpLoadUtils.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new FileUpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }

    /**
     * 上传图片和日志文件
     */
    public void upLoad(Context context, File fileImg, File fileXlog) {

        // The map is created on the first call only, and later uploads pass the same map back into
        // the Utils helpers.
        if(mParamsMap == null){
            mParamsMap = new HashMap<String, String>();
        }
        mParamsMap = Utils.getDeviceInfo(context,mParamsMap);

        mParamsMap = Utils.getProjectData(context,mParamsMap);
        // Its result is not reassigned, so its data is sent only through changes to the map passed
        // in.
        Utils.getBaseDataForGameBehaviour(context,mParamsMap);
        List<FileInput> listFiles = new ArrayList<>();
        // isFile is false for a missing path or a directory, so either file may be skipped and the
        // request can carry no files.
        if(fileImg != null && fileImg.isFile()){
            listFiles.add(new FileInput("imgFile",fileImg.getPath(),fileImg));
        }
        if(fileXlog != null && fileXlog.isFile()){
            listFiles.add(new FileInput("logFile",fileXlog.getPath(),fileXlog));
        }

        String url = Utils.getBaseRootDomain(ApiConstants.SUFFIX_GAME_START) + ApiConstants.SUFFIX_UPLOAD_IMAGE_AND_FILE;
        // An exception thrown by execute itself is only printed, with no toast.
        try {
            HttpUtility.getInstance().execute(url, mParamsMap, listFiles, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG, "file upload success,response:" + response);
                    ToastUtil.showMessage(context,"上传成功");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.d(TAG, "file upload error,response:" + response + ",exception msg: " + e.getMessage());
                    ToastUtil.showMessage(context,"上传失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both files must be non-null, because isFile is called on each without a null check.
     */
    public void deleteLogFile(File fileImg,File fileXlog){
        if(fileImg.isFile() && fileImg.exists()){
            fileImg.delete();
        }
        if(fileXlog.isFile() && fileXlog.exists()){
            fileXlog.delete();
        }
    }
}
