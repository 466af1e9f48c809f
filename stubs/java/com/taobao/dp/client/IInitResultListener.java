/*
 * Stand-in for the device-security SDK's init callback (the maker's device-security service, not
 * served): told when DeviceSecuritySDK.initAsync has finished, with the device token and a code.
 */
package com.taobao.dp.client;

public interface IInitResultListener {
    void onInitFinished(String token, int code);
}
