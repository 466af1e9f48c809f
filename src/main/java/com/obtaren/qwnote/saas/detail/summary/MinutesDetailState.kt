package com.obtaren.qwnote.saas.detail.summary

/**
 * 纪要详情页：发给 Web 的原生状态（字段名与 JSON 中的 targetLang、isBilingual、editState 一致）。
 *
 * @property targetLang 翻译目标语言
 * @property isBilingual 是否为双语展示
 * @property editState 是否在编辑模式
 */
data class MinutesDetailState(
    val targetLang: String,
    val isBilingual: Boolean,
    val editState: Boolean,
)
