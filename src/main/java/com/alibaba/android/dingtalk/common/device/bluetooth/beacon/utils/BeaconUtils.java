/*
 * Reports whether a BluetoothGatt is busy by reading the field named in BEACON_BASE_FIELD through
 * reflection, and treats a null gatt or any failure as not busy.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.beacon.utils;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.ReflectUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

public class BeaconUtils {

    private static final String BEACON_BASE_FIELD = "mDeviceBusy";
    public static final String TAG = "BeaconUtils";

    public static boolean isDeviceBusy(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }

        try {
            // The field is looked up on the runtime class of gatt, and the result is cast and
            // unboxed to boolean, so a null value throws here and is caught below.
            return (Boolean) ReflectUtils.getFieldValue(gatt.getClass().getName(), BEACON_BASE_FIELD, gatt);
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "isDeviceBusy exception:" + Log.getStackTraceString(e));
        }
        return false;
    }

}
