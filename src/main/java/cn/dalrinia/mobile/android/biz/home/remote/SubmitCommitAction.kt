/*
 * Commits the composer editor's pending input and returns the editor's Boolean result for the
 * submit callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.composer.RemoteTaskComposerView

/** 为提交回调暴露待处理输入提交入口。 */
class SubmitCommitAction(
    private val composer: RemoteTaskComposerView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return composer.editorView.commitPendingInput()
    }
}
