/*
 * Builds the web page URLs and fixed legal, help and store links that the app opens, all from
 * stateless functions that read the runtime environment, build flavor, app locale or remote client
 * config on every call. Page builders join the host picked by getDomain with a page path, one of
 * the shared query strings and ids passed through encodeQueryValue. Legal links are chosen by
 * build flavor, and for the global flavor also by app language. The customer service and purchase
 * links use a config value first and fall back to a constant. Two host sets back the JS API allow
 * list and the business-domain check.
 */
package com.obtaren.qwnote.saas

import androidx.appcompat.app.AppCompatDelegate
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.paas.QNPaaS
import java.net.URLEncoder
import java.util.Locale

/**
 * 全站 H5 URL 常量中心。
 *
 * H5 域名按环境区分:
 * - 国内正式: n.qwennote.cn
 * - 国内预发: pre-n.qwennote.cn
 * - 海外正式: n.qwennote.ai
 * - 海外预发: pre-n.qwennote.ai
 */
object QNWebUrls {

    private const val DOMESTIC_RELEASE_DOMAIN = "n.qwennote.cn"
    private const val DOMESTIC_PRE_DOMAIN = "pre-n.qwennote.cn"
    private const val OVERSEAS_RELEASE_DOMAIN = "n.qwennote.ai"
    private const val OVERSEAS_PRE_DOMAIN = "pre-n.qwennote.ai"

    /**
     * Shared query flags appended by most page builders; the string has no leading "?" or "&", so
     * each caller writes its own separator.
     */
    private const val COMMON_PAGE_QUERY =
        "dd_darkmode=true&" +
            "dd_full_screen=true&" +
            "dd_nav_translucent=true&" +
            "dd_android_translucent=true&" +
            "dt_editor=true"

    /**
     * Same flags as COMMON_PAGE_QUERY minus dd_darkmode=true; only the summary image share page
     * uses it.
     */
    private const val SHARE_PAGE_QUERY =
        "dd_full_screen=true&" +
            "dd_nav_translucent=true&" +
            "dd_android_translucent=true&" +
            "dt_editor=true"

    private const val BUSINESS_LICENSE_URL =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260810102054832/20260810102054832.html"
    /**
     * Holds the same four hosts as the domain constants above; it is the only set
     * isBusinessWebDomain accepts.
     */
    private val BUSINESS_DOMAINS = setOf(
        "n.qwennote.cn",
        "pre-n.qwennote.cn",
        "n.qwennote.ai",
        "pre-n.qwennote.ai",
    )

    /**
     * These hosts are added only to the JS API allow list and are not treated as business domains.
     */
    private val LEGACY_JS_API_DOMAINS = setOf(
        "n.dingtalk.com",
        "pre-n.dingtalk.com",
        "n.dingtalk.io",
        "pre-n.dingtalk.io",
    )

    private const val ICP_FILING_URL = "https://beian.miit.gov.cn/#/home"
    private const val OFFICIAL_CUSTOMER_SERVICE_URL =
        "https://smart-customer.dingtalk.com/smart/session?channelCode=c7f111358462449ab091aac8268ee108"
    private const val SPECIFIED_COMMERCIAL_TRANSACTIONS_URL =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260920105014298/20260920105014298.html"
    private const val PLAY_SUBSCRIPTIONS_URL =
        "https://play.google.com/store/account/subscriptions"
    private const val A1_PURCHASE_FALLBACK_URL = "https://e.tb.cn/h.85toJ5LOC4S6qyS?tk=BLT8gBmPoPZ"
    private const val JAPANESE_LANGUAGE = "ja"
    private const val PRIVACY_POLICY_URL =
        "https://terms.alicdn.com/legal-agreement/terms/privacy_policy_full/20260807164141285/20260807164141285.html"
    private const val OVERSEAS_PRIVACY_POLICY_URL =
        "https://terms.alicdn.com/legal-agreement/terms/privacy_policy_full/20260817115103323/20260817115103323.html"
    private const val OVERSEAS_PRIVACY_POLICY_URL_JA =
        "https://terms.alicdn.com/legal-agreement/terms/privacy_policy_full/20260918135527692/20260918135527692.html"
    private const val VOICE_PRINT_PRIVACY_POLICY_URL =
        "https://terms.alicdn.com/legal-agreement/terms/privacy_other/20260917175106486/20260917175106486.html"
    private const val OVERSEAS_SERVICE_AGREEMENT_URL =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260902145319493/20260902145319493.html"
    private const val OVERSEAS_SERVICE_AGREEMENT_URL_JA =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260918115246513/20260918115246513.html"
    private const val OPEN_SOURCE_NOTICES_URL =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260917220829709/20260917220829709.html"
    private const val SERVICE_AGREEMENT_URL =
        "https://terms.alicdn.com/legal-agreement/terms/c_end_product_protocol/20260730113621108/20260730113621108.html"
    private const val FEEDBACK_PRIVACY_POLICY_URL =
        "https://terms.alicdn.com/legal-agreement/terms/common_platform_service/20250513152131474/20250513152131474.html"
    private const val RENAME_SPEAKER_PAGE_PATH = "/qwennote/minutes/RenameSpeaker.html"

