/*
 * Holds one account's access to the remote home, its devices and its history, and it stays valid
 * only while its lease stays current. create builds it from the scope's available lease, the login
 * client's session and a devices bridge, and returns null when any of these is missing. The home
 * bridge comes from the session and can later be swapped by replaceHomeSelection. Several
 * operations first call isClosed(), which reports true only while the object is usable, and close
 * releases the devices adapter and the current home bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask.adapter

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.remotetask.RemoteHomeCurrent
import cn.dalrinia.mobile.android.biz.settings.RustDevicesAdapter
import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge
import com.alibaba.dalrinia.core.DesktopRemoteHomeBridge
import com.alibaba.dalrinia.core.DesktopRemoteHomeSubscription
import com.alibaba.dalrinia.core.DevicesBridge
import com.alibaba.dalrinia.core.getDesktopHome
import com.alibaba.dalrinia.core.Session
import unnamed.CommandSink
import kotlinx.coroutines.CoroutineScope
import unnamed.DeviceSettingsRepository
import unnamed.LoginFlowController
import unnamed.SessionLease
import unnamed.SessionService
import unnamed.releaseAll

class RemoteAccountAccess internal constructor(
    private val scope: SessionScope,
    private val account: SessionLease,
    internal val devices: DeviceSettingsRepository,
    val session: Session,
    homeBridge: DesktopRemoteHomeBridge,
    private val devicesBridge: DevicesBridge,
) : RemoteTaskSession {
    /**
     * Mutable so that replaceHomeSelection can swap it; getSourceStore and observe use whichever
     * bridge is current when they are called.
     */
    var homeBridge: DesktopRemoteHomeBridge = homeBridge
    /** The lease's login client, the one the session comes from (create's LoginFlowController). */
    val client: LoginFlowController? get() = account.host as? LoginFlowController
    private var closed = false

    /**
     * True only when close has not run, this lease is still the scope's current one and the
     * devices adapter is active; any one of these failing gives false.
     */
    override fun isClosed(): Boolean =
        !closed &&
            scope.isCurrentLease(account) &&
            devices.isActive

    override fun subscribe(onEvent: () -> Unit): AutoCloseable =
        devices.subscribe(onEvent)

    /** The same check as isClosed(), under the names the pages call it by. */
    fun isCurrent(): Boolean = isClosed()

    fun isAvailable(): Boolean = isClosed()

    override fun getSourceStore(): SessionService = homeBridge

    override fun hasSource(sessionId: String): Boolean = RemoteTaskSession.SessionChecks.checkSource(this, sessionId)

    override fun hasCachedSource(sessionId: String): Boolean = RemoteTaskSession.SessionChecks.checkCachedSource(this, sessionId)

    /**
     * Each call registers a new handler on the home bridge in use at that moment, and the returned
     * handle stays tied to that subscription.
     */
    override fun observe(sink: CommandSink): AutoCloseable {
        val subscription = homeBridge.createHandler(sink)
        return AccountSubscription(subscription)
    }

    override fun close() {
        // Only the first call releases, passing the devices adapter's close and the current home
        // bridge's shutdown and close to releaseAll.
        if (closed) return
        closed = true
        releaseAll(
            devices::close,
            homeBridge::shutdown,
            homeBridge::close,
        )
    }

    // Returns the id of the device with the given name, or null when none matches.
    fun findDeviceId(name: String?): String? {
        // A null name or an unusable access gives null. Otherwise the first matching device in a
        // fresh snapshot wins, so with two devices named "Office" the one listed first supplies
        // the id.
        if (name == null || !isClosed()) return null
        return devicesBridge.snapshot().devices.firstOrNull { it.deviceName == name }?.deviceId
    }

    /** The remote home as it stands now (selected device, task actions), or null while unavailable. */
    internal fun current(): RemoteHomeCurrent? =
        if (!isClosed()) {
            null
        } else {
            // getSettings or the constructor may throw; any exception becomes null, so callers
            // treat it as unavailable.
            try {
                RemoteHomeCurrent(homeBridge.getSettings(), homeBridge)
            } catch (_: Exception) {
                null
            }
        }

    suspend fun refreshDevices() {
        // A refresh is requested only while isClosed() reports true.
        if (isClosed()) {
            devicesBridge.refresh()
        }
    }

    fun replaceHomeSelection() {
        if (!isClosed()) return
        // The new bridge is built and assigned to homeBridge before the old one is shut down and
        // closed.
        val bridge = session.getDesktopHome(devicesBridge)
        val previous = homeBridge
        homeBridge = bridge
        releaseAll(previous::shutdown, previous::close)
    }

    fun openHistory(): DesktopRemoteHistoryBridge =
        session.getDesktopHistory(devicesBridge)

    private class AccountSubscription(
        private val subscription: DesktopRemoteHomeSubscription,
    ) : AutoCloseable {
        override fun close() {
            // The finally block closes the subscription even if shutdown throws.
            try {
                subscription.shutdown()
            } finally {
                subscription.close()
            }
        }
    }

    companion object {
        internal fun create(scope: SessionScope, coroutineScope: CoroutineScope): RemoteAccountAccess? {
            // Every guard gives null: no available lease, a lease that is no longer current, a
            // host that is not a LoginFlowController, no session, or no devices bridge for the
            // lease.
            val account = (scope.currentState() as? LeaseState.Available)?.lease ?: return null
            if (!scope.isCurrentLease(account)) return null
            val client = account.host as? LoginFlowController ?: return null
            val session = client.session ?: return null
            val devicesBridge = scope.devicesFor(account) ?: return null
            // From here on this method owns the adapter until it passes it to the new object, so
            // every path that returns null closes it.
            val devices = RustDevicesAdapter.create(scope, coroutineScope)
            return try {
                if (!devices.isActive) {
                    devices.close()
                    null
                } else {
                    RemoteAccountAccess(
                        scope = scope,
                        account = account,
                        devices = devices,
                        session = session,
                        homeBridge = session.getDesktopHome(devicesBridge),
                        devicesBridge = devicesBridge,
                    )
                }
            } catch (_: Exception) {
                // This covers exceptions from checking the adapter, from getDesktopHome or from
                // the constructor: the adapter is released and the failure is logged before null
                // is returned.
                releaseAll(devices::close)
                Log.error("remote account page unavailable", "remote")
                null
            }
        }
    }
}
