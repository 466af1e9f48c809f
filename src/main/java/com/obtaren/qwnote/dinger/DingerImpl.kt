/*
 * Implements the Dinger facade: it owns at most one active device session and routes bind,
 * connect, unbind, OTA, takeover, settings and file calls to the matching services. Bind, connect
 * and unbind first refresh the bound-device list from the server, then choose a path from it. 4G
 * devices get a session with no BLE connection, while other devices take a connection from
 * IotManager. track() makes each new session the active one and wires its callbacks into the
 * listener lists, the connection coordinator, OTA and the takeover service. A separate path
 * re-runs pending-file recovery once for each LiteRPC READY period. That run happens only after
 * both an account and a minutes upload service are set.
 */
package com.obtaren.qwnote.dinger

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.dinger.a1.A1RpcServer
import com.obtaren.qwnote.dinger.file.AutoMinutesService
import com.obtaren.qwnote.dinger.file.DingerCloudMinutesFile
import com.obtaren.qwnote.dinger.file.DingerFileServiceImpl
import com.obtaren.qwnote.dinger.ota.DingerOtaCoordinator
import com.obtaren.qwnote.dinger.ota.DingerOtaRequest
import com.obtaren.qwnote.dinger.ota.DingerOtaSnapshot
import com.obtaren.qwnote.dinger.ota.DingerOtaStateListener
import com.obtaren.qwnote.dinger.ota.DingerSessionOtaDevice
import com.obtaren.qwnote.dinger.ota.HttpDingerOtaPackageDownloader
import com.obtaren.qwnote.dinger.ota.SystemDingerOtaWifiConnector
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.SettingDTO
import com.obtaren.qwnote.dinger.sync.DeviceInfoChangeSync
import com.obtaren.qwnote.dinger.sync.DeviceUnbindCoordinator
import com.obtaren.qwnote.dinger.sync.DeviceUnbindSync
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcher
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploader
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.IotConnection
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.connection.IotModuleDependency
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.offline.OfflineMinutesService
import com.obtaren.qwnote.paas.upload.MinutesUploadService
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcConnectionState
import com.obtaren.qwnote.rpc.LiteRpcConnectionStateListener
import com.obtaren.qwnote.rpc.LiteSubscription
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import com.obtaren.qwnote.dinger.DingerKt.findMatchingBoundDevice
import com.obtaren.qwnote.paas.R

/**
 * Holds the state shared by every Dinger call: the active account, the single active session and
 * the listener lists. The services are built once in field order and reach back into this object
 * through callbacks and lambdas.
 */
