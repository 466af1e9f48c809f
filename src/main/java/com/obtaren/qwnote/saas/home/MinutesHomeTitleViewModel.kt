/*
 * Backs the home title bar's strip of bound devices. It mirrors a Dinger's bound-device list,
 * selection and active session into LiveData for the UI, and turns card clicks into either a
 * details result or a connection flow. startObserving registers four Dinger listeners whose
 * callbacks all lead into publishBoundDevices and refreshDeviceState, which re-sort the list with
 * the current device first and re-derive the indicator dot; stopObserving and onCleared undo this.
 * The current device comes from the first active session, falling back to the Dinger's preferred
 * device, matched against the cached list by id or serial. Two generation counters discard
 * asynchronous replies that arrive after a newer query, a stop or a clear.
 */
package com.obtaren.qwnote.saas.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.BoundDevicesListener
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerConnectTrigger
import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.dinger.DingerDeviceStatusListener
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerStateListener
import com.obtaren.qwnote.dinger.SelectedDeviceObserver
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicInteger

/**
 * 纪要首页标题栏“已绑设备”视图模型。
 *
 * 维护已绑设备列表、当前连接设备、连接指示点状态和点击处理。
 */
class MinutesHomeTitleViewModel internal constructor(
    private val dingerProvider: () -> Dinger? = { QNSaaS.dinger }
) : ViewModel() {

    // region LifeCycle And Bindings

    private val mutableBoundDevices = MutableLiveData<List<BoundDevice>>(emptyList())
    // Only written through publishSelectedDevice, which skips equal values so observers are not
    // re-notified.
    private val mutableSelectedDevice = MutableLiveData<BoundDevice?>()
    private val mutableDeviceIndicatorState =
        MutableLiveData<HomeDeviceIndicatorState>(HomeDeviceIndicatorState.Disconnected)
    // Bumped on every status query, session change and stop; a queryDeviceStatus reply publishes
    // only if its captured value still equals the current one. For example, query A takes 1, a
    // session switch bumps the counter to 2, so A's late reply is dropped.
    private val deviceStatusQueryGeneration = AtomicInteger()
    // Same scheme for queryDeviceConnectionEnabled: each click, stopObserving and onCleared
    // increment it, so only the reply to the latest click may emit a request or clear the pending
    // target.
    private val connectionEnabledQueryGeneration = AtomicInteger()
    // One-shot events wrapped in ConsumableHomeValue: this one carries the device cleared to
    // connect, the next one the devId whose connection was refused.
    private val mutableConnectionPrerequisiteRequest = MutableLiveData<ConsumableHomeValue<BoundDevice>>()
    private val mutableTrustedDeviceManagementRequest = MutableLiveData<ConsumableHomeValue<String>>()
    // Unsorted copy of the last list received; every lookup (current device, resolveFrom) matches
    // against this, not against the sorted LiveData value.
    private var latestBoundDevices: List<BoundDevice> = emptyList()
    // The Dinger the listeners were added to, kept so stopObserving removes them from the same
    // instance; while null, lookups fall back to dingerProvider().
    private var observedDinger: Dinger? = null
    // Session that deviceStatusListener is attached to; only ever a protocol-connected session, or
    // null.
    private var observedDingerSession: DingerSession? = null
    private var deviceStatusListener: DingerDeviceStatusListener? = null
    // Every listener checks this first, so events delivered after stopObserving are ignored;
    // @Volatile so a write is visible to reads on other threads.
    @Volatile private var observing = false
    @Volatile private var cleared = false
    // Device whose connection-enabled query was sent or approved. connectBoundDevice refuses any
    // device that does not match it. It is cleared on refusal, on failure of the latest query, on
    // cancellation, on connect and in onCleared.
    private var connectionEnabledTargetDevice: BoundDevice? = null

    // The session, state, bound-list and selection listeners all republish the cached list,
    // because its order depends on the current session, and then recompute the indicator; only
    // boundDevicesListener supplies a new list.
    private val dingerSessionListener = DingerSessionListener { _ ->
        if (!observing) return@DingerSessionListener
        publishBoundDevices(latestBoundDevices)
        refreshDeviceState()
    }
    private val dingerStateListener = object : DingerStateListener {
        override fun onState(state: ConnectionState) {
            if (!observing) return
            publishBoundDevices(latestBoundDevices)
            refreshDeviceState()
        }
    }
    private val boundDevicesListener = object : BoundDevicesListener {
        override fun onBoundDevicesUpdated(list: List<BoundDevice>) {
            if (!observing) return
            publishBoundDevices(list)
            refreshDeviceState()
        }
    }
    // Publishes the reported selection as is; the sort order still comes from
    // currentDeviceForPopup, which uses the session or the preferred device rather than this
    // value.
    private val selectedDeviceObserver = SelectedDeviceObserver { device ->
        if (!observing) return@SelectedDeviceObserver
        publishSelectedDevice(device)
        publishBoundDevices(latestBoundDevices)
        refreshDeviceState()
    }

    /** 已绑设备列表，已按当前录音具身设备优先排序。 */
    val boundDevices: LiveData<List<BoundDevice>> = mutableBoundDevices
    /** 当前录音具身选择状态。 */
    val selectedDevice: LiveData<BoundDevice?> = mutableSelectedDevice
    /** 当前录音具身连接指示点状态。 */
    val deviceIndicatorState: LiveData<HomeDeviceIndicatorState> = mutableDeviceIndicatorState
    val connectionPrerequisiteRequest: LiveData<ConsumableHomeValue<BoundDevice>> = mutableConnectionPrerequisiteRequest
    val trustedDeviceManagementRequest: LiveData<ConsumableHomeValue<String>> = mutableTrustedDeviceManagementRequest
    // endregion

    // region Public Behavior

    /**
     * 开始观察当前 SAAS 中的录音连接会话。
     *
     * 负责注册协议状态监听。
     */
    fun startObserving() {
        // Repeated calls do nothing, so listeners are never added twice.
        if (observing) return
        observing = true
        // The provider is read once here; a null result leaves the page with empty data until a
        // later start.
        val dinger = dingerProvider()
        dinger?.apply {
            addSessionListener(dingerSessionListener)
            addStateListener(dingerStateListener)
            addBoundDevicesListener(boundDevicesListener)
            addSelectedDeviceObserver(selectedDeviceObserver)
            // The synchronous cache is published first so the strip has content at once; the
            // asynchronous query below replaces it if it succeeds.
            publishBoundDevices(getBoundDevicesSync())
            publishSelectedDevice(getSelectedDevice())
            queryBoundDeviceList(object : Callback<List<BoundDevice>> {
                override fun onSuccess(list: List<BoundDevice>) {
                    // Drops a reply that arrives after a stop or a clear.
                    if (!observing || cleared) return
                    DingerTraceUtils.i(TAG, "[startObserving] queryBoundDeviceList success size=${list.size}, refresh indicator")
                    publishBoundDevices(list)
                    refreshDeviceState()
                }

                override fun onException(code: String, message: String) {
                    DingerTraceUtils.i(TAG, "[startObserving] queryBoundDeviceList failed code=$code msg=$message, keep cache")
                    // 拉取失败时继续使用已缓存的列表。
                }
            })
        }
        // Stored after registration so stopObserving knows which instance to detach from.
        observedDinger = dinger
        // Without a Dinger, the list and selection are cleared explicitly so values from a
        // previous observation are not kept.
        if (dinger == null) {
            publishBoundDevices(emptyList())
            publishSelectedDevice(null)
        }
        // Runs in both branches; if the provider still returns null in activeDingerSession, the
        // dot becomes Disconnected.
        refreshDeviceState()
    }

    /**
     * 停止观察当前 SAAS 中的录音连接会话。
     *
     * 负责移除协议状态监听。
     */
    fun stopObserving() {
        if (!observing) return
        observing = false
        // Bumping both counters invalidates every in-flight status and connection-enabled reply.
        deviceStatusQueryGeneration.incrementAndGet()
        connectionEnabledQueryGeneration.incrementAndGet()
        observedDinger?.removeSessionListener(dingerSessionListener)
        observedDinger?.removeStateListener(dingerStateListener)
        observedDinger?.removeBoundDevicesListener(boundDevicesListener)
        observedDinger?.removeSelectedDeviceObserver(selectedDeviceObserver)
        // The device-status listener lives on the session, not on the Dinger, so it is detached
        // separately.
        deviceStatusListener?.let { listener ->
            observedDingerSession?.removeDeviceStatusListener(listener)
        }
        observedDinger = null
        observedDingerSession = null
        deviceStatusListener = null
        // Reset so the dot does not keep the last Connected value while nothing is observed.
        mutableDeviceIndicatorState.value = HomeDeviceIndicatorState.Disconnected
    }

    /**
     * 判断指定设备是否为页面当前选中的录音具身。
     */
    fun isCurrentDevice(device: BoundDevice): Boolean =
        currentDeviceForPopup()?.let { current -> isSameDevice(device, current) } == true

    /** 返回当前录音具身 ID，没有绑定录音具身时返回 null。 */
    fun deviceIdForDetails(): String? = currentDeviceForPopup()?.devId?.takeIf { it.isNotBlank() }

    /** 返回首页主录音具身。 */
    fun primaryBoundDevice(): BoundDevice? = currentDeviceForPopup()

    /**
     * 解析已绑设备卡片点击结果。
     */
    fun resolveBoundDeviceClick(device: BoundDevice): HomeDeviceClickResult {
        // Three outcomes. The current device while connected opens details, and so does another
        // device whose own dot is not Disconnected. Everything else returns SWITCHING, including
        // the current device while disconnected. Example: a selected 4G card with onlineStatus
        // equal to ONLINE_STATUS_ONLINE gives OPEN_DETAILS.
        val currentDevice = isCurrentDevice(device)
        if (currentDevice && isProtocolConnected(device)) {
            return HomeDeviceClickResult.OPEN_DETAILS
        }
        if (!currentDevice && indicatorStateFor(device) !is HomeDeviceIndicatorState.Disconnected) {
            return HomeDeviceClickResult.OPEN_DETAILS
        }
        return HomeDeviceClickResult.SWITCHING
    }

    /**
     * 根据设备连接状态返回首页指示点状态。
     */
    fun indicatorStateFor(device: BoundDevice): HomeDeviceIndicatorState {
        // 4G devices are judged from their own onlineStatus and selection, not from a protocol
        // session.
        if (device.type.is4G()) {
            return indicatorStateFor4GDevice(device)
        }
        val currentSession = activeDingerSession()
        // Only the device of the first active session can show anything other than Disconnected.
        if (currentSession == null || !isSameDevice(device, currentSession)) {
            return HomeDeviceIndicatorState.Disconnected
        }
        return when {
            // When connected, reuses the dot last published for the session, so battery and
            // charging come from the latest status; falls back to Disconnected if none.
            currentSession.protocolConnected -> mutableDeviceIndicatorState.value
                ?: HomeDeviceIndicatorState.Disconnected
            currentSession.protocolState == ConnectionState.Connecting ->
                HomeDeviceIndicatorState.Connecting
            else -> HomeDeviceIndicatorState.Disconnected
        }
    }

    /**
     * 处理已绑设备卡片点击事件。
     *
     * 不进入详情时查询设备是否允许连接：允许则发出连接前置请求，否则发出可信设备管理请求。
     */
    fun onBoundDeviceClicked(device: BoundDevice): HomeDeviceClickResult {
        val result = resolveBoundDeviceClick(device)
        if (result == HomeDeviceClickResult.OPEN_DETAILS) {
            return result
        }
        // Prefers the observed Dinger but can still query before startObserving by asking the
        // provider.
        val dinger = observedDinger ?: dingerProvider() ?: return HomeDeviceClickResult.SWITCHING
        // Both ids are needed: devId for the query below, and serial plus devId for connect.
        if (device.sn.isBlank() || device.devId.isBlank()) return HomeDeviceClickResult.SWITCHING
        // Incremented before the query so an earlier click's reply is discarded; clicking A then B
        // gives generations 1 and 2, and A's reply (1) is ignored.
        val generation = connectionEnabledQueryGeneration.incrementAndGet()
        connectionEnabledTargetDevice = device
        dinger.queryDeviceConnectionEnabled(device.devId, object : Callback<Boolean> {
            override fun onSuccess(enabled: Boolean) {
                if (!observing || cleared || generation != connectionEnabledQueryGeneration.get()) return
                // Re-resolves against the latest list so the emitted device is the current entry;
                // if the device is no longer listed, nothing is emitted and the target stays set.
                val current = resolveFrom(device, latestBoundDevices) ?: return
                if (enabled) {
                    connectionEnabledTargetDevice = current
                    mutableConnectionPrerequisiteRequest.value = ConsumableHomeValue(current)
                } else {
                    // Refusal clears the target, so connectBoundDevice can no longer proceed for
                    // this device.
                    connectionEnabledTargetDevice = null
                    mutableTrustedDeviceManagementRequest.value = ConsumableHomeValue(current.devId)
                }
            }

            override fun onException(code: String, message: String) {
                // Only the latest query's failure clears the target, so an older failing click
                // does not cancel a newer pending one.
                if (generation == connectionEnabledQueryGeneration.get()) {
                    connectionEnabledTargetDevice = null
                }
                DingerTraceUtils.e(TAG, "[onBoundDeviceClicked] query connection enabled failed deviceId=${device.devId} code=$code msg=$message")
            }
        })
        // SWITCHING is returned at once; the real outcome arrives later through the two request
        // LiveData values.
        return HomeDeviceClickResult.SWITCHING
    }

    // Clears the pending target only when it matches the given device, so cancelling another card
    // leaves a different device's pending connection intact.
    fun cancelPendingDeviceConnection(device: BoundDevice) {
        if (connectionEnabledTargetDevice?.let { target -> isSameDevice(device, target) } == true) {
            connectionEnabledTargetDevice = null
        }
    }

    fun connectBoundDevice(device: BoundDevice) {
        // Only the device approved through onBoundDeviceClicked may connect; a second call for the
        // same device returns here because the target is cleared next.
        if (connectionEnabledTargetDevice?.let { target -> isSameDevice(device, target) } != true) return
        connectionEnabledTargetDevice = null
        val dinger = observedDinger ?: dingerProvider() ?: return
        if (device.sn.isBlank() || device.devId.isBlank()) return
        // Both results are ignored; the connection's progress reaches this class through the
        // session and state listeners instead.
        dinger.connect(device.sn, device.devId, null, DingerConnectTrigger.MANUAL, object : Callback<DingerSession> {
            override fun onSuccess(session: DingerSession) = Unit
            override fun onException(code: String, message: String) = Unit
        })
    }

    fun onBoundDeviceDetailClicked(device: BoundDevice) {
        // Acts only for the current device while it is not connected; a connected current device
        // gets OPEN_DETAILS from resolveBoundDeviceClick instead.
        if (!isCurrentDevice(device) || isProtocolConnected(device)) return
        val dinger = observedDinger ?: dingerProvider() ?: return
        if (device.devId.isBlank()) return
        dinger.checkConnectionTakeover(device.devId, DingerConnectTrigger.MANUAL)
    }

    override fun onCleared() {
        // Set before stopObserving so replies arriving during teardown see it and return.
        cleared = true
        // Invalidates a pending query even if observation had already stopped, since stopObserving
        // returns early in that case.
        connectionEnabledQueryGeneration.incrementAndGet()
        connectionEnabledTargetDevice = null
        stopObserving()
        super.onCleared()
    }

    // endregion

    // region Private Logic

    /**
     * 以设备状态发布首页“已连接”指示点状态。
     */
    private fun publishDeviceIndicatorState(device: DingerDeviceStatus) {
        // Battery is clamped to 0..100, so a reported 130 shows as 100 and -5 as 0.
        mutableDeviceIndicatorState.value = HomeDeviceIndicatorState.Connected(
            batteryPercent = device.batteryPercent.coerceIn(0, 100),
            charging = device.charging
        )
    }

    /**
     * 发布当前页面使用的录音具身选择结果，未变化时避免重复通知 LiveData。
     */
    private fun publishSelectedDevice(device: BoundDevice?) {
        // Relies on BoundDevice equality; an equal value skips the LiveData update.
        if (mutableSelectedDevice.value != device) {
            mutableSelectedDevice.value = device
        }
    }

    // endregion

    // region Internal Logic

    /**
     * 查询当前会话的录音具身状态；仅当结果仍属于最新一次查询和当前会话时才发布。
     */
    private fun queryDeviceIndicatorState(session: DingerSession) {
        // Each call supersedes the previous one; errors are ignored and the dot keeps its current
        // value.
        val generation = deviceStatusQueryGeneration.incrementAndGet()
        session.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
            override fun onSuccess(device: DingerDeviceStatus) {
                if (!observing || cleared) return
                if (generation != deviceStatusQueryGeneration.get()) return
                // A reply for a session that is no longer the observed one is dropped even when
                // its generation still matches.
                if (observedDingerSession !== session) return
                publishDeviceIndicatorState(device)
            }

            override fun onException(code: String, message: String) = Unit
        })
    }

    /** 刷新当前录音具身连接状态监听和具身状态订阅。 */
    private fun refreshDeviceState() {
        val currentSession = activeDingerSession()
        val connectedSession = currentSession?.takeIf { it.protocolConnected }
        // The listener moves only when the connected session changes by identity; an unchanged
        // session keeps its listener and is only re-queried below.
        if (observedDingerSession !== connectedSession) {
            deviceStatusListener?.let { listener ->
                observedDingerSession?.removeDeviceStatusListener(listener)
            }
            // Invalidates status queries sent for the previous session.
            deviceStatusQueryGeneration.incrementAndGet()
            observedDingerSession = connectedSession
            deviceStatusListener = connectedSession?.let { session ->
                DingerDeviceStatusListener { status ->
                    if (!observing) return@DingerDeviceStatusListener
                    // A pushed status counts only while this session is both the observed one and
                    // still the first active session.
                    if (observedDingerSession !== session || activeDingerSession() !== session) return@DingerDeviceStatusListener
                    publishDeviceIndicatorState(status)
                }.also { listener ->
                    session.addDeviceStatusListener(listener)
                }
            }
        }
        // No connected session: the dot shows Connecting while the session's protocol state is
        // Connecting, otherwise Disconnected.
        if (connectedSession == null) {
            mutableDeviceIndicatorState.value = if (currentSession?.protocolState == ConnectionState.Connecting) {
                HomeDeviceIndicatorState.Connecting
            } else {
                HomeDeviceIndicatorState.Disconnected
            }
            return
        }
        val cachedStatus = connectedSession.deviceStatus()
        // Connected with no cached status yet, the dot shows Connecting until the query below or a
        // pushed status arrives.
        if (cachedStatus == null) {
            mutableDeviceIndicatorState.value = HomeDeviceIndicatorState.Connecting
        } else {
            publishDeviceIndicatorState(cachedStatus)
        }
        // Re-queries on every connected refresh so the dot is updated even when a cached status
        // was just shown.
        queryDeviceIndicatorState(connectedSession)
    }

    // Maps a device to the matching entry of the given list by isSameDevice, or returns null.
    private fun resolveFrom(device: BoundDevice, devices: List<BoundDevice>): BoundDevice? =
        devices.firstOrNull { isSameDevice(device, it) }

    private fun indicatorStateFor4GDevice(device: BoundDevice): HomeDeviceIndicatorState {
        val selectedDevice = currentDeviceForPopup()
        val isSelected = selectedDevice?.let { current -> isSameDevice(device, current) } == true
        DingerTraceUtils.i(
            TAG,
            "[indicatorStateFor4GDevice] devId=${device.devId} isSelected=$isSelected onlineStatus=${device.onlineStatus}"
        )
        // A 4G card only lights up when it is the current device.
        if (!isSelected) {
            DingerTraceUtils.i(TAG, "[indicatorStateFor4GDevice] -> Disconnected reason=not_selected")
            return HomeDeviceIndicatorState.Disconnected
        }
        // ONLINE_STATUS_ONLINE gives Connected with the device's battery (0 when absent) and
        // charging false; a null status gives Connecting; any other value gives Disconnected, so
        // onlineStatus 0 shows Disconnected.
        return when (val onlineStatus = device.onlineStatus) {
            ONLINE_STATUS_ONLINE -> {
                val connected =
                    HomeDeviceIndicatorState.Connected(batteryPercent = device.batteryPercent ?: 0, charging = false)
                DingerTraceUtils.i(TAG, "[indicatorStateFor4GDevice] -> Connected")
                connected
            }
            else -> {
                val state = if (onlineStatus == null) {
                    HomeDeviceIndicatorState.Connecting
                } else {
                    HomeDeviceIndicatorState.Disconnected
                }
                DingerTraceUtils.i(TAG, "[indicatorStateFor4GDevice] -> $state onlineStatus=$onlineStatus")
                state
            }
        }
    }

    /**
     * 返回当前协议会话实际连接的录音设备；未连接时返回 null。
     */
    private fun actualConnectedDevice(): BoundDevice? {
        // Unlike currentDeviceForPopup, this requires the session to be protocol-connected.
        val session = activeDingerSession()?.takeIf { it.protocolConnected } ?: return null
        return latestBoundDevices.firstOrNull { device -> isSameDevice(device, session) }
    }

    /**
     * 返回首页指示点应展示的当前录音设备。
     */
    private fun currentDeviceForPopup(): BoundDevice? {
        // An active session wins even when not yet connected, so a device that is connecting is
        // treated as current.
        val session = activeDingerSession()
        if (session != null) {
            return latestBoundDevices.firstOrNull { device -> isSameDevice(device, session) }
        }
        // Without a session, the Dinger's preferred device is used, but only if it matches an
        // entry in the cached list.
        val dinger = observedDinger ?: dingerProvider()
        val preferredDevice = dinger?.getPreferredDevice()
        return preferredDevice?.let { preferred -> resolveFrom(preferred, latestBoundDevices) }
    }

    /**
     * 读取 SAAS 当前活跃录音连接会话。
     */
    private fun activeDingerSession(): DingerSession? {
        // Only the first active session is considered; any further sessions are ignored.
        return (observedDinger ?: dingerProvider())?.activeSessions()?.firstOrNull()
    }

    // 4G devices count as connected by their online flag; other devices must match the connected
    // session's device.
    private fun isProtocolConnected(device: BoundDevice): Boolean =
        if (device.type.is4G()) {
            device.onlineStatus == ONLINE_STATUS_ONLINE
        } else {
            actualConnectedDevice()?.let { connected -> isSameDevice(device, connected) } == true
        }

    /**
     * 发布首页已绑设备列表，当前录音设备排在最前。
     */
    private fun publishBoundDevices(devices: List<BoundDevice>) {
        // toList makes a new list, so later changes to the caller's list do not alter the cache.
        latestBoundDevices = devices.toList()
        val connectedDevice = currentDeviceForPopup()
        val sorted = if (connectedDevice == null) {
            latestBoundDevices
        } else {
            // Filters by identity, which works because currentDeviceForPopup returns an element of
            // latestBoundDevices; for example [A, B, C] with current C becomes [C, A, B].
            listOf(connectedDevice) + latestBoundDevices.filterNot { device -> device === connectedDevice }
        }
        mutableBoundDevices.value = sorted
    }

    /**
     * 判断两个录音具身设备是否表示同一真实录音具身。
     */
    private fun isSameDevice(first: BoundDevice, second: BoundDevice) =
        DingerIds.matches(first.devId, second.devId) ||
            DingerIds.matchesSn(first.sn, second.sn) ||
            DingerIds.matchesSn(second.sn, first.sn)

    /**
     * 判断协议会话是否代表同一真实录音具身。
     */
    private fun isSameDevice(left: BoundDevice, right: DingerSession) =
        DingerIds.matches(left.devId, right.deviceId) ||
            DingerIds.matchesSn(left.sn, right.sn) ||
            DingerIds.matchesSn(right.sn, left.sn)

    // endregion
    private companion object {
        const val TAG = "MinutesHomeTitleVM"
        // The onlineStatus value this class treats as online for 4G devices.
        const val ONLINE_STATUS_ONLINE = 1
    }
}
