/*
 * Adapts a core login flow bridge to the app's LoginSession interface. Most methods forward to one
 * bridge call and turn the returned flow snapshot into a LoginSession2 through
 * copyLoginFlowSnapshot, imported as toLoginState. Calls routed through prepared() also bind an
 * AUTHENTICATED user's language in the language runtime. A single startup adapter, created with
 * the instance, shares the loginStarted flag with prepared(), and that flag decides whether a bind
 * counts as restoring. Settings and third-party authentication failures come back as result values
 * instead of exceptions.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.Log
import kotlin.coroutines.cancellation.CancellationException

import com.alibaba.dalrinia.core.AuthState
import com.alibaba.dalrinia.core.LoginFlowBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SettingsFailure
import com.alibaba.dalrinia.core.ThirdPartyAuthenticationFailure
import com.alibaba.dalrinia.core.formatGroupPhone
import com.alibaba.dalrinia.core.isSubmittablePhone
import com.alibaba.dalrinia.core.normalizePhoneInput

import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt.copyLoginFlowSnapshot as toLoginState
import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt.languageTag
import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt.mapSettingsFailure
import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt.mapThirdPartyFailure
import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt.toCoreLoginPageSource
import unnamed.LoginFlowSnapshot
import unnamed.LoginSession
import unnamed.LoginSession2
import unnamed.LoginStartup
import unnamed.toLogAttributes

internal class RustMobileLoginAdapter(
    private val session: Session,
    private val flowBridge: LoginFlowBridge,
    private val languageRuntime: AndroidLanguageRuntime,
) : LoginSession {
    /**
     * Starts false and is set true only by the startup callback when a snapshot's destination is
     * LOGIN. Nothing in this class resets it, so once set, every later bind passes restoring =
     * false.
     */
    private var loginStarted: Boolean = false
    /**
     * The flag is updated before the home check, so a snapshot's own destination already counts
     * when computing restoring for that same snapshot.
     */
    private val startupAdapter: LoginStartup = RustLoginStartupAdapter(flowBridge) { snapshot ->
        if (snapshot.destination == StartupDestination.LOGIN) loginStarted = true
        if (snapshot.isHomeConfirmed()) {
            val user = snapshot.login.user
            // restoring is true only while no LOGIN destination has been seen. For example, a
            // home-confirmed startup with no earlier LOGIN snapshot binds with restoring = true.
            if (user != null) languageRuntime.bind(user, restoring = !loginStarted)
        }
    }

    override fun setUserId(userId: Long) = flowBridge.setUserId(userId)

    /**
     * The user lookups convert the bridge snapshot directly and never go through prepared(), so
     * they trigger no language bind.
     */
    override fun getCurrentUser(): LoginSession2 = toLoginState(flowBridge.currentUser())

    override fun findUser(value: String): LoginSession2 = toLoginState(flowBridge.findUser(value))

    override fun findUserByName(name: String): LoginSession2 = toLoginState(flowBridge.findUserByName(name))

    override fun getDefaultUser(): LoginSession2 = toLoginState(flowBridge.defaultUser())

    override fun getCachedUser(): LoginSession2 = toLoginState(flowBridge.cachedUser())

    override fun getLocalUser(): LoginSession2 = toLoginState(flowBridge.localUser())

    override fun getRequestUser(): LoginSession2 = toLoginState(flowBridge.requestUser())

    /**
     * Returns the same adapter on every call, so all callers share its callback and the
     * loginStarted state.
     */
    override fun getSessionInfo(): LoginStartup = startupAdapter

    override fun openLoginPage(userId: Long, source: LoginPageSource) {
        // The app-side page source is mapped to the core enum before the bridge call.
        flowBridge.openLoginPage(userId, toCoreLoginPageSource(source))
    }

    override fun clearSession() = flowBridge.clearSession()

    /**
     * The phone helpers delegate to core functions. encodeParam normalizes raw input, decodeParam
     * formats in groups, and isValid checks whether the value is submittable.
     */
    override fun encodeParam(value: String): String = normalizePhoneInput(value)

    override fun decodeParam(value: String): String = formatGroupPhone(value)

    override fun isValid(value: String): Boolean = isSubmittablePhone(value)

    override suspend fun fetchStatus(): LoginSession2 = toLoginState(flowBridge.resendPhoneCode())

    /**
     * Settings failures keep their own mapped kind and cancellation is rethrown; any other exception
     * is logged and reported as SERVICE_UNAVAILABLE instead of being thrown to the caller.
     */
    override suspend fun fetchTokenResult(): LoginResult<String> = try {
        LoginResult.Success(flowBridge.workspaceAdministrationLink())
    } catch (error: SettingsFailure) {
        LoginResult.Failure(mapSettingsFailure(error))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.instance.warn(
            "workspace administration link query failed unexpectedly",
            "login",
            toLogAttributes("cause" to error.toString()),
        )
        LoginResult.Failure(LoginFailureKind.SERVICE_UNAVAILABLE)
    }

    /**
     * Through prepared() with reportLanguage left false, an AUTHENTICATED result binds its user
     * with restoring = false.
     */
    override suspend fun updateNickname(code: String): LoginSession2 =
        flowBridge.verifyCurrentPhoneCode(code).prepared()

    override suspend fun refreshSession(): LoginSession2 =
        flowBridge.confirmPersonalAccountCreation().prepared()

    override suspend fun verifyToken(phone: String): LoginSession2 = toLoginState(flowBridge.sendPhoneCode(phone))

    override suspend fun fetchProfile(): LoginSession2 = flowBridge.recheckWorkspaceSeat().prepared()

    /**
     * The only caller that passes reportLanguage = true. A restore before any LOGIN snapshot binds
     * with restoring = true, and one after binds with false.
     */
    override suspend fun fetchSettings(): LoginSession2 = flowBridge.restore().prepared(reportLanguage = true)

    override suspend fun fetchLoginInfo(): StepResult = try {
        val state = session.getSessionState()
        // The when has no else branch, so these two AuthState cases must be all of them. Each
        // passes the user id and the language converted by languageTag.
        val snapshot = when (state) {
            is AuthState.Authenticated ->
                flowBridge.completeDingTalkLogin(state.userId, languageTag(state.language))
            is AuthState.PhoneBindingRequired ->
                flowBridge.startDingTalkPhoneBinding(state.userId, languageTag(state.language))
        }
        // Only ThirdPartyAuthenticationFailure is turned into a StepResult. Other exceptions,
        // including cancellation and failures from getSessionState, propagate to the caller.
        StepResult.Advanced(snapshot.prepared())
    } catch (error: ThirdPartyAuthenticationFailure) {
        mapThirdPartyFailure(error)
    }

    override suspend fun fetchBadge(): LoginSession2 = flowBridge.submitPendingIdentity().prepared()

    override suspend fun fetchAvatar(): LoginSession2 = flowBridge.submitWorkspaceSelection().prepared()

    /**
     * Cancel, close, resend and refresh calls here skip prepared(), so they never bind a language
     * even if the snapshot is authenticated.
     */
    override suspend fun fetchFriends(): LoginSession2 = toLoginState(flowBridge.cancelPendingIdentity())

    override suspend fun fetchHistory(): LoginSession2 = flowBridge.retryWorkspaceSelection().prepared()

    override suspend fun fetchDevices(): LoginSession2 = toLoginState(flowBridge.resendBindingCode())

    override suspend fun fetchNotices(): LoginSession2 = toLoginState(flowBridge.restartLogin())

    override suspend fun bindAccount(phone: String): LoginSession2 = toLoginState(flowBridge.sendBindingCode(phone))

    override suspend fun fetchFavorites(): LoginSession2 = flowBridge.dismissWorkspaceSeat().prepared()

    override suspend fun updatePassword(code: String): LoginSession2 =
        flowBridge.verifyCurrentBindingCode(code).prepared()

    override suspend fun fetchPrivacy(): LoginSession2 = toLoginState(flowBridge.closePendingIdentity())

    override suspend fun fetchGroups(): LoginSession2 = toLoginState(flowBridge.closePhoneVerification())

    override suspend fun fetchContacts(): LoginSession2 = toLoginState(flowBridge.refreshPhoneCooldown())

    override suspend fun fetchRoles(): LoginSession2 = toLoginState(flowBridge.refreshBindingCooldown())

    override suspend fun logout(): LoginSession2 = flowBridge.requestWorkspaceSeat().prepared()

    override suspend fun fetchLogs(): LoginSession2 = flowBridge.retryPendingIdentity().prepared()

    // Once authenticated, hands the account's language over to the language runtime.
    private suspend fun LoginFlowSnapshot.prepared(reportLanguage: Boolean = false): LoginSession2 {
        val result = toLoginState(this)
        // A stage other than AUTHENTICATED, or a null user, returns the converted state untouched.
        // Otherwise restoring = reportLanguage && !loginStarted, which is false for every caller
        // except fetchSettings.
        if (result.stage == LoginStage.AUTHENTICATED) {
            val user = result.user
            if (user != null) languageRuntime.bind(user, restoring = reportLanguage && !loginStarted)
        }
        return result
    }
}
