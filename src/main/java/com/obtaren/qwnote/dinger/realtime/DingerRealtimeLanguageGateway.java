/*
 * Fetches DingerRealtimeLanguageCapabilities and hands them to the given QNCallback instead of
 * returning them.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;

public interface DingerRealtimeLanguageGateway {
    void query(@NonNull QNCallback<DingerRealtimeLanguageCapabilities> callback);
}
