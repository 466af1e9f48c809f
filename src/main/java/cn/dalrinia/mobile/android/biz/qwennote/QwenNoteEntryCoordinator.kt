/*
 * Decides what the QwenNote Home entry shows and can open or pre-warm it. A credential source
 * yields a session state, and each state maps to a display state. Only a Ready state goes on to
 * choose a WSS endpoint with WssUrlResolver, from the server-supplied endpoint and the launcher's
 * home route, and then calls the launcher. The companion's create builds the credential source and
 * the launcher from the application's current session lease, and returns null when the
 * application, lease or login is unsuitable.
 */
package cn.dalrinia.mobile.android.biz.qwennote

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.HomeLauncher as QwenNoteHomeLauncher
import unnamed.LaunchRequest as QwenNoteLaunchParams
import unnamed.LoginSessionHost
import unnamed.NoteSource as QwenNoteCredentialSource
import unnamed.QwenNoteEntryLogger
import unnamed.QwenNoteLogger
import unnamed.WssUrlResolver

/**
 * Drives the Home-page QwenNote entry: loads credentials, resolves the WSS
 * endpoint, and launches or pre-warms the SDK surface.
 *
 * The coordinator only runs inside an active Rust-backed session. The
 * WebSocket route is preferably supplied by the server, with the SDK's own
 * route as fallback.
 */
