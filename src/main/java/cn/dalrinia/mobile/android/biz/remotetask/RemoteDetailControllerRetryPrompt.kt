package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls the chat bridge's retryPermission for the stored clientTurnId and suspends until it
 * returns.
 */
internal class RemoteDetailControllerRetryPrompt(
    private val controller: RemoteDetailController,
    private val clientTurnId: String,
) {
        suspend operator fun invoke() {
            controller.chatBridge.retryPermission(clientTurnId)
        }
    }
