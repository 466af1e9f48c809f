/*
 * Turns the query parameters of a page URL into display settings for a web view and derives colors
 * from them. parse splits the query into a decoded map, reads flags, a hex color and a panel
 * height, and builds the immutable config; withPanelHeightOverride copies it with a new height.
 * The color methods chain: navigationForeground asks useDarkStatusBarIcons, which reads
 * navigationBackground, which falls back to pageBackground, all consulting the night-mode bit of
 * the passed Resources.
 */
package com.obtaren.qwnote.webview

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale

data class LiteWebViewUrlConfig(
    /** 导航栏背景色，需要根据 navigationTranslucent 判断是否可用 */
    val navigationColor: Int?,
    /** 是否开启导航栏透明 */
    val navigationTranslucent: Boolean,
    /** 是否支持暗黑模式 */
    val supportsDarkMode: Boolean,
    /** 是否全屏 */
    val fullScreen: Boolean,
    /** 沉浸式控制 */
    val windowTranslucent: Boolean,
    /** target=panel */
    val targetPanel: Boolean,
    /** navTranslucent=true */
    val panelNavigationTranslucent: Boolean,
    val panelHeightFraction: Float,
    val isSemiPanel: Boolean,
    val draggable: Boolean
) {
    /**
     * True for full screen, or for a panel whose navTranslucent flag is also set.
     */
    val hideNavigationBar: Boolean
        get() = fullScreen || (targetPanel && panelNavigationTranslucent)

    /**
     * Priority is translucency, then an explicit color, then the page background, so a parsed
     * color is ignored while navigationTranslucent is set.
     */
    fun navigationBackground(resources: Resources): Int = when {
        navigationTranslucent -> Color.TRANSPARENT
        navigationColor != null -> navigationColor
        else -> pageBackground(resources)
    }

    fun navigationForeground(resources: Resources): Int = if (useDarkStatusBarIcons(resources)) {
        Color.BLACK
    } else {
        Color.WHITE
    }

    fun pageBackground(resources: Resources): Int = when {
        windowTranslucent -> Color.TRANSPARENT
        usesDarkTheme(resources) -> DARK_BACKGROUND
        else -> LIGHT_BACKGROUND
    }

    /**
     * With a translucent bar the icons follow the theme, dark unless the dark theme applies;
     * otherwise the luminance of the actual bar color decides.
     */
    fun useDarkStatusBarIcons(resources: Resources): Boolean = if (navigationTranslucent) {
        !usesDarkTheme(resources)
    } else {
        isLightColor(navigationBackground(resources), resources)
    }

    fun usesDarkTheme(resources: Resources): Boolean =
        usesDarkTheme(
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        )

    /**
     * A null or blank override returns this unchanged; otherwise fraction and semi flag are both
     * recomputed from the trimmed text, e.g. "semi" gives 0.5 and true.
     */
    fun withPanelHeightOverride(panelHeight: String?): LiteWebViewUrlConfig {
        val height = panelHeight?.trim()?.takeIf { it.isNotEmpty() } ?: return this
        return copy(
            panelHeightFraction = panelHeightFraction(height),
            isSemiPanel = isSemiPanelHeight(height)
        )
    }

    internal fun usesDarkTheme(isNightMode: Boolean): Boolean = supportsDarkMode && isNightMode

    companion object {
        private const val NAVIGATION_COLOR = "dd_nav_bgcolor"
        private const val WINDOW_TRANSLUCENT = "dd_android_translucent"
        private const val DARK_MODE = "dd_darkmode"
        private const val FULL_SCREEN = "dd_full_screen"
        private const val TARGET = "target"
        private const val TARGET_PANEL = "panel"
        private const val NAVIGATION_TRANSLUCENT = "dd_nav_translucent"
        private const val PANEL_NAVIGATION_TRANSLUCENT = "navTranslucent"
        private const val PANEL_HEIGHT = "panelHeight"
        private const val PANEL_MODE = "panelMode"
        private const val MOBILE_HEIGHT = "mobileHeight"
        private const val DRAGGABLE = "draggable"
        private const val HEIGHT_SEMI = "semi"
        private const val PANEL_HEIGHT_PERCENT_PREFIX = "percent"
        private const val PANEL_HEIGHT_DEFAULT = 0.83f
        private const val PANEL_HEIGHT_HALF = 0.5f
        private const val MIN_PANEL_HEIGHT_PERCENT = 1
        private const val MAX_PANEL_HEIGHT_PERCENT = 100
        private const val LIGHT_COLOR_THRESHOLD = 180
        const val LIGHT_BACKGROUND = 0xFFFFFFFF.toInt()
        const val DARK_BACKGROUND = 0xFF111111.toInt()

        /**
         * Every flag defaults to false except draggable, which defaults to true; a missing or
         * unparsable color leaves navigationColor null.
         */
        fun parse(pageUrl: String): LiteWebViewUrlConfig {
            val params = parseQuery(pageUrl)
            val panelHeight = panelHeight(params)
            return LiteWebViewUrlConfig(
                navigationColor = parseColor(params[NAVIGATION_COLOR]),
                navigationTranslucent = params.booleanParam(NAVIGATION_TRANSLUCENT, false),
                supportsDarkMode = params.booleanParam(DARK_MODE, false),
                fullScreen = params.booleanParam(FULL_SCREEN, false),
                windowTranslucent = params.booleanParam(WINDOW_TRANSLUCENT, false),
                targetPanel = params[TARGET].equals(TARGET_PANEL, ignoreCase = true),
                panelNavigationTranslucent = params.booleanParam(
                    PANEL_NAVIGATION_TRANSLUCENT,
                    false
                ),
                panelHeightFraction = panelHeightFraction(panelHeight),
                isSemiPanel = isSemiPanelHeight(panelHeight),
                draggable = params.booleanParam(DRAGGABLE, true),
            )
        }

        private fun isLightColor(color: Int, resources: Resources): Boolean {
            // A fully transparent color has no luminance of its own, so the system night flag
            // decides here, without supportsDarkMode.
            if (Color.alpha(color) == 0) {
                return resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
            }
            // Weighted channel sum in integer math; for 0xFF808080 it is 128*1000/1000 = 128,
            // below 180, so the color counts as dark and gets white icons.
            val luminance = (Color.red(color) * 299 +
                Color.green(color) * 587 +
                Color.blue(color) * 114) / 1000
            return luminance >= LIGHT_COLOR_THRESHOLD
        }

        internal fun isSemiPanelHeight(panelHeight: String?): Boolean =
            panelHeight?.trim()?.equals(HEIGHT_SEMI, ignoreCase = true) == true

        /**
         * Input is trimmed and lowercased first: "semi" maps to 0.5 and "percent60" to 0.6, while
         * "percent0", "percent150" or any other text fall back to 0.83.
         */
        internal fun panelHeightFraction(panelHeight: String?): Float {
            val height = panelHeight?.trim()?.lowercase(Locale.ROOT).orEmpty()
            return when {
                height == HEIGHT_SEMI -> PANEL_HEIGHT_HALF
                height.startsWith(PANEL_HEIGHT_PERCENT_PREFIX) -> {
                    height.removePrefix(PANEL_HEIGHT_PERCENT_PREFIX)
                        .toIntOrNull()
                        ?.takeIf { it in MIN_PANEL_HEIGHT_PERCENT..MAX_PANEL_HEIGHT_PERCENT }
                        ?.div(100f)
                        ?: PANEL_HEIGHT_DEFAULT
                }
                else -> PANEL_HEIGHT_DEFAULT
            }
        }

        /**
         * Only true and false in any case are recognized; values like 1 or yes, and absent keys,
         * yield the default.
         */
        private fun Map<String, String>.booleanParam(name: String, defaultValue: Boolean): Boolean =
            when (this[name]?.lowercase(Locale.ROOT)) {
                "true" -> true
                "false" -> false
                else -> defaultValue
            }

        /**
         * The first non-blank of panelHeight, panelMode and mobileHeight wins; if none is set the
         * empty result later maps to the default fraction.
         */
        private fun panelHeight(params: Map<String, String>): String =
            params[PANEL_HEIGHT]?.takeIf { it.isNotBlank() }
                ?: params[PANEL_MODE]?.takeIf { it.isNotBlank() }
                ?: params[MOBILE_HEIGHT].orEmpty()

        private fun parseColor(raw: String?): Int? {
            // A trailing slash and a leading # are dropped; six hex digits get an opaque alpha
            // prepended, eight are taken as ARGB, any other length yields null.
            val channels = raw?.removeSuffix("/")?.removePrefix("#").orEmpty()
            val argb = when (channels.length) {
                6 -> "FF$channels"
                8 -> channels
                else -> return null
            }
            // Parsing as Long admits values above 0x7FFFFFFF and toInt keeps the low 32 bits, so
            // "1E88E5" becomes 0xFF1E88E5 as a negative Int; non-hex text yields null.
            return argb.toLongOrNull(radix = 16)?.toInt()
        }

        private fun parseQuery(pageUrl: String): Map<String, String> {
            val queryStart = pageUrl.indexOf('?').takeIf { it >= 0 } ?: return emptyMap()
            // The query ends at the first # after the ?, so a fragment is excluded.
            val queryEnd = pageUrl.indexOf('#', startIndex = queryStart).takeIf { it >= 0 }
                ?: pageUrl.length
            return pageUrl.substring(queryStart + 1, queryEnd)
                .split('&')
                .mapNotNull { parameter ->
                    val separator = parameter.indexOf('=').takeIf { it >= 0 } ?: return@mapNotNull null
                    val key = parameter.substring(0, separator).decode()
                    val value = parameter.substring(separator + 1).decode()
                    key to value
                }
                .toMap()
        }

        private fun String.decode(): String {
            // Text with a malformed escape is returned raw rather than passed to URLDecoder, which
            // would throw; text without % is still decoded, so + becomes a space.
            if (!hasValidPercentEncoding()) return this
            return try {
                URLDecoder.decode(this, StandardCharsets.UTF_8.name())
            } catch (_: UnsupportedEncodingException) {
                this
            }
        }

        private fun String.hasValidPercentEncoding(): Boolean {
            var index = indexOf('%').takeIf { it >= 0 } ?: return true
            while (index >= 0) {
                // Each % needs two hex digits after it; in "a%2" the % is at index 1 and 1+2 >= 3,
                // so the string is rejected.
                if (index + 2 >= length || !this[index + 1].isHexDigit() || !this[index + 2].isHexDigit()) {
                    return false
                }
                index = indexOf('%', startIndex = index + 3).takeIf { it >= 0 } ?: return true
            }
            return true
        }

        private fun Char.isHexDigit(): Boolean = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
    }
}
