/*
 * Keeps process-wide device mode state in static fields: the current mode and a one-shot flag
 * marking a connection that followed an OTA. Every method is synchronized on the class. mModel
 * starts at 0, which is MODEL_NORMAL.
 */
package com.obtaren.qwnote.iot.data;

import com.obtaren.qwnote.iot.util.DingerTraceUtils;

/**
 * 设备状态模型
 */
public class DeviceStatusModel {
    public static final int MODEL_NORMAL = 0;
    public static final int MODEL_OTA = 1;
    public static final int MODEL_VOICE_PRINT = 2;

    private static final String TAG = "DeviceStatusModel";

    private static int mModel;
    private static volatile boolean mLastConnectFromOta;

    /**
     * Reads and clears the flag under one lock, so after markConnectFromOta the first call returns
     * true and the next returns false.
     */
    public synchronized static boolean consumeConnectFromOta() {
        boolean value = mLastConnectFromOta;
        mLastConnectFromOta = false;
        return value;
    }

    public synchronized static int getModel() {
        return mModel;
    }

    public synchronized static boolean isOta() {
        return mModel == MODEL_OTA;
    }

    public synchronized static boolean isVoicePrint() {
        return mModel == MODEL_VOICE_PRINT;
    }

    public synchronized static void markConnectFromOta() {
        mLastConnectFromOta = true;
    }

    /**
     * Any int is stored without a range check; the reason only goes to the trace log.
     */
    public synchronized static void setModel(int model, String reason) {
        DingerTraceUtils.i(TAG, "setModel:" + model + " reason: " + reason);
        mModel = model;
    }
}
