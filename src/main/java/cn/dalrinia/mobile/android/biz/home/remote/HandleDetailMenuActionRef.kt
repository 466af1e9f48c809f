/*
 * Forwards a detail menu action id unchanged to the remote home surface.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 打开远程首页表面的详情菜单。 */
class HandleDetailMenuActionRef(
    private val surface: HomeRemoteSurface,
) : (String) -> Unit {
    override fun invoke(actionId: String) {
        surface.detailMenu(actionId)
    }
}
