/*
 * Adapts a native session into the app's login controller. Each login step except getSession runs
 * one session call through execute, which opens a diagnostics observation, turns the call's result
 * or failure into a LoginTransition carrying a recovery directive, and reports it. The constructor
 * takes a login bridge from the session, optionally hooks diagnostics onto it, and wraps the
 * session, bridge and language runtime into the login session. getSession maps session preparation
 * to a ResultState instead. close releases the session info, language runtime, bridge and session
 * in that order.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.AndroidFormalLoginDiagnostics
import cn.dalrinia.mobile.android.base.logging.AndroidFormalLoginOperation
import cn.dalrinia.mobile.android.base.logging.ApplicationAutomaticDiagnostics

import com.alibaba.dalrinia.core.LoginFlowBridge
import com.alibaba.dalrinia.core.LoginSessionPreparation
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure

import java.util.concurrent.CancellationException

import unnamed.Closeables3
import unnamed.ContinuationResult
import unnamed.LoginConfig
import unnamed.LoginFailure
import unnamed.LoginFlowController
import unnamed.LoginSessionHost
import unnamed.LoginTransition
import unnamed.LoginSession
import unnamed.PhoneNumber
import unnamed.PhoneVerificationInput
import unnamed.SessionClient2
import unnamed.transitionFor
import unnamed.transitionFromFailure
import unnamed.transitionFromResult

/**
 * 登录适配器。
 * @property session Rust 会话。
 * @property loginConfig 登录配置。
 * @property formalLoginDiagnostics 诊断助手。
 * @param diagnostics 自动诊断。
 */
internal class LoginFlowAdapter(
    override val session: Session,
    override val loginConfig: LoginConfig,
    private val formalLoginDiagnostics: AndroidFormalLoginDiagnostics,
    diagnostics: ApplicationAutomaticDiagnostics?,
    override val languageRuntime: AndroidLanguageRuntime
) : SessionClient2, LoginFlowController, LoginSessionHost {
    /**
     * Initializers run top to bottom, so this must stay above the init block and loginSession,
     * which both read the bridge.
     */
    private val loginBridge: LoginFlowBridge = session.getLoginFlow(loginConfig)
    /**
     * With null diagnostics no filter is set; otherwise the bridge's attachDiagnostics is handed
     * over as a function reference.
     */
    init {diagnostics?.setFilter(loginBridge::attachDiagnostics)}
    override val loginSession: LoginSession =
        RustMobileLoginAdapter(
            session,
            loginBridge,
            languageRuntime
        )
    /** The native session, as [LoginFlowController] hands it to the features. */
    override fun session(): Session = session
    /**
     * Calls confirmDevice under the CONFIRM_ACCOUNT observation, and a failure recovers with the
     * CONFIRM_ACCOUNT directive.
     */
    override suspend fun getProfile(): LoginTransition = execute(
        AndroidFormalLoginOperation.CONFIRM_ACCOUNT,
        LoginRecoveryDirective.CONFIRM_ACCOUNT) {
            session.confirmDevice()}
        /**
         * The raw phone string is paired with the fixed prefix "86" before the code is sent, and a
         * failure keeps the phone input.
         */
        override suspend fun loginByTicket(phone: String): LoginTransition = execute(
            AndroidFormalLoginOperation.SEND_CODE,
            LoginRecoveryDirective.KEEP_PHONE_INPUT) { session.sendVerificationCode(
                PhoneNumber(
                     "86",
                     phone))}
        override suspend fun getCredential(): LoginTransition = execute(
            AndroidFormalLoginOperation.RESTORE,
            LoginRecoveryDirective.RETRY_RESTORE) {
                session.getVersionInfo()
            }
        override suspend fun getToken(): LoginTransition = execute(
            AndroidFormalLoginOperation.LOGOUT,
            LoginRecoveryDirective.RETRY_STORAGE) { session.checkVersion() }
        /**
         * Phone and code travel together in one PhoneVerificationInput, and a failure keeps the
         * entered code.
         */
        override suspend fun login(phone: String, code: String): LoginTransition = execute(
            AndroidFormalLoginOperation.VERIFY_CODE,
            LoginRecoveryDirective.KEEP_VERIFICATION_CODE) {
                session.checkUpdate(
                    PhoneVerificationInput(
                        PhoneNumber(
                             "86",
                            phone
                        ),
                        code
                    )
                )}
        /**
         * Bypasses execute, so no diagnostics observation is opened or reported for this call.
         */
        override suspend fun getSession(): ResultState {
            val directive = LoginRecoveryDirective.RETRY_RESTORE
            return try {
                // The when covers both preparation values, so it needs no else branch:
                // KEEP_CURRENT gives Unset.EMPTY, REPLACE_CLOSED gives Unchanged.EMPTY.
                when (session.prepareLoginSession()) {
                    LoginSessionPreparation.KEEP_CURRENT -> ResultState.Unset.EMPTY
                    LoginSessionPreparation.REPLACE_CLOSED -> ResultState.Unchanged.EMPTY
                }
            } catch (cause: CancellationException) {
                // Rethrown before the broad Exception catch below, so coroutine cancellation is
                // not turned into a Denied result.
                throw cause
            } catch (failure: SessionFailure) {
                // When the failure's transition carries no failure, this falls back to
                // SERVICE_UNAVAILABLE with the RETRY_RESTORE directive.
                ResultState.Denied(
                    failure.transitionFromFailure(directive).failure
                        ?: LoginFailure(LoginFailureKind.SERVICE_UNAVAILABLE, directive, null)
                )
            } catch (_: Exception) {
                ResultState.Denied(LoginFailure(LoginFailureKind.SERVICE_UNAVAILABLE, directive, null))
            }
        }
        /**
         * Releases run in this order and the session goes last, since the bridge was obtained from
         * it. The login session's sessionInfo is closed quietly, so a failure there does not stop the
         * later closes.
         */
        override fun close() {
            Closeables3.closeQuietly(loginSession.sessionInfo)
            languageRuntime.close()
            loginBridge.close()
            session.close()
        }
        private suspend fun execute(
            operation: AndroidFormalLoginOperation,
            directive: LoginRecoveryDirective,
            block: suspend () -> ContinuationResult
        ): LoginTransition {
            // The observation starts before the block, so it spans the whole native call.
            val observation = formalLoginDiagnostics.startObservation(operation)
            val transition = try {
                block().transitionFromResult()
            } catch (cause: CancellationException) {
                // The observation is cancelled instead of given a result, and handleResult is
                // skipped for cancelled calls.
                observation.cancel()
                throw cause
            } catch (failure: SessionFailure) {
                failure.transitionFromFailure(directive)
            } catch (_: RuntimeException) {
                // Any other runtime exception becomes a SERVICE_UNAVAILABLE transition with the
                // caller's directive.
                transitionFor(LoginFailureKind.SERVICE_UNAVAILABLE, directive)
            }
            // Success and failure transitions both reach the observation before being returned.
            observation.handleResult(transition)
            return transition
        }
}
