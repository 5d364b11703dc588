/*
 * Posts device identifiers as a URL-encoded form to the check URL on a background thread. The
 * response text, or null, then goes to a listener on the UI thread. doInBackground does the
 * request and onPostExecute delivers its result, so the listener has to be set before the task
 * finishes.
 */
package com.obbedex.common.devicecaps.devicecapability.http;

import android.os.AsyncTask;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.UrlManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DeviceCheckHttpTask extends AsyncTask<Map<String, String>, Object, String> {
    private static final String TAG = DeviceCheckHttpTask.class.getSimpleName();

    private DeviceCheckHttpTaskListener deviceCheckHttpTaskListener;

    public void setDeviceCheckHttpTaskListener(DeviceCheckHttpTaskListener deviceCheckHttpTaskListener) {
        this.deviceCheckHttpTaskListener = deviceCheckHttpTaskListener;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only the first map is used, and with no map the request is skipped and null is
        // delivered. A null map throws inside the try and is caught, so it also ends in null.
        if (params != null && params.length >= 1) {
            Map<String, String> map = params[0];

            HttpURLConnection connection = null;
            try {
                URL url = new URL(UrlManager.getCheckUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                // Values are URL-encoded, and a missing key is written as the text "null".
                String form = String.format("model=%s&androidid=%s&mac=%s&version=%s",
                        URLEncoder.encode(String.valueOf(map.get("model")), "UTF-8"),
                        URLEncoder.encode(String.valueOf(map.get("androidid")), "UTF-8"),
                        URLEncoder.encode(String.valueOf(map.get("mac")), "UTF-8"),
                        URLEncoder.encode(String.valueOf(map.get("version")), "UTF-8"));
                // The body is written only after the connection opens. The writer is closed before
                // getResponseCode so the whole form is flushed before the response is read.
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(form);
                writer.close();
                int responseCode = connection.getResponseCode();
                // Any status other than 200 is only logged and falls through to the final return
                // null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    String response = is2String(inputStream);
                    Log.d(TAG, "DeviceCheckHttpTask : response = " + response);
                    return response;
                } else {
                    Log.d(TAG, "DeviceCheckHttpTask : response code = " + responseCode);
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so network or encoding failures also end
                // in null.
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including after a successful return.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (deviceCheckHttpTaskListener != null) {
            deviceCheckHttpTaskListener.onResponse(s);
        }
    }

    /**
     * Lines are joined with no separator and the result is trimmed, so "ok\n" becomes "ok" and
     * "a\nb" becomes "ab". Try-with-resources closes the reader, and with it the stream.
     */
    private String is2String(InputStream inputStream) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"))) {
            String buff;
            StringBuilder result = new StringBuilder();
            while ((buff = reader.readLine()) != null) {
                result.append(buff);
            }
            return result.toString().trim();
        }
    }
}
