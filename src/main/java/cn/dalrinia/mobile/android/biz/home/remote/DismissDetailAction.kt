/*
 * Sends the remote surface back to its home view when invoked.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 返回远程首页。 */
class DismissDetailAction(
    private val surface: HomeRemoteSurface,
) : () -> Unit {
    override fun invoke() {
        surface.returnToHome()
    }
}
