/*
 * Lets list code obtain a question-panel listener for each row by asking the controller.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatPermissionDecision

internal class RemoteDetailPageAdapter17(private val receiver: RemoteDetailController) :
    (ChatPermissionDecision) -> Unit {
    override fun invoke(decision: ChatPermissionDecision) = receiver.permission(decision)
}
