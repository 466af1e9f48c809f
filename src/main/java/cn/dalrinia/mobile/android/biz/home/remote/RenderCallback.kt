/*
 * Lets the remote home controller re-render the surface through a plain function.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 为远程首页控制器提供渲染函数。 */
class RenderCallback(
    private val surface: HomeRemoteSurface,
) : () -> Unit {
    override fun invoke() {
        surface.render()
    }
}
