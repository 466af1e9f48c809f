/*
 * Connects one recorder over BLE and reports progress as states on one observable shared with the
 * underlying device connection. connect registers a one-shot observer that settles the callback at
 * the first Connected, Disconnected or ConnectFailed, sets Connecting, then either dials a known
 * mac or first scans by sn to get the mac. disconnect stops that scan, closes the link and sets
 * Disconnected.
 */
package com.obtaren.qwnote.iot

import com.obtaren.qwnote.iot.base.Observable
import com.obtaren.qwnote.iot.bluetooth.BleDeviceConnection
import com.obtaren.qwnote.iot.bluetooth.BleScanner
import com.obtaren.qwnote.iot.bluetooth.ScanCallback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * The BLE link to one recorder, the IotConnection that IotManager hands out. A device whose mac is
 * not known yet is first looked up by sn in a targeted scan, then connected by the mac it
 * advertised.
 */
internal class BleIotConnection(
    private val sn: String,
    private var mac: String?,
    isCleer: Boolean,
) : IotConnection() {

    /**
     * Handed to ble at construction, so link states that ble sets reach the observer that connect
     * registers.
     */
    private val stateBus = Observable(ConnectionState.Disconnected)
    private val ble = BleDeviceConnection(stateBus, isCleer)

    /**
     * Volatile because the scan callback may clear it while another thread reads it.
     */
    @Volatile
    private var awaitingDiscovery = false
    private var discoveredListener: (() -> Unit)? = null
    private var discoveryStartedListener: (() -> Unit)? = null

    override fun disconnectReason(): String? = ble.disconnectReason

    override fun isAwaitingDeviceDiscovery(): Boolean = awaitingDiscovery

    override fun setDeviceDiscoveredListener(listener: (() -> Unit)?) {
        discoveredListener = listener
    }

    override fun setDeviceDiscoveryStartedListener(listener: (() -> Unit)?) {
        discoveryStartedListener = listener
    }

    override fun connect(callback: ConnectCallback) {
        // The observer unregisters itself at the first terminal state, so each connect settles its
        // callback once; Connecting and any other state are ignored.
        stateBus.regist(object : com.obtaren.qwnote.iot.base.IObserver<ConnectionState> {
            override fun onChange(data: ConnectionState) {
                when (data) {
                    ConnectionState.Connected -> {
                        stateBus.unregist(this)
                        callback.onSuccess()
                    }
                    ConnectionState.Disconnected, ConnectionState.ConnectFailed -> {
                        stateBus.unregist(this)
                        callback.onError(ERROR_CONNECT_FAILED, ble.disconnectReason ?: "disconnected")
                    }
                    else -> Unit
                }
            }
        })
        // Set only after the observer is registered, so no state produced by the dial or the scan
        // is missed.
        stateBus.set(ConnectionState.Connecting)
        val knownMac = mac
        if (!knownMac.isNullOrEmpty()) {
            connectByMac(knownMac)
            return
        }
        awaitingDiscovery = true
        BleScanner.scanForDevice(
            sessionId = "connect:$sn",
            id = sn,
            callback = object : ScanCallback {
                override fun onDeviceFound(device: BleDevice) {
                    // Kept in the field, so a later connect on this instance dials this mac
                    // without scanning.
                    awaitingDiscovery = false
                    mac = device.mac
                    discoveredListener?.invoke()
                    callback.onDiscover()
                    connectByMac(device.mac)
                }

                override fun onError(errorCode: String, message: String) {
                    awaitingDiscovery = false
                    // Ends the pending connect through the observer with the connect_failed code.
                    stateBus.set(ConnectionState.ConnectFailed)
                }
            },
            onComplete = { discoveryStartedListener?.invoke() },
        )
    }

    private fun connectByMac(mac: String) {
        // A dial that cannot start is reported as ConnectFailed; otherwise the outcome is left to
        // the states ble reports.
        if (!ble.directConnectByMac(mac, 0)) {
            DingerTraceUtils.i(TAG, "[connect] direct connect failed sn=$sn")
            stateBus.set(ConnectionState.ConnectFailed)
        }
    }

    override fun disconnect(reason: String) {
        // Uses the same session id as the scan in connect, so a lookup still running for this sn
        // is stopped.
        BleScanner.stopScan("connect:$sn", reason)
        awaitingDiscovery = false
        ble.close(reason)
        stateBus.set(ConnectionState.Disconnected)
    }

    override fun getState(): ConnectionState = stateBus.get()

    override fun isConnected(): Boolean = ble.isBleConnect

    override fun observeState(observer: (ConnectionState) -> Unit) {
        stateBus.regist { observer(it) }
    }

    override fun send(data: ByteArray) {
        ble.sendBleMessage(data, "send")
    }

    override fun setDataListener(listener: (ByteArray) -> Unit) {
        ble.setRawDataListener { listener(it) }
    }

    private companion object {
        const val TAG = "BleIotConnection"
        const val ERROR_CONNECT_FAILED = "connect_failed"
    }
}
