/*
 * Commits the remote home surface's pending input and returns that Boolean result.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 选择目标前提交远程首页的输入。 */
class ChooseTargetCommitAction(
    private val surface: HomeRemoteSurface,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return surface.commitInput()
    }
}
