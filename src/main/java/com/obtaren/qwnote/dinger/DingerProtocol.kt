/*
 * Connects one device, identified by sn, to the native Dinger SDK over a BLE IotConnection, or to
 * an injected RPC sender when no connection is given (the 4G path). Raw BLE bytes go into the
 * native layer through PushBleRecvData, and the native layer answers through msgCallback with
 * logs, events, outbound frames, messages and stream data. sendCommand gets a msgId from the
 * native layer and waits, up to a timeout, for a response with that msgId to be stored in
 * bleRspMsgMap and announced through the bleRspMsgId observable; other messages and events go out
 * to the message listeners. Connecting runs three steps in order: transport connect, a
 * random-number request, then the connect command carrying an encrypted token. protocolState
 * tracks this handshake apart from the transport state and notifies state listeners on each
 * change, and close cancels pending timeouts and unregisters the native callback.
 */
package com.obtaren.qwnote.dinger

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.android.dingersdk.nativeInterface.DtIotEvent
import com.android.dingersdk.nativeInterface.RecvMsgCallback
import com.obtaren.qwnote.dinger.file.DingerLocalFileRepository
import com.obtaren.qwnote.iot.ConnectCallback
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.IotConnection
import com.obtaren.qwnote.iot.base.IObserver
import com.obtaren.qwnote.iot.base.Observable
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DeviceInfoUtil
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes the device serial, an optional BLE connection (null selects the 4G path), handlers for
 * stream data, commands, events and a completed protocol connect, and an optional sender used only
 * for 4G commands. commandMessageHandler returns true when it consumed a message, which stops any
 * further routing.
 */
