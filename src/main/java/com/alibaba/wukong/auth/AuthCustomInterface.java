package com.alibaba.wukong.auth;

import android.content.Context;

/**
 * The custom interface as the sign-in side sees it: it takes the app key WKManager.setAppKey sets and answers
 * the device id WKManager.getDeviceId sends.
 */
public interface AuthCustomInterface {
    void setAppKey(String appKey);

    String getDeviceId(Context context);
}
