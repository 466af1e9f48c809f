package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import unnamed.NonNull3;
import kotlin.Unit;
/**
 * Renames a realtime file. The outcome is reported only through the callback.
 */
public interface DingerRealtimeFileTitleGateway {
    void updateTitle(@NonNull3 DingerRealtimeFileTitleRequest request, @NonNull3 QNCallback<Unit> callback);
}
