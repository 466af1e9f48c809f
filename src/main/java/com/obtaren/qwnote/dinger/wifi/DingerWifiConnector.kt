/*
 * Connects the device to a named WPA2 Wi-Fi hotspot and binds the app process to it, or waits for
 * the user to join it by hand. On API 29 and up, a network request with a Wi-Fi specifier drives
 * callbacks; below that, a WifiConfiguration is added and the SSID is polled once a second. Both
 * connect paths report through one finish wrapper that posts to the main handler and lets only the
 * first result through, with a 30 s timeout as the fallback. After a successful connect, a lost
 * network or a changed SSID fires the disconnect listener once. disconnect() cancels pending work,
 * unregisters, unbinds and removes the legacy network.
 */
package com.obtaren.qwnote.dinger.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi

import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * 连接 Dinger 热点，连接成功后将进程绑定到该无线网络。
 */
class DingerWifiConnector(
    private val context: Context
) {

    /** 不监听断开的 connect，带超时 */
    fun connect(
        ssid: String,
        password: String,
        onResult: (Boolean, Network?) -> Unit
    ) {
        // Passes an empty listener, so a later drop of the hotspot goes unreported.
        connect(ssid, password, onResult) { }
    }

    /**
     * @param onDisconnected 连接后热点断开时回调
     */
    fun connect(
        ssid: String,
        password: String,
        onResult: (Boolean, Network?) -> Unit,
        onDisconnected: () -> Unit
    ) {
        // Resetting the flags starts a fresh attempt; the listener is replaced, not added.
        settled = false
        connected = false
        disconnectListener = onDisconnected
        DingerTraceUtils.i(TAG, "[connect] ssid=$ssid sdk=${Build.VERSION.SDK_INT}")
        // Posting to main puts results from binder threads, pollers and the timeout on one thread.
        // settled lets only the first result reach onResult; for example, an onUnavailable after a
        // success is dropped. connected records the accepted result, which the disconnect
        // monitoring reads.
        val finish: (Boolean, Network?) -> Unit = { ok, net ->
            main.post {
                if (!settled) {
                    settled = true
                    connected = ok
                    onResult(ok, net)
                }
            }
        }
        // This is the overall timeout. If nothing settles within 30 s, this reports failure. It is
        // cancelled by removeCallbacksAndMessages here on a new connect and in disconnect.
        main.removeCallbacksAndMessages(null)
        main.postDelayed({ finish(false, null) }, CONNECT_TIMEOUT_MS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectWithSpecifier(ssid, password, finish)
        } else {
            connectLegacy(ssid, password, finish)
        }
    }

    fun disconnect() {
        DingerTraceUtils.i(TAG, "[disconnect]")
        // Setting settled first makes queued finish posts and pollers do nothing, and makes a late
        // onAvailable unbind instead of reporting.
        settled = true
        connected = false
        disconnectListener = null
        // This clears the timeout, queued results and every poller and monitor, since all of them
        // run on this handler.
        main.removeCallbacksAndMessages(null)
        networkCallback?.let { cb ->
            try {
                getConnManager()?.unregisterNetworkCallback(cb)
            } catch (e: IllegalArgumentException) {
                DingerTraceUtils.i(TAG, "[disconnect] unregister: ${e.message}")
            }
        }
        networkCallback = null
        // bindProcessToNetwork exists from API 23; null returns the process to the default
        // network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getConnManager()?.bindProcessToNetwork(null)
        }
        // legacyNetId stays -1 unless the legacy addNetwork succeeded, so the specifier path skips
        // this.
        if (legacyNetId >= 0) {
            getWifiManager()?.removeNetwork(legacyNetId)
            getWifiManager()?.reconnect()
            legacyNetId = -1
        }
    }

    /**
     * Volatile because onAvailable reads settled on a ConnectivityManager callback thread while
     * the main thread writes it.
     */
    @Volatile
    private var connected = false
    @Volatile
    private var settled = false
    /**
     * Only one request is held; connectWithSpecifier unregisters the previous one before storing a
     * new one.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var disconnectListener: (() -> Unit)? = null
    private val main = Handler(Looper.getMainLooper())
    private var legacyNetId = -1

    /** 用户手动连热点后轮询 SSID，不主动调用系统连接 API */
    fun awaitManualConnection(ssid: String, onResult: (Boolean, Network?) -> Unit) {
        // This bypasses finish and the 30 s timeout and uses its own 60 s limit. The first check
        // runs on the calling thread, and later checks run on main.
        settled = false
        pollManualConnected(ssid, 0, onResult)
    }

    private fun pollManualConnected(
        ssid: String,
        elapsedSec: Int,
        onResult: (Boolean, Network?) -> Unit
    ) {
        if (settled) return
        // connectionInfo.ssid comes wrapped in double quotes, so the quotes are trimmed before
        // comparing.
        val currentSsid = getWifiManager()?.connectionInfo?.ssid?.trim('"')
        if (currentSsid == ssid) {
            settled = true
            connected = true
            val cm = getConnManager()
            @Suppress("DEPRECATION")
            val network = cm?.allNetworks?.firstOrNull {
                cm.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }
            if (network != null) {
                getConnManager()?.bindProcessToNetwork(network)
            }
            onResult(true, network)
            return
        }
        // With 60_000 ms the limit is 60: checks 0 to 59 poll, and check 60 reports failure about
        // a minute later.
        if (elapsedSec >= (MANUAL_CONNECT_TIMEOUT_MS / 1000)) {
            settled = true
            onResult(false, null)
            return
        }
        main.postDelayed({ pollManualConnected(ssid, elapsedSec + 1, onResult) }, 1_000L)
    }

    @RequiresApi(29)
    private fun connectWithSpecifier(
        ssid: String,
        password: String,
        onResult: (Boolean, Network?) -> Unit
    ) {
        val cm = getConnManager() ?: run { onResult(false, null); return }
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
            .build()
        // Dropping NET_CAPABILITY_INTERNET lets a hotspot with no internet access match the
        // request.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                DingerTraceUtils.i(TAG, "[connect] onAvailable")
                // When a timeout or disconnect has already settled the attempt, this unbinds so
                // the process does not stay on the hotspot.
                if (settled) {
                    cm.bindProcessToNetwork(null)
                    return
                }
                cm.bindProcessToNetwork(network)
                onResult(true, network)
            }

            override fun onLost(network: Network) {
                DingerTraceUtils.i(TAG, "[connect] onLost")
                // This only acts when connected is true, so a loss before an accepted success
                // fires nothing.
                notifyDisconnected()
            }

            override fun onUnavailable() {
                DingerTraceUtils.i(TAG, "[connect] onUnavailable")
                // This arrives when the request's timeout runs out or the request cannot be met;
                // finish ignores it if a result was already accepted.
                onResult(false, null)
            }
        }
        networkCallback?.let { old ->
            try {
                cm.unregisterNetworkCallback(old)
            } catch (e: IllegalArgumentException) {
                DingerTraceUtils.i(TAG, "[connect] unregister: ${e.message}")
            }
        }
        networkCallback = callback
        try {
            // The request timeout matches the handler timeout; whichever fires first settles the
            // attempt.
            cm.requestNetwork(request, callback, CONNECT_TIMEOUT_MS.toInt())
        } catch (e: SecurityException) {
            DingerTraceUtils.i(TAG, "[connect] requestNetwork permission denied: ${e.message}")
            // The callback was never registered, so it is cleared before the error is reported.
            networkCallback = null
            onResult(false, null)
        } catch (e: IllegalArgumentException) {
            DingerTraceUtils.i(TAG, "[connect] requestNetwork rejected: ${e.message}")
            networkCallback = null
            onResult(false, null)
        }
    }

    @Suppress("DEPRECATION")
    private fun connectLegacy(
        ssid: String,
        password: String,
        onResult: (Boolean, Network?) -> Unit
    ) {
        val wm = getWifiManager() ?: run { onResult(false, null); return }
        if (!wm.isWifiEnabled) {
            wm.isWifiEnabled = true
        }
        val conf = WifiConfiguration().apply {
            // WifiConfiguration takes a quoted SSID and key; for example, ssid ABC is stored as
            // "ABC" with the quotes.
            SSID = "\"$ssid\""
            preSharedKey = "\"$password\""
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        }
        val netId = wm.addNetwork(conf)
        // addNetwork returns a negative id on failure; legacyNetId is then left unchanged.
        if (netId < 0) {
            DingerTraceUtils.i(TAG, "[connect] legacy addNetwork failed")
            onResult(false, null)
            return
        }
        legacyNetId = netId
        // enableNetwork with true disables the other saved networks, so the reconnect picks this
        // one.
        wm.disconnect()
        wm.enableNetwork(netId, true)
        wm.reconnect()
        pollLegacyConnected(ssid, 0, onResult)
    }

    private fun pollLegacyConnected(
        ssid: String,
        elapsedSec: Int,
        onResult: (Boolean, Network?) -> Unit
    ) {
        if (settled) return
        val currentSsid = getWifiManager()?.connectionInfo?.ssid?.trim('"')
        if (currentSsid == ssid) {
            DingerTraceUtils.i(TAG, "[connect] legacy connected ssid=$ssid")
            // The legacy path has no Network object, so success carries null and nothing is bound.
            onResult(true, null)
            // The first check runs 1 s later, after finish's queued post has set connected. If
            // finish dropped the result, connected stays false and monitoring stops.
            monitorLegacyConnection(ssid)
            return
        }
        // The limit is 30 checks; the 30 s timeout in connect usually settles first, and the
        // settled check then ends this loop.
        if (elapsedSec >= (CONNECT_TIMEOUT_MS / 1000)) {
            onResult(false, null)
            return
        }
        main.postDelayed({ pollLegacyConnected(ssid, elapsedSec + 1, onResult) }, 1_000L)
    }

    private fun monitorLegacyConnection(ssid: String) {
        main.postDelayed({
            // Monitoring stops once disconnect or a detected loss clears connected.
            if (!connected) return@postDelayed
            val currentSsid = getWifiManager()?.connectionInfo?.ssid?.trim('"')
            if (currentSsid != ssid) {
                notifyDisconnected()
            } else {
                monitorLegacyConnection(ssid)
            }
        }, 1_000L)
    }

    private fun notifyDisconnected() {
        // The check and clearing of connected run on main, so the listener fires at most once per
        // accepted connection.
        main.post {
            if (connected) {
                connected = false
                disconnectListener?.invoke()
            }
        }
    }

    private fun getWifiManager(): WifiManager? {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    private fun getConnManager(): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private companion object {
        const val TAG = "DingerWifiConnector"
        /**
         * This is used by the handler timeout, the requestNetwork timeout and the legacy polling
         * limit.
         */
        const val CONNECT_TIMEOUT_MS = 30_000L
        const val MANUAL_CONNECT_TIMEOUT_MS = 60_000L
        const val LEGACY_CONNECTION_MONITOR_MS = 1_000L
    }
}
