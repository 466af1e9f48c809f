/*
 * Static helpers that start, cancel or remove a device bond and set its pairing PIN, logging each
 * result. createBond and setPin call public BluetoothDevice methods directly. cancelBond and
 * removeBond reach non-public methods by reflection and return false, after logging the stack
 * trace, when the lookup or the call throws.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;

public class BondUtils {
    public static final String TAG = "Bluetooth#BondUtils";

    /**
     * 开启设备配对
     */
    public static boolean createBond(BluetoothDevice device) {
        // True means only that bonding started; the outcome comes later as a bond-state broadcast,
        // and false means it could not start.
        boolean returnValue = device.createBond();
        TraceUtils.trace2(TAG, "createBond:" + returnValue);
        return returnValue;
    }

    public static boolean cancelBond(BluetoothDevice device) {
        try {
            // getMethod finds only public methods; NoSuchMethodException and any failure from
            // invoke are caught below and turn into false.
            Method cancelBondMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
            cancelBondMethod.setAccessible(true);
            boolean returnValue = (Boolean) cancelBondMethod.invoke(device);
            TraceUtils.trace2(TAG, "createBond:" + returnValue);
            return returnValue;
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "cancelBondProcess", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 通过反射调用 BluetoothDevice 的 removeBond 方法
     *
     * @return 成功或失败
     */

    public static boolean removeBond(BluetoothDevice device) {
        try {
            Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
            removeBondMethod.setAccessible(true);
            boolean returnValue = (Boolean) removeBondMethod.invoke(device);
            TraceUtils.trace2(TAG, "removeBond:" + returnValue);
            return returnValue;
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "removeBond", Log.getStackTraceString(e));
        }
        return false;
    }


    /**
     * Returns the platform's result for applying the given PIN bytes to the pairing in progress.
     */
    public static boolean setPin(BluetoothDevice device, byte[] pin) {
        boolean returnValue = device.setPin(pin);
        TraceUtils.trace2(TAG, "setPin:" + returnValue);
        return returnValue;
    }
}