    /**
     * getApplicationLocales() is empty when the app sets no locale of its own, so index 0 is null
     * and the JVM default locale is used instead.
     */
    private val currentAppLocale: Locale
        get() = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    /**
     * Compares only the language code, ignoring case, so Locale("ja", "JP") and Locale("JA") both
     * match while "en" does not.
     */
    private fun Locale.isJapanese(): Boolean = language.equals(JAPANESE_LANGUAGE, ignoreCase = true)

    private fun getOverseasPrivacyPolicyUrl(locale: Locale): String =
        if (locale.isJapanese()) OVERSEAS_PRIVACY_POLICY_URL_JA else OVERSEAS_PRIVACY_POLICY_URL

    private fun getOverseasServiceAgreementUrl(locale: Locale): String =
        if (locale.isJapanese()) OVERSEAS_SERVICE_AGREEMENT_URL_JA else OVERSEAS_SERVICE_AGREEMENT_URL

    /** 返回当前环境的 H5 域名 (不含协议头)。 */
    private fun getDomain(): String {
        // Used as the return value, so the when must cover every Environment value; adding an
        // environment means adding a domain here.
        return when (QNRuntime.environment) {
            QNRuntime.Environment.RELEASE -> DOMESTIC_RELEASE_DOMAIN
            QNRuntime.Environment.PRE -> DOMESTIC_PRE_DOMAIN
            QNRuntime.Environment.OVERSEAS_RELEASE -> OVERSEAS_RELEASE_DOMAIN
            QNRuntime.Environment.OVERSEAS_PRE -> OVERSEAS_PRE_DOMAIN
        }
    }

    /** 服务协议, 海外版按应用语言区分日文版本。 */
    @JvmOverloads
    fun getServiceAgreementUrl(
        flavor: QNRuntime.Flavor = QNRuntime.buildFlavor,
    ): String {
        // The choice is keyed on build flavor, not on environment, so an overseas environment on a
        // non-global flavor still gets the domestic agreement.
        if (flavor == QNRuntime.Flavor.GLOBAL) {
            return getOverseasServiceAgreementUrl(currentAppLocale)
        }
        return SERVICE_AGREEMENT_URL
    }

    fun getOpenSourceNoticesUrl(): String = OPEN_SOURCE_NOTICES_URL

    fun getBusinessLicenseUrl(): String = BUSINESS_LICENSE_URL

    fun getIcpFilingUrl(): String = ICP_FILING_URL

    /**
     * 官方客服入口, 优先使用下发配置中的地址。
     */
    fun getOfficialCustomerServiceUrl(): String? {
        // A config value that is present but empty is treated as absent, so the fallback below
        // applies.
        QNPaaS.clientConfig()?.currentConfig()?.vocUrl?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        // With no config value, the global flavor has no customer service link and callers receive
        // null.
        return if (QNRuntime.buildFlavor == QNRuntime.Flavor.GLOBAL) {
            null
        } else {
            OFFICIAL_CUSTOMER_SERVICE_URL
        }
    }

    fun getSpecifiedCommercialTransactionsUrl(language: String?): String? {
        // The match is exact and case-sensitive: only "JA" returns the link, so "ja" or null yield
        // null.
        return if (language == "JA") {
            SPECIFIED_COMMERCIAL_TRANSACTIONS_URL
        } else {
            null
        }
    }

    /**
     * Google Play 订阅列表的默认入口。
     */
    fun getPlaySubscriptionsUrl(): String = PLAY_SUBSCRIPTIONS_URL

    /**
     * 按商品 ID 和包名跳转 Google Play 指定订阅详情页。
     */
    fun getPlaySubscriptionUrl(sku: String, packageName: String): String =
        PLAY_SUBSCRIPTIONS_URL +
            "?sku=${encodeQueryValue(sku)}&package=${encodeQueryValue(packageName)}"

