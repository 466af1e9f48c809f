/*
 * Builds the user part of an outgoing request. It sets a fixed app id, the open id from the auth
 * service as text, the web user agent for the app context, and the device id.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.utils;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserRequest;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;

import unnamed.AuthServiceWrapper;

public class ModelCreateUtil {
    public static MoziUserRequest createUserRequest() {
        MoziUserRequest userRequest = new MoziUserRequest();
        userRequest.appId = "DingTalk";
        AuthServiceWrapper authService = AuthServiceWrapper.SingletonHolder.INSTANCE;
        userRequest.userId = String.valueOf(authService.getOpenId());
        userRequest.ua = WKManager.getWebUserAgent(Doraemon.getContext());
        userRequest.deviceId = authService.getDeviceId();
        return userRequest;
    }
}
