package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls bridge.fetchSession for the stored clientTurnId and suspends until it
 * returns.
 */
class RemoteDetailControllerRetryPrompt(
    private val controller: RemoteDetailController,
    private val clientTurnId: String,
) {
        suspend operator fun invoke() {
            controller.bridge.fetchSession(clientTurnId)
        }
    }
