package unnamed

import com.alibaba.dalrinia.core.ChatComposerFailure

/** A native upload of a composer attachment, run by suspending until it has finished. */
interface ChatComposerAttachmentUploadInterface {
    @Throws(ChatComposerFailure::class)
    suspend fun run()
}
