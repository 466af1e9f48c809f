/*
 * Holds a BroadcastReceiver field; its own onReceive takes a context and intent and does nothing.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeoFenceReceiver {

    public BroadcastReceiver receiver;

    public void onReceive(Context context, Intent intent) {

    }
}