    /**
     * Reads the config value on each call and leaves trimming and fallback to
     * resolvePurchaseDeviceUrl.
     */
    fun getPurchaseDeviceUrl(): String? {
        val taobaoBuyUrl = QNPaaS.clientConfig()?.currentConfig()?.taobaoBuyUrl
        return resolvePurchaseDeviceUrl(taobaoBuyUrl)
    }

    /** 隐私政策, 海外版按应用语言区分日文版本。 */
    @JvmOverloads
    fun getPrivacyPolicyUrl(flavor: QNRuntime.Flavor = QNRuntime.buildFlavor): String {
        // Like the service agreement, only the global flavor looks at the app locale; every other
        // flavor gets the single domestic policy.
        if (flavor == QNRuntime.Flavor.GLOBAL) {
            return getOverseasPrivacyPolicyUrl(currentAppLocale)
        }
        return PRIVACY_POLICY_URL
    }

    /** 声纹相关隐私声明。 */
    fun getVoicePrintPrivacyPolicyUrl(): String = VOICE_PRINT_PRIVACY_POLICY_URL

    fun getFeedbackPrivacyPolicyUrl(): String = FEEDBACK_PRIVACY_POLICY_URL

    /**
     * Returns the same link as getFeedbackPrivacyPolicyUrl; the two differ only in name.
     */
    fun getHotWordPrivacyUrl(): String = FEEDBACK_PRIVACY_POLICY_URL

    /**
     * The market scheme is opened by a store app on the device, while getAppMarketWebDetailUrl
     * gives the browser form of the same page.
     */
    fun getAppMarketDetailUrl(packageName: String): String =
        "market://details?id=${encodeQueryValue(packageName)}"

    fun getAppMarketWebDetailUrl(packageName: String): String =
        "https://play.google.com/store/apps/details?id=${encodeQueryValue(packageName)}"

    /**
     * Uses its own query set instead of COMMON_PAGE_QUERY, and labelId goes into the fragment
     * route after "#/select/".
     */
    fun getLabelEditUrl(labelId: String): String =
        "https://${getDomain()}/qwennote/minutes/LabelManage.html?dd_darkmode=true&dt_editor=true" +
            "&draggable=false&dd_progress=false&dd_android_translucent=true&target=panel" +
            "&navTranslucent=true&mobileHeight=semi#/select/$labelId"

    /**
     * 绑定设备失败时的 H5 落地页, 预置 initialPhase=failed, 固定使用国内正式域名。
     */
    fun getBindDeviceFallbackUrl(): String =
        "https://$DOMESTIC_RELEASE_DOMAIN/dingding/a1-activation-h5/qwen-note-bind/index.html" +
            "?initialPhase=failed" +
            "&$COMMON_PAGE_QUERY#/qwen-note-bind"

    /** 绑定设备 H5 入口。 */
    fun getBindDeviceUrl(): String =
        "https://${getDomain()}/dingding/a1-activation-h5/qwen-note-bind/index.html?$COMMON_PAGE_QUERY"

    /**
     * Base for getDeviceDetailUrl and getTrustedDeviceManagementUrl, which append a fragment route
     * to it, so changes to this query reach all three.
     */
    fun getDeviceManagementUrl(): String =
        "https://${getDomain()}/qwennote/minutes/More.html?dd_progress=false&$COMMON_PAGE_QUERY"

    /**
     * The encoded id sits after "#", so it belongs to the fragment route read by the page, not to
     * the server query.
     */
    fun getDeviceDetailUrl(deviceId: String): String =
        "${getDeviceManagementUrl()}#/more?deviceId=${encodeQueryValue(deviceId)}"

    /**
     * accountType is always 0; only the two ids vary.
     */
    fun getTrustedDeviceManagementUrl(deviceId: String, accountId: String): String =
        "${getDeviceManagementUrl()}#/trusted-device-management?deviceId=${encodeQueryValue(deviceId)}" +
            "&accountId=${encodeQueryValue(accountId)}&accountType=0"

    /**
     * AI 全局 Agent 页面。
     */
    fun getGlobalAgentUrl(): String =
        "https://${getDomain()}/dingding/minutes-ai-agent/qwen-app.html?$COMMON_PAGE_QUERY"

    /**
     * AI Agent WebView 预加载入口, 仅正式环境可用。
     */
    fun getMinutesAgentPreloadUrl(): String? =
        getReleaseOnlyUrl("/dingding/minutes-ai-agent/preload.html")