internal class DingerProtocol(
    internal val sn: String,
    private val connection: IotConnection?,
    private val streamDataCallback: (ByteArray, Int, String?) -> Unit,
    private val commandMessageHandler: (Int, String?) -> Boolean,
    private val eventHandler: (Int, String?) -> Unit,
    private val protocolConnectedHandler: () -> Unit,
    private val fourGCommandSender: ((Int, JSONObject, Callback<JSONObject>) -> Unit)? = null
) {
    /**
     * Number of stream packets since the last summary log; it is read and reset only while holding
     * streamPacketLogLock.
     */
    private var streamPacketLogCount = 0

    /**
     * Fixed at construction; each public operation picks its 4G or BLE branch from this flag
     * alone.
     */
    private val is4G: Boolean = connection == null

    /**
     * Holds the msgId of the most recently stored response, starting at -1; every pending
     * sendCommand observer is notified and ignores ids other than its own.
     */
    private val bleRspMsgId = Observable<Int>(-1, false)
    /**
     * Stores responses by msgId in insertion order, which lets trimming drop the oldest entries
     * first. Single calls are synchronized by the wrapper, but iterating its keys or entries needs
     * an explicit synchronized(bleRspMsgMap) block, as sendCommand and the trimming step do.
     */
    private val bleRspMsgMap: MutableMap<Int, String> = Collections.synchronizedMap(LinkedHashMap<Int, String>())

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed on other
     * threads.
     */
    private val msgListeners = CopyOnWriteArrayList<IotMessageListener>()

    private val streamPacketLogLock = Any()
    /**
     * Starts at construction time, so the first stream summary can be logged at the earliest 3000
     * ms after the protocol object is created.
     */
    private var lastStreamPacketLogTimeMs = SystemClock.elapsedRealtime()

    private val stateListeners = CopyOnWriteArrayList<(ConnectionState) -> Unit>()
    /**
     * Latest state reported by the transport, starting from the connection's current state, or
     * Disconnected for 4G.
     */
    private val lastConnectionState = AtomicReference(connection?.state ?: ConnectionState.Disconnected)
    @Volatile
    var protocolState: ConnectionState = ConnectionState.Disconnected
        private set

    /**
     * Command timeouts run on the main thread; close removes every callback queued on this
     * handler.
     */
    internal val commandTimeoutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Rebuilds connect responses from raw BLE chunks for the fallback route; reset before each
     * connect command and on close.
     */
    private val connectResponseDecoder = DingerConnectResponseDecoder()
    /**
     * msgId of the connect command in flight, or NO_PENDING_MSG_ID. Set by sendCommand and cleared
     * on response, timeout, fallback routing or close.
     */
    private val pendingConnectMsgId = AtomicInteger(NO_PENDING_MSG_ID)
    /**
     * msgId of a connect response already stored by the fallback, so the native copy of the same
     * response is dropped once.
     */
    private val fallbackRoutedConnectMsgId = AtomicInteger(NO_PENDING_MSG_ID)

    private val msgCallback = object : RecvMsgCallback {
        override fun LogCallback(msg: String?) {
            DingerTraceUtils.i("dingersdk", msg)
        }

        override fun EventCallback(event: Int, msg: String?) {
            onEventCallback(event, msg)
        }

        // Frames the native layer wants to send are written to the BLE connection; for 4G, or when
        // data is null, nothing is sent.
        override fun OnSendData(cmd: Int, data: ByteArray?, len: Int) {
            if (data != null) connection?.send(data)
        }

        override fun MsgCallback(cmd: Int, magic: Int, msg: String?) {
            onMsgCallback(cmd, magic, msg)
        }

        override fun StreamDataCallback(data: ByteArray?, seq: Int, msg: String?) {
            if (data != null) streamDataCallback(data, seq, msg)
        }
    }

    /**
     * Only BLE devices touch the native layer. Native init runs at most once per process, and each
     * instance registers its own message callback.
     */
    init {
        if (connection == null) {
            DingerTraceUtils.i(TAG, "[init] 4G device, skip native ble transport sn=$sn")
        } else {
            ensureNativeInit()
            DingerAudioTools.RegistMsgCallback(msgCallback)
            connection.setDataListener { msg ->
                DingerAudioTools.PushBleRecvData(msg, msg.size)
                // Runs after the native push so the fallback decoder sees the same bytes the
                // native layer received.
                routeConnectResponseFallback(msg)
            }
            connection.observeState { state ->
                onConnectionStateChanged(state)
            }
        }
    }

    /**
     * For 4G, reports success at once and leaves the state at Connecting; connectDevice then moves
     * it to Connected.
     */
    fun connectTransport(callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[connectTransport] start sn=$sn is4G=$is4G")
        updateProtocolState(ConnectionState.Connecting, "connectTransport")
        if (is4G) {
            callback.onSuccess(Unit)
            return
        }
        connection?.connect(object : ConnectCallback {
            override fun onSuccess() {
                DingerTraceUtils.i(TAG, "[connectTransport] success sn=$sn")
                callback.onSuccess(Unit)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                DingerTraceUtils.i(TAG, "[connectTransport] fail sn=$sn code=$errorCode msg=$errorMsg")
                updateProtocolState(ConnectionState.ConnectFailed, "connectTransport_failed")
                callback.onException(errorCode, errorMsg)
            }
        })
    }

    /**
     * BLE runs transport connect, then connectDeviceAfterTransport; any failure ends in
     * ConnectFailed and callback.onException.
     */
    fun connectDevice(deviceId: String, corpId: String, devSecret: String, callback: Callback<JSONObject>) {
        DingerTraceUtils.i(TAG, "[connectDevice] start sn=$sn deviceId=$deviceId is4G=$is4G")
        updateProtocolState(ConnectionState.Connecting, "connectDevice")
        if (is4G) {
            DingerTraceUtils.i(TAG, "[connectDevice] 4G success sn=$sn deviceId=$deviceId")
            // 4G skips the random and token handshake entirely and reports an empty JSON object.
            updateProtocolState(ConnectionState.Connected, "connectDevice_4g")
            protocolConnectedHandler()
            callback.onSuccess(JSONObject())
            return
        }
        connectTransport(object : Callback<Unit> {
            override fun onSuccess(value: Unit) {
                connectDeviceAfterTransport(deviceId, corpId, devSecret, callback)
            }

            override fun onException(code: String, msg: String) {
                updateProtocolState(ConnectionState.ConnectFailed, "connectDevice_ble_failed")
                callback.onException(code, msg)
            }
        })
    }

    /**
     * Requires a non-empty devSecret. The connect command is sent only after getRandom succeeds,
     * because its token is encrypted with that random.
     */
    private fun connectDeviceAfterTransport(deviceId: String, corpId: String, devSecret: String, callback: Callback<JSONObject>) {
        if (devSecret.isEmpty()) {
            DingerTraceUtils.i(TAG, "[connectDevice] failed, no devSecret, sn=$sn deviceId=$deviceId")
            failProtocolConnect("connectDevice_no_secret", "2", "devSecret is empty", callback)
            return
        }
        getRandom(corpId, object : Callback<String> {
            override fun onSuccess(random: String) {
                // The token is devSecret AES-encrypted with the device's random; the timestamp
                // here is in seconds, while authDevice sends milliseconds.
                val body = JSONObject()
                    .put("corp_id", corpId)
                    .put("token", DingerAudioTools.AESEncrypt(devSecret, random))
                    .put("model", DeviceInfoUtil.getDeviceInfoString())
                    .put("timestamp", (System.currentTimeMillis() / 1000).toString())
                    .put("sdk_ver", DingerAudioTools.GetSdkVer())
                // requireProtocol is false because the protocol is not connected until this
                // command succeeds.
                sendCommand(DtIotDingerCmd.CONNECT_DEVICE.cmd, body, object : Callback<JSONObject> {
                    override fun onSuccess(json: JSONObject) {
                        DingerTraceUtils.i(TAG, "[connectDevice] success sn=$sn deviceId=$deviceId")
                        updateProtocolState(ConnectionState.Connected, "connectDevice_success")
                        protocolConnectedHandler()
                        callback.onSuccess(json)
                    }

                    override fun onException(code: String, msg: String) {
                        DingerTraceUtils.i(TAG, "[connectDevice] fail(cmd307) sn=$sn code=$code msg=$msg")
                        failProtocolConnect("connectDevice_cmd307_failed", code, msg, callback)
                    }
                }, requireProtocol = false)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[connectDevice] fail(getRandom) sn=$sn deviceId=$deviceId code=$code msg=$msg")
                failProtocolConnect("connectDevice_getRandom_failed", code, msg, callback)
            }
        })
    }

    /**
     * Sets ConnectFailed before disconnecting, so the Disconnected event that follows from the
     * transport does not overwrite it (see onConnectionStateChanged).
     */
    private fun failProtocolConnect(reason: String, code: String, msg: String, callback: Callback<JSONObject>) {
        updateProtocolState(ConnectionState.ConnectFailed, reason)
        connection?.disconnect(reason)
        callback.onException(code, msg)
    }

    /**
     * On BLE, the state becomes Disconnected only when the device confirms; on failure the state
     * is left unchanged.
     */
    fun disconnectDevice(callback: Callback<JSONObject>) {
        if (is4G) {
            updateProtocolState(ConnectionState.Disconnected, "disconnectDevice_4g")
            callback.onSuccess(JSONObject())
            return
        }
        sendCommand(DtIotDingerCmd.DISCONNECT_DEVICE.cmd, JSONObject(), object : Callback<JSONObject> {
            override fun onSuccess(json: JSONObject) {
                updateProtocolState(ConnectionState.Disconnected, "disconnectDevice_success")
                callback.onSuccess(json)
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }, requireProtocol = false)
    }

    /**
     * A response without body or random still succeeds and passes an empty string on.
     */
    private fun getRandom(corpId: String, callback: Callback<String>) {
        DingerTraceUtils.i(TAG, "[getRandom] start sn=$sn")
        sendCommand(DtIotDingerCmd.GET_RANDOM.cmd, JSONObject().put("corp_id", corpId), object : Callback<JSONObject> {
            override fun onSuccess(json: JSONObject) {
                val body = json.optJSONObject("body")
                val randomStr = body?.optString("random") ?: ""
                DingerTraceUtils.i(TAG, "[getRandom] success sn=$sn random=$randomStr")
                callback.onSuccess(randomStr)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[getRandom] failed sn=$sn code=$code msg=$msg")
                callback.onException(code, msg)
            }
        }, requireProtocol = false)
    }

    /**
     * Adding the same listener twice has no effect.
     */
    fun addMessageListener(listener: IotMessageListener) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener)
        }
    }

    fun removeMessageListener(listener: IotMessageListener) {
        msgListeners.remove(listener)
    }

    /**
     * Keeps a ConnectFailed state rather than overwriting it. Removing the handler callbacks
     * cancels every pending command timeout, so those commands report nothing unless a response
     * still arrives.
     */
    fun close() {
        if (protocolState != ConnectionState.ConnectFailed) {
            updateProtocolState(ConnectionState.Disconnected, "close")
        }
        commandTimeoutHandler.removeCallbacksAndMessages(null)
        pendingConnectMsgId.set(NO_PENDING_MSG_ID)
        fallbackRoutedConnectMsgId.set(NO_PENDING_MSG_ID)
        connectResponseDecoder.reset()
        if (!is4G) {
            DingerAudioTools.UnRegistMsgCallback(msgCallback)
        }
    }

    /**
     * For BLE this is the transport link; for 4G there is no link, so it mirrors the protocol
     * state.
     */
    val bleConnected: Boolean
        get() {
            connection?.let {
                return it.isConnected
            }
            return protocolConnected
        }

    val protocolConnected: Boolean
        get() = protocolState == ConnectionState.Connected

    /**
     * A new listener is called at once with the current state; a duplicate is neither added nor
     * called.
     */
    fun addStateListener(listener: (ConnectionState) -> Unit) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
            listener(protocolState)
        }
    }

    fun removeStateListener(listener: (ConnectionState) -> Unit) {
        stateListeners.remove(listener)
    }

    /**
     * Completes callback exactly once, with the whole response JSON or an error code. Errors: "3"
     * when not connected, "2" when sending fails or the device reports failure, "1102" on a 10 s
     * timeout. successCodes decides which body codes count as success.
     */
    fun sendCommand(
        cmd: Int,
        body: JSONObject,
        callback: Callback<JSONObject>,
        successCodes: List<Int> = DingerSession.DEFAULT_SUCCESS_CODES,
        requireProtocol: Boolean = true
    ) {
        if (is4G) {
            sendFourGCommand(cmd, body, callback, requireProtocol)
            return
        }
        // BLE must be up for every command, including handshake commands sent with requireProtocol
        // false.
        if (!bleConnected) {
            DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd reject: ble not connected")
            callback.onException(ERROR_NOT_CONNECTED, MSG_BLE_NOT_CONNECTED)
            return
        }
        if (requireProtocol && !protocolConnected) {
            DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd reject: protocol not connected")
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        // Adds "did" to the caller's own JSONObject, so the caller's body is modified too.
        val finalBody = withDid(body)
        // Snapshot taken under the map lock before sending, so entries already present can later
        // be told apart from a reply to this command.
        val staleMsgIds = synchronized(bleRspMsgMap) { bleRspMsgMap.keys.toSet() }

        val msgId = DingerAudioTools.SendCmdToDevice(cmd, finalBody.toString())
        // Connect and auth bodies carry the encrypted token or payload, so they are kept out of
        // the log.
        val loggedBody = if (cmd == DtIotDingerCmd.CONNECT_DEVICE.cmd || cmd == DtIotDingerCmd.AUTH.cmd) "<hidden>" else finalBody
        DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd msgId=$msgId body=$loggedBody")
        // A negative msgId from the native layer means nothing was sent; no timeout or observer is
        // set up.
        if (msgId < 0) {
            DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd send failed(msgId<0)")
            callback.onException("2", "sendCmdToDevice failed")
            return
        }
        // Arms the raw-byte fallback for this connect msgId and clears leftover partial data in
        // the decoder.
        if (cmd == DtIotDingerCmd.CONNECT_DEVICE.cmd) {
            connectResponseDecoder.reset()
            pendingConnectMsgId.set(msgId)
        }

        // Whichever of timeout and response wins the compare-and-set completes the callback; the
        // other path does nothing.
        val settled = AtomicBoolean(false)
        // lateinit because timeoutTask must unregister the observer, which is created after the
        // task.
        lateinit var observer: IObserver<Int>
        val timeoutTask = Runnable {
            if (settled.compareAndSet(false, true)) {
                DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd msgId=$msgId timeout")
                bleRspMsgId.unregist(observer)
                bleRspMsgMap.remove(msgId)
                clearPendingConnectCommand(cmd, msgId)
                callback.onException(ERROR_TIMEOUT, "cmd $cmd timeout")
            }
        }
        observer = object : IObserver<Int> {
            override fun onChange(changedMsgId: Int?) {
                // Each stored response notifies all pending observers; only the one whose msgId
                // matches, and has not settled, goes on.
                if (changedMsgId != null && changedMsgId == msgId && settled.compareAndSet(false, true)) {
                    commandTimeoutHandler.removeCallbacks(timeoutTask)
                    // processMsgId unregisters this observer and removes the map entry before the
                    // callback runs.
                    val result = processMsgId(changedMsgId, msgId, this, successCodes)
                    clearPendingConnectCommand(cmd, msgId)
                    if (result.response != null) {
                        DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd msgId=$msgId success")
                        callback.onSuccess(result.response)
                    } else {
                        val reason = result.error ?: "cmd $cmd failed"
                        DingerTraceUtils.i(TAG, "[sendCommand] sn=$sn cmd=$cmd msgId=$msgId fail: $reason")
                        callback.onException("2", reason)
                    }
                }
            }
        }
        // Discards anything stored under this msgId before the command was sent. A reply that
        // arrived before the observer was registered is handled right after registering.
        if (msgId in staleMsgIds) bleRspMsgMap.remove(msgId)
        // The observer is registered before the timeout is posted and before the map is checked,
        // so a reply arriving in between is seen by one path or the other; settled stops it being
        // handled twice.
        bleRspMsgId.regist(observer)
        commandTimeoutHandler.postDelayed(timeoutTask, COMMAND_TIMEOUT_MS)
        // Handles a reply stored between SendCmdToDevice and regist, which the observable
        // announced before this observer existed.
        if (bleRspMsgMap.containsKey(msgId)) observer.onChange(msgId)
    }

    /**
     * devId must parse as an Int: buildActiveDeviceBody calls toInt, which throws
     * NumberFormatException otherwise. No protocol connection is needed.
     */
    fun activeDevice(devId: String, activeCode: String, corpId: String, time: Long, locale: String?, callback: Callback<JSONObject>) {
        val body = buildActiveDeviceBody(devId, activeCode, corpId, time, locale)
        sendCommand(DtIotDingerCmd.ACTIVE_DEVICE.cmd, body, callback, requireProtocol = false)
    }

    /**
     * Uses the same random-then-encrypt steps as connect, but sends AUTH with a millisecond
     * timestamp and passes the full response to callback.
     */
    fun authDevice(corpId: String, devSecret: String, callback: Callback<JSONObject>) {
        DingerTraceUtils.i(TAG, "[authDevice] start sn=$sn")
        if (devSecret.isEmpty()) {
            DingerTraceUtils.i(TAG, "[authDevice] failed, no devSecret, sn=$sn")
            callback.onException("2", "devSecret is empty")
            return
        }
        getRandom(corpId, object : Callback<String> {
            override fun onSuccess(random: String) {
                val encrypted = DingerAudioTools.AESEncrypt(devSecret, random)
                val body = JSONObject()
                    .put("payload", encrypted)
                    .put("timestamp", System.currentTimeMillis().toString())
                    .put("sdk_ver", DingerAudioTools.GetSdkVer())
                sendCommand(DtIotDingerCmd.AUTH.cmd, body, callback, requireProtocol = false)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[authDevice] fail(getRandom) sn=$sn code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    /**
     * Reading and setting the locale both use AUDIO_RECORD_OPT and differ only in body; both need
     * a connected protocol and return only the response's body.
     */
    fun getI18n(callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, buildGetI18nBody(), bodyCallback(callback, "getI18n"))
    }

    fun setLocale(locale: String, callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, buildSetLocaleBody(locale), bodyCallback(callback, "setLocale"))
    }

    fun getDeviceInfo(callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.GET_DEVICE_INFO.cmd, JSONObject(), bodyCallback(callback, "getDeviceInfo"), requireProtocol = false)
    }

    /**
     * The full response is returned, not just its body, and no protocol connection is needed.
     */
    fun resetDevice(callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.RESET_DEVICE.cmd, JSONObject(), callback, requireProtocol = false)
    }

    fun getActiveInfo(callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.GET_ACTIVE_INFO.cmd, JSONObject(), bodyCallback(callback, "getActiveInfo"), requireProtocol = false)
    }

    /**
     * The country code comes from the phone network, normalized by buildOpenApBody.
     */
    fun openAp(type: Int, callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.OPEN_AP.cmd, buildOpenApBody(type, currentNetworkCountryIso()), callback)
    }

    fun closeAp(callback: Callback<JSONObject>) {
        sendCommand(DtIotDingerCmd.CLOSE_AP.cmd, JSONObject(), callback)
    }

    /**
     * Returns null when there is no context or telephony service, or when the platform throws
     * UnsupportedOperationException because the device lacks telephony.
     */
    private fun currentNetworkCountryIso(): String? {
        val manager = ConnectionEnv.context()
            ?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return null
        return try {
            manager.networkCountryIso
        } catch (_: UnsupportedOperationException) {
            null
        }
    }

    /**
     * Unwraps the response's "body" for callers; a response without a body becomes error "2"
     * naming the operation.
     */
    private fun bodyCallback(callback: Callback<JSONObject>, name: String): Callback<JSONObject> {
        return object : Callback<JSONObject> {
            override fun onSuccess(json: JSONObject) {
                val body = json.optJSONObject("body")
                if (body != null) {
                    callback.onSuccess(body)
                } else {
                    callback.onException("2", "$name body is null")
                }
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }
    }

    /**
     * eventHandler runs first, then listeners receive the event with cmd 0.
     */
    private fun onEventCallback(event: Int, msg: String?) {
        DingerTraceUtils.i(TAG, "[onEventCallback] sn=$sn event=$event")
        eventHandler(event, msg)
        dispatch(IotMessage.Type.EVENT, 0, event, msg)
    }

    /**
     * ConnectFailed and Disconnected both clear stored responses, so commands still pending then
     * end by timeout.
     */
    private fun onConnectionStateChanged(state: ConnectionState) {
        lastConnectionState.getAndSet(state)
        if (state == ConnectionState.ConnectFailed) {
            updateProtocolState(ConnectionState.ConnectFailed, "ble_$state")
            bleRspMsgMap.clear()
            return
        }
        if (state == ConnectionState.Disconnected) {
            // The native layer is told about the BLE drop before the protocol state changes.
            DingerAudioTools.notifyEvent(DtIotEvent.BleDisconnect.value, 0)
            if (protocolConnected) {
                DingerTraceUtils.i(TAG, "[onConnectionStateChanged] protocol disconnected by ble state=$state sn=$sn")
            }
            // A protocol ConnectFailed is kept so that the failure reason is not replaced by
            // Disconnected.
            if (protocolState != ConnectionState.ConnectFailed) {
                updateProtocolState(ConnectionState.Disconnected, "ble_$state")
            }
            bleRspMsgMap.clear()
        }
    }

    /**
     * Routing order: throttled logging, then commandMessageHandler, which may consume the message;
     * stream packets become notifications; messages with MAGIC_RESP go to the response map;
     * everything else is dispatched as a notification.
     */
    private fun onMsgCallback(cmd: Int, magic: Int, msg: String?) {
        if (cmd == DtIotDingerCmd.STREAM_PACKET_SEND.cmd) {
            logStreamPacketSummary()
        } else if (cmd != DtIotDingerCmd.FILE_BLOCK_SEND.cmd || DingerTraceUtils.enableTransferTrace()) {
            DingerTraceUtils.i(TAG, "[onMsgCallback] sn=$sn cmd=$cmd magic=$magic")
        }

        if (commandMessageHandler(cmd, msg)) {
            return
        }
        if (cmd == DtIotDingerCmd.STREAM_PACKET_SEND.cmd) {
            dispatch(IotMessage.Type.NOTIFY, cmd, 0, msg)
            return
        }
        if (DingerAudioTools.MAGIC_RESP == magic) {
            addToBleRspMsgMap(cmd, msg, routedByFallback = false)
        } else {
            dispatch(IotMessage.Type.NOTIFY, cmd, 0, msg)
        }
    }

    // Decodes the connect response straight from raw BLE data in case the native layer does not report it.
    private fun routeConnectResponseFallback(msg: ByteArray) {
        val pendingMsgId = pendingConnectMsgId.get()
        // Without a pending connect command the decoder is not fed at all.
        if (pendingMsgId == NO_PENDING_MSG_ID) return

        // append may return several complete responses; only the one for the pending connect msgId
        // is used.
        val response = connectResponseDecoder.append(msg).firstOrNull { it.msgId == pendingMsgId } ?: return
        // Only one caller can claim the pending id; if sendCommand already cleared it through a
        // response or timeout, nothing is stored.
        if (!pendingConnectMsgId.compareAndSet(pendingMsgId, NO_PENDING_MSG_ID)) return
        // Set before storing, so the native layer's later copy of the same response is recognized
        // and dropped.
        fallbackRoutedConnectMsgId.set(response.msgId)
        DingerTraceUtils.i(TAG, "[connectResponseFallback] sn=$sn msgId=${response.msgId}")
        addToBleRspMsgMap(DtIotDingerCmd.CONNECT_DEVICE.cmd, response.message, routedByFallback = true)
    }

    /**
     * Logs at most one summary per 3000 ms, counting packets in between; for example, with a
     * packet every 10 ms the summary shows about count=300 intervalMs=3000, after which the count
     * starts again.
     */
    private fun logStreamPacketSummary() {
        val now = SystemClock.elapsedRealtime()
        val count: Int
        val intervalMs: Long
        synchronized(streamPacketLogLock) {
            streamPacketLogCount += 1
            count = streamPacketLogCount
            intervalMs = now - lastStreamPacketLogTimeMs
            if (intervalMs >= STREAM_PACKET_LOG_INTERVAL_MS) {
                streamPacketLogCount = 0
                lastStreamPacketLogTimeMs = now
            } else {
                return
            }
        }
        DingerTraceUtils.i(
            TAG,
            "[streamPacketSummary] sn=$sn cmd=${DtIotDingerCmd.STREAM_PACKET_SEND.cmd} count=$count intervalMs=$intervalMs"
        )
    }

    /**
     * Stream and file-block messages, empty or invalid JSON, and JSON without "msgId" are never
     * stored.
     */
    private fun addToBleRspMsgMap(cmd: Int, msg: String?, routedByFallback: Boolean = false) {
        if (cmd == DtIotDingerCmd.FILE_BLOCK_SEND.cmd || cmd == DtIotDingerCmd.STREAM_PACKET_SEND.cmd) {
            return
        }
        if (msg.isNullOrEmpty()) return
        val json = try {
            JSONObject(msg)
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[addToBleRspMsgMap] ${e.message}")
            return
        }
        if (!json.has("msgId")) return
        // Defaults to 0 only when "msgId" exists but is not numeric.
        val msgId = json.optInt("msgId", 0)

        // A connect response already routed by the fallback is not stored a second time.
        if (!routedByFallback && cmd == DtIotDingerCmd.CONNECT_DEVICE.cmd && fallbackRoutedConnectMsgId.compareAndSet(msgId, NO_PENDING_MSG_ID)) {
            DingerTraceUtils.i(TAG, "[addToBleRspMsgMap] ignore duplicated native cmd307 msgId=$msgId")
            return
        }

        // The message is stored before the observable is set, because observers read the map as
        // soon as they are notified.
        bleRspMsgMap[msgId] = msg
        bleRspMsgId.set(msgId)

        // Once the map exceeds 100 entries it drops half of them, oldest first; for example, at
        // 101 entries it removes 50 and keeps 51.
        if (bleRspMsgMap.size > MAX_QUEUE_SIZE) synchronized(bleRspMsgMap) {
            val iterator = bleRspMsgMap.entries.iterator()
            val removeCount = bleRspMsgMap.size / 2
            repeat(removeCount) {
                if (iterator.hasNext()) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Lets callers outside this class, such as a 4G path, deliver notifications to the same
     * listeners.
     */
    fun dispatchRemoteNotify(cmd: Int, msg: String?) {
        dispatch(IotMessage.Type.NOTIFY, cmd, 0, msg)
    }

    /**
     * 4G commands bypass the native layer and the response map; the sender alone must complete
     * callback, and no timeout is applied here.
     */
    private fun sendFourGCommand(
        cmd: Int,
        body: JSONObject,
        callback: Callback<JSONObject>,
        requireProtocol: Boolean
    ) {
        if (requireProtocol && !protocolConnected) {
            DingerTraceUtils.i(TAG, "[sendCommand] 4G sn=$sn cmd=$cmd reject: protocol not connected")
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val sender = fourGCommandSender
        if (sender == null) {
            DingerTraceUtils.i(TAG, "[sendCommand] 4G sn=$sn cmd=$cmd reject: no rpc sender")
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        DingerTraceUtils.i(TAG, "[sendCommand] 4G sn=$sn cmd=$cmd body=$body")
        sender(cmd, body, callback)
    }

    /**
     * Adds "did" only when the account has a non-empty device id; otherwise the body is left
     * unchanged.
     */
    private fun withDid(body: JSONObject): JSONObject {
        val deviceId = ConnectionEnv.dep()?.account?.deviceId().orEmpty()
        if (deviceId.isNotEmpty()) {
            body.put("did", deviceId)
        }
        return body
    }

    /**
     * Compare-and-set clears the pending id only if it still belongs to this command, so a newer
     * connect is left armed.
     */
    private fun clearPendingConnectCommand(cmd: Int, msgId: Int) {
        if (cmd == DtIotDingerCmd.CONNECT_DEVICE.cmd) {
            pendingConnectMsgId.compareAndSet(msgId, NO_PENDING_MSG_ID)
        }
    }

    /**
     * body is null when msgStr is empty, is not JSON, or has no "body" object. Since && binds
     * tighter than ||, stream packets are never logged and file blocks are logged only with
     * transfer trace on.
     */
    private fun dispatch(type: IotMessage.Type, cmd: Int, event: Int, msgStr: String?) {
        val body = if (msgStr.isNullOrEmpty()) null
        else try {
            JSONObject(msgStr).optJSONObject("body")
        } catch (_: JSONException) {
            null
        }
        val message = IotMessage(type, cmd, event, body, msgStr)
        when {
            cmd == DtIotDingerCmd.STREAM_PACKET_SEND.cmd ||
                cmd == DtIotDingerCmd.FILE_BLOCK_SEND.cmd &&
                !DingerTraceUtils.enableTransferTrace() -> Unit
            else -> {
                DingerTraceUtils.i(TAG, "[dispatch] sn=$sn type=$type cmd=$cmd event=$event listeners=${msgListeners.size}")
            }
        }
        msgListeners.forEach { it.onMessage(message) }
    }

    /**
     * Reads and removes the stored response and unregisters the observer. Rules: no "body" gives
     * an error; a body without "code" counts as success; a code in successCodes gives success;
     * otherwise an error. For example, body {"code":5,"msg":"busy"} with 5 not in successCodes
     * yields "deviceCode=5 msg=busy body=…".
     */
    private fun processMsgId(
        msgId: Int,
        expectedMsgId: Int,
        observer: IObserver<Int>,
        successCodes: List<Int>
    ): CommandResult {
        if (msgId > expectedMsgId) {
            bleRspMsgId.unregist(observer)
            bleRspMsgMap.remove(msgId)
            return CommandResult(null, "response msgId $msgId > expect $expectedMsgId")
        }
        val msg = bleRspMsgMap[msgId]
        bleRspMsgId.unregist(observer)
        bleRspMsgMap.remove(msgId)
        if (msg.isNullOrEmpty()) return CommandResult(null, "response empty")

        DingerTraceUtils.i(TAG, "[processMsgId] sn=$sn recv msgId=$msgId msg=$msg")
        return try {
            val json = JSONObject(msg)
            val body = json.optJSONObject("body") ?: return CommandResult(null, "body is null")
            if (!body.has("code")) return CommandResult(json, null)
            val code = body.optInt("code")
            if (successCodes.contains(code)) {
                CommandResult(json, null)
            } else {
                // Uses the first non-empty of msg, message and reason; if all are empty, the
                // detail is left out.
                val detail = (body.optString("msg")
                    .ifEmpty { body.optString("message") })
                    .ifEmpty { body.optString("reason") }
                    .let { if (it.isEmpty()) "" else " msg=$it" }
                CommandResult(null, "deviceCode=$code$detail body=$body")
            }
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[processMsgId] parse error: ${e.message}")
            CommandResult(null, "parse error: ${e.message}")
        }
    }

    /**
     * Runs once per process across all instances; a negative InitConfig result clears the flag so
     * the next instance retries. The stream flags are set whatever the result.
     */
    private fun ensureNativeInit() {
        if (!nativeInited.compareAndSet(false, true)) return
        val ret = DingerAudioTools.InitConfig(buildConfig())
        DingerAudioTools.setChatStreamAsrEnabled(false)
        DingerAudioTools.setChatStreamPcmCallbackEnabled(true)
        if (ret < 0) {
            DingerTraceUtils.i(TAG, "[ensureNativeInit] InitConfig failed ret: $ret")
            nativeInited.set(false)
        }
    }

    /**
     * Setting the same state again does nothing; listeners run synchronously on the calling
     * thread.
     */
    internal fun updateProtocolState(state: ConnectionState, reason: String) {
        if (protocolState == state) return
        DingerTraceUtils.i(TAG, "[updateProtocolState] sn=$sn $protocolState->$state reason=$reason")
        protocolState = state
        stateListeners.forEach { it.invoke(state) }
    }

    /**
     * Every result from processMsgId sets exactly one of response and error.
     */
    data class CommandResult(val response: JSONObject?, val error: String?)

    companion object {
        private const val TAG = "DingerProtocol"
        /**
         * How long sendCommand waits for a BLE response before failing with ERROR_TIMEOUT.
         */
        private const val COMMAND_TIMEOUT_MS = 10000L
        private const val STREAM_PACKET_LOG_INTERVAL_MS = 3000L
        /**
         * Size above which addToBleRspMsgMap trims half of the stored responses.
         */
        private const val MAX_QUEUE_SIZE = 100
        private const val ERROR_TIMEOUT = "1102"
        private const val ERROR_NOT_CONNECTED = "3"
        private const val MSG_NOT_CONNECTED = "session not connected"
        private const val MSG_BLE_NOT_CONNECTED = "ble not connected"
        /**
         * Sentinel for "no msgId"; valid msgIds from SendCmdToDevice are never negative, because
         * sendCommand stops on negative ones.
         */
        private const val NO_PENDING_MSG_ID = -1

        /**
         * In the companion object, so one flag covers every DingerProtocol in the process.
         */
        private val nativeInited = AtomicBoolean(false)

        /**
         * locale is included only when non-empty; devId must be numeric text.
         */
        fun buildActiveDeviceBody(devId: String, activeCode: String, corpId: String, time: Long, locale: String?): JSONObject {
            return JSONObject().apply {
                put("devId", devId.toInt())
                put("activeCode", activeCode)
                put("corpId", corpId)
                put("time", time)
                if (!locale.isNullOrEmpty()) put("locale", locale)
            }
        }

        fun buildGetI18nBody(): JSONObject = JSONObject().put("action", "get").put("key", "i18n")

        /**
         * The country code is upper-cased and kept only if it is a valid ISO country; for example
         * "us" gives "US", while "xx" or null gives "unknown".
         */
        fun buildOpenApBody(type: Int, countryIso: String?): JSONObject {
            val countryCode = countryIso
                ?.uppercase(Locale.ROOT)
                ?.takeIf { it in Locale.getISOCountries() }
                ?: "unknown"
            return JSONObject()
                .put("type", type)
                .put("countryCode", countryCode)
        }

        /**
         * Produces {"action":"set","params":[{"key":"i18n","val":locale}]}.
         */
        fun buildSetLocaleBody(locale: String): JSONObject {
            return JSONObject()
                .put("action", "set")
                .put("params", JSONArray().put(JSONObject().put("key", "i18n").put("val", locale)))
        }

        /**
         * Without a context both audio paths are empty strings; with one, realVoicePath uses its
         * own directory. modelPath is sent as an explicit JSON null.
         */
        private fun buildConfig(): String {
            val deviceId = ConnectionEnv.dep()?.account?.deviceId().orEmpty()
            val recordAudioPath = ConnectionEnv.context()?.let {
                DingerLocalFileRepository.recordAudioDir(it).absolutePath
            }.orEmpty()
            return JSONObject().apply {
                put("did", deviceId)
                put("recordAudioPath", recordAudioPath)
                put("realVoicePath", ConnectionEnv.context()?.let {
                    DingerLocalFileRepository.realVoiceDir(it).absolutePath
                } ?: recordAudioPath)
                put("modelPath", JSONObject.NULL)
            }.toString()
        }

    }
}
