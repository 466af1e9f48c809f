/*
 * Builds and adjusts app URLs. Every query string here comes from getQueryParameterFromMap, which
 * the builders reach through appendQuery, and varargs of keys and values are paired into a map
 * first. buildFlutterPageUri assembles parameters for a fixed flutter page URI. rewriteToPreHost
 * adds a pre- host prefix only when the contact interface reports dev mode 1.
 */
package com.alibaba.android.dingtalkbase.utils

import android.net.Uri

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.pad.PadManager

/**
 * URL构建工具类
 * 用于生成DingTalk的URL
 */
object UrlUtil {
    @JvmStatic
    fun rewriteToPreHost(url: String?): String? {
        if (ContactInterface.getInterfaceImpl().devModeV2 != 1) return url
        if (url == null) return null
        return when {
            url.startsWith("https://") -> url.replace("https://", "https://pre-")
            url.startsWith("http://") -> url.replace("http://", "http://pre-")
            else -> url
        }
    }
    /**
     * 构造 charApp flutter 原生页面 url
     * @param pageUrl app flutter 原生页面名称
     * @param queryParams charApp 请求参数
     * @param openWndParams flutter 请求参数
     * @return charApp flutter 原生页面 url
     */
    @JvmStatic
    fun buildFlutterPageUri(pageUrl: String, queryParams: Map<String, String>?, openWndParams: Map<String, String>?): Uri {
        // mutableMapOf keeps insertion order, so f_page comes first in the query.
        val buildParams = mutableMapOf("f_page" to pageUrl)

        if (!queryParams.isNullOrEmpty()) {
            // f_query holds an already encoded query string, which appendQuery encodes again, so a
            // query of a mapped to "b c" ends up as f_query=a%3Db%2520c.
            buildParams["f_query"] = getQueryParameterFromMap(queryParams)
        }

        if (PadManager.isPadByBrand() || DDRomUtils.isAnyFoldable()) {
            buildParams["ext_use_engine_group"] = "1"
        }
        if (!openWndParams.isNullOrEmpty()) {
            // These parameters are added last, so a caller key equal to f_page, f_query or
            // ext_use_engine_group overrides the value set above.
            buildParams.putAll(openWndParams)
        }
        val flutterPage = "dingtalk://dingtalkclient/page/flutter"
        return appendQuery(flutterPage, buildParams)
    }

    @JvmStatic
    fun buildFlutterPageUrl(pageUrl: String, queryParams: Map<String, String>?, openWndParams: Map<String, String>?): String {
        return buildFlutterPageUri(pageUrl, queryParams, openWndParams).toString()
    }

    @JvmStatic
    fun buildQueryString(vararg keyValue: String): String {
        val params = pairsToMap(*keyValue)
        return getQueryParameterFromMap(params)
    }

    @JvmStatic
    fun getQueryParameterFromMap(params: Map<String, String>): String {
        // Keys and values are each percent-encoded with Uri.encode and joined with &; an empty map
        // gives an empty string.
        return params.keys.joinToString("&") {
            val value = params[it].toString()
            Uri.encode(it) + "=" + Uri.encode(value)
        }
    }

    @JvmStatic
    fun pairsToMap(vararg keyValue: String): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()
        // Steps over even indexes. With an odd count the last key has no value and is dropped, and
        // a repeated key keeps its later value, so (a, 1, b) gives {a=1}.
        for (i in 0..keyValue.size - 1 step 2) {
            if (i + 1 < keyValue.size) {
                queryParams[keyValue[i]] = keyValue[i + 1]
            }
        }
        return queryParams
    }

    @JvmStatic
    fun appendQuery(url: String, params: Map<String, String>?): Uri {
        val uri = Uri.parse(url)
        // When params is null or url is empty, the parsed URI is returned as is.
        if (url.isEmpty() || params == null) return uri
        // encodedQuery sets the whole query, so any query already in url is replaced rather than
        // extended.
        return uri.buildUpon().encodedQuery(getQueryParameterFromMap(params)).build()
    }

    @JvmStatic
    fun appendQueryToString(url: String, params: Map<String, String>?): String {
        // These early returns hand back the original string without parsing it.
        if (url.isEmpty()) return url
        if (params == null) return url
        return appendQuery(url, params).toString()
    }

    @JvmStatic
    fun appendQueryPairs(url: String, vararg keyValue: String): String {
        val params = mutableMapOf<String, String>()
        // Pairs arguments the same way as pairsToMap.
        for (i in 0..keyValue.size - 1 step 2) {
            if (i + 1 < keyValue.size) {
                params[keyValue[i]] = keyValue[i + 1]
            }
        }
        return appendQueryToString(url, params)
    }

}
