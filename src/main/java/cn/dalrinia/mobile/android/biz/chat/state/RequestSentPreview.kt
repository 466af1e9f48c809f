package cn.dalrinia.mobile.android.biz.chat.state

import java.util.concurrent.CancellationException

import unnamed.TextTranslator

internal suspend fun ConversationStateHolder.requestSentPreview(
    translator: TextTranslator,
    resourceId: String,
    fileName: String,
    expectedGeneration: Long,
    result: (String?) -> Unit,
) {
    val translated = try {
        translator.translate(resourceId, fileName)
    } catch (failure: CancellationException) {
        throw failure
    } catch (_: RuntimeException) {
        null
    }
    if (isDisposed || expectedGeneration != generation) return
    result(translated)
}
