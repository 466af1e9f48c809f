package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import unnamed.NonNull3;

/**
 * Reports the language capabilities through the callback, not as a return value.
 */
public interface DingerRealtimeLanguageGateway {
    void query(@NonNull3 QNCallback<DingerRealtimeLanguageCapabilities> callback);
}
