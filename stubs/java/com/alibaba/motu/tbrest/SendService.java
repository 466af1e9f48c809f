/*
 * Stand-in for the Motu crash-reporting SDK's SendService (the maker's crash reporter, whose upload server
 * this build cannot reach). Keeps the app identity and counts the events handed to it; nothing is sent.
 */
package com.alibaba.motu.tbrest;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class SendService {
    private static final String TAG = "SendService";
    private static final SendService INSTANCE = new SendService();

    public Context context;
    public String appSecret;
    public String appKey;
    public String appVersion;
    public String channel;
    public String userNick;
    public String buildId;
    private final AtomicLong mRequests = new AtomicLong();

    public static SendService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret, String appKey, String appVersion, String channel,
                     String userNick) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appSecret = appSecret;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
    }

    /** Not uploaded: the event is counted and logged; false tells the caller nothing went out. */
    public Boolean sendRequest(String host, long time, String aggregationType, int eventId, Object arg1,
                               Object arg2, Object arg3, Map<String, String> args) {
        mRequests.incrementAndGet();
        Log.d(TAG, "event " + eventId + " " + arg1 + " " + arg2 + " " + args);
        return Boolean.FALSE;
    }

    public long getRequestCount() {
        return mRequests.get();
    }
}
