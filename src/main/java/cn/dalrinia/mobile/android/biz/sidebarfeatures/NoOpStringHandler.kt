/*
 * A shared String callback that ignores its argument and has no effect.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal object NoOpStringHandler : (String) -> Unit {
    override fun invoke(arg: String) = Unit
}
