/*
 * Receives sync pushes of DeviceEventPushModel on SYNC_A for "dtiot.dinger" and fans them out to
 * registered listeners that take no arguments. A batch wakes the listeners only when it holds at
 * least one AUDIO_MEMO_LIST_EVENT with a non-null audioMemoListEventDTO. In that case every
 * listener runs once for the whole batch; otherwise none run. Listeners live in a static
 * copy-on-write list shared through the single INSTANCE.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceEventPushModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
final class AudioMemoListPushDispatcher extends SyncDataHandler<DeviceEventPushModel> {

    @NonNull
    private static final String EVENT_TYPE_AUDIO_MEMO_LIST = "AUDIO_MEMO_LIST_EVENT";

    @NonNull
    public static final AudioMemoListPushDispatcher INSTANCE = new AudioMemoListPushDispatcher();

    /**
     * Copy-on-write lets listeners be added or removed while onReceived iterates, because each
     * iteration works on a snapshot.
     */
    @NonNull
    private static final CopyOnWriteArrayList<Function0<Unit>> listeners = new CopyOnWriteArrayList<>();

    private AudioMemoListPushDispatcher() {
        super(SyncType.SYNC_A, "dtiot.dinger", 770002, DeviceEventPushModel.class);
    }

    public final void addListener(@NonNull Function0<Unit> listener) {
        // addIfAbsent ignores a listener that is already registered, so an equal listener is not
        // invoked twice for one batch.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onReceived(@Nullable List<DeviceEventPushModel> data, @Nullable SyncAck syncAck) {
        try {
            if (data != null) {
                boolean matched = false;
                for (DeviceEventPushModel deviceEventPushModel : data) {
                    // Null entries and events of other types are skipped, and the scan stops at
                    // the first match.
                    if (Objects.equals(deviceEventPushModel != null ? deviceEventPushModel.eventType : null, EVENT_TYPE_AUDIO_MEMO_LIST)
                            && deviceEventPushModel.audioMemoListEventDTO != null) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    Iterator<Function0<Unit>> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().invoke();
                    }
                }
            }
        } finally {
            // the push is acknowledged whether or not the listeners succeed
            if (syncAck != null) {
                syncAck.flush();
            }
        }
    }

    public final void removeListener(@NonNull Function0<Unit> listener) {
        listeners.remove(listener);
    }
}
