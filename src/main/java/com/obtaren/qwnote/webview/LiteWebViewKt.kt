/*
 * Builds the strings the web page host needs: a user agent that, for URLs the JS bridge domain
 * policy allows, appends a normalized bridge identity to the base agent; a JavaScript snippet that
 * dispatches a named event into the page; and small URL helpers for host lookup, scheme checks and
 * a mixed-content host test. parseByteRange turns an HTTP Range header into one inclusive FidRange
 * clipped to the content size. The regex constants at the end drive the identity normalization.
 */
@file:JvmName("LiteWebViewKt")

package com.obtaren.qwnote.webview

import android.net.Uri
import com.obtaren.qwnote.webview.jsapi.LiteJsBridgeDomainPolicy
import java.net.URI
import java.net.URISyntaxException
import org.json.JSONObject
import unnamed.FidRange

/**
 * The result is the trimmed base agent alone when the bridge is not allowed or its identity is
 * blank; otherwise it is the base and the normalized identity joined by one space.
 */
internal fun buildMinutesWebUserAgent(
    baseUserAgent: String,
    bridgeUserAgent: String?,
    allowsQwenNoteJsBridge: Boolean = true
): String {
    val trimmedBaseUserAgent = baseUserAgent.trim()
    if (!allowsQwenNoteJsBridge) return trimmedBaseUserAgent

    val bridgeIdentity = bridgeUserAgent?.trim().orEmpty()
    if (bridgeIdentity.isEmpty()) return trimmedBaseUserAgent

    val qwenNoteVersionToken = QWEN_NOTE_APP_VERSION_REGEX.find(bridgeIdentity)
        ?.groupValues
        ?.getOrNull(1)
        ?.takeIf { it.isNotBlank() }
        ?.let { "QwenNote/$it" }
    // If the identity already holds a token matched by DINGTALK_IDENTITY_REGEX, the version token
    // is inserted right after it unless it is already present as a standalone word. Otherwise a
    // new identity token is prepended, with its version taken from a "dv/..." token or from
    // DINGTALK_FALLBACK_VERSION. Example: the bridge text "AliApp(QwenNote/1.2) dv/9.0" has no
    // identity match, so it gets a prefix with version 9.0, then the token "QwenNote/1.2", then
    // the original bridge text.
    val normalizedBridgeIdentity = DINGTALK_IDENTITY_REGEX.find(bridgeIdentity)
        ?.let { dingTalkIdentityMatch ->
            if (qwenNoteVersionToken == null || bridgeIdentity.hasUserAgentToken(qwenNoteVersionToken)) {
                bridgeIdentity
            } else {
                bridgeIdentity.replaceRange(
                    range = dingTalkIdentityMatch.range,
                    replacement = "${dingTalkIdentityMatch.value} $qwenNoteVersionToken"
                )
            }
        }
        ?: run {
            val dingTalkVersion = DINGTALK_VERSION_REGEX.find(bridgeIdentity)
                ?.groupValues
                ?.getOrNull(1)
                ?.takeIf { it.isNotBlank() }
                ?: DINGTALK_FALLBACK_VERSION
            buildString {
                append("AliApp(DingTalk/")
                append(dingTalkVersion)
                append(")")
                qwenNoteVersionToken?.let { append(" ").append(it) }
                append(" ")
                append(bridgeIdentity)
            }
        }

    return listOf(trimmedBaseUserAgent, normalizedBridgeIdentity)
        .filter { it.isNotBlank() }
        .joinToString(" ")
}

/**
 * Matches whole whitespace-separated words only, so the name/version inside "AliApp(QwenNote/1.2)"
 * does not count as the standalone token being present.
 */
private fun String.hasUserAgentToken(token: String): Boolean =
    split(USER_AGENT_WHITESPACE_REGEX).any { it == token }

internal fun buildDispatchEventScript(eventName: String, eventPayload: JSONObject?): String {
    val payloadExpression =
        eventPayload?.toString() ?: "null"
    // JSONObject.quote turns the event name into a quoted, escaped JS string literal, and the
    // payload's JSON text is itself a valid JS expression. The window.nuva guard and the try/catch
    // keep the script from throwing when the page lacks the port.
    return "if (window.nuva) {try{ window.nuva.__js_port__(1," + JSONObject.quote(eventName) + "," + payloadExpression + ");}catch(e) {console.log(e);}}"
}

/**
 * Empty for a null URL or for one without a host.
 */
internal fun String?.webHost(): String = this?.let { Uri.parse(it) }?.host.orEmpty()

internal fun isCurrentPackageSchemeTarget(
    packageName: String,
    scheme: String?,
    target: String?
): Boolean = scheme == packageName && !target.isNullOrBlank()

internal fun resolveMinutesWebUserAgent(
    url: String?,
    baseUserAgent: String,
    bridgeUserAgent: String?
): String = buildMinutesWebUserAgent(
    baseUserAgent,
    bridgeUserAgent,
    LiteJsBridgeDomainPolicy.INSTANCE.isAllowed(url)
)

/**
 * Uses java.net.URI, so a malformed URL yields no host and false; the host comparison ignores
 * case.
 */
internal fun allowsTermsMixedContent(url: String?): Boolean {
    val host = url?.let {
        try {
            URI(it).host
        } catch (error: URISyntaxException) {
            null
        }
    }
    return host.equals(TERMS_MIXED_CONTENT_HOST, ignoreCase = true)
}

/**
 * Only the first range of a comma-separated list is used. Example with totalSize 500: "bytes=100-"
 * gives 100..499, "bytes=0-999" is clipped to 0..499, and the suffix form "bytes=-200" returns
 * null because its start is empty.
 */
internal fun parseByteRange(header: String?, totalSize: Long): FidRange? {
    if (header.isNullOrBlank() || totalSize <= 0L) return null
    val prefix = "bytes="
    if (!header.startsWith(prefix)) return null
    val rawRanges = header.substringAfter(prefix).substringBefore(',')
    val parts = rawRanges.split("-", limit = 2)
    if (parts.size != 2) return null
    val start = parts[0].toLongOrNull() ?: return null
    val rawEnd = parts[1].toLongOrNull()
    val end = rawEnd ?: (totalSize - 1L)
    if (start < 0L || start >= totalSize || end < start) return null
    return FidRange(start = start, end = end.coerceAtMost(totalSize - 1L))
}

private val QWEN_NOTE_APP_VERSION_REGEX =
    Regex("""(?:^|\s)AliApp\(QwenNote/([^\s)]+)\)""")
private val DINGTALK_IDENTITY_REGEX =
    Regex("""AliApp\(DingTalk/[^\s)]+\)""")
private val DINGTALK_VERSION_REGEX =
    Regex("""(?:^|\s)dv/([A-Za-z0-9._-]+)""")
private val USER_AGENT_WHITESPACE_REGEX =
    Regex("""\s+""")
private const val DINGTALK_FALLBACK_VERSION = "8.3.50"
private const val TERMS_MIXED_CONTENT_HOST = "terms.alicdn.com"
