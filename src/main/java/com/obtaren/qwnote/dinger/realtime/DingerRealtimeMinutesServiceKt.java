/*
 * Holds a public error code string for a disconnected device and a private tag string named for
 * RPC.
 */
package com.obtaren.qwnote.dinger.realtime;

import android.annotation.NonNull;

public final class DingerRealtimeMinutesServiceKt {
    @NonNull
    public static final String DINGER_REALTIME_ERROR_DEVICE_DISCONNECTED = "dinger_realtime_disconnected";
    @NonNull
    private static final String TAG_RPC = "DingerRealtimeRpc";
}
