package com.dingtalk.quic.http;

import java.util.HashMap;

/**
 * One HTTP request for the QUIC engine (QuicNative.httpQuery): url, headers and body.
 */
public class UrlTaskInfo {
    public String url;
    public HashMap<String, String> headers;
    public byte[] body;
    public long bodyLength;
}
