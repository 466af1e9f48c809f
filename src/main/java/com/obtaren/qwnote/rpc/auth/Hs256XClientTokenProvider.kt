/*
 * Builds and caches HMAC-SHA256 signed JWT-style tokens that carry the client id, issue time and
 * expiry. currentToken reads the cache without locking and enters the synchronized block only when
 * no fresh token exists. Inside the lock it checks again, then signs a new token through
 * createToken. invalidate clears the cache under the same lock, so the next call signs again.
 */
package com.obtaren.qwnote.rpc.auth

import com.alibaba.fastjson.JSONObject
import com.obtaren.qwnote.rpc.LiteRpcLog
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okio.ByteString

/**
 * Produces short-lived HS256-signed X-Client-Token values from a client id and secret.
 *
 * The cached token is shared between threads; refreshes happen under a lock.
 */
internal class Hs256XClientTokenProvider(
    private val clientId: String,
    private val secret: String,
    private val ttlSeconds: Long = DEFAULT_TTL_SECONDS,
    private val clockSeconds: () -> Long = { System.currentTimeMillis() / MILLIS_PER_SECOND },
) : XClientTokenProvider {
    // Volatile lets the lock-free read in currentToken see a token stored inside the synchronized
    // block.
    @Volatile
    private var cachedToken: CachedToken? = null

    init {
        require(!clientId.isBlank()) { "clientId is blank" }
        require(!secret.isBlank()) { "client secret is blank" }
        // A fresh token must outlive the refresh margin; with ttl 60, expiresAt minus 60 equals
        // now, so every call would sign again.
        require(ttlSeconds > REFRESH_AHEAD_SECONDS) { "token ttl is too short" }
    }

    /** Runs signing only when the cache is missing, about to expire, or invalidated. */
    override fun currentToken(): String? {
        val now = clockSeconds()
        // Fast path: with the default ttl of 3600, a token issued at 1000 expires at 4600 and is
        // reused through 4539, then re-signed from 4540.
        cachedToken
            ?.takeIf { token -> token.expiresAtSeconds - REFRESH_AHEAD_SECONDS > now }
            ?.let { return it.value }
        // The recheck under the lock stops callers that queued together from each signing a token;
        // it still uses the time read before locking.
        return synchronized(this) {
            cachedToken
                ?.takeIf { token -> token.expiresAtSeconds - REFRESH_AHEAD_SECONDS > now }
                ?.value
                ?: createToken(now)?.also { token -> cachedToken = token }?.value
        }
    }

    override fun invalidate() {
        synchronized(this) {
            cachedToken = null
        }
    }

    private fun createToken(issuedAtSeconds: Long): CachedToken? {
        val expiresAtSeconds = issuedAtSeconds + ttlSeconds
        val header =
            JSONObject().apply {
                put(FIELD_ALGORITHM, ALGORITHM_HS256)
                put(FIELD_TYPE, TYPE_JWT)
            }.toJSONString()
        val payload =
            JSONObject().apply {
                put(FIELD_CLIENT_ID, clientId)
                put(FIELD_ISSUED_AT, issuedAtSeconds)
                put(FIELD_EXPIRES_AT, expiresAtSeconds)
            }.toJSONString()
        // Header and payload are each unpadded base64url, joined by a dot, and the signature
        // covers exactly this string.
        val signingInput = "${header.encode()}.${payload.encode()}"
        return try {
            val mac = Mac.getInstance(HMAC_SHA_256)
            mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC_SHA_256))
            // The signature uses the same unpadded base64url, so the token has three dot-separated
            // parts.
            val signature =
                ByteString.of(*mac.doFinal(signingInput.toByteArray(Charsets.UTF_8)))
                    .base64Url()
                    .trimEnd(BASE_64_PADDING)
            CachedToken("$signingInput.$signature", expiresAtSeconds)
        } catch (error: GeneralSecurityException) {
            LiteRpcLog.e(TAG, "X-Client-Token generation failed: ${error.javaClass.simpleName}")
            // A failure leaves the cache unchanged and returns null, so the next call tries
            // signing again.
            null
        }
    }

    private fun String.encode(): String {
        return ByteString.of(*toByteArray(Charsets.UTF_8)).base64Url().trimEnd(BASE_64_PADDING)
    }

    private data class CachedToken(
        val value: String,
        val expiresAtSeconds: Long,
    )

    private companion object {
        const val TAG = "XClientToken"
        const val ALGORITHM_HS256 = "HS256"
        const val TYPE_JWT = "JWT"
        const val HMAC_SHA_256 = "HmacSHA256"
        const val FIELD_ALGORITHM = "alg"
        const val FIELD_TYPE = "typ"
        const val FIELD_CLIENT_ID = "clientId"
        const val FIELD_ISSUED_AT = "iat"
        const val FIELD_EXPIRES_AT = "exp"
        const val DEFAULT_TTL_SECONDS = 60L * 60L
        const val REFRESH_AHEAD_SECONDS = 60L
        const val MILLIS_PER_SECOND = 1000L
        const val BASE_64_PADDING = '='
    }
}
