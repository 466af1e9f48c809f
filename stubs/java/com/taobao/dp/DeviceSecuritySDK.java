/*
 * Stand-in for the device-security SDK (the maker's device identification and risk service, not
 * served). No security service is present here: the device token is a random id made once per
 * install and kept in the app's private preferences; init only reports that token.
 */
package com.taobao.dp;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.dp.client.IInitResultListener;

import java.util.UUID;

public final class DeviceSecuritySDK {
    private static DeviceSecuritySDK instance;
    private final Context context;

    private DeviceSecuritySDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceSecuritySDK getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSecuritySDK(context);
        }
        return instance;
    }

    /** Reports the device token to the listener (code 0) on a background thread. */
    public void initAsync(String appKey, int env, String extra, final IInitResultListener listener) {
        new Thread(() -> {
            String token = getSecurityToken();
            if (listener != null) {
                listener.onInitFinished(token, 0);
            }
        }, "device-security-init").start();
    }

    public synchronized String getSecurityToken() {
        SharedPreferences prefs = context.getSharedPreferences("device_security_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
