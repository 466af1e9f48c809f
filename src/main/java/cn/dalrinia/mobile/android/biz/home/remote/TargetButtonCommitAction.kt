/*
 * Gives the target button the surface's input commit, as ChooseTargetCommitAction does, and
 * returns its Boolean result.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 为目标按钮提供远程首页的输入提交入口。 */
class TargetButtonCommitAction(
    private val surface: HomeRemoteSurface,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return surface.commitInput()
    }
}
