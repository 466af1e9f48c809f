package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.localization.AndroidLanguageRuntime
import cn.dalrinia.mobile.android.base.logging.Log

import com.alibaba.dalrinia.core.AuthState
import com.alibaba.dalrinia.core.LoginFlowBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SettingsFailure
import com.alibaba.dalrinia.core.ThirdPartyAuthenticationFailure
import com.alibaba.dalrinia.core.formatGroupPhone
import com.alibaba.dalrinia.core.isSubmittablePhone
import com.alibaba.dalrinia.core.normalizePhoneInput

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
     * Set once the startup flow has reached the login destination and never cleared here; it makes
     * later language hand-offs count as a fresh login rather than a workspace entry.
     */
    private var loginStarted: Boolean = false
    /**
     * Language is adopted only when a snapshot confirms home and carries a user; isWorkspaceEntry
     * is true only if the login screen was never reached.
     */
    private val startupAdapter: LoginStartup = RustLoginStartupAdapter(flowBridge) { snapshot ->
        if (snapshot.destination == StartupDestination.LOGIN) loginStarted = true
        if (snapshot.isHomeConfirmed()) {
            val user = snapshot.login.user
            if (user != null) languageRuntime.adoptCoreLanguage(user, isWorkspaceEntry = !loginStarted)
        }
    }

    override fun setUserId(userId: Long) = flowBridge.setUserId(userId)

    override val currentUser: LoginSession2
        get() = flowBridge.currentUser().toLoginState()

    override fun findUser(value: String): LoginSession2 = flowBridge.findUser(value).toLoginState()

    override fun findUserByName(name: String): LoginSession2 = flowBridge.findUserByName(name).toLoginState()

    override val defaultUser: LoginSession2
        get() = flowBridge.defaultUser().toLoginState()

    override val cachedUser: LoginSession2
        get() = flowBridge.cachedUser().toLoginState()

    override val localUser: LoginSession2
        get() = flowBridge.localUser().toLoginState()

    override val requestUser: LoginSession2
        get() = flowBridge.requestUser().toLoginState()

    override val sessionInfo: LoginStartup get() = startupAdapter

    override fun openLoginPage(userId: Long, source: LoginPageSource) {
        flowBridge.openLoginPage(userId, source.toCoreLoginPageSource())
    }

    override fun clearSession() = flowBridge.clearSession()

    /**
     * Phone input normalization, group formatting and submittability checks all come from the core
     * helpers, so the UI and the core agree on one phone format.
     */
    override fun encodeParam(value: String): String = normalizePhoneInput(value)

    override fun decodeParam(value: String): String = formatGroupPhone(value)

    override fun isValid(value: String): Boolean = isSubmittablePhone(value)

    override suspend fun resendPhoneCode(): LoginSession2 = flowBridge.resendPhoneCode().toLoginState()

    /**
     * Settings failures keep their own mapped kind; any other exception is logged and reported as
     * SERVICE_UNAVAILABLE instead of being thrown to the caller.
     */
    override suspend fun workspaceAdministrationLink(): Result2<String> = try {
        Result2.Success(flowBridge.workspaceAdministrationLink())
    } catch (error: SettingsFailure) {
        Result2.Failure(error.mapSettingsFailure())
    } catch (error: Exception) {
        Log.instance.warn(
            "workspace administration link query failed unexpectedly",
            "login",
            toLogAttributes("cause" to error.toString()),
        )
        Result2.Failure(LoginFailureKind.SERVICE_UNAVAILABLE)
    }

    /**
     * Steps that can finish authentication go through prepared(); steps that only resend codes,
     * refresh cooldowns or close a screen use toLoginState() and never touch the language runtime.
     */
    override suspend fun verifyCurrentPhoneCode(code: String): LoginSession2 =
        flowBridge.verifyCurrentPhoneCode(code).prepared()

    override suspend fun confirmPersonalAccountCreation(): LoginSession2 =
        flowBridge.confirmPersonalAccountCreation().prepared()

    override suspend fun sendPhoneCode(phone: String): LoginSession2 = flowBridge.sendPhoneCode(phone).toLoginState()

    override suspend fun recheckWorkspaceSeat(): LoginSession2 = flowBridge.recheckWorkspaceSeat().prepared()

    override suspend fun restore(): LoginSession2 = flowBridge.restore().prepared(reportLanguage = true)

    /**
     * Only third-party authentication failures become a StepResult; any other exception from
     * reading the session state or the bridge propagates.
     */
    override suspend fun loginWithDingTalk(): StepResult = try {
        val state = session.getSessionState()
        val snapshot = when (state) {
            is AuthState.Authenticated ->
                flowBridge.completeDingTalkLogin(state.userId, state.language.toLanguageTag())
            is AuthState.PhoneBindingRequired ->
                flowBridge.startDingTalkPhoneBinding(state.userId, state.language.toLanguageTag())
        }
        // A successful DingTalk step goes through prepared(), so reaching AUTHENTICATED here also
        // hands the account language over, without the report flag.
        StepResult.Advanced(snapshot.prepared())
    } catch (error: ThirdPartyAuthenticationFailure) {
        error.mapThirdPartyFailure()
    }

    override suspend fun submitPendingIdentity(): LoginSession2 = flowBridge.submitPendingIdentity().prepared()

    override suspend fun submitWorkspaceSelection(): LoginSession2 = flowBridge.submitWorkspaceSelection().prepared()

    override suspend fun cancelPendingIdentity(): LoginSession2 = flowBridge.cancelPendingIdentity().toLoginState()

    override suspend fun retryWorkspaceSelection(): LoginSession2 = flowBridge.retryWorkspaceSelection().prepared()

    override suspend fun resendBindingCode(): LoginSession2 = flowBridge.resendBindingCode().toLoginState()

    override suspend fun restartLogin(): LoginSession2 = flowBridge.restartLogin().toLoginState()

    override suspend fun sendBindingCode(phone: String): LoginSession2 = flowBridge.sendBindingCode(phone).toLoginState()

    override suspend fun dismissWorkspaceSeat(): LoginSession2 = flowBridge.dismissWorkspaceSeat().prepared()

    override suspend fun verifyCurrentBindingCode(code: String): LoginSession2 =
        flowBridge.verifyCurrentBindingCode(code).prepared()

    override suspend fun closePendingIdentity(): LoginSession2 = flowBridge.closePendingIdentity().toLoginState()

    override suspend fun closePhoneVerification(): LoginSession2 = flowBridge.closePhoneVerification().toLoginState()

    override suspend fun refreshPhoneCooldown(): LoginSession2 = flowBridge.refreshPhoneCooldown().toLoginState()

    override suspend fun refreshBindingCooldown(): LoginSession2 = flowBridge.refreshBindingCooldown().toLoginState()

    override suspend fun requestWorkspaceSeat(): LoginSession2 = flowBridge.requestWorkspaceSeat().prepared()

    override suspend fun retryPendingIdentity(): LoginSession2 = flowBridge.retryPendingIdentity().prepared()

    // Once authenticated, hands the account's language over to the language runtime.
    private suspend fun LoginFlowSnapshot.prepared(reportLanguage: Boolean = false): LoginSession2 {
        val result = toLoginState()
        if (result.stage == LoginStage.AUTHENTICATED) {
            val user = result.user
            // Only restore() passes reportLanguage, so this flag is true only for a restore that
            // happened without the login screen; every other authenticated step passes false.
            if (user != null) languageRuntime.adoptCoreLanguage(user, reportLanguage && !loginStarted)
        }
        return result
    }
}