    /**
     * 单条纪要的 AI Agent 页面。
     */
    fun getMinutesAgentUrl(uuid: String): String =
        buildString {
            // The uuid comes first and the shared flags follow it, joined by a single "&".
            append("https://")
                .append(getDomain())
                .append("/dingding/minutes-ai-agent/qwen-app.html?uuid=")
                .append(encodeQueryValue(uuid))
                .append('&')
                .append(COMMON_PAGE_QUERY)
        }

    /**
     * 纪要摘要总结页。
     */
    fun getMinutesSummaryUrl(uuid: String): String =
        "https://${getDomain()}/qwennote/minutes/Summary.html?$COMMON_PAGE_QUERY&uuid=${encodeQueryValue(uuid)}"

    /**
     * 纪要页 WebView 预加载入口, 仅正式环境可用。
     */
    fun getMinutesSummaryPreloadUrl(): String? =
        getReleaseOnlyUrl("/qwennote/minutes/preload.html")

    /**
     * 重新生成纪要页面。
     */
    fun getRecreateSummaryUrl(uuid: String): String =
        buildString {
            // scene=regenerate sits between the uuid and the shared flags; the result reads
            // "...TemplateSelector.html?uuid=<id>&scene=regenerate&dd_darkmode=true&...".
            append("https://")
                .append(getDomain())
                .append("/qwennote/minutes/TemplateSelector.html?uuid=")
                .append(encodeQueryValue(uuid))
                .append('&')
                .append("scene=regenerate")
                .append('&')
                .append(COMMON_PAGE_QUERY)
        }

    /**
     * 重新转写当前音频文件页面。
     */
    fun getRetranscribeUrl(uuid: String): String =
        "https://${getDomain()}/qwennote/minutes/Retranscribe.html?dd_darkmode=true&dt_editor=true" +
            "&dd_progress=false&dd_android_translucent=true&target=panel" +
            "&navTranslucent=true&uuid=$uuid"

    /**
     * 热词管理页面。
     */
    fun getHotWordManagementUrl(): String =
        "https://${getDomain()}/qwennote/minutes/More.html?$COMMON_PAGE_QUERY#/hot-words-setting"

    /**
     * 重命名发言人页面。
     */
    fun getRenameSpeakerUrl(uuid: String): String =
        buildString {
            // target=panel and draggable=false are appended after the shared flags, each after its
            // own "&".
            append("https://")
                .append(getDomain())
                .append(RENAME_SPEAKER_PAGE_PATH)
                .append("?uuid=")
                .append(encodeQueryValue(uuid))
                .append('&')
                .append(COMMON_PAGE_QUERY)
                .append('&')
                .append("target=panel")
                .append('&')
                .append("draggable=false")
        }

    /**
     * 纪要摘要图片分享页。
     */
    fun getMinutesSummaryImageShareUrl(taskUuid: String): String =
        "https://${getDomain()}/qwennote/minutes/SummaryImageShare.html?taskUuid=" +
            "${encodeQueryValue(taskUuid)}&$SHARE_PAGE_QUERY"

    /** 预发环境返回 null, 否则拼接当前域名与路径。 */
    private fun getReleaseOnlyUrl(path: String): String? {
        // Both pre-release environments return null, so preload callers must handle the missing
        // URL.
        if (QNRuntime.environment.isPreRelease) {
            return null
        }
        // path is appended straight after the host, so it must start with "/".
        return "https://${getDomain()}$path"
    }

    /**
     * URLEncoder uses form encoding in UTF-8: "a b/c" becomes "a+b%2Fc", and dots and letters stay
     * as they are, so "com.example.app" is unchanged.
     */
    private fun encodeQueryValue(value: String): String =
        URLEncoder.encode(value, Charsets.UTF_8.name())

    /**
     * Returns a new union set of the four business hosts and the four extra hosts, eight in all,
     * built again on each call.
     */
    internal fun getJsApiAllowedHosts(): Set<String> = BUSINESS_DOMAINS + LEGACY_JS_API_DOMAINS

    /**
     * JvmName sets the name Java callers see for this internal function to the one given in the
     * annotation.
     */
    @JvmName("isBusinessWebDomain\$qwen_note_saas_release")
    internal fun isBusinessWebDomain(host: String?): Boolean =
        BUSINESS_DOMAINS.any { it.equals(host, ignoreCase = true) }

    internal fun resolvePurchaseDeviceUrl(taobaoBuyUrl: String?): String? =
        taobaoBuyUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: if (QNRuntime.environment.isOverseas) null else A1_PURCHASE_FALLBACK_URL

}
