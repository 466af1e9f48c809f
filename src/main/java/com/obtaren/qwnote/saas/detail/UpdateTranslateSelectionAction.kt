/*
 * Applies a translation language and bilingual choice to the detail screen, with an option to save
 * it through the gateway. A null argument keeps the current value. A changed selection is
 * published and, when a task uuid exists, sent over FlashDetailChannel. Persisting calls
 * updateTranslateLanguage even when nothing changed.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection

internal class UpdateTranslateSelectionAction(
    private val viewModel: MinutesDetailViewModel,
    private val selectLan: String?,
    private val bilingual: Boolean?,
    private val persist: Boolean,
) : () -> Unit {
    override fun invoke() {
        // A persisting update is skipped entirely while a summary is generating.
        if (persist && viewModel.isSummaryGenerating()) return
        val current = viewModel.mutableTranslateSelection.value ?: MinutesTranslateSelection()
        // 翻译进行中时不切换到其他语言
        if (viewModel.translating && selectLan != null && selectLan != current.selectLan) {
            return
        }
        // Example: current (A, false) with selectLan null and bilingual true gives (A, true).
        val next = current.copy(
            selectLan = selectLan ?: current.selectLan,
            bilingual = bilingual ?: current.bilingual,
        )
        val taskUuid = viewModel.itemViewModel.taskUuid()
        if (next != current) {
            viewModel.mutableTranslateSelection.value = next
            if (taskUuid.isNotBlank()) {
                FlashDetailChannel.notifyTranslateChange(next.selectLan, next.bilingual, taskUuid)
            }
        }
        // Saving happens whether or not the selection changed, and the uuid is passed even if
        // blank.
        if (persist) {
            viewModel.gateway.updateTranslateLanguage(
                taskUuid,
                next.selectLan,
                next.bilingual,
                UpdateTranslateLanguageCallback(),
            )
        }
    }
}
