/*
 * Creates and updates realtime translate tasks; creation yields a DingerRealtimeTaskReceipt, while
 * an update only reports completion as Unit, both through QNCallback.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;
import kotlin.Unit;
public interface DingerRealtimeTaskGateway {
    void createTask(@NonNull CreateRtcTranslateTaskRequestModel request, @NonNull QNCallback<DingerRealtimeTaskReceipt> callback);

    void updateTask(@NonNull UpdateRtcTranslateTaskRequestModel request, @NonNull QNCallback<Unit> callback);
}
