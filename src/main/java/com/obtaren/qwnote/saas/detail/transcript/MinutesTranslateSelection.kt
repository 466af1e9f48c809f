/*
 * Records a transcript language choice; any language except the default "zh" counts as
 * translating.
 */
package com.obtaren.qwnote.saas.detail.transcript

data class MinutesTranslateSelection(
    val selectLan: String = "zh",
    val bilingual: Boolean = false,
) {
    fun translating(): Boolean = selectLan != "zh"
}
