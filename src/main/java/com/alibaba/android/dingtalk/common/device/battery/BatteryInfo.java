/*
 * Takes a one-time snapshot of the battery state. The constructor reads the sticky
 * ACTION_BATTERY_CHANGED intent and derives the charging flags from it, and the getters return
 * those stored values unchanged. A new instance is needed to see later changes.
 */
package com.alibaba.android.dingtalk.common.device.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import android.annotation.NonNull;

/**
 * 电量信息
 */
public class BatteryInfo {

    public int level;

    public int scale;

    public int chargePlugged;

    public int status;

    public boolean usbCharge;

    public boolean acCharge;

    public boolean charging;

    public BatteryInfo(@NonNull Context context) {
        // With a null receiver nothing is registered, and the call only returns the current sticky
        // broadcast.
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Missing extras read as -1. level runs from 0 to scale, so level 45 with scale 100 means
        // 45 percent.
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        chargePlugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Plug types other than AC and USB leave both flags false, and so does -1 when nothing is
        // plugged in.
        acCharge = chargePlugged == BatteryManager.BATTERY_PLUGGED_AC;
        usbCharge = chargePlugged == BatteryManager.BATTERY_PLUGGED_USB;

        status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public int getChargePlugged() {
        return chargePlugged;
    }

    public int getLevel() {
        return level;
    }

    public int getScale() {
        return scale;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAcCharge() {
        return acCharge;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isUsbCharge() {
        return usbCharge;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "level=" + level +
                ", scale=" + scale +
                ", chargePlugged=" + chargePlugged +
                ", status=" + status +
                ", usbCharge=" + usbCharge +
                ", acCharge=" + acCharge +
                ", isCharging=" + charging +
                '}';
    }
}
