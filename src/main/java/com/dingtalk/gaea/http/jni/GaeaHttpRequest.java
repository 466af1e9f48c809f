package com.dingtalk.gaea.http.jni;

import java.util.ArrayList;

/**
 * One request handed to the native HTTP client: its url, headers, method and text body. The
 * no-arg constructor leaves every field null.
 */
public final class GaeaHttpRequest {

    public String url;

    public ArrayList<GaeaHttpHeader> headers;

    public String method;

    public String body;

    public GaeaHttpRequest() {
    }
}
