/*
 * Checks whether a URL answers with HTTP 200 within a time limit and reports the outcome as a
 * boolean. probe runs the request synchronously, so the caller's thread blocks until a response
 * arrives or a timeout fires.
 */
package com.alibaba.android.dingtalkbase.netinspect;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ServiceLocator3;

public class UrlProbe {
    public String url;
    public int timeoutMillis;

    public UrlProbe(int timeoutMs, String url) {
        this.timeoutMillis = timeoutMs;
        this.url = url;
    }

    /**
     * A null callback skips the request entirely. Any status other than 200, such as 204 or 404,
     * reports false, as does any IOException, including timeouts.
     */
    public void probe(final ProbeCallback callback) {
        if (callback == null)
            return;

        HttpURLConnection connection = null;
        try {
            URL oracle = new URL(url);
            connection = (HttpURLConnection) oracle.openConnection();
            // Both the connect and read phases are bounded by timeoutMillis.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestProperty("User-Agent", ServiceLocator3.getInstance().getDDContext().getWKUserAgent());
            // Connection: close keeps this socket from being reused, so the next probe must
            // connect again.
            connection.setRequestProperty("Connection", "close");

            int code = connection.getResponseCode();
            if (code == 200) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.onResult(false);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResult(false);
        } finally {
            // connection stays null if the URL is malformed or openConnection throws, so
            // disconnect runs only once a connection object exists.
            if (connection != null)
                connection.disconnect();
        }
    }

    public interface ProbeCallback {
        void onResult(boolean success);
    }
}
