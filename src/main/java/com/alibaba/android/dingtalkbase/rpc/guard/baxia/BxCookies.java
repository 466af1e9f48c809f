/*
 * Reads the WebView cookies stored for a URL and rewrites them as one compact header string in
 * which every non-empty cookie value is Base64-encoded. Each "name=value" piece is re-encoded,
 * joined with ";" and stripped of whitespace and '*' characters. BxManager.getHeaders sends the
 * result as the x5-cookies header. Any exception yields null.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public class BxCookies {

    public static final String TAG = "BxCookies";
    public static final String KEY_X5SEC = "x5sec";

    public static String getX5Cookies(String url) {
        try {
            String allCookie = CookieManager.getInstance().getCookie(url);
            TraceUtils.trace("baxia", TAG, "[BxCookies] cookie url: " + url);
            if (TextUtils.isEmpty(allCookie)) {
                return null;
            }
            // Pieces keep the space that follows each ";" until the final strip. For "a=1; b=2"
            // the pieces "a=1" and " b=2" become "a=MQ==" and " b=Mg==", and the header is
            // "a=MQ==;b=Mg==;".
            String[] cookies = allCookie.split(";");
            DDStringBuilder cookie = DDStringBuilderProxy.getDDStringBuilder();
            for (String singleCookie: cookies) {
                if (TextUtils.isEmpty(singleCookie)) {
                    continue;
                }

                String originalCookie = singleCookie;
                int valueIndex = singleCookie.indexOf("=");
                // A piece with no "=", one that starts with "=", or one with an empty value is
                // appended unchanged.
                if (valueIndex > 0 && valueIndex + 1 <= singleCookie.length()) {
                    String cookieValue = singleCookie.substring(valueIndex + 1);
                    if (!TextUtils.isEmpty(cookieValue)) {
                        String encodedValue = Base64.encodeToString(cookieValue.getBytes(), Base64.DEFAULT);
                        singleCookie = singleCookie.substring(0, valueIndex + 1) + encodedValue;
                    }
                }

                cookie.append(singleCookie).append(";");
                // An unchanged piece that mentions x5sec had no value to encode, and that case is
                // traced.
                if (TextUtils.equals(singleCookie, originalCookie) && originalCookie.contains(KEY_X5SEC)) {
                    TraceUtils.trace("baxia", TAG, "[BXManager] getX5Cookies: x5sec = null");
                }
            }
            // Base64.DEFAULT inserts line breaks, including a trailing newline, so this strip is
            // what keeps the header on one line.
            String header = cookie.toString().replaceAll("[\\s*\t\n\r]", "");
            if (!header.contains(KEY_X5SEC)) {
                TraceUtils.trace("baxia", TAG, "[BXManager] getX5Cookies: no key x5sec");
            }
            TraceUtils.trace("baxia", TAG, "[BXManager] getX5Cookies: length = " + header.length());
            return header;
        } catch (Exception e) {
            TraceUtils.trace("baxia", TAG, String.format("[BXManager] getX5Cookies fail:%s ", e.getMessage()));
            return null;
        }
    }

}
