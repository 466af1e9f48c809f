/*
 * Fetches the widget action's result by patching the session with the stored action id through the
 * controller's chat bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.ClientAction
import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider

internal class ConfirmWidgetResult(
    private val controller: RemoteDetailController,
    private val actionId: String,
) {
    suspend operator fun invoke(scope: CoroutineContextProvider): ClientAction =
        controller.chatBridge.patchSession(actionId)
}
