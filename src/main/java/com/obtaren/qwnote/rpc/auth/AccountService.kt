/*
 * Declares the account contract that callers use through a single process-wide instance:
 * phone-code login, token and credential queries, profile edits and optional email, password and
 * third-party flows. Results come back through QNCallback. Many members have defaults, so an
 * implementation overrides only what it supports: they return null, false or Unit, or fail at once
 * through onException. The companion holds the instance, and getInstance throws until initialize
 * or initializeWithExternalCredential has run. Both initializers read the field without a lock
 * first, then check again under instanceLock, so only one instance is ever stored. The shown code
 * never replaces a stored instance; an external one only gets new credentials.
 */
package com.obtaren.qwnote.rpc.auth

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.rpc.auth.AccountServiceKt.*

interface AccountService {

    fun sendVerificationCode(phone: AccountPhoneNumber, callback: QNCallback<VerificationCodeReceipt>)

    fun verifyVerificationCode(phone: AccountPhoneNumber, code: String, callback: QNCallback<AccountLoginResult>)

    fun isLogin(): Boolean

    fun tenantId(): String?

    fun currentAccountId(): String

    fun currentToken(): String

    // With these defaults no region, endpoint or expiry is known, shouldRefreshAccessToken stays
    // false and no refresh delay is scheduled unless an implementation overrides them.
    fun currentRegionCode(): String? = null

    fun currentMetaLinkEndpoint(): String? = null

    fun currentAccessTokenExpireAtMs(): Long? = null

    // nowMs is a parameter so a caller can test against a fixed clock value; the default reads the
    // wall clock on each call.
    fun shouldRefreshAccessToken(nowMs: Long = System.currentTimeMillis()): Boolean =
        false

    fun nextAccessTokenRefreshDelayMs(nowMs: Long = System.currentTimeMillis()): Long? =
        null

    fun updateStoredCredentialsForDevelopment(
        accountId: String,
        accessToken: String,
        metaLinkEndpoint: String,
        callback: QNCallback<Unit>,
    )

    fun refreshAccessToken(callback: QNCallback<String>)

    fun logout()

    // By default this and the next five login and registration methods call
    // onException(unsupportedOverseasLogin()) at once and never call a success callback.
    fun sendRegisterCode(
        account: String,
        channel: String,
        callback: QNCallback<RegisterChallengeReceipt>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun registerWithEmailPassword(
        email: String,
        password: String,
        code: String,
        callback: QNCallback<AccountLoginResult>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun loginWithEmailPassword(
        email: String,
        password: String,
        callback: QNCallback<AccountLoginResult>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun sendResetPasswordCode(
        account: String,
        callback: QNCallback<VerificationCodeReceipt>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun resetPassword(
        account: String,
        code: String,
        newPassword: String,
        callback: QNCallback<Unit>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun loginWithThirdParty(
        credential: ThirdPartyLoginCredential,
        callback: QNCallback<AccountLoginResult>,
    ) {
        callback.onException(unsupportedOverseasLogin())
    }

    fun currentUserProfile(): AccountUserProfile? = null

    fun refreshCurrentUserProfile(callback: QNCallback<AccountUserProfile>)

    fun updateNickname(nickname: String, callback: QNCallback<AccountUserProfile>)

    fun updateAvatar(avatarUrl: String, callback: QNCallback<AccountUserProfile>)

    fun updateJobInfo(
        title: String?,
        department: String?,
        level: String?,
        callback: QNCallback<AccountUserProfile>,
    )

    fun listIndustries(callback: QNCallback<List<AccountIndustryOption>>)

    fun updateIndustry(industry: String, callback: QNCallback<AccountUserProfile>)

    // By default this fails at once with unsupportedAccountDeactivation().
    fun deactivateAccount(callback: QNCallback<Unit>) {
        callback.onException(unsupportedAccountDeactivation())
    }

    // Listener registration is a no-op by default, so a listener added to an implementation that
    // does not override it is never called.
    fun addLoginStateListener(listener: LoginStateListener) = Unit

    fun removeLoginStateListener(listener: LoginStateListener) = Unit

    companion object {
        /**
         * Volatile lets the lock-free reads in getInstance and the initializers see an instance
         * stored inside the lock.
         */
        @Volatile
        private var instance: AccountService? = null
        private val instanceLock = Any()

        /**
         * error() throws IllegalStateException when neither initializer has run yet.
         */
        @JvmStatic
        fun getInstance(): AccountService =
            instance ?: error("AccountService is not initialized")

        /**
         * Creates the default account service, or returns the AccountService
         * instance that was already created.
         */
        @JvmStatic
        fun initialize(
            context: Context,
            clientId: String,
            clientSecret: String,
        ): AccountService {
            // Fast path: any stored instance is returned, even one not built here, and clientId
            // and clientSecret are then ignored.
            instance?.let { return it }
            // Checking again under the lock means that when two threads both see null, only the
            // first creates and stores a service.
            return synchronized(instanceLock) {
                instance ?: DefaultAccountService.create(context, clientId, clientSecret).also {
                    instance = it
                }
            }
        }

        /**
         * Creates an account service backed by an external credential. An existing
         * external instance is logged in with the given credential instead.
         */
        @JvmStatic
        fun initializeWithExternalCredential(
            context: Context,
            accountId: String,
            accessUrl: String,
            accessToken: String,
        ): AccountService {
            // An existing instance gets the new credential through login; bindExternalCredential
            // throws IllegalArgumentException if initialize stored a different kind.
            instance?.let { return bindExternalCredential(it, accountId, accessUrl, accessToken) }
            return synchronized(instanceLock) {
                // This check repeats under the lock; if it is still empty, a new external service
                // is built with a repository backed by preferences storage.
                instance?.let { bindExternalCredential(it, accountId, accessUrl, accessToken) }
                    ?: ExternalCredentialAccountService(
                        accountId,
                        accessUrl,
                        accessToken,
                        AccountUserInfoRepository(
                            PreferencesAccountUserInfoStore(context)
                        ),
                    ).also {
                        // The instance is stored before startUserInfo runs, and both happen while
                        // instanceLock is held.
                        instance = it
                        it.startUserInfo()
                    }
            }
        }

        /**
         * Replaces the credential of the external instance in place; throws if no
         * external instance has been initialized.
         */
        @JvmStatic
        fun refreshExternalCredential(accountId: String, accessUrl: String, accessToken: String) {
            // The as? cast gives null both when no instance exists and when the instance is of
            // another kind, so both cases reach error().
            val external = instance as? ExternalCredentialAccountService
            if (external != null) {
                external.replaceCredential(accountId, accessUrl, accessToken)
            } else {
                error("external account is not initialized")
            }
        }

        private fun bindExternalCredential(
            service: AccountService,
            accountId: String,
            accessUrl: String,
            accessToken: String,
        ): AccountService {
            // Only an external-credential instance can take a new credential.
            val external = service as? ExternalCredentialAccountService
                ?: throw IllegalArgumentException(
                    "AccountService has already been initialized with another account source",
                )
            // The existing service is returned unchanged after login, so callers keep the same
            // reference.
            external.login(accountId, accessUrl, accessToken)
            return service
        }
    }
}
