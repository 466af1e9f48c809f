/*
 * Builds remote attachment actions for a given session id, always against the same desktop remote
 * home bridge.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import com.alibaba.dalrinia.core.DesktopRemoteHomeBridge

/** 按协作会话创建远程附件动作集合。 */
class RemoteAttachmentActionsFactory(
    private val home: DesktopRemoteHomeBridge,
) : (String) -> RemoteAttachmentActions {
    /**
     * forSession is called on each invocation, and this factory caches nothing.
     */
    override fun invoke(sessionId: String): RemoteAttachmentActions {
        return RemoteAttachmentActions.forSession(home, sessionId)
    }
}
