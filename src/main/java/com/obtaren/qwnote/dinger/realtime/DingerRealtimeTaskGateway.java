package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import unnamed.NonNull3;
import kotlin.Unit;
/**
 * Creates and updates realtime translate tasks. Only creation returns data, a
 * DingerRealtimeTaskReceipt.
 */
public interface DingerRealtimeTaskGateway {
    void createTask(@NonNull3 CreateRtcTranslateTaskRequestModel request, @NonNull3 QNCallback<DingerRealtimeTaskReceipt> callback);

    void updateTask(@NonNull3 UpdateRtcTranslateTaskRequestModel request, @NonNull3 QNCallback<Unit> callback);
}
