/*
 * Per-request options and result types for the native HTTP call: a timeout and a multi-channel
 * mode go in, and a callback receives either a status, headers and body result or an
 * ErrorResultOpen.
 */
package com.dingtalk.quic.http;

import com.dingtalk.quic.longlink.ErrorResultOpen;

import java.util.HashMap;

/**
 * Description: 上下文
 */
public class UrlTaskContext {
    /**
     * 10 * 1000 ms is 10 seconds.
     */
    public long timeoutMs = 10 * 1000;//默认超时10s
    public ChannelType channelType = ChannelType.kMultiChannelCellularOnly;//默认仅在蜂窝下使用多路连接发送

    public interface ResultCallback {
        void onSuccess(UrlTaskResult result);

        void onError(ErrorResultOpen error);
    }

    public static class UrlTaskResult {
        public int statusCode;
        public HashMap<String, String> headers;
        public byte[] body;
        public String url;
    }

    public enum ChannelType {
        /**
         * 多路连接
         */
        kMultiChannelDefault(0),

        /**
         * 多路连接 仅在Cellular下
         */
        kMultiChannelCellularOnly(1);

        /**
         * Numeric form of the mode: 0 for kMultiChannelDefault, 1 for kMultiChannelCellularOnly.
         */
        public int value;

        ChannelType(int v) {
            this.value = v;
        }
    }
}
