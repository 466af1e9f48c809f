/*
 * Handles a remote unbind for one device id by clearing local state in a fixed order and then
 * notifying subscribers. Every id comparison goes through DingerIds.matches. The last-selected
 * store is injected through setLastSelectedDeviceStorage, and while it is null that step is
 * skipped.
 */
package com.obtaren.qwnote.dinger.sync;

import com.obtaren.qwnote.dinger.BoundDevice;
import com.obtaren.qwnote.dinger.BoundDeviceStorage;
import com.obtaren.qwnote.dinger.DingerIds;
import com.obtaren.qwnote.dinger.DingerSessionImpl;
import com.obtaren.qwnote.dinger.LastSelectedDevice;
import com.obtaren.qwnote.dinger.LastSelectedDeviceStorage;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/**
 * 设备解绑统一协调器 —— 本模块"设备被远端解绑"的处理入口。
 *
 * **做的事**：
 *  - [Dinger4GSessions] 里找到匹配 session → disconnect。
 *  - 若是上次选中，[LastSelectedDeviceStorage] 清掉。
 *  - [BoundDeviceStorage] 移除。
 *  - 广播 [listeners]。
 *
 * listeners 用 CopyOnWriteArraySet 线程安全。
 */
public final class DeviceUnbindCoordinator {

    @NonNull
    private static final String TAG = "DeviceUnbindCoordinator";

    /**
     * Volatile so that a store set on one thread is seen by handleUnbound running on another.
     */
    @Nullable
    private static volatile LastSelectedDeviceStorage lastSelectedDeviceStorage;

    @NonNull
    public static final DeviceUnbindCoordinator INSTANCE = new DeviceUnbindCoordinator();

    /**
     * Copy-on-write: listeners can be added or removed while handleUnbound iterates, and that loop
     * sees a snapshot. Adding the same function object twice keeps a single entry.
     */
    @NonNull
    private static final CopyOnWriteArraySet<Function1<? super String, Unit>> listeners = new CopyOnWriteArraySet<>();

    private DeviceUnbindCoordinator() {}

    /**
     * Reads the field once into a local so that a concurrent set to null cannot take effect
     * between the check and the use. With no store or no saved device, nothing happens.
     */
    private void clearLastSelectedIfNeeded(String deviceId) {
        LastSelectedDeviceStorage storage = DeviceUnbindCoordinator.lastSelectedDeviceStorage;
        if (storage != null) {
            LastSelectedDevice last = storage.get();
            if (last != null && DingerIds.INSTANCE.matches(last.getDeviceId(), deviceId)) {
                storage.clear();
                DingerTraceUtils.i(TAG, "[handleUnbound] devId=" + deviceId + " clear lastSelected");
            }
        }
    }

    /**
     * 订阅解绑事件。
     */
    public final void addListener(@NonNull Function1<? super String, Unit> listener) {
        listeners.add(listener);
    }

    @Nullable
    public final LastSelectedDeviceStorage getLastSelectedDeviceStorage() {
        return lastSelectedDeviceStorage;
    }

    /**
     * 处理一次解绑事件。
     *
     * @param deviceId 被解绑设备的 devId（字符串形式）
     * @param source 日志用的来源字符串，便于排查
     */
    public final void handleUnbound(@NonNull String deviceId, @NonNull String source) {
        // A blank id, whether empty or only whitespace, returns before any session, storage or
        // listener is touched.
        if (StringsKt.isBlank(deviceId)) {
            DingerTraceUtils.i(TAG, "[handleUnbound] blank deviceId from " + source + ", skip");
            return;
        }
        DingerTraceUtils.i(TAG, "[handleUnbound] devId=" + deviceId + " source=" + source);

        // Dinger4G 层 session 断开
        DingerSessionImpl session = Dinger4GSessions.INSTANCE.sessionOf(deviceId);
        // sessionOf returns the first match only, so at most one session is disconnected.
        if (session != null) {
            session.disconnect();
        }

        // Unlike the storage step below, disconnect and this call are not wrapped in the try, so
        // an exception from either one propagates and the listeners do not run.
        clearLastSelectedIfNeeded(deviceId);

        // 本地 bound 状态清理（catch 住异常，避免单步失败阻断通知）
        Throwable failure = null;
        try {
            BoundDevice hit = null;
            // The matched entry supplies both the sn and the devId, which remove takes together.
            for (BoundDevice device : BoundDeviceStorage.INSTANCE.devices()) {
                if (DingerIds.INSTANCE.matches(device.getDevId(), deviceId)) {
                    hit = device;
                    break;
                }
            }
            if (hit == null) {
                DingerTraceUtils.i(TAG, "[handleUnbound] devId=" + deviceId + " not in bound storage");
            } else {
                BoundDeviceStorage.INSTANCE.remove(hit.getSn(), hit.getDevId());
                DingerTraceUtils.i(TAG, "[handleUnbound] devId=" + deviceId + " removed from storage");
            }
        } catch (Throwable e) {
            failure = e;
        }
        // Only the exception message is logged. failure stays null when the removal succeeded or
        // the device was not stored.
        if (failure != null) {
            DingerTraceUtils.i(TAG, "[handleUnbound] devId=" + deviceId + " remove failed: " + failure.getMessage());
        }

        // 广播给订阅方
        for (Function1<? super String, Unit> listener : listeners) {
            listener.invoke(deviceId);
        }
    }

    public final void removeListener(@NonNull Function1<? super String, Unit> listener) {
        listeners.remove(listener);
    }

    /**
     * Passing null turns off last-selected clearing for later handleUnbound calls.
     */
    public final void setLastSelectedDeviceStorage(@Nullable LastSelectedDeviceStorage storage) {
        DeviceUnbindCoordinator.lastSelectedDeviceStorage = storage;
    }
}
