/*
 * Builds the connector service for the scheduled-task connector picker. It returns null when the
 * host is detached, `current()` is false, or pairing or authorization fails. `create` makes an
 * embedded authorization browser and runs the supplied pairing on `Dispatchers.Default`. It then
 * wraps the resulting bridge and authorization in a `RustConnectorsAccess`. On failure, `cleanup`
 * and `closeBridge` release whatever pairing produced, with each release step in its own try
 * block. A throwing step is logged through `reportUnavailable`, and the remaining steps still run.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization
import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidEmbeddedAuthorizationBrowser
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.RustConnectorsAccess
import com.alibaba.dalrinia.core.ConnectorsBridge
import com.alibaba.dalrinia.core.ConnectorsWithAuthorization
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import unnamed.AuthorizationBrowser
import unnamed.ConnectorService
import unnamed.ExperimentalApi2
import unnamed.ScheduleHost
import kotlinx.coroutines.Dispatchers
import unnamed.logAttributesOf

internal object ScheduledConnectorPickerAccess {

    @ExperimentalApi2
    internal suspend fun create(
        host: ScheduleHost,
        configure: (ScheduledInstructionSelectionAccess) -> Unit,
        access: ScheduledInstructionSelectionAccess,
        current: () -> Boolean,
        pair: suspend (AuthorizationBrowser) -> ConnectorsWithAuthorization?
    ): ConnectorService? {
        // This check runs before the browser exists, so an early exit here leaves nothing to
        // release.
        if (!host.isAttached() || !current()) return null
        // The browser's liveness check combines host attachment and `current()`, which is the same
        // rule `create` itself checks before and after pairing.
        val browser = AndroidEmbeddedAuthorizationBrowser(
            activity = host.getActivity(),
            isAttached = { host.isAttached() && current() }
        )
        configure(access)
        // Kept outside the block so a failed or cancelled pairing can still be released.
        var created: ConnectorsWithAuthorization? = null
        try {
            withContext(Dispatchers.Default) {
                created = pair(browser.adapter)
            }
        } catch (error: CancellationException) {
            cleanup(browser, created)
            throw error
        } catch (_: Exception) {
            reportUnavailable()
            cleanup(browser, created)
            return null
        }
        val connectorsPair = created
        // Pairing suspends, so the host may have detached or `current()` may have turned false
        // meanwhile. Whatever pairing produced is released in either case.
        if (connectorsPair == null || !host.isAttached() || !current()) {
            cleanup(browser, connectorsPair)
            return null
        }
        val authorization = AndroidConnectorAuthorization.create(
            host = host,
            authorizationBridge = connectorsPair.authorizationBridge,
            browser = browser
        )
        // On this path only the connectors bridge is shut down and closed.
        if (authorization == null) {
            closeBridge(connectorsPair.bridge)
            return null
        }
        return RustConnectorsAccess.create(connectorsPair.bridge, authorization)
    }

    private fun cleanup(
        browser: AndroidEmbeddedAuthorizationBrowser,
        pair: ConnectorsWithAuthorization?
    ) {
        // The browser is invalidated first and disposed last, with the authorization bridge reset
        // and closed and then the connectors bridge closed in between.
        browser.invalidate()
        try {
            pair?.authorizationBridge?.reset()
        } catch (_: Exception) {
            reportUnavailable()
        }
        try {
            pair?.authorizationBridge?.close()
        } catch (_: Exception) {
            reportUnavailable()
        }
        pair?.bridge?.let(::closeBridge)
        browser.dispose()
    }

    /**
     * `shutdown` and `close` are wrapped separately, so `close` still runs when `shutdown` throws.
     */
    private fun closeBridge(bridge: ConnectorsBridge) {
        try {
            bridge.shutdown()
        } catch (_: Exception) {
            reportUnavailable()
        }
        try {
            bridge.close()
        } catch (_: Exception) {
            reportUnavailable()
        }
    }

    private fun reportUnavailable() {
        Log.warn(
            "scheduled connector picker unavailable",
            "scheduled_tasks",
            logAttributesOf(
                "cause" to "composition_unavailable",
                "impact" to "connectors_picker_unavailable",
                "recovery" to "reopen_connectors_picker"
            )
        )
    }
}
