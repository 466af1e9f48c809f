/*
 * Receives pushed DeviceConnectionEventPushModel batches from the sync framework and forwards each
 * item to the onEvent function given at construction. The superclass gets the same stream id and
 * object type values as the constants in DeviceConnectionSyncHandlerKt. The ack is flushed after
 * every batch, including one whose handling threw.
 */
package com.obtaren.qwnote.dinger;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceConnectionEventPushModel;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nDeviceConnectionSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DeviceConnectionSyncHandler.kt\ncom/obtaren/qwnote/dinger/DeviceConnectionSyncHandler\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,29:1\n1855#2,2:30\n*S KotlinDebug\n*F\n+ 1 DeviceConnectionSyncHandler.kt\ncom/obtaren/qwnote/dinger/DeviceConnectionSyncHandler\n*L\n20#1:30,2\n*E\n")
public final class DeviceConnectionSyncHandler extends TypedSyncHandler<DeviceConnectionEventPushModel> {
    @NonNull
    private final Function1<DeviceConnectionEventPushModel, Unit> onEvent;

    public DeviceConnectionSyncHandler(@NonNull Function1<? super DeviceConnectionEventPushModel, Unit> onEvent) {
        super("lippi.device", 960000, DeviceConnectionEventPushModel.class, false);
        onEvent.getClass();
        this.onEvent = (Function1<DeviceConnectionEventPushModel, Unit>) onEvent;
    }

    @Override
    public void onReceived(@Nullable List<DeviceConnectionEventPushModel> items, @Nullable SyncAck result) {
        try {
            // A null list counts as empty and null items are dropped, so onEvent never receives
            // null.
            Iterable events = (Iterable) CollectionsKt.filterNotNull((Iterable) (items == null ? EmptyList.INSTANCE : items));
            Function1<DeviceConnectionEventPushModel, Unit> onEvent = this.onEvent;
            // Items go out in list order on the calling thread. An exception from onEvent skips
            // the rest and propagates after the finally block.
            for (Object event : events) {
                ((Function1) onEvent).invoke(event);
            }
        } finally {
            // 无论处理是否成功都确认本次同步
            if (result != null) {
                // With a null SyncAck nothing is flushed.
                result.flush();
            }
        }
    }
}
