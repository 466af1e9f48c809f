/*
 * Builds login flow adapters on Rust-backed sessions, either from local data or through startup
 * recovery. Both paths run beforeStartup, open a Session for the Android platform with the current
 * language, client config and load options, register the optional settings callback, and wrap the
 * session in an adapter with a started language runtime. getSession records the attempt in the
 * formal login diagnostics and turns failures into a Broken state. The startup recovery path lets
 * failures reach its caller instead. If adapter setup fails, the language runtime and session are
 * closed before the error is rethrown.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.AndroidFormalLoginDiagnostics
import cn.dalrinia.mobile.android.base.logging.AndroidFormalLoginOperation
import cn.dalrinia.mobile.android.base.logging.ApplicationAutomaticDiagnostics

import com.alibaba.dalrinia.core.ClientPlatform
import com.alibaba.dalrinia.core.Environment
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.StartupRecoveryBridge
import com.alibaba.dalrinia.core.StartupRecoveryFailure
import com.alibaba.dalrinia.core.StartupRecoveryRequest
import com.alibaba.dalrinia.core.KeyValueStorageBridge

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ClientConfig
import unnamed.CallbackData
import unnamed.DataLoadingDefaults
import unnamed.Labeled
import unnamed.LoginConfig
import unnamed.LoginFailure
import unnamed.SessionClient2
import unnamed.UriLoadRequest as SessionLoadOptions
import unnamed.SessionProvider
import unnamed.StartupRecoveryFactory
import unnamed.StartupRecoveryOperation

/** Creates Android login flow adapters on top of the Rust session APIs, reporting session creation to the diagnostics. */
internal class RustLoginFlowFactory(
    private val environment: Environment,
    private val storage: CallbackData,
    private val languageSupplier: () -> String,
    private val clientConfig: () -> ClientConfig,
    private val adapterServices: LoginConfig,
    private val clientId: String,
    private val beforeStartup: suspend () -> Unit,
    private val languageProvider: (Session) -> AndroidLanguageRuntime,
    private val diagnostics: AndroidFormalLoginDiagnostics = AndroidFormalLoginDiagnostics(),
    private val automaticDiagnostics: ApplicationAutomaticDiagnostics? = null,
    private val sessionOptions: Labeled? = null,
    private val sessionSettingsSupplier: () -> KeyValueStorageBridge? = { null },
) : SessionProvider, StartupRecoveryFactory {
    // Hands the bridge this factory's environment and storage, so recovery works against the same
    // backing that later sessions open.
    override suspend fun recover(bridge: StartupRecoveryBridge, operation: StartupRecoveryOperation): StartupRecoveryFailure? =
        bridge.recover(operation, environment, storage)

    // Unlike getSession, this path takes no diagnostics observation and maps no errors. Any
    // exception reaches the caller.
    override suspend fun createForStartupRecovery(recovery: StartupRecoveryBridge, operation: StartupRecoveryOperation): SessionClient2 {
        beforeStartup()
        return createAdapter(Session.forStartupRecovery(StartupRecoveryRequest(recovery, operation), environment, storage, ClientPlatform.ANDROID, languageSupplier(), sessionOptions, clientConfig(), SessionLoadOptions(DataLoadingDefaults.policy, clientId)).also { session -> sessionSettingsSupplier()?.let(session::registerCallback) })
    }

    override suspend fun getSession(): FlowState {
        // The observation starts before beforeStartup, so the recorded attempt includes that step.
        val observation = diagnostics.startObservation(AndroidFormalLoginOperation.CREATE_SESSION)
        val state = try {
            beforeStartup()
            val session = Session.withLocalData(
                environment,
                storage,
                ClientPlatform.ANDROID,
                languageSupplier(),
                null,
                sessionOptions = sessionOptions,
                config = clientConfig(),
                options = SessionLoadOptions(DataLoadingDefaults.policy, clientId),
            ).also { session -> sessionSettingsSupplier()?.let(session::registerCallback) }
            FlowState.Created(createAdapter(session))
        } catch (throwable: CancellationException) {
            observation.cancel()
            throw throwable
        } catch (failure: SessionFailure) {
            FlowState.Broken(failure.toLoginFailure())
        } catch (_: Exception) {
            FlowState.Broken(
                LoginFailure(
                    LoginFailureKind.SERVICE_UNAVAILABLE,
                    LoginRecoveryDirective.RETRY_RESTORE,
                    null,
                ),
            )
        }
        // Runs for a created adapter and for every mapped failure, so each non-cancelled attempt
        // reports exactly one state.
        observation.handleState(state)
        return state
    }

    private suspend fun createAdapter(session: Session): LoginFlowAdapter {
        // Declared outside the try so the catch can close a runtime that was built but failed in
        // start or in the adapter constructor.
        var language: AndroidLanguageRuntime? = null
        return try {
            // The provider runs on the IO dispatcher, not on the caller's dispatcher.
            language = withContext(Dispatchers.IO) { languageProvider(session) }
            language.start()
            LoginFlowAdapter(
                session = session,
                loginConfig = adapterServices,
                formalLoginDiagnostics = diagnostics,
                diagnostics = automaticDiagnostics,
                languageRuntime = language,
            )
        } catch (exception: Exception) {
            // The adapter was never built, so nothing else owns the runtime or the session. The
            // runtime, built from the session, is closed first.
            language?.close()
            session.close()
            throw exception
        }
    }

    // Both storage failures map to a storage retry and a closed session maps to a restarted login.
    // Every other SessionFailure falls back to service unavailable with a restore retry.
    private fun SessionFailure.toLoginFailure(): LoginFailure =
        when (this) {
            is SessionFailure.SessionStorageUnavailable -> LoginFailure(
                LoginFailureKind.SESSION_STORAGE_UNAVAILABLE,
                LoginRecoveryDirective.RETRY_STORAGE,
                null,
            )
            is SessionFailure.StorageCallbackReentry -> LoginFailure(
                LoginFailureKind.STORAGE_CALLBACK_REENTRY,
                LoginRecoveryDirective.RETRY_STORAGE,
                null,
            )
            is SessionFailure.SessionClosed -> LoginFailure(
                LoginFailureKind.SESSION_CLOSED,
                LoginRecoveryDirective.RESTART_LOGIN,
                null,
            )
            else -> LoginFailure(
                LoginFailureKind.SERVICE_UNAVAILABLE,
                LoginRecoveryDirective.RETRY_RESTORE,
                null,
            )
        }
}
