/*
 * Wraps a native connectors bridge as a ConnectorService for the sidebar connectors page, and
 * builds that bridge from the current session. The companion factories open the bridge on
 * Dispatchers.Default, then discard it if the session or host changed while it was opening, and
 * return null on any failure. Instance methods forward to the bridge: suspend ones go through
 * call, which switches to Dispatchers.Default and returns a fixed fallback, while the synchronous
 * ones run on the caller's thread. Change notifications are posted to the main looper. After
 * shutdown, every method except snapshot returns its fallback or does nothing.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors

import android.os.Handler
import android.os.Looper

import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization
import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidEmbeddedAuthorizationBrowser
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionScope

import com.alibaba.dalrinia.core.ConnectorsWithAuthorization as ApiAttachmentDispatch
import com.alibaba.dalrinia.core.openConnectors
import com.alibaba.dalrinia.core.openConnectorsWithAuthorization
import com.alibaba.dalrinia.core.ConnectorsActivateOutcome
import com.alibaba.dalrinia.core.ConnectorsBridge
import com.alibaba.dalrinia.core.ConnectorsFailureKind
import com.alibaba.dalrinia.core.ConnectorsLanguage
import com.alibaba.dalrinia.core.FormLoadState
import com.alibaba.dalrinia.core.ConnectionState2
import com.alibaba.dalrinia.core.ConnectorsState
import com.alibaba.dalrinia.core.LoadState
import com.alibaba.dalrinia.core.Session

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlinx.coroutines.withContext

import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidEmbeddedAuthorizationBrowser as AuthorizationView
import unnamed.BridgeStateObservation
import unnamed.ConnectorService
import unnamed.AuthorizationHost as ConnectorsHost
import unnamed.ConnectorsListener
import unnamed.ConnectorsSnapshot
import unnamed.ExperimentalApi2
import unnamed.StateObservation
import kotlinx.coroutines.Dispatchers

/**
 * Only the companion factories construct instances. Every factory binds handler to the main
 * looper, and authorization stays null for instances built by create.
 */
