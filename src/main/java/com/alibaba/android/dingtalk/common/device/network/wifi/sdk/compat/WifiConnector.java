/*
 * Base for strategies that join the network a WifiConfiguration describes, report the result
 * through a callback, and drop their leftover listeners in release.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import unnamed.WifiConnectCallback;

public abstract class WifiConnector {

    public WifiConnector(Context context) {

    }

    public abstract void connect(Context context, WifiConfiguration configuration, WifiConnectCallback callback);//连接工作

    public abstract void release(Context context);//释放临时资源

}
