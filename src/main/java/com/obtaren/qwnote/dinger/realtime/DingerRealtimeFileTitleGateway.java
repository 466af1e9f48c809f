/*
 * Contract for renaming a realtime file from a DingerRealtimeFileTitleRequest; success is
 * signalled with Unit through the QNCallback.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;
import kotlin.Unit;
public interface DingerRealtimeFileTitleGateway {
    void updateTitle(@NonNull DingerRealtimeFileTitleRequest request, @NonNull QNCallback<Unit> callback);
}
