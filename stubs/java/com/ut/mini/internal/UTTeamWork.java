/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTTeamWork (the maker's analytics library, whose
 * upload server this build cannot reach). Upload host settings, real-time debug and exposure tracking switches; kept, not\n * used, since nothing is uploaded.
 */
package com.ut.mini.internal;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();
    private final Map<String, String> mSettings = new HashMap<>();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public synchronized void setHost4Https(Context context, String host) {
        mSettings.put("https_host", host);
    }

    public synchronized void setHostPort4Tnet(Context context, String host, int port) {
        mSettings.put("tnet_host", host + ":" + port);
    }

    public synchronized void setHostPort4TnetIpv6(Context context, String host, int port) {
        mSettings.put("tnet_host_ipv6", host + ":" + port);
    }

    public synchronized void turnOnRealTimeDebug(Map<String, String> params) {
        mSettings.put("realtime_debug", String.valueOf(params));
    }

    /** Exposure tracking needs the SDK's view hooks, which this stand-in does not have. */
    public boolean startExpoTrack(Activity activity) {
        return false;
    }

    public synchronized String getSetting(String key) {
        return mSettings.get(key);
    }
}
