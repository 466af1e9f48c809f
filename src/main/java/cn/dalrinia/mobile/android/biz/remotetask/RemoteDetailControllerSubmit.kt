package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls bridge.refreshAuth with the stored editorId and nothing else.
 */
class RemoteDetailControllerSubmit(
    private val controller: RemoteDetailController,
    private val editorId: String,
) {
        suspend operator fun invoke() {
            controller.bridge.refreshAuth(editorId)
        }
    }
