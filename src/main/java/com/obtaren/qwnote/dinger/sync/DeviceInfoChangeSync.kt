/*
 * Handles pushed device-change events for one sync stream and object type, routing each event by
 * its eventType string to online-status, battery or unbind handling. Online-status and battery
 * values are written back into BoundDeviceStorage only when they differ from the stored copy, and
 * registered listeners get the device id only after that write succeeds. Offline pushes also
 * disconnect any open 4G session, and battery updates are forwarded to that session before
 * listeners run. Each batch's ack is flushed after its events are processed, even when one throws.
 */
package com.obtaren.qwnote.dinger.sync

import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncType
import com.obtaren.qwnote.dinger.BoundDeviceStorage
import com.obtaren.qwnote.dinger.DingerConst
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceInfoChangeEventPushModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DevicePropertyDTO
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

/**
 * MAAS 设备信息变更推送同步。
 *
 * streamId:   lippi.device
 * objectType: 960010
 *
 * 事件类型（eventType 字段）：
 *   - onlineStatusChanged    设备在线状态变化
 *   - devicePropertyChanged  设备属性变化（电量）
 *   - deviceUnbound          设备解绑
 */
object DeviceInfoChangeSync : SyncDataHandler<DeviceInfoChangeEventPushModel>(
    SyncType.SYNC_A,
    "lippi.device",
    960010,
    DeviceInfoChangeEventPushModel::class.java,
) {
    private const val TAG = "DeviceInfoChangeSync"

    /**
     * 设备列表/属性变更监听器。
     * 只通知发生变化的 devId。
     */
    private val deviceChangedListeners = CopyOnWriteArraySet<(String) -> Unit>()

    fun addDeviceChangedListener(listener: (String) -> Unit) {
        deviceChangedListeners.add(listener)
    }

    /**
     * Removal only matches the same lambda instance that was passed to addDeviceChangedListener.
     */
    fun removeDeviceChangedListener(listener: (String) -> Unit) {
        deviceChangedListeners.remove(listener)
    }

    /**
     * A null list or null entries are simply skipped; events run in order on the calling thread,
     * and if one throws, the rest of the batch is not processed but flush still runs before the
     * exception propagates.
     */
    override fun onReceived(list: MutableList<DeviceInfoChangeEventPushModel?>?, ack: SyncAck?) {
        try {
            list.orEmpty().filterNotNull().forEach { handleEvent(it) }
        } finally {
            ack?.flush()
        }
    }

    /**
     * The body only logs; calling it forces this object's initialization, which runs the
     * SyncDataHandler constructor with the stream and object type above.
     */
    fun ensureRegistered() {
        DingerTraceUtils.i(
            TAG,
            "[ensureRegistered] streamId=lippi.device objectType=960010",
        )
    }

    /**
     * Zero or negative ids, such as -5, become null here and end the event after logging, whatever
     * its type.
     */
    private fun handleEvent(model: DeviceInfoChangeEventPushModel) {
        val eventType = model.eventType
        // 非正数 deviceId 统一按非法处理。
        val deviceId = model.deviceId?.takeIf { it > 0L }
        DingerTraceUtils.i(
            TAG,
            "[handleEvent] eventType=$eventType " +
                "deviceId=$deviceId " +
                "devServId=${model.devServId} " +
                "onlineStatus=${model.onlineStatus}",
        )

        if (deviceId == null) {
            DingerTraceUtils.i(TAG, "[handleEvent] invalid deviceId, skip")
            return
        }

        // Matching is exact and case-sensitive, and a null eventType falls into the else branch.
        when (eventType) {
            "onlineStatusChanged" -> handleOnlineStatusChanged(
                deviceId = deviceId,
                devServId = model.devServId,
                onlineStatus = model.onlineStatus,
            )
            "devicePropertyChanged" -> handleDevicePropertyChanged(
                deviceId = deviceId,
                properties = model.properties,
            )
            "deviceUnbound" -> DeviceUnbindCoordinator.INSTANCE.handleUnbound(
                deviceId.toString(),
                "deviceUnbound/960010",
            )
            else -> DingerTraceUtils.i(TAG, "[handleEvent] unknown eventType=$eventType, skip")
        }
    }

    private fun handleOnlineStatusChanged(
        deviceId: Long,
        devServId: Int?,
        onlineStatus: Int?,
    ) {
        // 先过滤“非 4G 设备”推送。
        if (!DingerConst.is4GDevice(devServId)) {
            DingerTraceUtils.i(
                TAG,
                "[handleOnlineStatusChanged] devId=$deviceId devServId=$devServId not 4G, skip",
            )
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[handleOnlineStatusChanged] devId=$deviceId onlineStatus=$onlineStatus",
        )
        val deviceIdStr = deviceId.toString()
        // 推送的在线状态与本地 storage 不一致时写回并通知监听器。
        if (onlineStatus != null) {
            // A storage read failure is treated as "not bound", so no write or notify happens, but
            // the offline disconnect below still runs.
            val currentStored = runCatching {
                BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(it.devId, deviceIdStr) }
            }.getOrNull()
            if (currentStored != null && currentStored.onlineStatus != onlineStatus) {
                val persisted = runCatching {
                    BoundDeviceStorage.put(currentStored.copy(onlineStatus = onlineStatus))
                }.onFailure {
                    DingerTraceUtils.i(
                        TAG,
                        "[handleOnlineStatusChanged] devId=$deviceId persist failed: ${it.message}",
                    )
                }.isSuccess
                // Listeners hear about the change only when put succeeded, so they never see a
                // status that storage does not hold.
                if (persisted) {
                    DingerTraceUtils.i(
                        TAG,
                        "[handleOnlineStatusChanged] devId=$deviceId onlineStatus=$onlineStatus persisted to BoundDeviceStorage",
                    )
                    deviceChangedListeners.forEach { it.invoke(deviceIdStr) }
                }
            }

            // This runs independently of the storage step: status 0 disconnects even if the device
            // is not stored or persisting failed, while any other value such as 1 does nothing
            // here.
            if (onlineStatus == 0) {
                // 设备明确下线：自动断开对应会话。
                Dinger4GSessions.INSTANCE.sessionOf(deviceIdStr)?.let { session ->
                    DingerTraceUtils.i(
                        TAG,
                        "[handleOnlineStatusChanged] devId=$deviceId offline, disconnect session",
                    )
                    session.disconnect()
                }
            }
        }
    }

    /**
     * Checks run in order: properties present, a parseable battery, device stored, stored type 4G,
     * value changed, then persisted; the first failing check ends processing. The 4G test here
     * uses the stored type, not devServId.
     */
    private fun handleDevicePropertyChanged(
        deviceId: Long,
        properties: List<DevicePropertyDTO>?,
    ) {
        if (properties.isNullOrEmpty()) {
            DingerTraceUtils.i(TAG, "[handleDevicePropertyChanged] devId=$deviceId empty properties, skip")
            return
        }
        val battery = extractBattery(properties)
        if (battery == null) {
            DingerTraceUtils.i(
                TAG,
                "[handleDevicePropertyChanged] devId=$deviceId no valid device_battery, skip",
            )
            return
        }
        val devIdStr = deviceId.toString()
        val currentStored = runCatching {
            BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(it.devId, devIdStr) }
        }.getOrNull()
        if (currentStored == null) {
            DingerTraceUtils.i(
                TAG,
                "[handleDevicePropertyChanged] devId=$deviceId not in bound storage, skip",
            )
            return
        }
        if (!currentStored.type.is4G()) {
            DingerTraceUtils.i(
                TAG,
                "[handleDevicePropertyChanged] devId=$deviceId not 4G, skip battery sync",
            )
            return
        }
        // An unchanged value skips the write, the session update and the listeners.
        if (currentStored.batteryPercent == battery) {
            DingerTraceUtils.i(
                TAG,
                "[handleDevicePropertyChanged] devId=$deviceId battery unchanged=$battery, skip notify",
            )
            return
        }
        // onFailure is inline, so the return inside it leaves handleDevicePropertyChanged,
        // skipping the session update and the listeners.
        runCatching {
            BoundDeviceStorage.put(currentStored.copy(batteryPercent = battery))
        }.onFailure {
            DingerTraceUtils.i(
                TAG,
                "[handleDevicePropertyChanged] devId=$deviceId persist failed: ${it.message}",
            )
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[handleDevicePropertyChanged] devId=$deviceId battery=$battery persisted",
        )

        // The session is updated before listeners run; with no session, only listeners are
        // notified.
        Dinger4GSessions.INSTANCE.sessionOf(devIdStr)?.applyRemoteDeviceStatus(
            JSONObject().put("battery_percent", battery),
        )
        deviceChangedListeners.forEach { it.invoke(devIdStr) }
    }

    /**
     * Only the first device_battery entry counts, and null list elements are tolerated. A missing
     * key or null value returns null without logging, while " 120 " gives 100, "-3" gives 0, and
     * "85%" logs and gives null.
     */
    private fun extractBattery(properties: List<DevicePropertyDTO>): Int? {
        val raw = properties.firstOrNull { it?.propertyKey == "device_battery" }
            ?.propertyValue
            ?.trim()
            ?: return null
        return raw.toIntOrNull()?.coerceIn(0, 100)
            ?: run {
                DingerTraceUtils.i(TAG, "[extractBattery] invalid battery value=$raw")
                null
            }
    }
}
