/*
 * Connects account login state to the LiteRPC client. The provider registers itself as a login
 * listener when it is built. On each login change it passes a token to tokenChanged, or null when
 * logged out, together with the current endpoint. The default handler clears the endpoint and
 * pauses LiteRPC when the token is null or empty; otherwise it updates the endpoint and token,
 * then resumes. Token reads, refresh timing and refresh requests are forwarded to the account
 * service, and close() removes the listener.
 */
package com.obtaren.qwnote.rpc.auth

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcAuthProvider
import com.obtaren.qwnote.rpc.LiteRpcLog

class AccountLiteRpcAuthProvider(
    private val accountService: AccountService,
    private val tokenChanged: (String?, String?) -> Unit = { token, liteRpcEndpoint ->
        if (token.isNullOrEmpty()) {
            LiteRpcLog.i(TAG, "applying logged-out state to LiteRPC, action=clear_endpoint_and_pause")
            LiteRPC.getInstance().clearEndpoint()
            LiteRPC.getInstance().pause()
        } else {
            LiteRpcLog.i(TAG, "applying logged-in state to LiteRPC, action=update_endpoint_token_and_resume")
            // A null endpoint leaves whatever endpoint LiteRPC already holds.
            liteRpcEndpoint?.let { LiteRPC.getInstance().updateEndpoint(it) }
            LiteRPC.getInstance().updateToken(token)
            LiteRPC.getInstance().resume()
        }
    },
) : LiteRpcAuthProvider, LoginStateListener {

    init {
        // Registration in init means events arrive from construction until close() is called.
        accountService.addLoginStateListener(this)
        LiteRpcLog.i(TAG, "auth provider initialized, tokenAvailable=${accountService.currentToken().isNotEmpty()}")
    }

    fun close() {
        accountService.removeLoginStateListener(this)
        LiteRpcLog.i(TAG, "auth provider closed")
    }

    override fun currentToken(): String {
        return accountService.currentToken()
    }

    override fun nextTokenRefreshDelayMs(): Long? {
        return accountService.nextAccessTokenRefreshDelayMs()
    }

    override fun onLoginStateChanged(loggedIn: Boolean, result: AccountLoginResult?) {
        // takeIf yields null when logged out, even if the service still reports a token, so the
        // handler takes its logout branch.
        val token = accountService.currentToken().takeIf { loggedIn }
        LiteRpcLog.i(TAG, "account login state changed, loggedIn=$loggedIn, tokenAvailable=${!token.isNullOrEmpty()}")
        tokenChanged(token, accountService.currentMetaLinkEndpoint())
    }

    override fun refreshToken(onComplete: (String?) -> Unit) {
        LiteRpcLog.i(TAG, "LiteRPC requested account token refresh")
        accountService.refreshAccessToken(object : QNCallback<String> {
            override fun onSuccess(result: String) {
                LiteRpcLog.i(TAG, "LiteRPC account token refresh succeeded")
                // The endpoint is re-read and pushed before onComplete, so the caller's new token
                // pairs with the current endpoint.
                accountService.currentMetaLinkEndpoint()?.let {
                    LiteRPC.getInstance().updateEndpoint(it)
                }
                onComplete(result)
            }

            override fun onException(e: QNError) {
                LiteRpcLog.w(TAG, "LiteRPC account token refresh failed, code=${e.code}")
                // A failure reports null to LiteRPC, and the error code is only logged.
                onComplete(null)
            }
        })
    }

    override fun shouldRefreshToken(): Boolean {
        return accountService.shouldRefreshAccessToken()
    }

    private companion object {
        const val TAG = "AccountRpcAuth"
    }
}
