/*
 * Runs as a suspending action that passes the stored decision, converted with toPlainRecord, to
 * the chat bridge's website-permission check.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.adapter.toPlainRecord
import unnamed.ChatPermissionDecision2

internal class RemoteDetailPermissionAction(
    private val controller: RemoteDetailController,
    private val decision: ChatPermissionDecision2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        controller.chatBridge.checkWebsitePermission(decision.toPlainRecord())
    }
}