internal class DingerImpl(
    context: Context,
    private val voicePrintMediaUploader: VoicePrintMediaUploader? = null,
) : Dinger {
    /**
     * Always stored trimmed by activateAccount; it is an empty string after activation with no
     * account, and null before the first activation.
     */
    @Volatile
    internal var activeAccountId: String? = null
    /**
     * Set by configureMinutesUpload. It is one of the conditions checked under rpcRecoveryLock
     * before pending files are recovered.
     */
    private var minutesUploadConfigured = false
    /**
     * Makes pending-file recovery run at most once per LiteRPC READY period. It is cleared when
     * RPC leaves READY, when the account changes and when the upload service is removed.
     */
    private var recoveredForCurrentLiteRpcReady = false

    /**
     * The only live session. track() sets it, and the session's onClosed clears it only if that
     * session is still the one stored here. Other threads read it through the volatile field.
     */
    @Volatile
    internal var session: DingerSessionImpl? = null

    private val applicationContext: Context = context.applicationContext
    private val connectionTakeoverIgnoreState = ConnectionTakeoverIgnoreState(applicationContext)
    private val deviceConnectionBlockStore = SharedPreferencesDeviceConnectionBlockStore(applicationContext)
    private val rpcServer = A1RpcServer()
    /**
     * rpcServer and server are the same object; the A1RpcServer type is kept only to reach
     * applyDeviceSettingPush.
     */
    private val server: DingerServer = rpcServer
    private val lastSelectedDeviceStorage: LastSelectedDeviceStorage =
        SharedPreferencesLastSelectedDeviceStorage(applicationContext)
    /**
     * The lambda sets up BoundDeviceStorage for a server device id when the service asks for it.
     * lastSelectedDeviceStorage is also handed to DeviceUnbindCoordinator in init.
     */
    private val deviceManageService: DingerDeviceManageService =
        DingerDeviceManageServiceImpl(
            server,
            { serverDeviceId: String ->
                BoundDeviceStorage.initialize(applicationContext, serverDeviceId)
            },
            lastSelectedDeviceStorage,
        )
    private val settingService: DingerSettingService = DingerSettingServiceImpl(server)
    /**
     * Resolves a file encryption secret from two sources: the device secret held by
     * deviceManageService, or a server query through settingService keyed by device, account type
     * and account. activateAccount clears it so that secrets do not carry over between accounts.
     */
    private val fileEncryptionSecretResolver = DingerFileEncryptionSecretResolver(
        deviceManageService::deviceSecret,
        { identity: DingerFileEncryptionIdentity, callback: Callback<String> ->
            settingService.queryFileEncryptionSecret(
                identity.deviceId,
                identity.accountType,
                identity.accountId,
                callback,
            )
        },
    )
    /**
     * The lambda reads the session field each time it is called, so the file service always sees
     * the current session, or null, rather than one captured at construction.
     */
    private val fileService: DingerFileServiceImpl = DingerFileServiceImpl(server, { session })
    /**
     * automaticRecoveryDeviceIds is passed as a function, so each recovery reads the cached
     * bound-device list at that moment.
     */
    internal val autoMinutesService = AutoMinutesService(
        fileService,
        settingService,
        ::automaticRecoveryDeviceIds,
    )
    /**
     * The coordinator calls back into this class for takeover requests, connection changes and
     * block or enable of the current phone. The device id supplier gives an empty string when no
     * session exists. Bound-device lookup uses DingerIds.matches against the cached list.
     */
    private val connectionCoordinator = DeviceConnectionCoordinator(
        server,
        ::handleTakeoverRequested,
        ::notifyDeviceConnectionChanged,
        { session?.deviceId.orEmpty() },
        deviceConnectionBlockStore,
        { deviceId: String ->
            getBoundDevices().firstOrNull { DingerIds.matches(it.devId, deviceId) }
        },
        onCurrentPhoneBlocked = ::handleCurrentPhoneBlocked,
        onCurrentPhoneEnabled = ::handleCurrentPhoneEnabled,
    )
    /**
     * OTA timers are posted to the main looper, so the delayed OTA steps run on the main thread.
     */
    private val otaHandler = Handler(Looper.getMainLooper())
    /**
     * The OTA coordinator creates upgrade tasks through the server and downloads packages into the
     * dinger_ota cache folder. It schedules through otaHandler, and its last lambda asks
     * autoConnectService to check again. Because that lambda only reads the lazy service when it
     * runs, autoConnectService is not built here.
     */
    private val otaCoordinator = DingerOtaCoordinator(
        File(applicationContext.cacheDir, "dinger_ota"),
        { request: DingerOtaRequest, callback: Callback<DingerOtaUpgradePackage> ->
            server.createOtaUpgradeTask(
                request.deviceId,
                request.forceUpgrade,
                request.version,
                callback,
            )
        },
        {
            // Without an active session there is no OTA device, and the supplier gives null.
            session?.let(::DingerSessionOtaDevice)
        },
        HttpDingerOtaPackageDownloader(),
        SystemDingerOtaWifiConnector(applicationContext),
        { command: Runnable, delayMillis: Long ->
            otaHandler.postDelayed(command, delayMillis)
        },
        otaHandler::removeCallbacks,
        { autoConnectService.check() },
    )
    /**
     * Copy-on-write lists let listeners be added or removed while another thread walks the list to
     * notify. Each add uses addIfAbsent, so registering the same listener twice has no effect.
     */
    private val stateListeners = CopyOnWriteArrayList<DingerStateListener>()
    private val recordListeners = CopyOnWriteArrayList<DingerRecordListener>()
    private val localFileListeners = CopyOnWriteArrayList<DingerLocalFileListener>()
    private val sessionListeners = CopyOnWriteArrayList<DingerSessionListener>()
    private val unbindListeners = CopyOnWriteArrayList<DingerUnbindListener>()
    private val deviceConnectionListeners = CopyOnWriteArrayList<DingerDeviceConnectionListener>()
    private val deviceSettingListeners = CopyOnWriteArrayList<DingerDeviceSettingListener>()
    internal val autoConnectTimeoutListeners = CopyOnWriteArrayList<DingerAutoConnectTimeoutListener>()
    /**
     * Applies a pushed setting to the RPC server state first. When that returns a change, the
     * setting service is updated and the setting listeners are told. A null change drops the push
     * silently.
     */
    private val deviceSettingPushListener: (SettingDTO) -> Unit = { dto ->
        val change = rpcServer.applyDeviceSettingPush(dto)
        if (change != null) {
            settingService.applyPush(change.deviceId, change.settingKey, dto.settingValue)
            for (listener in deviceSettingListeners) {
                listener.onDeviceSettingChanged(change)
            }
        }
    }
    /**
     * Guards liteRpcReady, minutesUploadConfigured and recoveredForCurrentLiteRpcReady together,
     * so that the check and the set of the recovery flag happen as one step.
     */
    private val rpcRecoveryLock = Any()
    /**
     * Built on first use. NONE mode takes no lock, so the first access to these lazy services is
     * not guarded against running on two threads at once.
     */
    private val autoConnectService: AutoConnectService by lazy(LazyThreadSafetyMode.NONE) {
        AutoConnectService(this, deviceManageService)
    }
    private val autoDiscoverService: AutoDiscoverService by lazy(LazyThreadSafetyMode.NONE) {
        AutoDiscoverService(deviceManageService)
    }
    /**
     * The takeover service gets small adapter objects over this instance for bound devices, the
     * active account, the session and connecting. It can then read and drive DingerImpl without a
     * direct reference to its private members.
     */
    private val takeOverService: TakeOverService by lazy(LazyThreadSafetyMode.NONE) {
        TakeOverService(
            connectionCoordinator,
            autoConnectService,
            connectionTakeoverIgnoreState,
            TakeOverBoundDevices(this),
            TakeOverActiveAccountId(this),
            TakeOverSession(this),
            TakeOverConnect(this),
            // An automatic connect whose device was not discovered in time tells the listeners.
            TakeOverAutoConnectTimeout(this),
        )
    }

    /**
     * Turns on incognito mode for a freshly bound or reused session. The result is handled by
     * ApplyIncognitoModeCallback.
     */
    internal fun applyIncognitoModeAfterBind(session: DingerSession) {
        session.setIncognitoMode(true, ApplyIncognitoModeCallback(session))
    }

    /**
     * Lists the device ids from the cached bound list, with no server query. An empty cache gives
     * an empty list.
     */
    internal fun automaticRecoveryDeviceIds(): List<String> {
        return getBoundDevices().map { it.devId }
    }

    /**
     * Bind always works from a fresh bound-device list. If that query fails, its error goes to the
     * caller unchanged and no session is created.
     */
    private fun bindInternal(request: BindRequest, callback: Callback<DingerSession>) {
        val sn = request.sn
        DingerTraceUtils.i(TAG, "[bind] start sn=$sn")
        queryBoundDevices(
            reason = "bind start",
            callback = object : Callback<List<BoundDevice>> {
                override fun onSuccess(result: List<BoundDevice>) {
                    bindInternalWithBoundDevices(request, callback, result)
                }

                override fun onException(code: String, message: String) {
                    callback.onException(code, message)
                }
            },
        )
    }

    private fun bindInternalWithBoundDevices(
        request: BindRequest,
        callback: Callback<DingerSession>,
        boundDevices: List<BoundDevice>,
    ) {
        val sn = request.sn
        // No advertised id is known during bind, so null is passed. The result then depends only
        // on how DingerIds.isBound treats null.
        if (boundByOthers(sn = sn, advertisedDeviceId = null, boundDevices = boundDevices)) {
            DingerTraceUtils.i(TAG, "[bind] reject: bound by others sn=$sn")
            callback.onException(ERROR_BOUND_BY_OTHER, "device bound by others")
            return
        }
        // A 4G device and any other device already bound to this account both reconnect through
        // connectWithBoundDevices instead of binding again. For a 4G device, that path builds no
        // BLE connection.
        val effectiveBoundDevice = findMatchingBoundDevice(sn, null, boundDevices)
        if (effectiveBoundDevice?.type?.is4G() == true) {
            DingerTraceUtils.i(TAG, "[bind] own 4G device \u2192 reconnect sn=$sn devId=${effectiveBoundDevice.devId}")
            connectWithBoundDevices(
                sn = sn,
                advertisedDeviceId = null,
                mac = request.mac,
                trigger = DingerConnectTrigger.MANUAL,
                boundDevices = boundDevices,
                callback = callback,
            )
            return
        }
        if (effectiveBoundDevice != null) {
            DingerTraceUtils.i(TAG, "[bind] own device \u2192 reconnect sn=$sn")
            connectWithBoundDevices(
                sn = sn,
                advertisedDeviceId = null,
                mac = request.mac,
                trigger = DingerConnectTrigger.MANUAL,
                boundDevices = boundDevices,
                callback = callback,
            )
            return
        }

        // Only one session may exist, so the current one is closed before a new bind session is
        // opened.
        session?.disconnect()
        // The third argument tells IotManager whether the request is for a CLEER-type device.
        val connection = IotManager.obtain(sn, request.mac, request.type == DingerDeviceType.CLEER)
        val impl = DingerSessionImpl(
            sn,
            connection,
            server,
            deviceManageService,
            fileService,
            settingService,
            TempSessionRefresh(this),
            voicePrintMediaUploader,
        )
        // Tracked before bind starts, so state listeners and the active-session listeners already
        // see the bind session while it activates.
        track(impl)
        impl.bind(object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                // The device is activated; a failed refresh drops the session and the bind reports
                // the error.
                queryBoundDevices(
                    reason = "bind success",
                    callback = BindRefreshCallback(this@DingerImpl, impl, request, callback, sn),
                )
            }

            override fun onException(code: String, message: String) {
                DingerTraceUtils.i(TAG, "[bind] fail(activate) sn=$sn code=$code msg=$message")
                // A failed activation closes the session and releases its IotManager connection
                // before the error reaches the caller.
                discard(impl, sn)
                callback.onException(code, message)
            }
        })
    }

    private fun boundByOthers(sn: String?, advertisedDeviceId: String?, boundDevices: List<BoundDevice>): Boolean {
        // True only when the advertised id passes DingerIds.isBound but no device bound to this
        // account matches the sn or that id.
        return DingerIds.isBound(advertisedDeviceId) && findMatchingBoundDevice(sn, advertisedDeviceId, boundDevices) == null
    }

    /**
     * Tries an exact devId match first and falls back to a serial-number match through
     * DingerIds.matchesSn. Both lookups read the cached bound list.
     */
    private fun boundDeviceOf(session: DingerSession): BoundDevice? {
        return getBoundDevices().firstOrNull { it.devId == session.deviceId }
            ?: getBoundDevices().firstOrNull { DingerIds.matchesSn(session.sn, it.sn) }
    }

    /**
     * Called after a bind succeeds and the bound list is refreshed. It marks the device as
     * selected, then either connects the BLE bind session or switches to a session with no BLE
     * when the device turns out to be 4G.
     */
    internal fun connectBoundSessionAfterRefresh(
        impl: DingerSessionImpl,
        boundDevices: List<BoundDevice>,
        applyIncognitoMode: Boolean,
        callback: Callback<DingerSession>,
    ) {
        deviceManageService.setSelectedDevice(impl.deviceId)
        // The match uses either the device id or the serial number, because impl.deviceId may
        // still be empty right after bind.
        val matchedBoundDevice = boundDevices.firstOrNull {
            DingerIds.matches(impl.deviceId, it.devId) || DingerIds.matchesSn(impl.sn, it.sn)
        }
        if (matchedBoundDevice?.type?.is4G() == true) {
            val existingSession =
                session?.takeIf { it !== impl && it.is4G }
            if (existingSession != null &&
                (DingerIds.matches(existingSession.deviceId, matchedBoundDevice.devId) ||
                    DingerIds.matchesSn(existingSession.sn, matchedBoundDevice.sn))
            ) {
                DingerTraceUtils.i(
                    TAG,
                    "[bind] reuse existing 4G session sn=${impl.sn} deviceId=${matchedBoundDevice.devId}",
                )
                // The bind session is dropped and the caller gets the already running 4G session,
                // with incognito applied to it when requested.
                impl.disconnect()
                callback.onSuccess(existingSession)
                if (applyIncognitoMode) {
                    applyIncognitoModeAfterBind(existingSession)
                }
                return
            }
            DingerTraceUtils.i(
                TAG,
                "[bind] 4G device activated, rebuild session without ble sn=${impl.sn} deviceId=${matchedBoundDevice.devId}",
            )
            // The BLE bind session is released, and a new session with no BLE is built. The
            // matched devId is passed as the advertised id and mac is null, so the new session
            // connects as 4G.
            discard(impl, impl.sn)
            connectWithBoundDevices(
                sn = impl.sn,
                advertisedDeviceId = matchedBoundDevice.devId,
                mac = null,
                trigger = DingerConnectTrigger.MANUAL,
                boundDevices = boundDevices,
                callback = ConnectBoundSessionCallback(callback, applyIncognitoMode, this, impl),
            )
            return
        }
        // A device that is not 4G, or one with no match in the refreshed list, connects over the
        // bind session's own BLE link.
        impl.connect(ConnectBoundSessionTraceCallback(impl, callback, applyIncognitoMode, this))
    }

    /**
     * Shared by bind and connect. It rejects devices bound by other accounts, replaces the active
     * session with a new tracked one and reports the connect result. A success from a session that
     * is no longer active is turned into a cancellation.
     */
    private fun connectWithBoundDevices(
        sn: String,
        advertisedDeviceId: String?,
        mac: String?,
        trigger: DingerConnectTrigger,
        boundDevices: List<BoundDevice>,
        callback: Callback<DingerSession>,
    ) {
        val effectiveBoundDevice = findMatchingBoundDevice(sn, advertisedDeviceId, boundDevices)
        if (DingerIds.isBound(advertisedDeviceId) && effectiveBoundDevice == null) {
            DingerTraceUtils.i(
                TAG,
                "[connect] reject: bound by others sn=$sn advertisedDeviceId=${advertisedDeviceId ?: ""}",
            )
            callback.onException(ERROR_BOUND_BY_OTHER, "device bound by others")
            return
        }
        if (effectiveBoundDevice != null) {
            // The matched device becomes the selected device even if the connect later fails.
            deviceManageService.setSelectedDevice(effectiveBoundDevice.devId)
        }

        // The old session is closed before track() installs the new one. The old session's
        // onClosed compares identity, so it cannot clear or notify for the session that replaced
        // it.
        session?.disconnect()
        // 4G devices connect without BLE
        val connection: IotConnection? = if (effectiveBoundDevice?.type?.is4G() == true) {
            null
        } else {
            // With no bound match, the device is treated as BLE and not as CLEER.
            IotManager.obtain(sn, mac, effectiveBoundDevice?.type == DingerDeviceType.CLEER)
        }
        val impl = DingerSessionImpl(
            sn,
            connection,
            server,
            deviceManageService,
            fileService,
            settingService,
            TempSessionRefresh(this),
            voicePrintMediaUploader,
        )
        // An unmatched device starts with an empty device id. The takeover and OTA calls keyed on
        // deviceId then use that empty id.
        impl.deviceId = effectiveBoundDevice?.devId ?: ""
        track(impl)
        // A takeover check is scheduled only for a bound BLE device. Finding the device over BLE
        // cancels the check, because the device is then reachable directly.
        if (effectiveBoundDevice != null && connection != null) {
            takeOverService.scheduleCheckTakeOver(effectiveBoundDevice, trigger, impl)
            impl.onDeviceDiscovered = {
                takeOverService.cancelCheckTakeOver(effectiveBoundDevice.devId)
            }
        }
        impl.connect(
            object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    // The pending takeover check is cancelled on both success and failure, keyed
                    // by the id the session holds at that point.
                    takeOverService.cancelCheckTakeOver(impl.deviceId)
                    val currentSession = session
                    // If another connect, a bind or a close has replaced the session in the
                    // meantime, this success is reported to the caller as
                    // ERROR_CONNECTION_CANCELLED rather than handing back a session that is no
                    // longer active.
                    if (currentSession !== impl) {
                        DingerTraceUtils.i(
                            TAG,
                            "[connect] ignore success from closed or replaced session sn=$sn deviceId=${impl.deviceId}",
                        )
                        callback.onException(
                            ERROR_CONNECTION_CANCELLED,
                            "device connection session was closed or replaced",
                        )
                        return
                    }
                    DingerTraceUtils.i(TAG, "[connect] success sn=$sn deviceId=${impl.deviceId}")
                    callback.onSuccess(impl)
                }

                override fun onException(code: String, message: String) {
                    takeOverService.cancelCheckTakeOver(impl.deviceId)
                    DingerTraceUtils.i(TAG, "[connect] fail sn=$sn code=$code msg=$message")
                    // A failed connect closes the session and releases its IotManager entry before
                    // the caller hears of it.
                    discard(impl, sn)
                    callback.onException(code, message)
                }
            },
        )
    }

    /**
     * Closes the session and releases the IotManager connection for the sn. Tracked sessions also
     * release it in their onClosed handler.
     */
    internal fun discard(impl: DingerSessionImpl, sn: String) {
        impl.disconnect()
        IotManager.release(sn)
    }

    private fun getBoundDevices(): List<BoundDevice> = deviceManageService.getBoundDevices()

    /**
     * Runs when the coordinator reports that this phone has been disabled for a device. It stops
     * any takeover check and, if the active session belongs to that device, cuts it off with
     * disconnectImmediately.
     */
    internal fun handleCurrentPhoneBlocked(deviceId: String) {
        takeOverService.cancelCheckTakeOver(deviceId)
        val currentSession = session
        if (currentSession != null && DingerIds.matches(currentSession.deviceId, deviceId)) {
            DingerTraceUtils.i(TAG, "[handleCurrentPhoneBlocked] disconnect deviceId=$deviceId")
            currentSession.disconnectImmediately()
        }
    }

    internal fun handleCurrentPhoneEnabled(deviceId: String) {
        DingerTraceUtils.i(TAG, "[handleCurrentPhoneEnabled] resume eligibility deviceId=$deviceId")
        // Enabling the phone again connects nothing by itself. It only asks the auto-connect
        // service to check again.
        autoConnectService.check()
    }

    internal fun handleTakeoverRequested(deviceId: String) {
        // Another party asked for the device, so the takeover service gives up the connection
        // here.
        takeOverService.yield(deviceId)
    }

    private fun notifyActiveSessionChanged(session: DingerSession?) {
        for (listener in sessionListeners) {
            listener.onActiveSessionChanged(session)
        }
    }

    internal fun notifyDeviceConnectionChanged(connection: DingerDeviceConnection) {
        for (listener in deviceConnectionListeners) {
            listener.onDeviceConnectionChanged(connection)
        }
    }

    override fun stopConnecting(deviceId: String) {
        takeOverService.cancelCheckTakeOver(deviceId)
    }

    /**
     * For example, a READY event with an account and an upload service set starts recovery once. A
     * second READY event finds the flag already set and does nothing. A disconnect clears the
     * flag, so the next READY event recovers again.
     */
    private fun onLiteRpcConnectionStateChanged(state: LiteRpcConnectionState) {
        val shouldRecover = synchronized(rpcRecoveryLock) {
            liteRpcReady = state == LiteRpcConnectionState.READY
            if (!liteRpcReady) {
                recoveredForCurrentLiteRpcReady = false
            }
            liteRpcReady
        }
        DingerTraceUtils.i(TAG, "[liteRpcConnection] state=$state")
        if (shouldRecover) {
            recoverPendingFilesWhenLiteRpcReady(trigger = "liteRpcReady")
        }
    }

    /**
     * Every bound-list refresh first brings the file service's last-sync fids in line with the new
     * list, and only then calls the caller's callback. A null callback just refreshes.
     */
    private fun queryBoundDevices(reason: String, callback: Callback<List<BoundDevice>>?) {
        deviceManageService.queryBoundDevices(reason, object : Callback<List<BoundDevice>> {
            override fun onSuccess(result: List<BoundDevice>) {
                fileService.reconcileLastSyncFids(result)
                callback?.onSuccess(result)
            }

            override fun onException(code: String, message: String) {
                callback?.onException(code, message)
            }
        })
    }

    /**
     * All four conditions are checked, and the flag is set inside the lock. If two triggers arrive
     * together, only one of them gets through. A blank account id counts as no account.
     */
    private fun recoverPendingFilesWhenLiteRpcReady(trigger: String) {
        val shouldRecover = synchronized(rpcRecoveryLock) {
            val canRecover = liteRpcReady &&
                minutesUploadConfigured &&
                activeAccountId.isNullOrBlank().not() &&
                !recoveredForCurrentLiteRpcReady
            if (canRecover) {
                recoveredForCurrentLiteRpcReady = true
            }
            canRecover
        }
        if (!shouldRecover) return
        DingerTraceUtils.i(TAG, "[liteRpcConnection] trigger=$trigger action=recoverPendingFiles")
        // Runs outside the lock, so the recovery work does not hold rpcRecoveryLock.
        autoMinutesService.recoverPendingFiles()
    }

    private fun refreshBoundDevicesAfterUnbind(callback: Callback<Unit>) {
        queryBoundDevices(reason = "unbind success", callback = RefreshBoundDevicesAfterUnbindCallback(callback))
    }

    internal fun refreshDevicePropertiesAfterProtocolConnected(callback: Callback<Unit>) {
        queryBoundDevices(reason = "protocol connected", callback = RefreshDevicePropertiesCallback(callback))
    }

    /**
     * Maps a serial number to its bound devId by exact sn equality. Any other input is returned
     * unchanged. For example, "SN1" bound as devId "D9" gives "D9", and an unknown "X" stays "X".
     */
    internal fun resolveFileDeviceId(sn: String): String {
        return getBoundDevices().firstOrNull { it.sn == sn }?.devId ?: sn
    }

    /**
     * Wires a session into this object and then makes it the active session. Its callbacks are set
     * before the session field is set, so no event from the new session is missed.
     */
    private fun track(session: DingerSessionImpl) {
        // Local to each tracked session. It ensures reportConnected happens once per session, and
        // reportDisconnected only happens on close when a connect was reported first.
        var connectionReported = false
        // On close, the session stops feeding auto-minutes, tells OTA the device is gone, reports
        // the disconnect when due and releases its connection. The active-session field and
        // listeners are cleared only if it was still the active session.
        session.onClosed = { closedSession ->
            closedSession.removeFileSyncEventListener(autoMinutesService)
            otaCoordinator.onDeviceDisconnected(closedSession.deviceId)
            if (connectionReported) {
                boundDeviceOf(closedSession)?.let(connectionCoordinator::reportDisconnected)
            }
            IotManager.release(closedSession.sn)
            if (this.session === closedSession) {
                this.session = null
                notifyActiveSessionChanged(null)
            }
        }
        session.addFileSyncEventListener(autoMinutesService)
        session.onRecord = { record ->
            for (listener in recordListeners) {
                listener.onRecord(record)
            }
        }
        session.onLocalFileReady = { file ->
            for (listener in localFileListeners) {
                listener.onLocalFileReady(session, file)
            }
        }
        // A Connected event is checked against the block store before anything else. If this phone
        // is disabled for the device, the active session is reported as disconnected and cut off,
        // and state listeners never see Connected.
        session.onState = setOnState@{ state ->
            val boundDevice = if (state == ConnectionState.Connected) boundDeviceOf(session) else null
            if (this.session === session &&
                boundDevice != null &&
                connectionCoordinator.isCurrentPhoneBlocked(boundDevice)
            ) {
                DingerTraceUtils.i(
                    TAG,
                    "[track] reject connected state for disabled phone sn=${session.sn} deviceId=${session.deviceId}",
                )
                connectionCoordinator.reportDisconnected(boundDevice)
                handleCurrentPhoneBlocked(session.deviceId)
                return@setOnState
            }
            // State listeners hear every state, including states from sessions that are no longer
            // active.
            for (listener in stateListeners) {
                listener.onState(state)
            }
            // Only the active session drives side effects, so late events from a replaced session
            // change nothing.
            if (this.session === session) {
                when (state) {
                    ConnectionState.Connected -> {
                        if (!connectionReported) {
                            connectionReported = true
                            boundDevice?.let(connectionCoordinator::reportConnected)
                        }
                        // A 4G session reports its last active time to the server on each
                        // Connected event, not only on the first one.
                        if (session.is4G) {
                            DingerTraceUtils.i(TAG, "[track] 4G connected, update last active time sn=${session.sn} deviceId=${session.deviceId}")
                            server.updateLastActiveTime(session.deviceId, unitCallback())
                        }
                        // After the first report, every Connected event goes on to tell the
                        // takeover service and OTA, and to retry any pending incognito cleanup for
                        // this session.
                        takeOverService.onDeviceConnected(session.deviceId)
                        otaCoordinator.onDeviceConnected(DingerSessionOtaDevice(session))
                        fileService.retryIncognitoCleanup(session)
                    }
                    // A Disconnected event closes the session fully, which runs the onClosed
                    // handler above.
                    ConnectionState.Disconnected -> session.disconnect()
                    else -> Unit
                }
            }
        }
        this.session = session
        notifyActiveSessionChanged(session)
    }

    /**
     * Uses the active session when it is the same device and protocol-connected. Otherwise a
     * temporary session, never tracked, performs the unbind over a fresh connection. Both paths
     * refresh the bound list after success.
     */
    private fun unbindWithBoundDevices(
        sn: String,
        mac: String?,
        boundDevices: List<BoundDevice>,
        callback: Callback<Unit>,
    ) {
        val currentSession = session
        val isCurrentDevice = currentSession != null && DingerIds.matchesSn(currentSession.sn, sn)
        // Device match is by serial number only, through DingerIds.matchesSn.
        if (currentSession != null &&
            isCurrentDevice &&
            currentSession.protocolConnected
        ) {
            currentSession.unbind(object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    refreshBoundDevicesAfterUnbind(callback = callback)
                }

                override fun onException(code: String, message: String) {
                    // A failed unbind through the active session also closes that session.
                    discard(currentSession, sn)
                    callback.onException(code, message)
                }
            })
            return
        }
        // The earlier branch has already returned for a protocol-connected session of the same
        // device. This test therefore closes the current session only when it is not
        // protocol-connected. A connected session of another device is left running.
        if (currentSession != null && (!currentSession.protocolConnected || isCurrentDevice)) {
            currentSession.disconnect()
        }
        val boundDevice = findMatchingBoundDevice(sn, null, boundDevices)
        val connection = IotManager.obtain(
            sn,
            mac,
            boundDevice?.type == DingerDeviceType.CLEER,
        )
        // This session is never passed to track(). It never becomes the active session and its
        // states reach no listener.
        val impl = DingerSessionImpl(
            sn,
            connection,
            server,
            deviceManageService,
            fileService,
            settingService,
            TempSessionRefresh(this),
            voicePrintMediaUploader,
        )
        impl.deviceId = boundDevice?.devId ?: ""
        // The no-op handler means closing this temporary session does no listener or coordinator
        // work.
        impl.onClosed = {
        }
        impl.unbind(object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                // The temporary session is released on success and on failure alike.
                discard(impl, sn)
                refreshBoundDevicesAfterUnbind(callback = callback)
            }

            override fun onException(code: String, message: String) {
                discard(impl, sn)
                callback.onException(code, message)
            }
        })
    }

    private fun unitCallback(): Callback<Unit> = UnitCallback()

    /**
     * Unsubscribes from LiteRPC state and removes the setting-push and unbind listeners that init
     * registered. Listeners held in this object's own lists are not cleared.
     */
    override fun release() {
        DingerTraceUtils.i(TAG, "[release] DingerImpl releasing listeners")
        liteRpcConnectionSubscription?.unsubscribe()
        liteRpcConnectionSubscription = null
        DingerEventPushDispatcher.removeSettingEventListener(deviceSettingPushListener)
        DeviceUnbindCoordinator.INSTANCE.removeListener(deviceUnboundListener)
        DingerTraceUtils.i(TAG, "[release] DingerImpl released")
    }

    /**
     * Synchronized with connect, so an account switch and a connect cannot interleave on this
     * instance.
     */
    @Synchronized
    override fun activateAccount(accountId: String) {
        val trimmedAccountId = accountId.trim()
        // Compares the trimmed id, so " u1 " and "u1" count as the same account and the second
        // call returns at once.
        if (activeAccountId == trimmedAccountId) return
        val previousAccountId = activeAccountId
        // Null or empty counts as initial. For example, init activates with "", and a later
        // activateAccount("u1") is still initial, so OTA and auto-connect are not stopped then.
        val isInitialActivation = previousAccountId.isNullOrEmpty()
        activeAccountId = trimmedAccountId
        // A new account must be able to recover pending files again during the current READY
        // period.
        synchronized(rpcRecoveryLock) {
            recoveredForCurrentLiteRpcReady = false
        }
        // Cached settings, file secrets and any scheduled takeover checks belong to the old
        // account and are dropped first.
        settingService.clear()
        fileEncryptionSecretResolver.clear()
        takeOverService.cancelAll()
        // Only on a real switch between accounts are the running OTA, any takeover in progress and
        // auto-connect stopped. The takeover is cancelled with an account-changed error.
        if (!isInitialActivation) {
            otaCoordinator.stop(unitCallback())
            takeOverService.cancelCompletion("dinger_account_changed", "account changed during device connection takeover")
            stopAutoConnecting()
        }
        // The active session is closed on every activation, including the first one.
        session?.disconnect()
        deviceManageService.activateAccount(trimmedAccountId)
        // An empty account stops after the device service is switched, so there is no recovery
        // attempt and no bound-list query.
        if (trimmedAccountId.isEmpty()) return
        recoverPendingFilesWhenLiteRpcReady(trigger = "accountActivated")
        // The bound list is fetched for the new account, and the result is handled by
        // ActivateAccountQueryCallback.
        queryBoundDevices(reason = "activateAccount", callback = ActivateAccountQueryCallback())
    }

    /**
     * 绑定钉播，建立连接
     */
    override fun bind(request: BindRequest, callback: Callback<DingerSession>) {
        // Goes straight to bindInternal, which refreshes the bound list before choosing to bind or
        // to reconnect.
        bindInternal(request, callback)
    }

    /**
     * 连接设备
     *
     * @param sn 待连接设备序列号
     * @param callback 连接结果回调
     */
    @Synchronized
    override fun connect(
        sn: String,
        deviceId: String?,
        mac: String?,
        trigger: DingerConnectTrigger,
        callback: Callback<DingerSession>,
    ) {
        // The checks run in order: a device blocked for this phone, then a background trigger
        // against an active session, then for BLE devices the Bluetooth and takeover blocks. The
        // connect runs only when all of them pass.
        val boundDevice = findMatchingBoundDevice(sn, deviceId, getBoundDevices())
        if (boundDevice != null && connectionCoordinator.isCurrentPhoneBlocked(boundDevice)) {
            DingerTraceUtils.i(TAG, "[connect] reject disabled trusted phone sn=$sn deviceId=${boundDevice.devId}")
            callback.onException(
                ERROR_CONNECTION_BLOCKED,
                applicationContext.getString(R.string.qwennote_dinger_trusted_phone_disabled),
            )
            return
        }
        val is4GDevice = boundDevice?.type?.is4G() == true
        val currentSession = session
        // Stays null when there is no active session. Otherwise resolvePreferredConnectionTrigger
        // picks the one background trigger still allowed, from the preferred, selected and active
        // devices.
        val allowedTrigger = currentSession?.let { active ->
            resolvePreferredConnectionTrigger(
                boundDevice,
                deviceManageService.getPreferredDevice(),
                deviceManageService.getSelectedDevice(),
                active.deviceId,
                isActiveSessionDeviceBound(active.deviceId, getBoundDevices()),
            )
        }

        // A MANUAL trigger is never skipped here. An AUTO or OTHERS request is refused while a
        // session exists, unless it equals the allowed trigger.
        if ((trigger == DingerConnectTrigger.AUTO || trigger == DingerConnectTrigger.OTHERS) &&
            currentSession != null &&
            trigger != allowedTrigger
        ) {
            DingerTraceUtils.i(
                TAG,
                "[connect] skip background request because active session exists sn=$sn trigger=$trigger",
            )
            callback.onException(
                ERROR_AUTO_CONNECT_SKIPPED,
                "background connection cannot replace an active session",
            )
            return
        }
        // A 4G connect stops auto-connecting and skips the Bluetooth and takeover-block checks,
        // because it uses no BLE.
        if (is4GDevice) {
            stopAutoConnecting()
        } else {
            if (!IotManager.isBluetoothEnabled()) {
                DingerTraceUtils.i(TAG, "[connect] reject because bluetooth is disabled sn=$sn trigger=$trigger")
                callback.onException(
                    ERROR_BLUETOOTH_DISABLED,
                    applicationContext.getString(R.string.qwennote_dinger_bluetooth_disabled),
                )
                return
            }
            if (autoConnectService.isBlocked) {
                callback.onException(ERROR_CONNECTION_BLOCKED, "device connection is blocked during takeover")
                return
            }
            // A BLE connect cancels all scheduled takeover checks before its own is scheduled.
            takeOverService.cancelAll()
            // When a BLE device replaces an active 4G session, auto-connecting is started.
            if (currentSession?.is4G == true) {
                startAutoConnecting()
            }
        }
        DingerTraceUtils.i(
            TAG,
            "[connect] start sn=$sn advertisedDeviceId=${deviceId ?: ""} mac=${mac ?: ""}" +
                " trigger=$trigger is4G=$is4GDevice",
        )
        // The cached bound list is read here, with no server refresh, unlike bind and unbind.
        connectWithBoundDevices(
            sn = sn,
            advertisedDeviceId = deviceId,
            mac = mac,
            trigger = trigger,
            boundDevices = getBoundDevices(),
            callback = callback,
        )
    }

    /**
     * Only one session exists, so this returns it when its sn matches exactly and null otherwise.
     */
    override fun sessionOf(sn: String): DingerSession? {
        return session?.takeIf { it.sn == sn }
    }

    override fun activeSessions(): List<DingerSession> {
        return listOfNotNull(session)
    }

    override fun activeSession(): DingerSession? {
        return session
    }

    /**
     * A new listener at once receives the active session's current protocol state. A listener
     * added twice gets no second replay.
     */
    override fun addStateListener(listener: DingerStateListener) {
        if (stateListeners.addIfAbsent(listener)) {
            session?.let { listener.onState(it.protocolState) }
        }
    }

    override fun removeStateListener(listener: DingerStateListener) {
        stateListeners.remove(listener)
    }

    override fun addSessionListener(listener: DingerSessionListener) {
        // A new session listener at once receives the current session, which may be null.
        if (sessionListeners.addIfAbsent(listener)) {
            listener.onActiveSessionChanged(session)
        }
    }

    override fun removeSessionListener(listener: DingerSessionListener) {
        sessionListeners.remove(listener)
    }

    override fun addDeviceConnectionListener(listener: DingerDeviceConnectionListener) {
        deviceConnectionListeners.addIfAbsent(listener)
    }

    override fun removeDeviceConnectionListener(listener: DingerDeviceConnectionListener) {
        deviceConnectionListeners.remove(listener)
    }

    override fun addDeviceSettingListener(listener: DingerDeviceSettingListener) {
        deviceSettingListeners.addIfAbsent(listener)
    }

    override fun removeDeviceSettingListener(listener: DingerDeviceSettingListener) {
        deviceSettingListeners.remove(listener)
    }

    /**
     * Only an exact devId match in the cached bound list is accepted. An unknown id fails with
     * ERROR_DEVICE_NOT_FOUND and the coordinator is not called.
     */
    override fun queryDeviceConnectionEnabled(deviceId: String, callback: Callback<Boolean>) {
        val boundDevice = getBoundDevices().firstOrNull { it.devId == deviceId }
            ?: run {
                callback.onException(ERROR_DEVICE_NOT_FOUND, "bound device not found: $deviceId")
                return
            }
        connectionCoordinator.queryDeviceConnectionEnabled(boundDevice, callback)
    }

    override fun setDeviceConnectionEnabled(deviceId: String, accountId: String, enabled: Boolean, callback: Callback<Unit>) {
        val boundDevice = getBoundDevices().firstOrNull { it.devId == deviceId }
            ?: run {
                callback.onException(ERROR_DEVICE_NOT_FOUND, "bound device not found: $deviceId")
                return
            }
        connectionCoordinator.setDeviceConnectionEnabled(boundDevice, accountId, enabled, callback)
    }

    override fun startAutoDiscover(callback: DiscoverCallback) {
        DingerTraceUtils.i(TAG, "[startAutoDiscover] start")
        autoDiscoverService.start(callback)
    }

    override fun stopAutoDiscover() {
        autoDiscoverService.stop("stop_auto_discover")
    }

    override fun startAutoConnecting() {
        DingerTraceUtils.i(TAG, "[startAutoConnecting] start")
        autoConnectService.start()
    }

    override fun stopAutoConnecting() {
        autoConnectService.stop("stop_auto_connect")
    }

    override fun isOtaReconnectPending(deviceId: String): Boolean {
        return otaCoordinator.isReconnectPending(deviceId)
    }

    override fun startOta(request: DingerOtaRequest, callback: Callback<Unit>) {
        otaCoordinator.start(request, callback)
    }

    override fun otaSnapshot(): DingerOtaSnapshot {
        return otaCoordinator.snapshot()
    }

    override fun addOtaStateListener(listener: DingerOtaStateListener) {
        otaCoordinator.addListener(listener)
    }

    override fun removeOtaStateListener(listener: DingerOtaStateListener) {
        otaCoordinator.removeListener(listener)
    }

    override fun stopOta(callback: Callback<Unit>) {
        otaCoordinator.stop(callback)
    }

    override fun addRecordListener(listener: DingerRecordListener) {
        recordListeners.addIfAbsent(listener)
    }

    override fun removeRecordListener(listener: DingerRecordListener) {
        recordListeners.remove(listener)
    }

    override fun addLocalFileListener(listener: DingerLocalFileListener) {
        localFileListeners.addIfAbsent(listener)
    }

    override fun removeLocalFileListener(listener: DingerLocalFileListener) {
        localFileListeners.remove(listener)
    }

    override fun configureOfflineMinutes(service: OfflineMinutesService?) {
    }

    /**
     * A non-null service enables recovery and tries to run it now. Removing the service disables
     * recovery and clears the per-READY flag, so setting a service again can recover in the same
     * READY period.
     */
    override fun configureMinutesUpload(service: MinutesUploadService?) {
        fileService.configureMinutesUpload(service)
        synchronized(rpcRecoveryLock) {
            minutesUploadConfigured = service != null
            if (service == null) {
                recoveredForCurrentLiteRpcReady = false
            }
        }
        if (service != null) {
            recoverPendingFilesWhenLiteRpcReady(trigger = "uploadConfigured")
        }
    }

    override fun uploadAndGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>
    ) {
        // Same path as generateMinutes.
        generateMinutes(request, callback)
    }

    override fun generateMinutes(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>
    ) {
        // The device id is resolved from a serial number first, so both the cloud-storage query
        // and the generation use the bound devId.
        val resolvedRequest = request.copy(deviceId = resolveFileDeviceId(request.deviceId))
        settingService.queryCloudStorageEnabled(
            resolvedRequest.deviceId,
            object : Callback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    fileService.generateMinutes(resolvedRequest, result, callback)
                }

                // If the setting query fails, minutes are still generated, with cloud storage
                // treated as off. The failure is only logged.
                override fun onException(code: String, message: String) {
                    DingerTraceUtils.i(
                        TAG,
                        buildString {
                            append("[generateMinutes] settings failed, use temporary storage deviceId=")
                            append(resolvedRequest.deviceId)
                            append(" fid=")
                            append(resolvedRequest.fid)
                            append(" code=")
                            append(code)
                            append(" msg=")
                            append(message)
                        },
                    )
                    fileService.generateMinutes(resolvedRequest, false, callback)
                }
            },
        )
    }

    override fun queryGenerateMinutesConfig(
        deviceId: String,
        fid: Long,
        callback: Callback<DingerGenerateMinutesConfig>
    ) {
        fileService.queryGenerateMinutesConfig(resolveFileDeviceId(deviceId), fid, callback)
    }

    override fun generateMinutesTasks(): List<DingerGenerateMinutesTaskSnapshot> {
        return fileService.generateMinutesTasks()
    }

    override fun addGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) {
        fileService.addGenerateMinutesTaskStateListener(listener)
    }

    override fun removeGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) {
        fileService.removeGenerateMinutesTaskStateListener(listener)
    }

    /**
     * From here on, most file calls pass their device id or sn through resolveFileDeviceId before
     * delegating. The file service then keys files by bound devId whenever one exists.
     */
    override fun uploadFile(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile>
    ) {
        fileService.uploadFile(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
            callback,
        )
    }

    override fun fileUploadTasks(): List<DingerFileUploadTaskSnapshot> {
        return fileService.fileUploadTasks()
    }

    override fun getFileUploadState(request: DingerFileIdentity): FileUploadState {
        return fileService.getFileUploadState(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
        )
    }

    override fun isGenerating(request: DingerFileIdentity): Boolean {
        return fileService.isGenerating(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
        )
    }

    override fun isGenerationFailed(request: DingerFileIdentity): Boolean {
        return fileService.isGenerationFailed(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
        )
    }

    override fun addFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        fileService.addFileUploadTaskStateListener(listener)
    }

    override fun removeFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        fileService.removeFileUploadTaskStateListener(listener)
    }

    override fun deleteFileGroups(
        ids: List<Long>,
        callback: Callback<List<DingerCloudMinutesFileGroup>>
    ) {
        fileService.deleteFileGroups(ids, callback)
    }

    override fun addFileUploadObserver(observer: FileUploadObserver) {
        fileService.addFileUploadObserver(observer)
    }

    override fun removeFileUploadObserver(observer: FileUploadObserver) {
        fileService.removeFileUploadObserver(observer)
    }

    override fun addCloudFileObserver(observer: CloudFileObserver) {
        fileService.addCloudFileObserver(observer)
    }

    override fun removeCloudFileObserver(observer: CloudFileObserver) {
        fileService.removeCloudFileObserver(observer)
    }

    override fun addSelectedDeviceObserver(observer: SelectedDeviceObserver) {
        deviceManageService.addSelectedDeviceObserver(observer)
    }

    override fun removeSelectedDeviceObserver(observer: SelectedDeviceObserver) {
        deviceManageService.removeSelectedDeviceObserver(observer)
    }

    override fun addBoundDevicesListener(listener: BoundDevicesListener) {
        deviceManageService.addBoundDeviceObserver(listener)
    }

    override fun removeBoundDevicesListener(listener: BoundDevicesListener) {
        deviceManageService.removeBoundDeviceObserver(listener)
    }

    override fun addAutoConnectTimeoutListener(listener: DingerAutoConnectTimeoutListener) {
        autoConnectTimeoutListeners.addIfAbsent(listener)
    }

    override fun removeAutoConnectTimeoutListener(listener: DingerAutoConnectTimeoutListener) {
        autoConnectTimeoutListeners.remove(listener)
    }

    /**
     * Unbind listeners hear of the unbind before the bound list is queried, even if that query or
     * the unbind later fails.
     */
    override fun unbind(sn: String, mac: String?, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[unbind] start sn=$sn mac=${mac ?: ""}")
        for (listener in unbindListeners) {
            listener.onDeviceUnbinding(sn)
        }
        queryBoundDevices(
            reason = "unbind start",
            callback = object : Callback<List<BoundDevice>> {
                override fun onSuccess(result: List<BoundDevice>) {
                    unbindWithBoundDevices(sn, mac, result, callback)
                }

                override fun onException(code: String, message: String) {
                    callback.onException(code, message)
                }
            },
        )
    }

    override fun addUnbindListener(listener: DingerUnbindListener) {
        unbindListeners.addIfAbsent(listener)
    }

    override fun removeUnbindListener(listener: DingerUnbindListener) {
        unbindListeners.remove(listener)
    }

    override fun getBoundDevicesSync(): List<BoundDevice> {
        return deviceManageService.getBoundDevices()
    }

    override fun queryBoundDeviceList(result: Callback<List<BoundDevice>>) {
        queryBoundDevices(reason = "queryBoundDeviceList", callback = result)
    }

    /**
     * For example, with one type that has a service id and one that has none, every scan result is
     * returned. Only when every type has a service id is the list filtered to the requested types.
     */
    override fun startScan(request: ScanRequest, callback: Callback<List<DingerDevice>>) {
        // true when any requested type has no service id to filter on
        val hasTypeWithoutService = request.types.any { it.devServId == null }
        // All discovery scans share one scan session id, so stopScan ends whichever discovery scan
        // is running.
        IotManager.startBleScan(
            DISCOVERY_SCAN_SESSION_ID,
            request.scanType,
            object : Callback<List<DingerDevice>> {
                override fun onSuccess(result: List<DingerDevice>) {
                    callback.onSuccess(
                        if (hasTypeWithoutService) {
                            result
                        } else {
                            result.filter { it.type in request.types }
                        },
                    )
                }

                override fun onException(code: String, message: String) {
                    callback.onException(code, message)
                }
            },
        )
    }

    override fun stopScan() {
        IotManager.stopBleScan(DISCOVERY_SCAN_SESSION_ID, "stop_discovery")
    }

    override fun getProductConfig(
        deviceType: Int,
        callback: Callback<DingerProductConfig>
    ) {
        server.getProductConfig(deviceType, callback)
    }

    override fun getSelectedDevice(): BoundDevice? {
        return deviceManageService.getSelectedDevice()
    }

    override fun getPreferredDevice(): BoundDevice? {
        return deviceManageService.getPreferredDevice()
    }

    /**
     * Looks the device up in the cached bound list with DingerIds.matches. An unknown id is logged
     * and ignored, with no callback.
     */
    override fun checkConnectionTakeover(deviceId: String, trigger: DingerConnectTrigger) {
        val boundDevice = getBoundDevices().firstOrNull { DingerIds.matches(it.devId, deviceId) } ?: run {
            DingerTraceUtils.i(TAG, "[checkConnectionTakeover] skip missing deviceId=$deviceId trigger=$trigger")
            return
        }
        takeOverService.checkNow(boundDevice, trigger)
    }

    override fun requestConnectionTakeover(deviceId: String, callback: Callback<Unit>) {
        takeOverService.request(deviceId, callback)
    }

    override fun ignoreConnectionTakeover(prompt: DingerConnectionTakeoverPrompt) {
        takeOverService.ignore(prompt)
    }

    override fun addConnectionTakeoverPromptListener(listener: DingerConnectionTakeoverPromptListener) {
        takeOverService.addPromptListener(listener)
    }

    override fun removeConnectionTakeoverPromptListener(listener: DingerConnectionTakeoverPromptListener) {
        takeOverService.removePromptListener(listener)
    }

    override fun createFileGroup(
        deviceId: String,
        accountAlias: Long,
        knowledgeId: Long?,
        memberIds: List<String>,
        knowledgeSyncConfig: DingerKnowledgeSyncConfig?,
        callback: Callback<DingerCloudMinutesFileGroup>
    ) {
        fileService.createFileGroup(deviceId, accountAlias, knowledgeId, memberIds, knowledgeSyncConfig, callback)
    }

    override fun updateFileGroup(
        id: Long,
        deviceId: String,
        accountId: Long,
        memberIds: List<String>,
        knowledgeSyncConfig: DingerKnowledgeSyncConfig?,
        callback: Callback<Unit>
    ) {
        fileService.updateFileGroup(
            id,
            deviceId,
            accountId,
            memberIds,
            knowledgeSyncConfig,
            callback,
        )
    }

    override fun operateFiles(
        operation: DingerFileOperation,
        files: List<DingerFileIdentity>,
        targetFolderId: Long,
        callback: Callback<List<DingerFileIdentity>>
    ) {
        fileService.operateFiles(
            operation,
            files.map { it.copy(deviceId = resolveFileDeviceId(it.deviceId)) },
            targetFolderId,
            callback,
        )
    }

    override fun operateCloudFiles(
        operation: DingerFileOperation,
        files: List<DingerCloudMinutesFileTarget>,
        targetFolderId: Long,
        callback: Callback<List<DingerFileIdentity>>
    ) {
        fileService.operateCloudFiles(
            operation,
            files.map {
                it.copy(deviceId = resolveFileDeviceId(it.deviceId))
            },
            targetFolderId,
            callback,
        )
    }

    override fun downloadCloudFile(
        fileId: String,
        taskUuid: String,
        pointId: Int?,
        deviceId: String?,
        callback: Callback<String>
    ) {
        // The device id is passed through as given and is not resolved from a serial number.
        fileService.downloadCloudFile(fileId, taskUuid, pointId, deviceId, callback)
    }

    override fun exportFile(
        sn: String,
        fid: Long,
        format: String,
        listener: DingerFileExportListener
    ) {
        fileService.exportFile(resolveFileDeviceId(sn), fid, format, listener)
    }

    override fun exportCloudFile(
        request: DingerCloudExportRequest,
        format: String,
        listener: DingerFileExportListener
    ) {
        fileService.exportCloudFile(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
            format,
            listener,
        )
    }

    override fun cancelExportFile(): Boolean {
        return fileService.cancelExportFile()
    }

    override fun exportFileSizes(
        sn: String,
        fid: Long,
        needPcm: Boolean,
        exportBtRecording: Boolean
    ): DingerFileExportSizes? {
        return fileService.exportFileSizes(resolveFileDeviceId(sn), fid, needPcm, exportBtRecording)
    }

    override fun cloudExportFileSizes(
        selectedPointId: Long,
        unselectedPointId: Long,
        needPcm: Boolean,
        exportBtRecording: Boolean
    ): DingerFileExportSizes? {
        // Works on point ids alone, so no device id is resolved.
        return fileService.cloudExportFileSizes(selectedPointId, unselectedPointId, needPcm, exportBtRecording)
    }

    override fun prepareClipSource(
        request: DingerClipRequest,
        callback: Callback<DingerClipSource>
    ) {
        fileService.prepareClipSource(
            request.copy(deviceId = resolveFileDeviceId(request.deviceId)),
            callback,
        )
    }

    override fun extractClipWaveform(
        clipSource: DingerClipSource,
        callback: Callback<DingerClipWaveform>
    ) {
        fileService.extractClipWaveform(clipSource, callback)
    }

    override fun clipAudio(
        clipSource: DingerClipSource,
        startThumb: Long,
        endThumb: Long,
        andGenerateMinutes: Boolean,
        clipListener: DingerClipListener
    ) {
        fileService.clipAudio(clipSource, startThumb, endThumb, andGenerateMinutes, clipListener)
    }

    override fun cancelSmartClip(): Boolean {
        return fileService.cancelSmartClip()
    }

    override fun saveClippedFile(
        clipSource: DingerClipSource,
        result: DingerClipResult,
        callback: Callback<DingerManagedMinutesFile>
    ) {
        // A saved clip is also handed to the auto-minutes service as a new local file.
        fileService.saveClippedFile(clipSource, result, SaveClippedFileCallback(callback, this))
    }

    override fun queryFileListRemote(
        files: List<DingerFileIdentity>,
        callback: Callback<Unit>
    ) {
        fileService.queryFileListRemote(
            files.map { it.copy(deviceId = resolveFileDeviceId(it.deviceId)) },
            callback,
        )
    }

    override fun fileGroups(
        modifiedToken: Long?,
        callback: Callback<DingerCloudMinutesFileGroupList>
    ) {
        fileService.fileGroups(modifiedToken, callback)
    }

    override fun cloudFiles(
        accountId: String,
        callback: Callback<List<DingerCloudMinutesFile>>
    ) {
        // The accountId argument goes through resolveFileDeviceId. It changes only when it equals
        // the sn of a bound device.
        fileService.cloudFiles(resolveFileDeviceId(accountId), callback)
    }

    override fun unboundCloudFiles(
        currentOrderId: Long?,
        knowledgeBaseId: Int,
        descending: Boolean,
        pageSize: Int?,
        searchKey: String?,
        callback: Callback<DingerCloudMinutesFilePage>
    ) {
        fileService.unboundCloudFiles(
            currentOrderId,
            knowledgeBaseId,
            descending,
            pageSize,
            searchKey,
            callback,
        )
    }

    override fun deleteLocalAudioFiles(files: List<DingerFileIdentity>): List<DingerFileIdentity> {
        return fileService.deleteLocalAudioFiles(
            files.map { it.copy(deviceId = resolveFileDeviceId(it.deviceId)) },
        )
    }

    override fun deleteLocalFile(sn: String, fid: Long): Boolean {
        return fileService.deleteLocalFile(resolveFileDeviceId(sn), fid)
    }

    override fun fileInfo(accountId: String, fileId: Long): DingerManagedMinutesFile? {
        return fileService.fileInfo(resolveFileDeviceId(accountId), fileId)
    }

    override fun fileInfoByMinutesId(minutesId: String): DingerManagedMinutesFile? {
        return fileService.fileInfoByMinutesId(minutesId)
    }

    /**
     * A blank device id is passed on as an empty string, meaning no device filter. Any other value
     * is resolved from a serial number first.
     */
    override fun filePage(query: DingerFileQuery): DingerFilePage {
        val deviceId = query.deviceId.takeUnless { it.isBlank() }
        val resolvedDeviceId = deviceId?.let { resolveFileDeviceId(it) }
        return fileService.filePage(query.copy(deviceId = resolvedDeviceId ?: ""))
    }

    override fun queryPathByMinutesId(minutesId: String): DingerMinutesAudioPath? {
        return fileService.queryPathByMinutesId(minutesId)
    }

    override fun isFileExportable(sn: String, fid: Long): Boolean {
        return fileService.isFileExportable(resolveFileDeviceId(sn), fid)
    }

    override fun getCloudFileTranscriptionState(fileId: DingerFileIdentity): CloudFileTranscriptionState {
        return fileService.getCloudFileTranscriptionState(
            fileId.copy(deviceId = resolveFileDeviceId(fileId.deviceId)),
        )
    }

    override fun localFiles(sn: String): List<DingerLocalMinutesFile> {
        return fileService.localFiles(resolveFileDeviceId(sn))
    }

    override fun localFileByTaskUuid(taskUuid: String): DingerLocalMinutesFile? {
        return fileService.localFileByTaskUuid(taskUuid)
    }

    override fun queryFileInfo(sn: String, fid: Long, callback: Callback<DingerManagedMinutesFile>) {
        fileService.queryFileInfo(resolveFileDeviceId(sn), fid, callback)
    }

    override fun queryFileInfoWithCloudFallback(
        sn: String,
        fid: Long,
        cloudFileId: String,
        cloudMinutesId: Int,
        accountId: String,
        callback: Callback<DingerManagedMinutesFile>
    ) {
        fileService.queryFileInfoWithCloudFallback(
            resolveFileDeviceId(sn),
            fid,
            cloudFileId,
            cloudMinutesId,
            accountId,
            callback,
        )
    }

    override fun renameFile(
        sn: String,
        fid: Long,
        newName: String,
        callback: Callback<DingerManagedMinutesFile>
    ) {
        fileService.renameFile(resolveFileDeviceId(sn), fid, newName, callback)
    }

    override fun observeFile(sn: String, fid: Long, observer: DingerFileObserver) {
        fileService.observeFile(resolveFileDeviceId(sn), fid, observer)
    }

    override fun removeFileObserver(observer: DingerFileObserver) {
        fileService.removeFileObserver(observer)
    }

    override fun resolveFileEncryptionSecret(
        serverDeviceId: String,
        fileType: Int,
        fileId: String,
        callback: Callback<Unit>
    ) {
        // The identity carries the resolved devId. The resolver then uses either the device secret
        // or the server query.
        fileEncryptionSecretResolver.resolve(
            DingerFileEncryptionIdentity(
                resolveFileDeviceId(serverDeviceId),
                fileType,
                fileId,
            ),
            ResolveFileEncryptionSecretCallback(callback),
        )
    }

    override fun mergeFiles(
        fids: List<DingerFileIdentity>,
        listener: DingerFileMergeListener
    ) {
        // The file service gets the resolved ids, while MergeFilesListener keeps the caller's
        // original list for its own use.
        fileService.mergeFiles(
            fids.map { it.copy(deviceId = resolveFileDeviceId(it.deviceId)) },
            MergeFilesListener(listener, fids, this),
        )
    }

    override fun cancelMergeFiles(): Boolean {
        return fileService.cancelMergeFiles()
    }

    /**
     * Device info changes from the server only make bound-device observers refresh. The active
     * session is not touched.
     */
    private val deviceChangedListener: (String) -> Unit = { deviceId ->
        DingerTraceUtils.i(TAG, "[deviceChanged] devId=$deviceId")
        deviceManageService.notifyBoundDeviceObservers()
    }

    /**
     * If the unbound device is the active session, that session is closed before observers are
     * told. This covers unbinds made from another place.
     */
    private val deviceUnboundListener: (String) -> Unit = { deviceId ->
        DingerTraceUtils.i(TAG, "[deviceUnbound] devId=$deviceId")
        val currentSession = session
        if (currentSession != null && DingerIds.matches(currentSession.deviceId, deviceId)) {
            DingerTraceUtils.i(TAG, "[deviceUnbound] disconnect active session devId=$deviceId")
            currentSession.disconnect()
        }
        deviceManageService.notifyBoundDeviceObservers()
    }

    /**
     * Declared before init, so it is already initialized when init assigns the subscription.
     */
    private var liteRpcConnectionSubscription: LiteSubscription? = null
    /**
     * Its false initializer runs before init, because Kotlin runs initializers and init blocks in
     * the order they appear. If it were declared after init, it would overwrite the READY state
     * read there.
     */
    private var liteRpcReady = false

    /**
     * This block must stay after the listener properties. Placed earlier, it would register them
     * while they are still null.
     */
    init {
        DingerEventPushDispatcher.addSettingEventListener(deviceSettingPushListener)
        DeviceInfoChangeSync.ensureRegistered()
        DeviceUnbindSync.INSTANCE.ensureRegistered()
        DeviceInfoChangeSync.addDeviceChangedListener(deviceChangedListener)
        DeviceUnbindCoordinator.INSTANCE.setLastSelectedDeviceStorage(lastSelectedDeviceStorage)
        DeviceUnbindCoordinator.INSTANCE.addListener(deviceUnboundListener)
        // The account comes from the dependency set through the companion init. Without it,
        // activation uses "" and stops early.
        activateAccount(ConnectionEnv.dep()?.account?.accountId() ?: "")
        val liteRpc = LiteRPC.getInstance()
        // The listener is registered first and the current state read afterwards, so a READY
        // reached before subscribing is still recorded.
        liteRpcConnectionSubscription =
            liteRpc.addConnectionStateListener(LiteRpcConnectionStateListener(this::onLiteRpcConnectionStateChanged))
        // Only readiness is recorded here, and recovery is not triggered. It cannot run yet
        // anyway, because no minutes upload service is configured at construction.
        synchronized(rpcRecoveryLock) {
            liteRpcReady = liteRpc.connectionState() == LiteRpcConnectionState.READY
        }
    }

    companion object {
        private const val TAG = "DingerImpl"
        private const val DISCOVERY_SCAN_SESSION_ID = "dinger:discovery"
        private const val ERROR_NOT_CONNECTED = "3"

        private const val ERROR_DEVICE_NOT_FOUND = "dinger_device_not_found"
        private const val ERROR_CONNECTION_CANCELLED = "dinger_connection_cancelled"
        private const val ERROR_CONNECTION_BLOCKED = "dinger_connection_blocked"
        private const val ERROR_AUTO_CONNECT_SKIPPED = "dinger_auto_connect_skipped_active_session"
        private const val ERROR_BLUETOOTH_DISABLED = "dinger_bluetooth_disabled"
        const val ERROR_BOUND_BY_OTHER: String = "1001"

        /**
         * Must run before a DingerImpl is built, since the constructor reads ConnectionEnv.dep()
         * for the account to activate.
         */
        @JvmStatic
        fun init(context: Context, dependency: IotModuleDependency) {
            ConnectionEnv.set(context.applicationContext, dependency)
        }
    }

}
