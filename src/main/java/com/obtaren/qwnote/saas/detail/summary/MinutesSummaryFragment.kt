package com.obtaren.qwnote.saas.detail.summary

import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import org.json.JSONObject

/**
 * 详情页状态：无当前项时返回 null，否则由翻译选择与编辑标记组装。
 *
 * @param hasCurrentItem 是否有当前项
 * @param isEditing      纪要编辑模式标记
 */
fun currentMinutesDetailState(
    hasCurrentItem: Boolean,
    selection: MinutesTranslateSelection = MinutesTranslateSelection(),
    isEditing: Boolean = false,
): MinutesDetailState? {
    if (!hasCurrentItem) return null
    return MinutesDetailState(
        targetLang = selection.selectLan,
        isBilingual = selection.bilingual,
        editState = isEditing,
    )
}

/**
 * 详情页 JSON 状态。
 * 无当前项时返回空 JSON。
 */
internal fun buildMinutesDetailStateJson(
    hasCurrentItem: Boolean,
    selection: MinutesTranslateSelection,
    isEditing: Boolean,
): JSONObject {
    // With no current item the result is an empty object, not one holding default fields.
    val state = currentMinutesDetailState(hasCurrentItem, selection, isEditing)
        ?: return JSONObject()
    return JSONObject().apply {
        put("targetLang", state.targetLang)
        put("isBilingual", state.isBilingual)
        put("editState", state.editState)
    }
}

fun summaryPageReadyTaskMatches(
    activeTaskUuid: String,
    pageTaskUuid: String,
): Boolean {
    // A blank active task never matches, even when the page uuid is also blank. Only the page uuid
    // is trimmed.
    if (activeTaskUuid.isBlank()) return false
    return activeTaskUuid == pageTaskUuid.trim()
}

fun shouldDismissSummarySearchForH5Overlay(type: String): Boolean {
    // This is an exact, case-sensitive match after trimming surrounding whitespace.
    return type.trim() == "bottomDialog"
}

/**
 * 注入 CSS 变量配置，供 Web 侧读取 `--detail-navigation-bar-height` 等样式值。
 */
fun buildMinutesSummaryNativeStyleConfigScript(navigationBarHeightDp: Int): String {
    return """
    (() => {
      const config = {
        version: 1,
        vars: {
          '--detail-navigation-bar-height': '${navigationBarHeightDp}px',
        },
      };

      window.__NATIVE_STYLE_CONFIG__ = config;

      Object.entries(config.vars).forEach(([name, value]) => {
        document.documentElement.style.setProperty(name, value);
      });
    })();
""".trimIndent()
}

/**
 * Web 端性能采样的时间基准：detailEnter 不大于 0 时退化为 webViewStart。
 */
fun buildWebViewPerfTimesJson(
    detailEnterMillis: Long,
    webViewStartMillis: Long,
): JSONObject = JSONObject().apply {
    // A non-positive detailEnter falls back to webViewStart. For example, detailEnter 0 with
    // webViewStart 1500 gives both fields as 1500.
    put("detailEnter", detailEnterMillis.takeIf { it > 0 } ?: webViewStartMillis)
    put("webViewStart", webViewStartMillis)
}
