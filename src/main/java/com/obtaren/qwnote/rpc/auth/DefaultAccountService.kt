/*
 * Keeps a single logged-in account for the app. It calls the gateway for login, registration,
 * verification codes, token refresh, logout, deactivation and profile edits, and holds the
 * resulting credentials and profile both in volatile fields and in the credentials and profile
 * stores. Every login and registration path ends in establishLogin, which checks the MetaLink
 * endpoint, persists the credentials, reloads the cached profile and informs the user-info
 * repository. Results reach callers through callbackExecutor, and concurrent token refreshes or
 * profile loads for one account are merged into one request. Replies to account-bound requests
 * (refresh, profile, industries, deactivation, edits) are turned into failures when the stored
 * account changed while they ran.
 */
package com.obtaren.qwnote.rpc.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.doraemon.Doraemon
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNCallbackUtils
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.LiteRpcLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import com.obtaren.qwnote.rpc.auth.AccountGatewayKt.*

/**
 * 默认账号服务。
 * 负责验证码发送、登录、刷新、退出，以及登录凭据和用户资料的本地持久化。
 */
internal class DefaultAccountService(
    private val gateway: AccountGateway,
    private val credentialsStore: CredentialsStore,
    private val profileStore: AccountProfileStore,
    private val callbackExecutor: Executor,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val userInfo: AccountUserInfoRepository = AccountUserInfoRepository()
) : AccountService {
    // Listeners live in a copy-on-write list, so notifyLoginStateChanged can iterate while other
    // threads add or remove listeners; addIfAbsent keeps each listener in the list at most once.
    private val loginStateListeners = CopyOnWriteArrayList<LoginStateListener>()
    // refreshLock guards refreshInFlight and pendingRefreshCallbacks. It also guards the
    // read-check-write of storedCredentials in finishSilentLogin and the clear in
    // clearCredentials, so a logout cannot interleave with a refresh that writes new credentials.
    private val refreshLock = Any()
    // profileLoadLock guards only pendingProfileLoadCallbacks.
    private val profileLoadLock = Any()

    // Callers waiting on the one refresh request. Every finish path empties this list through
    // takeRefreshCallbacks, so it only holds entries while a refresh is being started or is in
    // flight.
    private val pendingRefreshCallbacks = mutableListOf<QNCallback<String>>()

    // Keyed by accountId. The caller that creates a list sends the gateway request, and later
    // callers for the same account only wait on it. The whole list is removed when that request
    // finishes, so the next call starts a new batch.
    private val pendingProfileLoadCallbacks =
        mutableMapOf<String, MutableList<QNCallback<AccountUserProfile>>>()

    // Set only when a silentLogin request is actually sent, and cleared in takeRefreshCallbacks.
    private var refreshInFlight = false
    // Both fields are volatile because many methods and gateway callbacks read them without a
    // lock. storedCredentials is loaded from the store at construction, and storedProfile is
    // filled in init.
    @Volatile
    private var storedProfile: AccountUserProfile?
    @Volatile
    private var storedCredentials: StoredCredentials? = credentialsStore.load()

    // Runs after storedCredentials has its value, because it depends on it. With no stored
    // credentials the profile stays null and the repository is told there is no account.
    init {
        storedProfile = storedCredentials?.let { loadCompleteCachedProfile(it.accountId) }
        userInfo.onAccountChanged(storedCredentials?.accountId)
        LiteRpcLog.i(
            TAG,
            "service initialized, credentialsRestored=${storedCredentials != null}, accountId=${storedCredentials?.accountId.maskIdentifier()}"
        )
    }

    override fun addLoginStateListener(listener: LoginStateListener) {
        loginStateListeners.addIfAbsent(listener)
    }

    override fun currentAccessTokenExpireAtMs(): Long? = storedCredentials?.accessTokenExpireAtMs

    // Returns an empty string, not null, when logged out; currentToken behaves the same way.
    override fun currentAccountId(): String = storedCredentials?.accountId.orEmpty()

    override fun currentMetaLinkEndpoint(): String? = storedCredentials?.metaLinkEndpoint

    // The region comes from the user-info repository, not from the stored credentials.
    override fun currentRegionCode(): String? = userInfo.currentRegionCode()

    override fun currentToken(): String = storedCredentials?.accessToken.orEmpty()

    // Returns the cached profile only when its accountId matches the logged-in account, so a
    // profile left from an earlier account is not returned. Returns null when logged out or when
    // no complete profile was cached.
    override fun currentUserProfile(): AccountUserProfile? {
        val accountId = storedCredentials?.accountId ?: return null
        val profile = storedProfile ?: return null
        return profile.takeIf { it.accountId == accountId }
    }

    override fun deactivateAccount(callback: QNCallback<Unit>) {
        // The credentials are captured before the request, so the success handler can tell whether
        // the account changed while the request ran.
        val credentials = callback.requireCredentials() ?: return
        LiteRpcLog.i(TAG, "account deactivation requested, accountId=${credentials.accountId.maskIdentifier()}")
        // A blank refresh token is sent as null rather than as an empty value.
        gateway.deactivateAccount(
            credentials.accountId,
            credentials.refreshToken.takeIf { it.isNotBlank() },
            object : QNCallback<Unit> {
                override fun onSuccess(data: Unit) {
                    val currentAccountId = storedCredentials?.accountId
                    // Success with no current account is still reported as success. Local
                    // credentials are cleared only when they still belong to the deactivated
                    // account. If another account logged in meanwhile, its credentials are kept
                    // and the caller gets ERROR_ACCOUNT_STATE.
                    if (currentAccountId == null || currentAccountId == credentials.accountId) {
                        if (currentAccountId != null) {
                            clearCredentials()
                        }
                        LiteRpcLog.i(TAG, "account deactivation succeeded")
                        deliverSuccess(callback, data)
                        return
                    }
                    LiteRpcLog.w(TAG, "account deactivation succeeded after account changed")
                    deliverLocalFailure(callback, ERROR_ACCOUNT_STATE, "account credentials changed")
                }

                override fun onException(error: QNError) {
                    LiteRpcLog.w(TAG, "account deactivation failed, code=${error.code}")
                    deliverFailure(callback, error)
                }
            }
        )
    }

    // Only the presence of credentials counts, so an expired access token still reports logged in.
    override fun isLogin(): Boolean = storedCredentials != null

    override fun listIndustries(callback: QNCallback<List<AccountIndustryOption>>) {
        // A login is required even though the gateway call takes no account id. The reply is
        // turned into ERROR_ACCOUNT_STATE if the account changed before it arrived.
        val credentials = callback.requireCredentials() ?: return
        gateway.listIndustries(object : QNCallback<List<AccountIndustryOption>> {
            override fun onSuccess(data: List<AccountIndustryOption>) {
                if (storedCredentials?.accountId == credentials.accountId) {
                    deliverSuccess(callback, data)
                } else {
                    deliverLocalFailure(callback, ERROR_ACCOUNT_STATE, "account credentials changed")
                }
            }

            override fun onException(error: QNError) {
                deliverFailure(callback, error)
            }
        })
    }

    override fun loginWithEmailPassword(
        email: String,
        password: String,
        callback: QNCallback<AccountLoginResult>
    ) {
        LiteRpcLog.i(TAG, "email password login requested, email=${email.maskEmail()}")
        // Each login path sends the device id from QNRuntime and passes a successful response to
        // establishLogin. establishLogin can still fail the callback when the response has an
        // unusable endpoint.
        gateway.loginWithEmailPassword(email, password, QNRuntime.deviceId(Doraemon.getContext()), object : QNCallback<AccountLoginResponse> {
            override fun onSuccess(data: AccountLoginResponse) {
                establishLogin(data, callback)
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(TAG, "email password login failed, email=${email.maskEmail()}, code=${error.code}")
                deliverFailure(callback, error)
            }
        })
    }

    override fun loginWithThirdParty(
        credential: ThirdPartyLoginCredential,
        callback: QNCallback<AccountLoginResult>
    ) {
        // Logs only whether a nonce exists, never the nonce or the id token.
        LiteRpcLog.i(
            TAG,
            "third party login requested, idp=${credential.provider.protocolValue}, nonce=${if (credential.nonce.isNullOrBlank()) "absent" else "present"}"
        )
        gateway.loginWithThirdParty(
            credential.provider,
            credential.idToken,
            credential.nonce,
            QNRuntime.deviceId(Doraemon.getContext()),
            object : QNCallback<AccountLoginResponse> {
                override fun onSuccess(data: AccountLoginResponse) {
                    establishLogin(data, callback)
                }

                override fun onException(error: QNError) {
                    LiteRpcLog.w(
                        TAG,
                        "third party login failed, idp=${credential.provider.protocolValue}, code=${error.code}"
                    )
                    deliverFailure(callback, error)
                }
            }
        )
    }

    // Shared by all login and registration paths. A missing or invalid endpoint fails the callback
    // and leaves the current login untouched. Otherwise the new credentials replace whatever
    // account was logged in, and they are saved to credentialsStore before being published in
    // storedCredentials.
    private fun establishLogin(response: AccountLoginResponse, callback: QNCallback<AccountLoginResult>) {
        val liteUrl = response.metaLinkEndpoint?.takeIf { AccountGatewayKt.isValidMetaLinkEndpoint(it) }
            ?: run {
                deliverLocalFailure(callback, ERROR_ACCOUNT_STATE, "login MetaLink endpoint is missing or invalid")
                return
            }
        // Captured before the overwrite, so logging in again while already logged in does not fire
        // a second logged-in notification.
        val wasLoggedIn = storedCredentials != null
        val credentials = response.toStoredCredentials(liteUrl)
        credentialsStore.save(credentials)
        storedCredentials = credentials
        // A profile cached under this account id is reused only if the store marks it complete.
        // Otherwise currentUserProfile returns null for the new account.
        storedProfile = loadCompleteCachedProfile(credentials.accountId)
        userInfo.onAccountChanged(credentials.accountId)
        val result = AccountLoginResult(
            accountId = credentials.accountId,
            newlyRegistered = response.newAccount,
            accountSource = response.accountSource
        )
        LiteRpcLog.i(
            TAG,
            "login succeeded, accountId=${credentials.accountId.maskIdentifier()}, newlyRegistered=${response.newAccount}, accountSource=${response.accountSource.orEmpty()}"
        )
        // Listeners and the caller run in one executor task, listeners first, so listeners learn
        // of the login before the caller's onSuccess runs.
        callbackExecutor.execute {
            if (!wasLoggedIn) {
                notifyLoginStateChanged(loggedIn = true, result = result)
            }
            callback.onSuccess(result)
        }
    }

    // Local state is cleared first and always. The remote call is fire-and-forget and its result
    // is only logged, so a failed remote logout never restores the login.
    override fun logout() {
        // Read before clearCredentials wipes it.
        val refreshToken = storedCredentials?.refreshToken
        LiteRpcLog.i(TAG, "logout requested, wasLoggedIn=${storedCredentials != null}")
        clearCredentials()
        if (refreshToken.isNullOrEmpty()) {
            LiteRpcLog.i(TAG, "remote logout skipped, reason=no_refresh_token")
            return
        }
        gateway.logout(refreshToken, object : QNCallback<Unit> {
            override fun onSuccess(data: Unit) {
                LiteRpcLog.i(TAG, "remote logout succeeded")
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(TAG, "remote logout failed, code=${error.code}")
            }
        })
    }

    // Schedules the refresh ACCESS_TOKEN_REFRESH_AHEAD_MS before expiry, clamped at zero. Example:
    // expiry 1_000_000 and now 900_000 give 1_000_000 - 60_000 - 900_000 = 40_000; now 950_000
    // gives -10_000, clamped to 0. Returns null when no expiry is known, which includes being
    // logged out.
    override fun nextAccessTokenRefreshDelayMs(nowMs: Long): Long? =
        currentAccessTokenExpireAtMs()?.let { expireAtMs ->
            (expireAtMs - ACCESS_TOKEN_REFRESH_AHEAD_MS - nowMs).coerceAtLeast(0)
        }

    // Merges concurrent refreshes. Each caller's callback is queued under refreshLock. Only the
    // caller that finds no refresh in flight sends silentLogin, and every queued callback receives
    // that one result.
    override fun refreshAccessToken(callback: QNCallback<String>) {
        LiteRpcLog.i(TAG, "access token refresh requested")
        val refreshToken = synchronized(refreshLock) {
            pendingRefreshCallbacks.add(callback)
            // This return leaves refreshAccessToken from inside the inline synchronized block. The
            // callback is already queued and will be completed by the running request.
            if (refreshInFlight) {
                LiteRpcLog.d(TAG, "access token refresh joined in-flight request")
                return
            }
            val token = storedCredentials?.refreshToken
            // refreshInFlight stays false when there is no refresh token. The failure below then
            // empties the queue, and the next call can try again.
            if (!token.isNullOrEmpty()) {
                refreshInFlight = true
            }
            token
        }
        if (refreshToken.isNullOrEmpty()) {
            // Goes through finishRefreshFailure rather than straight to callback, so the queue is
            // emptied the same way as after a gateway failure.
            finishRefreshFailure(ERROR_ACCOUNT_STATE.toString(), "refresh token is missing")
            return
        }
        gateway.silentLogin(refreshToken, object : QNCallback<AccountLoginResponse> {
            override fun onSuccess(data: AccountLoginResponse) {
                // The refresh token that was sent is passed on, so finishSilentLogin can detect
                // credentials that changed during the request.
                finishSilentLogin(refreshToken, data)
            }

            override fun onException(error: QNError) {
                finishRefreshFailure(error)
            }
        })
    }

    // Joins an in-flight load for the same account instead of sending a second getProfile. Loads
    // for different account ids run independently.
    override fun refreshCurrentUserProfile(callback: QNCallback<AccountUserProfile>) {
        val credentials = callback.requireCredentials() ?: return
        val shouldLoad = synchronized(profileLoadLock) {
            val callbacks = pendingProfileLoadCallbacks.getOrPut(credentials.accountId) { mutableListOf() }
            callbacks.add(callback)
            // True only for the caller that created the list, so each batch sends exactly one
            // request.
            callbacks.size == 1
        }
        if (!shouldLoad) {
            return
        }
        gateway.getProfile(credentials.accountId, object : QNCallback<AccountUserProfile> {
            override fun onSuccess(data: AccountUserProfile) {
                finishProfileLoadSuccess(credentials.accountId, data)
            }

            override fun onException(error: QNError) {
                finishProfileLoadFailure(credentials.accountId, error)
            }
        })
    }

    override fun registerWithEmailPassword(
        email: String,
        password: String,
        code: String,
        callback: QNCallback<AccountLoginResult>
    ) {
        LiteRpcLog.i(TAG, "email password register requested, email=${email.maskEmail()}")
        // A successful registration logs the user in through establishLogin, just like the login
        // paths.
        gateway.registerWithEmailPassword(
            email,
            password,
            code,
            QNRuntime.deviceId(Doraemon.getContext()),
            object : QNCallback<AccountLoginResponse> {
                override fun onSuccess(data: AccountLoginResponse) {
                    establishLogin(data, callback)
                }

                override fun onException(error: QNError) {
                    LiteRpcLog.w(
                        TAG,
                        "email password register failed, email=${email.maskEmail()}, code=${error.code}"
                    )
                    deliverFailure(callback, error)
                }
            }
        )
    }

    override fun removeLoginStateListener(listener: LoginStateListener) {
        loginStateListeners.remove(listener)
    }

    override fun resetPassword(
        email: String,
        newPassword: String,
        code: String,
        callback: QNCallback<Unit>
    ) {
        LiteRpcLog.i(TAG, "reset password requested, email=${email.maskEmail()}")
        // The AccountLoginResponse is ignored. Resetting the password neither logs in nor touches
        // stored credentials.
        gateway.resetPassword(
            email,
            newPassword,
            code,
            QNRuntime.deviceId(Doraemon.getContext()),
            object : QNCallback<AccountLoginResponse> {
                override fun onSuccess(data: AccountLoginResponse) {
                    LiteRpcLog.i(TAG, "reset password succeeded, email=${email.maskEmail()}")
                    deliverSuccess(callback, Unit)
                }

                override fun onException(error: QNError) {
                    LiteRpcLog.w(
                        TAG,
                        "reset password failed, email=${email.maskEmail()}, code=${error.code}"
                    )
                    deliverFailure(callback, error)
                }
            }
        )
    }

    override fun sendRegisterCode(
        email: String,
        captchaToken: String,
        callback: QNCallback<RegisterChallengeReceipt>
    ) {
        LiteRpcLog.i(TAG, "register code requested, email=${email.maskEmail()}")
        gateway.sendRegisterCode(
            email,
            captchaToken,
            object : QNCallback<AccountRegisterChallengeResponse> {
                override fun onSuccess(data: AccountRegisterChallengeResponse) {
                    LiteRpcLog.i(
                        TAG,
                        "register code sent, email=${email.maskEmail()}, expiresIn=${data.expiresInSeconds}s"
                    )
                    // The receipt fields are copied from the response unchanged. Nothing is
                    // computed locally here, unlike sendResetPasswordCode.
                    deliverSuccess(
                        callback,
                        RegisterChallengeReceipt(
                            registrationId = data.registrationId,
                            expiresInSeconds = data.expiresInSeconds,
                            resendAfterSeconds = data.resendAfterSeconds
                        )
                    )
                }

                override fun onException(error: QNError) {
                    LiteRpcLog.w(
                        TAG,
                        "register code failed, email=${email.maskEmail()}, code=${error.code}"
                    )
                    deliverFailure(callback, error)
                }
            }
        )
    }

    override fun sendResetPasswordCode(email: String, callback: QNCallback<VerificationCodeReceipt>) {
        LiteRpcLog.i(TAG, "reset password code requested, email=${email.maskEmail()}")
        gateway.sendResetPasswordCode(email, object : QNCallback<AccountCodeResponse> {
            override fun onSuccess(data: AccountCodeResponse) {
                // The receipt is built locally. Expiry is clock() at reply time plus
                // VERIFICATION_CODE_TTL_SECONDS; for example, clock() 1_000_000 gives 1_000_000 +
                // 300 * 1_000 = 1_301_000. The code length is fixed at 6, and there is no account
                // preview.
                deliverSuccess(
                    callback,
                    VerificationCodeReceipt(
                        resendIntervalSeconds = OVERSEAS_RESET_CODE_RESEND_INTERVAL_SECONDS,
                        expiresAtMs = clock() + VERIFICATION_CODE_TTL_SECONDS * MILLIS_PER_SECOND,
                        traceId = data.traceId,
                        codeLength = 6,
                        accountPreview = null
                    )
                )
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(
                    TAG,
                    "reset password code failed, email=${email.maskEmail()}, code=${error.code}"
                )
                deliverFailure(callback, error)
            }
        })
    }

    // Uses two gateway steps. queryPhone runs first, and sendCode runs only if it succeeds. A
    // failed query fails the callback, and no code is requested.
    override fun sendVerificationCode(
        number: AccountPhoneNumber,
        callback: QNCallback<VerificationCodeReceipt>
    ) {
        val phone = number.maskPhoneNumber()
        LiteRpcLog.i(TAG, "send verification code requested, phone=$phone")
        // Only nationalNumber is sent; countryCode appears only in the masked log text.
        gateway.queryPhone(number.nationalNumber, object : QNCallback<AccountQueryResponse> {
            override fun onSuccess(queryData: AccountQueryResponse) {
                sendCode(number, queryData, callback)
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(
                    TAG,
                    "account query before verification code request failed, phone=$phone, code=${error.code}"
                )
                deliverFailure(callback, error)
            }
        })
    }

    private fun sendCode(
        number: AccountPhoneNumber,
        queryData: AccountQueryResponse,
        callback: QNCallback<VerificationCodeReceipt>
    ) {
        val phone = number.maskPhoneNumber()
        LiteRpcLog.i(TAG, "verification code request started, phone=$phone")
        gateway.sendVerificationCode(number.nationalNumber, object : QNCallback<AccountCodeResponse> {
            override fun onSuccess(data: AccountCodeResponse) {
                // The query result from the first step is copied into accountPreview. expiresAtMs
                // is computed from clock() when the code reply arrives, as in
                // sendResetPasswordCode.
                val receipt = VerificationCodeReceipt(
                    resendIntervalSeconds = VERIFICATION_CODE_RESEND_INTERVAL_SECONDS,
                    expiresAtMs = clock() + VERIFICATION_CODE_TTL_SECONDS * MILLIS_PER_SECOND,
                    traceId = data.traceId,
                    codeLength = 6,
                    accountPreview = AccountPhonePreview(
                        hasAccount = queryData.hasAccount,
                        nickname = queryData.nickname,
                        avatarUrl = queryData.avatarUrl
                    )
                )
                LiteRpcLog.i(
                    TAG,
                    "verification code request succeeded, phone=$phone, traceId=${receipt.traceId.traceIdValue()}"
                )
                deliverSuccess(callback, receipt)
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(
                    TAG,
                    "verification code request failed, phone=$phone, code=${error.code}"
                )
                deliverFailure(callback, error)
            }
        })
    }

    // True once the delay reaches zero, that is, within 60 seconds of expiry or after it. False
    // when logged out, because a null delay never equals 0L.
    override fun shouldRefreshAccessToken(nowMs: Long): Boolean =
        nextAccessTokenRefreshDelayMs(nowMs) == 0L

    // Always returns null here.
    override fun tenantId(): String? = null

    override fun updateAvatar(avatarUrl: String, callback: QNCallback<AccountUserProfile>) {
        // The input is trimmed before the login check. The trimmed value is both sent to the
        // gateway and written into the local profile; the other update methods do the same.
        val normalizedAvatarUrl = avatarUrl.trim()
        val credentials = callback.requireCredentials() ?: return
        gateway.updateAvatar(credentials.accountId, normalizedAvatarUrl, object : QNCallback<Unit> {
            override fun onSuccess(data: Unit) {
                handleProfileUpdateSuccess(
                    accountId = credentials.accountId,
                    callback = callback,
                    update = { profile -> profile.copy(avatarUrl = normalizedAvatarUrl) }
                )
            }

            override fun onException(error: QNError) {
                deliverFailure(callback, error)
            }
        })
    }

    override fun updateIndustry(industry: String, callback: QNCallback<AccountUserProfile>) {
        val normalizedIndustry = industry.trim()
        val credentials = callback.requireCredentials() ?: return
        gateway.updateIndustry(credentials.accountId, normalizedIndustry, object : QNCallback<Unit> {
            override fun onSuccess(data: Unit) {
                handleProfileUpdateSuccess(
                    accountId = credentials.accountId,
                    callback = callback,
                    update = { profile -> profile.copy(industry = normalizedIndustry) }
                )
            }

            override fun onException(error: QNError) {
                deliverFailure(callback, error)
            }
        })
    }

    override fun updateJobInfo(
        industry: String?,
        position: String?,
        jobDescription: String?,
        callback: QNCallback<AccountUserProfile>
    ) {
        // Null arguments stay null. They are sent as null, and on success copy writes null into
        // those profile fields.
        val normalizedIndustry = industry?.trim()
        val normalizedPosition = position?.trim()
        val normalizedJobDescription = jobDescription?.trim()
        val credentials = callback.requireCredentials() ?: return
        gateway.updateJobInfo(
            credentials.accountId,
            normalizedIndustry,
            normalizedPosition,
            normalizedJobDescription,
            object : QNCallback<Unit> {
                override fun onSuccess(data: Unit) {
                    handleProfileUpdateSuccess(
                        accountId = credentials.accountId,
                        callback = callback,
                        update = { profile ->
                            profile.copy(
                                industry = normalizedIndustry,
                                position = normalizedPosition,
                                jobDescription = normalizedJobDescription
                            )
                        }
                    )
                }

                override fun onException(error: QNError) {
                    deliverFailure(callback, error)
                }
            }
        )
    }

    override fun updateNickname(nickname: String, callback: QNCallback<AccountUserProfile>) {
        val normalizedNickname = nickname.trim()
        val credentials = callback.requireCredentials() ?: return
        gateway.updateNickname(credentials.accountId, normalizedNickname, object : QNCallback<Unit> {
            override fun onSuccess(data: Unit) {
                handleProfileUpdateSuccess(
                    accountId = credentials.accountId,
                    callback = callback,
                    update = { profile -> profile.copy(nickname = normalizedNickname) }
                )
            }

            override fun onException(error: QNError) {
                deliverFailure(callback, error)
            }
        })
    }

    // Replaces the account id, access token and endpoint, and keeps the refresh token and expiry
    // from the current credentials. Fails when logged out.
    override fun updateStoredCredentialsForDevelopment(
        accountId: String,
        accessToken: String,
        metaLinkEndpoint: String,
        callback: QNCallback<Unit>
    ) {
        val credentials = storedCredentials
        if (credentials == null) {
            deliverLocalFailure(callback, ERROR_ACCOUNT_STATE, "account credentials are missing")
            return
        }
        val updatedCredentials = credentials.copy(
            accountId = accountId,
            accessToken = accessToken,
            metaLinkEndpoint = metaLinkEndpoint
        )
        credentialsStore.save(updatedCredentials)
        // Reads the store back and compares with equals. In-memory state changes only when the
        // stored value reads back equal to what was saved.
        if (credentialsStore.load() != updatedCredentials) {
            LiteRpcLog.e(TAG, "credentials update by developer tool failed to persist")
            deliverLocalFailure(callback, ERROR_PERSISTENCE, "credentials persistence failed")
            return
        }
        // No login-state notification is sent: the user was already logged in, even if accountId
        // changed.
        storedCredentials = updatedCredentials
        storedProfile = loadCompleteCachedProfile(updatedCredentials.accountId)
        userInfo.onAccountChanged(updatedCredentials.accountId)
        LiteRpcLog.i(
            TAG,
            "credentials updated by developer tool, accountId=${updatedCredentials.accountId.maskIdentifier()}"
        )
        deliverSuccess(callback, Unit)
    }

    override fun verifyVerificationCode(
        number: AccountPhoneNumber,
        code: String,
        callback: QNCallback<AccountLoginResult>
    ) {
        val phone = number.maskPhoneNumber()
        LiteRpcLog.i(TAG, "verification code login requested, phone=$phone, codeLength=${code.length}")
        // Sends only nationalNumber, the code and the device id. A success goes through
        // establishLogin.
        gateway.login(number.nationalNumber, code, QNRuntime.deviceId(Doraemon.getContext()), object : QNCallback<AccountLoginResponse> {
            override fun onSuccess(data: AccountLoginResponse) {
                establishLogin(data, callback)
            }

            override fun onException(error: QNError) {
                LiteRpcLog.w(TAG, "verification code login failed, phone=$phone, code=${error.code}")
                deliverFailure(callback, error)
            }
        })
    }

    // Drops all local login state. Listeners hear loggedIn=false only when credentials existed
    // before, so repeated logouts notify only once.
    private fun clearCredentials() {
        // Cleared under refreshLock, so a refresh finishing concurrently cannot write credentials back.
        val wasLoggedIn = synchronized(refreshLock) {
            val loggedIn = storedCredentials != null
            storedCredentials = null
            credentialsStore.clear()
            loggedIn
        }
        // The profile and the repository are reset after the lock is released.
        storedProfile = null
        userInfo.onAccountChanged(null)
        LiteRpcLog.i(TAG, "local credentials cleared, wasLoggedIn=$wasLoggedIn")
        if (wasLoggedIn) {
            callbackExecutor.execute { notifyLoginStateChanged(loggedIn = false) }
        }
    }

    // Calls listeners on the current thread. Both callers in this class run it inside a
    // callbackExecutor task.
    private fun notifyLoginStateChanged(
        loggedIn: Boolean,
        result: AccountLoginResult? = null
    ) {
        loginStateListeners.forEach { listener ->
            listener.onLoginStateChanged(loggedIn, result)
        }
    }

    // Takes the whole queue and clears refreshInFlight, then fails every waiting callback with the
    // same error in one executor task.
    private fun finishRefreshFailure(error: QNError) {
        val callbacks = takeRefreshCallbacks()
        LiteRpcLog.w(TAG, "access token refresh failed, code=${error.code}, callbackCount=${callbacks.size}")
        callbackExecutor.execute { callbacks.forEach { it.onException(error) } }
    }

    private fun finishRefreshFailure(code: String, message: String) {
        finishRefreshFailure(QNError(code, message))
    }

    // Clearing refreshInFlight and emptying the queue in one locked step lets the next
    // refreshAccessToken start a fresh request.
    private fun takeRefreshCallbacks(): List<QNCallback<String>> = synchronized(refreshLock) {
        refreshInFlight = false
        pendingRefreshCallbacks.toList().also { pendingRefreshCallbacks.clear() }
    }

    private fun finishProfileLoadFailure(accountId: String, error: QNError) {
        val callbacks = synchronized(profileLoadLock) {
            // orEmpty covers a batch that was already removed, so nobody is called twice.
            pendingProfileLoadCallbacks.remove(accountId).orEmpty()
        }
        // The gateway error passes through only while the same account is logged in. Otherwise it
        // is replaced with ERROR_ACCOUNT_STATE.
        val finalError = if (storedCredentials?.accountId == accountId) {
            error
        } else {
            QNError(ERROR_ACCOUNT_STATE.toString(), "account credentials changed")
        }
        callbackExecutor.execute { callbacks.forEach { it.onException(finalError) } }
    }

    private fun finishProfileLoadSuccess(accountId: String, profile: AccountUserProfile) {
        val callbacks = synchronized(profileLoadLock) {
            pendingProfileLoadCallbacks.remove(accountId).orEmpty()
        }
        // The checks run in order: the account must still be logged in, then the returned profile
        // must carry the requested id. Example: another account now logged in gives
        // ERROR_ACCOUNT_STATE; the same account with a different profile.accountId gives
        // ERROR_INVALID_PROFILE.
        val failureCode = when {
            storedCredentials?.accountId != accountId -> ERROR_ACCOUNT_STATE
            profile.accountId != accountId -> ERROR_INVALID_PROFILE
            else -> null
        }
        val persistenceError = when {
            storedCredentials?.accountId != accountId -> "account credentials changed"
            profile.accountId != accountId -> "profile accountId mismatched"
            else -> null
        }
        // The store is written only when both checks pass. If save returns false, both failureCode
        // and persistenceError are null, so callbacks get ERROR_PERSISTENCE with "profile
        // persistence failed". storedProfile changes only after a successful save.
        val persistSucceeded = persistenceError == null && profileStore.save(profile)
        if (persistenceError == null && persistSucceeded) {
            storedProfile = profile
        }
        callbackExecutor.execute {
            callbacks.forEach { callback ->
                if (persistenceError == null && persistSucceeded) {
                    callback.onSuccess(profile)
                } else {
                    callback.onException(
                        QNError(
                            (failureCode ?: ERROR_PERSISTENCE).toString(),
                            persistenceError ?: "profile persistence failed"
                        )
                    )
                }
            }
        }
    }

    private fun finishSilentLogin(refreshToken: String, response: AccountLoginResponse) {
        // The check and the write happen under refreshLock, which clearCredentials also holds.
        val updatedCredentials = synchronized(refreshLock) {
            // The refresh is accepted only if the same refresh token is still stored and the
            // response is for the same account. A logout, a re-login or an earlier refresh in
            // between makes it fail with ERROR_ACCOUNT_STATE. finishRefreshFailure re-enters
            // refreshLock, which JVM monitors allow, and the return exits finishSilentLogin.
            val credentials = storedCredentials
            if (credentials == null || credentials.refreshToken != refreshToken || credentials.accountId != response.accountId) {
                finishRefreshFailure(ERROR_ACCOUNT_STATE.toString(), "account credentials changed")
                return
            }
            // A null endpoint in the response keeps the current endpoint.
            val newCredentials = response.toStoredCredentials(response.metaLinkEndpoint ?: credentials.metaLinkEndpoint)
            credentialsStore.save(newCredentials)
            storedCredentials = newCredentials
            newCredentials
        }
        // The callbacks are taken after the credentials are written, so every waiter receives the
        // new access token.
        val callbacks = takeRefreshCallbacks()
        LiteRpcLog.i(
            TAG,
            "access token refresh succeeded, accountId=${updatedCredentials.accountId.maskIdentifier()}, callbackCount=${callbacks.size}"
        )
        callbackExecutor.execute { callbacks.forEach { it.onSuccess(updatedCredentials.accessToken) } }
    }

    // All results from the helpers are handed to QNCallbackUtils together with callbackExecutor.
    private fun <T> deliverSuccess(callback: QNCallback<T>, data: T) {
        QNCallbackUtils.onSuccess(callbackExecutor, callback, data)
    }

    private fun <T> deliverFailure(callback: QNCallback<T>, error: QNError) {
        QNCallbackUtils.onFail(callbackExecutor, callback, error)
    }

    private fun <T> deliverFailure(callback: QNCallback<T>, code: String, message: String) {
        QNCallbackUtils.onFail(callbackExecutor, callback, code, message)
    }

    // Local error codes are ints and are turned into the string form that QNError takes.
    private fun <T> deliverLocalFailure(callback: QNCallback<T>, code: Int, message: String) {
        deliverFailure(callback, code.toString(), message)
    }

    // Only a profile marked complete in the store is used as the cached profile.
    private fun loadCompleteCachedProfile(accountId: String): AccountUserProfile? {
        // A profile that loads but is not marked complete is treated as absent.
        val profile = profileStore.load(accountId)
        if (profile != null && profileStore.isComplete(accountId)) {
            return profile
        }
        return null
    }

    // Reads storedCredentials once, so the returned value cannot change under the caller. When
    // logged out it fails the receiver callback and returns null, and every caller returns on
    // null.
    private fun <T> QNCallback<T>.requireCredentials(): StoredCredentials? {
        val credentials = storedCredentials
        if (credentials == null) {
            deliverLocalFailure(this, ERROR_ACCOUNT_STATE, "account is not logged in")
        }
        return credentials
    }

    // Runs after the server accepted an edit, and fails with ERROR_ACCOUNT_STATE if the account
    // changed meanwhile. Without a cached complete profile, the base is a new AccountUserProfile
    // with the accountId and two null arguments, and only the edited fields are set. The
    // completeness flag is read first and passed to save with the profile.
    private fun handleProfileUpdateSuccess(
        accountId: String,
        callback: QNCallback<AccountUserProfile>,
        update: (AccountUserProfile) -> AccountUserProfile
    ) {
        if (storedCredentials?.accountId != accountId) {
            deliverLocalFailure(callback, ERROR_ACCOUNT_STATE, "account credentials changed")
            return
        }
        val updatedProfile = update(currentUserProfile() ?: AccountUserProfile(accountId, null, null))
        val wasComplete = profileStore.isComplete(accountId)
        // storedProfile is updated only when save reports success.
        if (!profileStore.save(updatedProfile, wasComplete)) {
            deliverLocalFailure(callback, ERROR_PERSISTENCE, "profile persistence failed")
            return
        }
        storedProfile = updatedProfile
        deliverSuccess(callback, updatedProfile)
    }

    // The endpoint comes from the caller instead of the response's own field, so establishLogin
    // can pass the checked value and finishSilentLogin can pass the fallback.
    private fun AccountLoginResponse.toStoredCredentials(metaLinkEndpoint: String): StoredCredentials =
        StoredCredentials(
            accountId = accountId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            metaLinkEndpoint = metaLinkEndpoint,
            accessTokenExpireAtMs = accessTokenExpireAtMs
        )

    // Example: nationalNumber 1234567890 has 10 characters, at least MIN_PHONE_MASK_LENGTH, so it
    // becomes 123****7890, preceded by countryCode and a space. Numbers shorter than 7 characters
    // become ***.
    private fun AccountPhoneNumber.maskPhoneNumber(): String {
        val masked = nationalNumber.takeIf { it.length >= MIN_PHONE_MASK_LENGTH }?.let { number ->
            number.take(PHONE_PREFIX_LENGTH) + "****" + number.takeLast(PHONE_SUFFIX_LENGTH)
        } ?: "***"
        return "$countryCode $masked"
    }

    private fun String.maskEmail(): String {
        val atIndex = indexOf('@')
        if (atIndex <= 0) {
            return "***"
        }
        val local = take(atIndex)
        val domain = substring(atIndex)
        val maskedLocal = if (local.length <= 1) "*" else local.take(1) + "***"
        return maskedLocal + domain
    }

    // Example: abcdef12 becomes ab***12. Null or empty gives none, and anything of 4 characters or
    // fewer gives ***, so no part of it is shown.
    private fun String?.maskIdentifier(): String {
        if (isNullOrEmpty()) {
            return "none"
        }
        if (length <= IDENTIFIER_VISIBLE_LENGTH * 2) {
            return "***"
        }
        return take(IDENTIFIER_VISIBLE_LENGTH) + "***" + takeLast(IDENTIFIER_VISIBLE_LENGTH)
    }

    // An empty trace id is logged as none.
    private fun String.traceIdValue(): String = ifEmpty { "none" }

    companion object {
        private const val TAG = "AccountService"
        /**
         * Tokens count as due for refresh 60 seconds before they expire.
         */
        private const val ACCESS_TOKEN_REFRESH_AHEAD_MS = 60_000L
        /**
         * Local failure codes, converted to strings for QNError and deliverLocalFailure.
         */
        private const val ERROR_ACCOUNT_STATE = -4300
        private const val ERROR_PERSISTENCE = -4301
        private const val ERROR_INVALID_PROFILE = -4302
        private const val HTTPS_SCHEME = "https"
        private const val IDENTIFIER_VISIBLE_LENGTH = 2
        private const val MILLIS_PER_SECOND = 1_000L
        private const val MIN_PHONE_MASK_LENGTH = 7
        private const val OVERSEAS_RESET_CODE_RESEND_INTERVAL_SECONDS = 60
        private const val PHONE_PREFIX_LENGTH = 3
        private const val PHONE_SUFFIX_LENGTH = 4
        private const val VERIFICATION_CODE_RESEND_INTERVAL_SECONDS = 60
        /**
         * Code lifetime used to compute expiresAtMs in both verification-code receipts.
         */
        private const val VERIFICATION_CODE_TTL_SECONDS = 300

        /**
         * Wires the production dependencies: a gateway whose client token comes from
         * Hs256XClientTokenProvider, SharedPreferences-backed stores with one profile store shared
         * by the service and the credentials store, and a main-looper Handler whose post serves as
         * callbackExecutor. userInfo.start() runs after construction, so the init block's
         * onAccountChanged reaches the repository first.
         */
        @JvmStatic
        internal fun create(
            context: Context,
            clientId: String,
            clientSecret: String
        ): DefaultAccountService {
            val mainHandler = Handler(Looper.getMainLooper())
            val profileStore = SharedPreferencesAccountProfileStore(context)
            return DefaultAccountService(
                gateway = HttpAccountGateway(xClientTokenProvider = Hs256XClientTokenProvider(clientId, clientSecret)),
                credentialsStore = SharedPreferencesCredentialsStore(context, profileStore),
                profileStore = profileStore,
                callbackExecutor = Executor(mainHandler::post),
                userInfo = AccountUserInfoRepository(
                    store = PreferencesAccountUserInfoStore(context)
                )
            ).also { it.userInfo.start() }
        }
    }
}
