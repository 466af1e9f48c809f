/*
 * Stores translated chapters for a target language on the view model and republishes content,
 * dropping replies from an older request or another task.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesChapter

class ChapterTranslationCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val uuid: String,
    private val targetLang: String
) : QNCallback<List<MinutesChapter>> {
    override fun onSuccess(result: List<MinutesChapter>) {
        // With paragraphs loaded, a reply is also dropped if the selected translation language has
        // since moved away from targetLang; && binds tighter than || here.
        if (generation != viewModel.chapterTranslationGeneration ||
            uuid != viewModel.taskUuid ||
            viewModel.textData.paragraphs.isNotEmpty() &&
            viewModel.serviceManager.translate.selectLan != targetLang
        ) {
            return
        }
        viewModel.translatedChapters = normalizeChapters(result)
        viewModel.translatedChapterLang = targetLang
        viewModel.publishContentIfNeeded()
    }

    override fun onException(error: QNError) {
        if (generation != viewModel.chapterTranslationGeneration || uuid != viewModel.taskUuid) return
        viewModel.translatedChapters = null
        // On failure the translated chapters are cleared and the language falls back to "zh".
        viewModel.translatedChapterLang = "zh"
        viewModel.publishContentIfNeeded()
    }
}