class QwenNoteEntryCoordinator(
    private val credentials: QwenNoteCredentialSource,
    private val launcher: QwenNoteHomeLauncher,
) {
    /**
     * Opens QwenNote Home. Loads the current authenticated session, builds the
     * launch parameters, and launches the SDK.
     */
    suspend fun openHome(): QwenNoteDisplayState {
        val state = credentials.loadNote()
        // loadNote suspends, so this check makes a caller cancelled during that wait throw here,
        // before any state mapping, SDK launch or logging happens.
        currentCoroutineContext().ensureActive()
        // Only Ready reaches the launcher. Pending and Disconnected both give Loading, Failed and
        // PhoneUnbound give Error, and Idle hides the entry.
        val display =
            when (state) {
                is QwenNoteSessionState.Idle -> QwenNoteDisplayState.Hidden.INSTANCE
                is QwenNoteSessionState.Pending -> QwenNoteDisplayState.Loading.INSTANCE
                is QwenNoteSessionState.Disconnected -> QwenNoteDisplayState.Loading.INSTANCE
                is QwenNoteSessionState.Failed, is QwenNoteSessionState.PhoneUnbound -> QwenNoteDisplayState.Error.INSTANCE
                is QwenNoteSessionState.Ready -> launchWithEndpoint(state)
            }
        // Only class simple names are interpolated, so no credential field values appear in this
        // log line.
        QwenNoteLogger.INSTANCE.info("openHome result=${display::class.simpleName} credential=${state::class.simpleName}")
        return display
    }

    /**
     * Pre-warms the QwenNote SDK surface while the Home page is visible, when
     * credentials are ready and an endpoint can be resolved.
     */
    suspend fun prewarmHome() {
        val state = credentials.loadNote()
        currentCoroutineContext().ensureActive()
        // prewarm returns nothing, so this flag only feeds the log line below. It stays false for
        // non-Ready states, an unresolved endpoint, or a prewarm call that returns false.
        var prewarmed = false
        if (state is QwenNoteSessionState.Ready) {
            val endpoint = WssUrlResolver.INSTANCE.chooseWssUrl(state.metaLinkEndpoint, launcher.homeRoute)
            if (endpoint != null) {
                prewarmed =
                    launcher.prewarm(
                        QwenNoteLaunchParams(
                            appKey = state.appKey,
                            authToken = state.authToken,
                            deviceIdentifier = state.deviceIdentifier,
                            endpoint = endpoint,
                            accountId = state.accountId,
                        ),
                    )
            }
        }
        QwenNoteLogger.INSTANCE.info("prewarmHome prewarmed=$prewarmed credential=${state::class.simpleName}")
    }

    /**
     * An unresolved endpoint and a rejected launch both return Loading rather than Error. Only an
     * accepted launch yields Shown.
     */
    private fun launchWithEndpoint(ready: QwenNoteSessionState.Ready): QwenNoteDisplayState {
        val endpoint = WssUrlResolver.INSTANCE.chooseWssUrl(ready.metaLinkEndpoint, launcher.homeRoute)
        if (endpoint == null) {
            QwenNoteLogger.INSTANCE.warn(
                "endpoint unresolved: serverProvided=${describe(ready.metaLinkEndpoint)} " +
                    "fallback=${describe(launcher.homeRoute)}",
            )
            return QwenNoteDisplayState.Loading.INSTANCE
        }
        // The source label checks only for null. A blank metaLinkEndpoint is still labelled
        // "server" whatever endpoint the resolver picked.
        QwenNoteLogger.INSTANCE.info(
            "endpoint resolved=${describe(endpoint)} " +
                "source=${if (ready.metaLinkEndpoint != null) "server" else "sdk-fallback"} " +
                "deviceIdentifier=${ready.deviceIdentifier}",
        )
        val accepted =
            launcher.launch(
                QwenNoteLaunchParams(
                    appKey = ready.appKey,
                    authToken = ready.authToken,
                    deviceIdentifier = ready.deviceIdentifier,
                    endpoint = endpoint,
                    accountId = ready.accountId,
                ),
            )
        if (!accepted) {
            QwenNoteLogger.INSTANCE.warn("launcher rejected launch; inspect unified diagnostics and QNSaaS logs")
        }
        return if (accepted) QwenNoteDisplayState.Shown.INSTANCE else QwenNoteDisplayState.Loading.INSTANCE
    }

    /**
     * Separates missing from empty values in log text. For example, null gives "null", "  " gives
     * "blank", and any other string is returned as is.
     */
    private fun describe(value: String?): String =
        when {
            value == null -> "null"
            value.isBlank() -> "blank"
            else -> value
        }

    companion object {
        /**
         * Builds a coordinator from a [Context]. Returns null when the
         * application is not a DalriNiaApplication, there is no session lease,
         * or the login is not a Rust session. Always points QwenNoteLogger at
         * [QwenNoteEntryLogger.DEFAULT].
         */
        fun create(
            context: Context,
            available: () -> Boolean,
        ): QwenNoteEntryCoordinator? {
            // This runs before any check, so even calls that return null leave the logger pointed
            // at DEFAULT.
            QwenNoteLogger.INSTANCE.setDelegate(QwenNoteEntryLogger.DEFAULT)
            val app = context.applicationContext as? DalriNiaApplication
            return if (app == null) {
                QwenNoteLogger.INSTANCE.warn("coordinator unavailable: context is not DalriNiaApplication")
                null
            } else {
                // Only LeaseState.Available supplies a lease. Every other state is treated as no
                // lease.
                val lease =
                    when (val state = app.dependencies.sessionScope.currentState()) {
                        is LeaseState.Available -> state.lease
                        else -> null
                    }
                if (lease == null) {
                    QwenNoteLogger.INSTANCE.warn("coordinator unavailable: no session lease")
                    null
                } else {
                    // The return inside run leaves create itself with null, not just the lambda,
                    // so no coordinator is built for a host that is not a LoginSessionHost.
                    val login =
                        lease.host as? LoginSessionHost
                            ?: run {
                                QwenNoteLogger.INSTANCE.warn("coordinator unavailable: login is not a Rust session")
                                return null
                            }
                    // The launcher receives the original context rather than applicationContext,
                    // and the available predicate is passed through unchanged.
                    QwenNoteEntryCoordinator(
                        credentials =
                            RustQwenNoteCredentialSource(
                                session = login.session,
                                loginConfig = login.loginConfig,
                            ),
                        launcher = SdkQwenNoteHomeLauncher(context, available),
                    )
                }
            }
        }
    }
}
