/*
 * Per-request options passed to GaeaHttpNative.execute together with the request and callback: a
 * timeout and three boolean switches, all false by default.
 */
package com.dingtalk.gaea.http.jni;

public final class GaeaHttpConfig {

    /**
     * Starts at 30000 with the no-argument constructor; the full constructor stores any int it is
     * given, zero or negative included.
     */
    public int timeout = 30000;

    public boolean streaming = false;

    public boolean autoRedirect = false;

    public boolean autoDecodeContent = false;

    public GaeaHttpConfig() {
    }

    public GaeaHttpConfig(int timeout, boolean streaming, boolean autoRedirect, boolean autoDecodeContent) {
        this.timeout = timeout;
        this.streaming = streaming;
        this.autoRedirect = autoRedirect;
        this.autoDecodeContent = autoDecodeContent;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isAutoRedirect() {
        return autoRedirect;
    }

    public boolean isAutoDecodeContent() {
        return autoDecodeContent;
    }

    @Override
    public String toString() {
        return "GaeaHttpConfig{" +
                "timeout=" + timeout +
                ",isStreaming=" + streaming +
                ",autoRedirect=" + autoRedirect +
                ",autoDecodeContent=" + autoDecodeContent +
                '}';
    }
}
