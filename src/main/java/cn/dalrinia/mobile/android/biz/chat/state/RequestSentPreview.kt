/*
 * Looks up a sent image's preview and passes it to the callback only if the holder is still live
 * and on the expected generation.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import java.util.concurrent.CancellationException

import unnamed.ChatSentImageCache

internal suspend fun ConversationStateHolder.requestSentPreview(
    translator: ChatSentImageCache,
    resourceId: String,
    fileName: String,
    expectedGeneration: Long,
    result: (String?) -> Unit,
) {
    val translated = try {
        translator.findPreview(resourceId, fileName)
    } catch (failure: CancellationException) {
        throw failure
    } catch (_: RuntimeException) {
        null
    }
    if (isDisposed || expectedGeneration != generation) return
    result(translated)
}
