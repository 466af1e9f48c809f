package com.obtaren.qwnote.dinger.realtime;

import unnamed.NonNull3;

public final class DingerRealtimeMinutesServiceKt {
    /**
     * Error code reported when the realtime device is disconnected.
     */
    @NonNull3
    public static final String DINGER_REALTIME_ERROR_DEVICE_DISCONNECTED = "dinger_realtime_disconnected";
    @NonNull3
    private static final String TAG_RPC = "DingerRealtimeRpc";
}
