/*
 * Wraps one permission intent so that invoking it submits that intent through the controller's
 * chat bridge and suspends until it returns.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatQuestionIntent2 as ArtifactPermissionIntentView

internal class RemoteDetailControllerSendIntent(
    private val controller: RemoteDetailController,
    private val intent: ArtifactPermissionIntentView,
) {
        suspend operator fun invoke() {
            controller.chatBridge.submitPermission(intent)
        }
    }
