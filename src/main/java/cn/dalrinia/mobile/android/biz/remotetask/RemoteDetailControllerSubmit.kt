package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls the chat bridge's authorizeWebsite with the stored editorId and nothing else.
 */
internal class RemoteDetailControllerSubmit(
    private val controller: RemoteDetailController,
    private val editorId: String,
) {
        suspend operator fun invoke() {
            controller.chatBridge.authorizeWebsite(editorId)
        }
    }
