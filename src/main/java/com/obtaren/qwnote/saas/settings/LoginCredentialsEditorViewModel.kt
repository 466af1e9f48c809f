/*
 * Reads and writes developer login credentials through the AccountService given by
 * accountServiceProvider, which defaults to AccountService.getInstance() and can be swapped
 * through the constructor. currentCredentials falls back to DEFAULT_META_LINK_ENDPOINT when the
 * stored endpoint is null or blank. updateCredentials trims both values and checks them. Invalid
 * input is reported straight to the callback, and valid input goes to
 * updateStoredCredentialsForDevelopment together with a derived access token.
 */
package com.obtaren.qwnote.saas.settings

import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.auth.AccountService
import java.net.URI
import java.net.URISyntaxException

internal class LoginCredentialsEditorViewModel(
    private val accountServiceProvider: () -> AccountService = { AccountService.getInstance() },
) : ViewModel() {
    fun currentCredentials(): EditableLoginCredentials {
        val accountService = accountServiceProvider()
        return EditableLoginCredentials(
            accountId = accountService.currentAccountId(),
            metaLinkEndpoint = accountService.currentMetaLinkEndpoint()
                ?.takeIf(String::isNotBlank)
                ?: DEFAULT_META_LINK_ENDPOINT,
        )
    }

    fun updateCredentials(
        accountId: String,
        metaLinkEndpoint: String,
        callback: QNCallback<Unit>,
    ) {
        val normalizedAccountId = accountId.trim()
        val normalizedMetaLinkEndpoint = metaLinkEndpoint.trim()
        if (normalizedAccountId.isEmpty() || isValidMetaLinkEndpoint(normalizedMetaLinkEndpoint).not()) {
            // Both bad cases produce the same error, whose code is the string "-4400" and whose
            // reason is empty.
            callback.onException(QNError(code = ERROR_INVALID_CREDENTIALS.toString(), reason = ""))
            return
        }

        accountServiceProvider().updateStoredCredentialsForDevelopment(
            accountId = normalizedAccountId,
            accessToken = normalizedAccountId + ACCESS_TOKEN_SUFFIX,
            metaLinkEndpoint = normalizedMetaLinkEndpoint,
            callback = callback,
        )
    }

    private fun isValidMetaLinkEndpoint(value: String): Boolean {
        return try {
            val uri = URI(value)
            uri.scheme == META_LINK_SCHEME && uri.host.isNullOrBlank().not()
        } catch (e: URISyntaxException) {
            false
        }
    }

    companion object {
        const val DEFAULT_META_LINK_ENDPOINT = "wss://pre-meta-link.example"

        private const val META_LINK_SCHEME = "wss"
        private const val ACCESS_TOKEN_SUFFIX = "@qwen_note"
        private const val ERROR_INVALID_CREDENTIALS = -4400
    }
}
