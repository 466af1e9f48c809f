/*
 * Holds the stream id and object type values that DeviceConnectionSyncHandler also passes to its
 * superclass as literals.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public final class DeviceConnectionSyncHandlerKt {
    @NonNull
    private static final String DINGER_DEVICE_STREAM_ID = "lippi.device";
    private static final int DEVICE_CONNECTION_OBJECT_TYPE = 960000;
}
