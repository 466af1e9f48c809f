/*
 * Thin wrappers over BluetoothDevice bonding calls that log and return their boolean result.
 * setPin and createBond call the public API directly. cancelBond and removeBond look up methods by
 * name through reflection, and a failed lookup or invocation is caught and returned as false, so
 * callers get false instead of an exception.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.bound;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;

import unnamed.BooleanConcatUtils;

public class BondUtils {

    public static final String TAG = "Bluetooth#BondUtils";

    public static boolean setPin(BluetoothDevice device, byte[] pin) {
        boolean ret;
        ret = device.setPin(pin);
        TraceUtils.trace2(TAG, BooleanConcatUtils.concat("setPin:", ret));
        return ret;
    }

    public static boolean cancelBond(BluetoothDevice device) {
        boolean ret;
        try {
            // getMethod finds public methods only; if the name is absent it throws
            // NoSuchMethodException, which ends in the false branch.
            Method method = BluetoothDevice.class.getMethod("cancelBondProcess");
            method.setAccessible(true);
            ret = (boolean) method.invoke(device);
            TraceUtils.trace2(TAG, "createBond:" + ret);
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "cancelBondProcess", Log.getStackTraceString(e));
            ret = false;
        }
        return ret;
    }

    public static boolean removeBond(BluetoothDevice device) {
        boolean ret;
        try {
            Method method = BluetoothDevice.class.getMethod("removeBond");
            method.setAccessible(true);
            // The boxed Boolean from invoke is unboxed by the cast; a null return would throw and
            // also end in the catch.
            ret = (boolean) method.invoke(device);
            TraceUtils.trace2(TAG, "removeBond:" + ret);
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "removeBond", Log.getStackTraceString(e));
            ret = false;
        }
        return ret;
    }

    public static boolean createBond(BluetoothDevice device) {
        boolean ret = device.createBond();
        TraceUtils.trace2(TAG, BooleanConcatUtils.concat("createBond:", ret));
        return ret;
    }

}
