package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls the chat bridge's authorizeWeb (stop from the composer) and nothing else.
 */
internal class RemoteDetailControllerStop(
    private val controller: RemoteDetailController,
) {
        suspend operator fun invoke() {
            controller.chatBridge.authorizeWeb()
        }
    }
