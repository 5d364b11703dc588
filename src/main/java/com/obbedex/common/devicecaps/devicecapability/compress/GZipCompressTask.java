/*
 * Compresses one string off the main thread and reports the result. doInBackground encodes the
 * first argument as UTF-8 and gzips it through GZipUtil. onPostExecute then passes the original
 * byte count and the compressed bytes to the listener on the UI thread.
 */
package com.obbedex.common.devicecaps.devicecapability.compress;

import android.os.AsyncTask;

import com.obbedex.common.devicecaps.devicecapability.utils.GZipUtil;
import com.obbedex.ft_logger.LogProxy;

/**
 * Description: GZip压缩任务
 */
public class GZipCompressTask extends AsyncTask<String,Object,byte[]> {
    private GZipCompressTaskListener listener;
    private int sourceSize;

    public void setGZipCompressTaskListener(GZipCompressTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected byte[] doInBackground(String... strings) {
        // No argument means no work. The listener still gets a null result and a source size of 0.
        if (strings == null || strings.length < 1)
            return null;
        try {
            byte[] bytes = strings[0].getBytes("UTF-8");
            // sourceSize is written on the worker thread and read later in onPostExecute. If
            // encoding or compression throws, the result is null.
            sourceSize = bytes.length;

            byte[] compress = GZipUtil.compress(bytes);

            LogProxy.d("GZipCompressTask","oriSize="+bytes.length+";destSize="+compress.length);
            return compress;

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        if (listener != null){
            listener.onCompressFinish(sourceSize,bytes);
        }
    }
}