internal class RustConnectorsAccess private constructor(
    private val bridge: ConnectorsBridge,
    private val handler: Handler,
    private val authorization: AndroidConnectorAuthorization? = null,
) : ConnectorService {

    /**
     * Holds the factories and the teardown helpers they share. Each helper logs failures rather
     * than throwing, so a cleanup path never replaces the original outcome with a new exception.
     */
    companion object {
        /**
         * Wraps a bridge that is already open and makes no session or host check, unlike the
         * suspend factories below.
         */
        @ExperimentalApi2
        fun wrap(
            bridge: ConnectorsBridge,
            authorization: AndroidConnectorAuthorization,
        ): RustConnectorsAccess =
            RustConnectorsAccess(
                bridge = bridge,
                handler = Handler(Looper.getMainLooper()),
                authorization = authorization,
            )

        /**
         * Returns null in three cases: there is no session, opening throws, or the session changed
         * while the bridge was opening.
         */
        suspend fun create(
            scope: SessionScope,
            language: ConnectorsLanguage,
        ): ConnectorService? {
            // With no session nothing is opened, so there is nothing to release.
            val session: Session = scope.currentSession() ?: return null
            val loaded = try {
                // The open call runs on the dispatcher from Dispatchers.Default. Cancellation is rethrown so
                // the caller's cancellation is not turned into a null result.
                withContext(Dispatchers.Default) { session.openConnectors(language) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any non-cancellation failure while opening becomes null here without being
                // logged.
                return null
            }
            // セッションが切り替わっていれば生成したブリッジを破棄する
            if (scope.currentSession() !== session) {
                loaded.shutdown()
                loaded.close()
                return null
            }
            // No authorization is attached, so shutdown only tears down the bridge.
            return RustConnectorsAccess(loaded, Handler(Looper.getMainLooper()))
        }

        /**
         * Builds a bridge that can run embedded authorization through a browser tied to host. A
         * detached host or a missing session is rejected before anything is opened.
         */
        @ExperimentalApi2
        suspend fun createWithAuthorization(
            scope: SessionScope,
            language: ConnectorsLanguage,
            host: ConnectorsHost,
        ): ConnectorService? {
            val session: Session? = scope.currentSession()
            if (session == null || !host.isAttached()) return null
            // The browser's liveness check holds host only weakly, so the browser does not keep
            // the host reachable.
            val reference = WeakReference(host)
            // The predicate is true only while the host is still reachable and attached. Once the
            // host is collected or detached, it reports false.
            val browser = AndroidEmbeddedAuthorizationBrowser(host.activity) {
                val current = reference.get()
                current != null && current.isAttached()
            }
            // Declared outside withContext so that the catch blocks can see whatever was opened.
            // If opening throws before the assignment, pair stays null, and release accepts null.
            var pair: ApiAttachmentDispatch? = null
            try {
                withContext(Dispatchers.Default) {
                    pair = session.openConnectorsWithAuthorization(language, browser)
                }
            } catch (e: CancellationException) {
                // Invalidates the browser and tears down any partial result before the
                // cancellation propagates.
                release(browser, pair)
                throw e
            } catch (e: Exception) {
                logCompositionFailure()
                release(browser, pair)
                return null
            }
            val loaded = pair
            // 待機中にセッションやホストが変わっていれば生成物を破棄する
            if (loaded != null && scope.currentSession() === session && host.isAttached()) {
                // create can return null. In that case only the main bridge is shut down and
                // closed before returning null.
                val authorization = AndroidConnectorAuthorization.create(host, loaded.authorizationBridge, browser)
                val loadedBridge = loaded.bridge
                if (authorization == null) {
                    closeBridge(loadedBridge)
                    return null
                }
                return RustConnectorsAccess(loadedBridge, Handler(Looper.getMainLooper()), authorization)
            }
            release(browser, loaded)
            return null
        }

        /**
         * Shutdown and close are guarded separately, so close still runs when shutdown throws.
         * Each failure is logged once.
         */
        fun closeBridge(bridge: ConnectorsBridge) {
            try {
                bridge.shutdown()
            } catch (e: Exception) {
                logCompositionFailure()
            }
            try {
                bridge.close()
            } catch (e: Exception) {
                logCompositionFailure()
            }
        }

        /**
         * The fields are fixed, so every composition failure is logged with the same cause and
         * recovery hint.
         */
        fun logCompositionFailure() {
            Log.warn(
                message = "connectors authorization composition unavailable",
                target = "connectors",
                fields = mapOf(
                    "cause" to "composition_unavailable",
                    "impact" to "connectors_page_unavailable",
                    "recovery" to "reopen_connectors_page",
                ),
            )
        }

        /**
         * Runs in this order: invalidate the surface, reset and close the authorization bridge,
         * close the main bridge, then clear the surface. Each authorization step is guarded, so
         * the later steps run even when an earlier one fails.
         */
        fun release(
            authorizationSurface: AuthorizationView,
            loaded: ApiAttachmentDispatch?,
        ) {
            authorizationSurface.invalidate()
            try {
                loaded?.authorizationBridge?.reset()
            } catch (e: Exception) {
                logCompositionFailure()
            }
            try {
                loaded?.authorizationBridge?.close()
            } catch (e: Exception) {
                logCompositionFailure()
            }
            loaded?.bridge?.let(::closeBridge)
            authorizationSurface.clear()
        }
    }

    /**
     * Yields Idle when the service is closed or the bridge call fails.
     */
    override suspend fun beginConnect(connectorId: String): ConnectionState2 {
        return call(ConnectionState2.Idle.INSTANCE) { bridge.beginConnect(connectorId) }
    }

    /**
     * Closed or failing calls yield Failed with kind SERVICE, not an exception.
     */
    override suspend fun saveConfigure(
        connectorId: String,
        definitionVersion: String,
        changes: Map<String, String>,
    ): LoadState {
        return call(
            LoadState.Failed(
                ConnectorsState.Failure(ConnectorsFailureKind.SERVICE),
            ),
        ) { bridge.saveConfigure(connectorId, definitionVersion, changes) }
    }

    /**
     * Uses the same SERVICE failure fallback as saveConfigure.
     */
    override suspend fun saveConfigureAndEnable(
        connectorId: String,
        definitionVersion: String,
        changes: Map<String, String>,
    ): LoadState {
        return call(
            LoadState.Failed(
                ConnectorsState.Failure(ConnectorsFailureKind.SERVICE),
            ),
        ) { bridge.saveConfigureAndEnable(connectorId, definitionVersion, changes) }
    }

    /**
     * Uses the form-specific failure fallback, again with kind SERVICE.
     */
    override suspend fun loadConfigure(connectorId: String): FormLoadState {
        return call(FormLoadState.Failed(ConnectorsFailureKind.SERVICE)) {
            bridge.loadConfigure(connectorId)
        }
    }

    /**
     * IGNORED is the fallback for both the closed and the failing case.
     */
    override suspend fun activateFromList(connectorId: String): ConnectorsActivateOutcome {
        return call(ConnectorsActivateOutcome.IGNORED) { bridge.activateFromList(connectorId) }
    }

    /**
     * Unlike the suspend methods, this calls the bridge on the caller's thread. It keeps the same
     * closed guard and IGNORED fallback.
     */
    override fun activateSync(connectorId: String): ConnectorsActivateOutcome {
        if (closed) return ConnectorsActivateOutcome.IGNORED
        return try {
            bridge.activate(connectorId)
        } catch (e: Exception) {
            logFailure("command_rejected")
            ConnectorsActivateOutcome.IGNORED
        }
    }

    /**
     * Returns null when closed or when subscribing throws. The version argument is ignored, and
     * each change posts onChanged to the main looper whatever thread onChange arrives on.
     */
    override fun state(onChanged: () -> Unit): StateObservation? {
        if (closed) return null
        return try {
            val subscription = bridge.observeChanges(
                object : ConnectorsListener {
                    override fun onChange(version: Long) {
                        handler.post(onChanged)
                    }
                },
            )
            // The returned observation wraps the subscription, so the caller controls how long it
            // lasts.
            BridgeStateObservation(subscription)
        } catch (e: Exception) {
            logFailure("observe_failed")
            null
        }
    }

    /**
     * Does nothing after shutdown. Bridge exceptions are logged and swallowed, so the caller never
     * sees a rejected action.
     */
    override fun dispatch(action: ConnectorsAction) {
        if (closed) return
        try {
            // Back and Retry read the current snapshot to choose a target. For example, Back with
            // a detail open closes the detail, and the next Back, with detail now null, closes the
            // search.
            when (action) {
                is ConnectorsAction.Search -> bridge.open()
                is ConnectorsAction.Cancel -> bridge.closeSearch()
                is ConnectorsAction.SelectTab -> bridge.selectTab(action.tab)
                is ConnectorsAction.SelectCategory -> bridge.selectCategory(action.category)
                is ConnectorsAction.ChangeQuery -> bridge.changeQuery(action.query)
                is ConnectorsAction.Reset -> bridge.reset(action.connectorId)
                is ConnectorsAction.Reload -> bridge.loadMore()
                is ConnectorsAction.Refresh -> bridge.refresh()
                is ConnectorsAction.OpenDetail -> bridge.openDetail(action.connectorId)
                is ConnectorsAction.Back -> if (bridge.snapshot().detail != null) bridge.closeDetail() else bridge.closeSearch()
                is ConnectorsAction.Retry -> if (bridge.snapshot().detail != null) bridge.retryDetail() else bridge.retrySearch()
                is ConnectorsAction.Install -> bridge.install(action.connectorId)
                is ConnectorsAction.Close -> bridge.closeDetail()
                is ConnectorsAction.Dismiss -> bridge.connectReturned()
                is ConnectorsAction.Connect -> bridge.connect(action.connectorId)
                is ConnectorsAction.Disable -> bridge.setEnabled(action.connectorId, false)
                is ConnectorsAction.Disconnect -> bridge.disconnect(action.connectorId)
                is ConnectorsAction.Uninstall -> bridge.uninstall(action.connectorId)
                is ConnectorsAction.Expand -> bridge.openInstalled()
                is ConnectorsAction.Collapse -> bridge.openSearch()
                is ConnectorsAction.OpenInstalledInSession -> bridge.openInstalledInSession(action.sessionId)
            }
        } catch (e: Exception) {
            logFailure("command_rejected")
        }
    }

    /**
     * Reads straight from the bridge on the caller's thread.
     */
    override fun snapshot(): ConnectorsSnapshot = bridge.snapshot()

    /**
     * Set once by shutdown and checked by every forwarding method except snapshot.
     */
    private var closed = false

    /**
     * A second call does nothing. Authorization is closed first, then the bridge is shut down, and
     * bridge.close runs in finally even if shutdown threw; an exception from close itself is not
     * caught here.
     */
    override fun shutdown() {
        if (!closed) {
            closed = true
            try {
                authorization?.close()
            } catch (e: Exception) {
                logFailure("authorization_shutdown_failed")
            }
            try {
                bridge.shutdown()
            } catch (e: Exception) {
                logFailure("shutdown_failed")
            } finally {
                bridge.close()
            }
        }
    }

    /** コア呼び出しを別ディスパッチャで実行し、終了後や失敗時は fallback を返す。 */
    private suspend fun <T> call(fallback: T, operation: suspend () -> T): T {
        // A closed service short-circuits before any dispatcher switch.
        if (closed) return fallback
        return try {
            // The bridge operation runs on Dispatchers.Default, so a suspend caller on the main
            // thread does not run it there.
            withContext(Dispatchers.Default) { operation() }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being reported as a bridge failure with
            // a fallback result.
            throw e
        } catch (e: Exception) {
            logFailure("async_call_failed")
            fallback
        }
    }

    /**
     * Takes a cause tag, for example async_call_failed or observe_failed. Its recovery hint
     * differs from the composition failure log.
     */
    private fun logFailure(cause: String) {
        Log.warn(
            message = "connectors page bridge failed",
            target = "connectors",
            fields = mapOf(
                "cause" to cause,
                "impact" to "connectors_page_unavailable",
                "recovery" to "retry_or_reopen_connectors_page",
            ),
        )
    }
}
