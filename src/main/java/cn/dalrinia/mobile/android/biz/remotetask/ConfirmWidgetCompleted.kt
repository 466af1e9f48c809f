/*
 * Delivers a widget action's result only while the controller is active and its generation still
 * matches the one captured at creation.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.ClientAction
import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider

internal class ConfirmWidgetCompleted(
    private val controller: RemoteDetailController,
    private val generation: Long,
    private val completed: (ClientAction) -> Unit,
    private val result: ClientAction,
) {
    suspend operator fun invoke(scope: CoroutineContextProvider) {
        // Ignore results that belong to an outdated widget action.
        if (!controller.isActive() || generation != controller.widgetActionGeneration) return
        controller.finishWidgetAction()
        // Checked again after finishing, so the callback is skipped if the generation moved in the
        // meantime.
        if (generation == controller.widgetActionGeneration) completed(result)
    }
}
