/*
 * Implements AccountService around a credential handed in from outside, not one obtained by
 * logging in here. The volatile credential holds an account id, access URL and token; when it is
 * null the account is logged out. The synchronized login, replaceCredential and logout methods
 * swap or clear it, keep AccountUserInfoRepository pointed at the current account and notify
 * login-state listeners. Getters read the credential without locking. Phone-code login, profile
 * edits and industry listing fail at once through their callbacks with error -4300. Switching to a
 * different account requires logout before login.
 */
package com.obtaren.qwnote.rpc.auth

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.Preconditions2

class ExternalCredentialAccountService(
    accountId: String,
    accessUrl: String,
    accessToken: String,
    private val userInfo: AccountUserInfoRepository = AccountUserInfoRepository(),
) : AccountService {

    /**
     * Replaced as a whole, so a reader never sees the id from one credential paired with the token
     * of another.
     */
    data class Credential(
        val accountId: String,
        val accessUrl: String,
        val accessToken: String,
    )

    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners while it is being
     * notified.
     */
    private val loginStateListeners = CopyOnWriteArrayList<LoginStateListener>()

    /**
     * Written only under the instance lock; volatile makes the latest value visible to the
     * unlocked getters. If any constructor argument is blank, the service starts logged out.
     */
    @Volatile
    private var credential: Credential? = validatedCredential(
        accountId = accountId,
        accessUrl = accessUrl,
        accessToken = accessToken,
    )

    init {
        /**
         * No listener can be registered yet, so only the repository learns of the initial account.
         */
        userInfo.onAccountChanged(accountId)
    }

    /**
     * Returns an empty string when logged out.
     */
    override fun currentToken(): String = credential?.accessToken.orEmpty()

    override fun currentMetaLinkEndpoint(): String? = credential?.accessUrl

    override fun currentAccountId(): String = credential?.accountId.orEmpty()

    /**
     * Comes from the user-info repository, not from the credential.
     */
    override fun currentRegionCode(): String? = userInfo.currentRegionCode()

    override fun sendVerificationCode(
        number: AccountPhoneNumber,
        callback: QNCallback<VerificationCodeReceipt>,
    ) {
        // Reports the error through the callback on the calling thread instead of throwing.
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun verifyVerificationCode(
        number: AccountPhoneNumber,
        code: String,
        callback: QNCallback<AccountLoginResult>,
    ) {
        callback.onException(externalAccountOperationUnsupported())
    }

    /**
     * Makes no network call; it hands back the stored token. A stored token is never blank because
     * validation rejects blank tokens, so this fails only when logged out.
     */
    override fun refreshAccessToken(callback: QNCallback<String>) {
        val token = currentToken()
        if (token.isBlank()) {
            callback.onException(externalCredentialUnavailable())
        } else {
            callback.onSuccess(token)
        }
    }

    override fun updateStoredCredentialsForDevelopment(
        accountId: String,
        accessUrl: String,
        accessToken: String,
        callback: QNCallback<Unit>,
    ) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun listIndustries(callback: QNCallback<List<AccountIndustryOption>>) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun updateNickname(nickname: String, callback: QNCallback<AccountUserProfile>) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun updateIndustry(industry: String, callback: QNCallback<AccountUserProfile>) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun updateJobInfo(
        industry: String?,
        position: String?,
        jobDescription: String?,
        callback: QNCallback<AccountUserProfile>,
    ) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun updateAvatar(avatarUrl: String, callback: QNCallback<AccountUserProfile>) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun refreshCurrentUserProfile(callback: QNCallback<AccountUserProfile>) {
        callback.onException(externalAccountOperationUnsupported())
    }

    override fun isLogin(): Boolean = credential != null

    override fun tenantId(): String? = null

    @Synchronized
    fun login(accountId: String, accessUrl: String, accessToken: String) {
        // If validation returns null, the state is left unchanged. Logging in again as the same
        // account only swaps the credential and sends no event. For example, logged in as "a",
        // login("a", …) replaces the token silently, while login("b", …) throws.
        val newCredential = validatedCredential(accountId, accessUrl, accessToken) ?: return
        val previous = credential
        if (previous != null && previous.accountId != accountId) {
            throw IllegalStateException("logout must complete before initializing another account")
        }
        credential = newCredential
        // Only the transition from logged out to logged in updates the repository and fires
        // onLoginStateChanged(true).
        if (previous == null) {
            userInfo.onAccountChanged(accountId)
            loginStateListeners.forEach { it.onLoginStateChanged(true, null) }
        }
    }

    @Synchronized
    fun replaceCredential(accountId: String, accessUrl: String, accessToken: String) {
        // Can only rotate the URL or token of the current account; it never logs in.
        val current = credential
            ?: throw IllegalStateException("external account is logged out; call init to log in")
        if (current.accountId != accountId) {
            throw IllegalStateException("external account has changed")
        }
        // On invalid input, the existing credential stays in place.
        credential = validatedCredential(accountId, accessUrl, accessToken) ?: return
    }

    @Synchronized
    override fun logout() {
        // Makes logout idempotent, so a second call sends no events.
        if (credential == null) return
        credential = null
        // The repository is cleared before listeners hear onLoginStateChanged(false).
        userInfo.onAccountChanged(null)
        loginStateListeners.forEach { it.onLoginStateChanged(false, null) }
    }

    override fun addLoginStateListener(listener: LoginStateListener) {
        // Keeps one entry per listener, so the same listener is not notified twice.
        loginStateListeners.addIfAbsent(listener)
    }

    override fun removeLoginStateListener(listener: LoginStateListener) {
        loginStateListeners.remove(listener)
    }

    internal fun startUserInfo() {
        userInfo.start()
    }

    // Reports the first blank part and yields null instead of a credential.
    private fun validatedCredential(
        accountId: String,
        accessUrl: String,
        accessToken: String,
    ): Credential? {
        if (accountId.isBlank()) {
            Preconditions2.fail("accountId must not be blank")
            return null
        }
        if (accessUrl.isBlank()) {
            Preconditions2.fail("accessUrl must not be blank")
            return null
        }
        if (accessToken.isBlank()) {
            Preconditions2.fail("accessToken must not be blank")
            return null
        }
        return Credential(
            accountId = accountId,
            accessUrl = accessUrl,
            accessToken = accessToken,
        )
    }

    private companion object {
        /**
         * These codes are passed to QNError as strings.
         */
        const val ERROR_UNSUPPORTED = "-4300"
        const val ERROR_CREDENTIAL_UNAVAILABLE = "-4301"

        fun externalAccountOperationUnsupported(): QNError =
            QNError(
                ERROR_UNSUPPORTED,
                "operation is not supported by external credential account",
            )

        fun externalCredentialUnavailable(): QNError =
            QNError(
                ERROR_CREDENTIAL_UNAVAILABLE,
                "external access token is unavailable",
            )
    }
}
