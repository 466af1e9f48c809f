package cn.dalrinia.mobile.android.biz.remotetask

/**
 * Invoking this calls bridge.syncState and nothing else.
 */
class RemoteDetailControllerStop(
    private val controller: RemoteDetailController,
) {
        suspend operator fun invoke() {
            controller.bridge.syncState()
        }
    }
