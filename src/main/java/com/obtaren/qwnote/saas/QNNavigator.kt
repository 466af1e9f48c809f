/*
 * Turns a navigation URL into an in-app screen and reports whether one was opened. Web links open
 * a minutes detail screen when a minutes id can be read from them; otherwise they are opened in a
 * web view, but only when reached through a platform link. Other schemes must pass a host check,
 * and then the URI path picks the screen, with per-path scheme and query rules. Platform links
 * re-enter the same routine with their nested link and a larger depth.
 */
package com.obtaren.qwnote.saas

import android.content.Context
import com.obtaren.qwnote.base.api.NavigationProvider
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity
import com.obtaren.qwnote.saas.detail.MinutesDetailAgentActivity
import com.obtaren.qwnote.saas.home.MinutesHomeActivity
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeActivity
import com.obtaren.qwnote.saas.voiceprint.VoicePrintRecordActivity
import com.obtaren.qwnote.saas.voiceprint.VoicePrintSource
import com.obtaren.qwnote.webview.QNWebViewModule
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import com.obtaren.qwnote.saas.QNNavigatorKt.*

internal object QNNavigator : NavigationProvider {
    // Caps recursion through platform links: the top-level call runs at depth 0 and nested calls
    // at 1 to 4, so a call at depth 5 returns false.
    private const val MAX_NAVIGATION_DEPTH = 4
    // Compared as an exact string against the bizType query value, so "05" or " 5" is rejected.
    private const val BIZ_TYPE_FLASH = "5"

    private const val PATH_HOMEPAGE = "/page/homepage"
    private const val PATH_FLASH_MINUTES_RECORD = "/page/flash_minutes_record"
    private const val PATH_FLASH_MINUTES_DETAIL = "/page/flash_minutes_detail"
    private const val PATH_FLASH_MINUTES_VOICE_PRINT = "/page/flash_minutes_voice_print"
    private const val PATH_PLATFORM_LINK = "/action/open_platform_link"
    private const val PATH_WEB_LINK = "/page/link"
    private const val PATH_OPEN_MINI_APP = "/action/open_mini_app"

    // Top-level calls use the defaults, so plain web links without a minutes id return false here.
    override fun navigate(context: Context, url: String?): Boolean =
        navigateUrl(context, url)

    private fun navigateUrl(
        context: Context,
        url: String?,
        openInWebView: Boolean = false,
        depth: Int = 0
    ): Boolean {
        if (depth > MAX_NAVIGATION_DEPTH) return false
        val trimmed = url?.trim()
        if (trimmed.isNullOrEmpty()) return false

        // A malformed URL returns false instead of throwing out of navigate.
        val uri = try {
            URI(trimmed)
        } catch (e: URISyntaxException) {
            return false
        }
        // Lowercased with Locale.ROOT so "HTTPS" matches the same way on any device locale; a
        // missing scheme becomes an empty string and goes on to the host check.
        val scheme = uri.scheme?.lowercase(Locale.ROOT).orEmpty()
        if (scheme == "http" || scheme == "https") {
            // A web link with a minutes id opens the detail screen whether or not openInWebView is
            // set.
            val minutesId = qwenNoteWebMinutesId(uri) ?: shanjiMinutesId(uri)
            if (minutesId != null) {
                val params = parseQuery(uri.rawQuery)
                // source=detail_agent picks the agent detail screen; any other value or no source
                // picks the standard one.
                val intent = if (params["source"] == "detail_agent") {
                    MinutesDetailAgentActivity.newIntentByTaskUuid(context, minutesId)
                } else {
                    MinutesDetailActivity.newIntentByTaskUuid(context, minutesId)
                }
                context.startActivity(intent)
                return true
            }
            // Only true on the recursive call from a platform link.
            if (openInWebView) {
                val normalized = normalizeWebNavigationUrl(trimmed) ?: return false
                QNWebViewModule.open(context, normalized)
                return true
            }
            return false
        }

        if (!isSupportedNavigationHost(scheme, uri.host)) return false
        val params = parseQuery(uri.rawQuery)
        // A URI with no path returns false.
        val path = uri.path ?: return false

        return when (path) {
            // 以浮窗面板形式打开小程序页面（参数 miniAppId、page、panelHeight）
            PATH_OPEN_MINI_APP -> {
                if (scheme != "qwennote") return false
                // Calling equals on a missing parameter gives false, so both ddMode=float and
                // containerType=online must be present; case is ignored.
                if (params["ddMode"].equals("float", ignoreCase = true).not()) return false
                if (params["containerType"].equals("online", ignoreCase = true).not()) return false
                val miniAppId = params["miniAppId"]
                if (miniAppId.isNullOrBlank()) return false
                val page = normalizeWebNavigationUrl(params["page"]) ?: return false
                // A blank panelHeight is passed as null.
                QNWebViewModule.openPanel(
                    context,
                    page,
                    params["panelHeight"]?.takeIf { it.isNotBlank() }
                )
                true
            }

            // /page/link — 跳转 webview 内页（参数 url）
            PATH_WEB_LINK -> {
                if (scheme != "qwennote") return false
                val link = normalizeWebNavigationUrl(params["url"]) ?: return false
                QNWebViewModule.open(context, link)
                true
            }

            // This is the only path that also accepts the dingtalk scheme.
            PATH_FLASH_MINUTES_VOICE_PRINT -> {
                // 也接受 dingtalk scheme。
                if (scheme != "qwennote" && scheme != "dingtalk") return false
                context.startActivity(VoicePrintRecordActivity.newIntent(context, VoicePrintSource.APP))
                true
            }

            PATH_HOMEPAGE -> {
                if (scheme != "qwennote") return false
                context.startActivity(MinutesHomeActivity.newIntent(context))
                true
            }

            PATH_FLASH_MINUTES_DETAIL -> {
                if (scheme != "qwennote") return false
                // Trimmed first, so a value of only spaces is rejected.
                val minutesId = params["minutesId"]?.trim()
                if (minutesId.isNullOrEmpty()) return false
                val intent = if (params["source"] == "detail_agent") {
                    MinutesDetailAgentActivity.newIntentByTaskUuid(context, minutesId)
                } else {
                    MinutesDetailActivity.newIntentByTaskUuid(context, minutesId)
                }
                context.startActivity(intent)
                true
            }

            PATH_FLASH_MINUTES_RECORD -> {
                if (scheme != "qwennote") return false
                if (params["bizType"] != BIZ_TYPE_FLASH) return false
                val bizOrder = params["bizOrder"]
                if (bizOrder.isNullOrBlank()) return false
                // Keeps the order of RECORD_ATTRIBUTE_NAMES and copies only names with non-blank
                // values; any other query parameters are dropped.
                val attributes = LinkedHashMap<String, String>()
                for (name in RECORD_ATTRIBUTE_NAMES) {
                    val value = params[name]
                    if (!value.isNullOrBlank()) {
                        attributes[name] = value
                    }
                }
                context.startActivity(
                    MinutesRealtimeActivity.newIntent(
                        context = context,
                        launchAttributes = attributes
                    )
                )
                true
            }

            PATH_PLATFORM_LINK -> {
                if (scheme != "qwennote") return false
                // Returns the nested result directly. For example, a mobileLink to an https page
                // with no minutes id opens in the web view, while a nested qwennote platform link
                // recurses again at depth + 1.
                navigateUrl(context, params["mobileLink"], openInWebView = true, depth = depth + 1)
            }

            else -> false
        }
    }
}
