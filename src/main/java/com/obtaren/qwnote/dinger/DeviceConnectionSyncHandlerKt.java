package com.obtaren.qwnote.dinger;

import unnamed.bn8;

public final class DeviceConnectionSyncHandlerKt {
    /**
     * These must match the values passed to the super constructor in DeviceConnectionSyncHandler.
     */
    @bn8
    private static final String DINGER_DEVICE_STREAM_ID = "lippi.device";
    private static final int DEVICE_CONNECTION_OBJECT_TYPE = 960000;
}
