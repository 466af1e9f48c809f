/*
 * Marks the widget action failed and runs the failure callback only when the controller is active
 * and the captured generation is still current; stale failures do nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider

internal class ConfirmWidgetFailed(
    private val controller: RemoteDetailController,
    private val generation: Long,
    private val onFailure: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineContextProvider) {
        if (controller.isActive() && generation == controller.widgetActionGeneration) {
            controller.failWidgetAction()
            onFailure()
        }
    }
}
